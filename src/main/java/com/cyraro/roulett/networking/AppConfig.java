package com.cyraro.roulett.networking;

public interface AppConfig {

    /**
     * The roulette server's api folder, which every request's path follows: the system property
     * roulette.server when it is set, else the production address.
     */
    static String serverUrl() {
        return System.getProperty("roulette.server", "https://roulette.example/api/");
    }

    String KEY_VALUE = "YOUR_API_KEY";

    /**
     * Example: BASE_URL + KEY + KEY_VALUE + TIME + 15:10:00 + NUMBER + 4.
     */
    String BASE_URL = "https://game-server.example/api/schedule.php?";
    String KEY = "key=";
    String TIME = "&time=";
    String NUMBER = "&number=";

    //base url + key +time +number
    String MAIN_URL = "https://game-server.example/api/schedule.php?key=YOUR_API_KEY&time=15:10:00&number=4";
}
