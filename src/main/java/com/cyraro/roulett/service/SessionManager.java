/*
 * Keeps the current roulette number and a time string in one private SharedPreferences file,
 * behind one process-wide instance. Both setters write through apply, and both getters return a
 * fixed default when nothing has been stored yet.
 */
package com.cyraro.roulett.service;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    public static final String TIME = "timme";
    public static final String CURRENT_ROULETT_NO = "roulette_no";

    private static final String SHARED_PREF_NAME = "Sharedpref_";
    private static SessionManager mInstance;
    /**
     * Assigned only when the first instance is built, so contexts passed to later getInstance
     * calls are ignored.
     */
    private static Context mCtx;

    private SessionManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SessionManager(context);
        }
        return mInstance;
    }

    public void setRouletteNo(String rouletteNo) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CURRENT_ROULETT_NO, rouletteNo);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getRouletteNo call right after this one already sees the new value.
        editor.apply();

    }

    public String getRouletteNo() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns "101" until setRouletteNo has stored a value.
        return sharedPreferences.getString(CURRENT_ROULETT_NO, "101");
    }


    public void setTime(String time) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TIME, time);
        editor.apply();

    }

    public String getTime() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setTime has stored a value.
        return sharedPreferences.getString(TIME, "");
    }

}
