// Stand-in for the roulette server that the app reads, which can't be had here. It serves the
// three requests of the app under /api/, each answer computed from a data file given at the start:
//   a line "HH:mm:ss" (24-hour clock) is a time of the day's spin timetable;
//   a line "dd/MM/yyyy,HH:mm:ss,number" is a spin played (number 0 to 36).
// Blank lines and lines starting with # are skipped.
// On its own: java stubs/server/roulette/RouletteServer.java DATA-FILE [PORT]
package roulette;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouletteServer {
    private final List<String> timetable = new ArrayList<>();
    private final List<String[]> spins = new ArrayList<>();
    private final HttpServer server;

    /** Reads the data file and starts serving on 127.0.0.1 at the port (0: any free one). */
    public RouletteServer(Path dataFile, int port) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\s*,\\s*");
            if (fields.length == 1) {
                timetable.add(fields[0]);
            } else if (fields.length == 3 && Integer.parseInt(fields[2]) >= 0 && Integer.parseInt(fields[2]) <= 36) {
                spins.add(fields);
            } else {
                throw new IOException("not a time nor a spin: " + line);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/todayresult.php", exchange -> reply(exchange, todayResult(query(exchange).get("date"))));
        server.createContext("/api/next.php", exchange -> reply(exchange, next(query(exchange).get("time"))));
        server.createContext("/api/numbergraph.php", exchange -> reply(exchange, numberGraph()));
        server.start();
    }

    /** The address that the app's roulette.server setting takes: http://127.0.0.1:PORT/api/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The spins of that date as a JSON array, or Record Not Found when there is none. */
    String todayResult(String date) {
        List<String> rows = new ArrayList<>();
        for (String[] spin : spins) {
            if (spin[0].equals(date)) {
                rows.add("{\"result_date\":\"" + spin[0] + "\",\"result_number\":\"" + spin[2]
                        + "\",\"result_time\":\"" + spin[1] + "\"}");
            }
        }
        return rows.isEmpty() ? "Record Not Found" : "[" + String.join(",", rows) + "]";
    }

    /** The timetable's times that come after the given time, compared as text. */
    String next(String time) {
        List<String> rows = new ArrayList<>();
        for (String slot : timetable) {
            if (time != null && slot.compareTo(time) > 0) {
                rows.add("{\"time\":\"" + slot + "\"}");
            }
        }
        return "[" + String.join(",", rows) + "]";
    }

    /** How many spins showed each number, 0 to 36. */
    String numberGraph() {
        int[] counts = new int[37];
        for (String[] spin : spins) {
            counts[Integer.parseInt(spin[2])]++;
        }
        StringBuilder body = new StringBuilder("[");
        for (int number = 0; number <= 36; number++) {
            body.append(number == 0 ? "" : ",").append(counts[number]);
        }
        return body.append("]").toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            parameters.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length == 2 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return parameters;
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RouletteServer server = new RouletteServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Roulette server stand-in at " + server.url());
    }
}
