/*
 * Runs the app under Robolectric from a plain main method and prints the text of each screen. main
 * writes a CSV with a timetable slot every hour, a random spin for each hour of yesterday and for
 * today's hours up to now, starts a RouletteServer on a free port, sets roulette.server, and runs
 * the run test through JUnitCore. run goes through the launcher, a date pick and both buttons, and
 * prints each view tree via show and lines. open, rows, text and waitFor are package-level so
 * AppJobsTest can use them too.
 */
package com.cyraro.roulett;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import roulette.RouletteServer;

/**
 * Starts the app under Robolectric, its host here, against the server stand-in serving a
 * timetable of a spin every hour and the spins played so far today and yesterday, and
 * prints what each screen shows as a user opens it: mvn test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) throws Exception {
        long now = System.currentTimeMillis();
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        // Compared as text with HH:00:00. At 10:37, hours 0 to 10 get a spin today, but at exactly
        // 10:00 the string "10:00:00" sorts after "10:00", so only hours 0 to 9 do.
        String clock = new SimpleDateFormat("HH:mm").format(now);
        List<String> data = new ArrayList<>();
        Random random = new Random();
        for (int hour = 0; hour < 24; hour++) {
            String time = String.format("%02d:00:00", hour);
            data.add(time);
            // Yesterday is now minus 24 hours in milliseconds, and nextInt(37) gives 0 to 36, the
            // range the server accepts.
            data.add(date.format(now - 24 * 3600 * 1000L) + "," + time + "," + random.nextInt(37));
            if (time.compareTo(clock) <= 0) {
                data.add(date.format(now) + "," + time + "," + random.nextInt(37));
            }
        }
        Path file = Files.createTempFile("spins", ".csv");
        Files.write(file, data);
        RouletteServer server = new RouletteServer(file, 0);
        System.setProperty("roulette.server", server.url());

        // Running the class through JUnitCore lets RobolectricTestRunner set up the Android
        // environment that main itself lacks.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The exit code is 0 when the run passed and 1 when it didn't.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first print waits for the chart data so that its bars are included.
        waitFor(() -> ((BarChart) main.findViewById(R.id.chart)).getData() != null);
        show("the app as it starts", main);

        main.findViewById(R.id.btn_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(main.findViewById(R.id.recycleViewContainer)).isEmpty());
        show("the date button pressed and today picked", main);

        for (int button : new int[] {R.id.btn_todays_result, R.id.btn_upcomming_spin}) {
            AppCompatActivity screen = open(main, button);
            // After the last spin of the day there is no upcoming one, so the wait is for the reply.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // The heading uses the button's own text from main.
            show("the " + ((Button) main.findViewById(button)).getText() + " button pressed", screen);
        }
    }

    /** Presses the button and starts the screen that it asks for. */
    static AppCompatActivity open(AppCompatActivity from, int button) throws ClassNotFoundException {
        from.findViewById(button).performClick();
        // Robolectric doesn't start activities by itself; the shadow records the Intent, and this
        // method builds the named activity from that same Intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void show(String what, AppCompatActivity activity) {
        System.out.println("\n== " + what + ": " + activity.getSupportActionBar().getTitle());
        List<String> lines = new ArrayList<>();
        // android.R.id.content is the root of the activity's own layout, which is why the action
        // bar title is printed on its own line above.
        lines(activity.findViewById(android.R.id.content), lines);
        System.out.println(String.join("\n", lines));
    }

    private static void lines(View view, List<String> lines) {
        // RecyclerView is checked before ViewGroup and Button before TextView, because each is a
        // subclass of the later type and would otherwise be caught by the more general branch.
        if (view instanceof RecyclerView) {
            lines.addAll(rows((RecyclerView) view));
        } else if (view instanceof BarChart) {
            BarData data = ((BarChart) view).getData();
            for (BarEntry bar : data.getDataSet().getYVals()) {
                // Each bar prints its label padded to two characters and then one # per count, so
                // 17 with a value of 2 prints "17 ##".
                lines.add(String.format("%2s %s", data.getXVals().get(bar.getXIndex()), "#".repeat((int) bar.getVal())));
            }
        } else if (view instanceof Button) {
            lines.add("[" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lines(((ViewGroup) view).getChildAt(i), lines);
            }
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
    }

    /** The text of each row that the list shows, its text views joined by spaces. */
    static List<String> rows(RecyclerView list) {
        // Measuring at an exact 480 by 100000 makes the RecyclerView lay out rows as children;
        // without a layout it has none, and the tall height lets every row fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // trim drops the trailing space that text adds after the last text view.
            rows.add(text(list.getChildAt(i)).trim());
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            // Each TextView gives its text followed by a space; a view that is neither a TextView
            // nor a ViewGroup gives an empty string.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Lets the main looper run until the condition holds, while the requests run in the background. */
    static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. The condition is checked first, so one that already holds returns
        // without idling; each 20 ms sleep lets background threads progress, and idle then runs
        // what they posted.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
