/*
 * Checks device connectivity through the system ConnectivityManager at three levels: connected,
 * connected over a fast link, and connected or still connecting. getInstance must run first for
 * the two checks that read the shared static context, and each getInstance call replaces that
 * context; isNet takes its own context instead. Link speed is judged by isConnectionFast from the
 * active network's type and subtype. The two checks that catch exceptions report false on any
 * failure.
 */
package com.cyraro.roulett.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AvailableNetwork implements AppConstantsValues {
    private static AvailableNetwork singleton;
    /**
     * Replaced on every getInstance call, so the checks use whichever context was passed most
     * recently.
     */
    static Context context;
    /**
     * Reassigned from the stored context at the start of each check that catches exceptions.
     */
    public static ConnectivityManager cm;

    private AvailableNetwork() {
    }

    public static AvailableNetwork getInstance(Context con) {
        context = con;
        if (singleton == null) {
            singleton = new AvailableNetwork();
        }
        return singleton;
    }

    /**
     * True when an active network exists and is connected, whatever its speed. If getInstance
     * never ran, context is null, and the resulting exception is caught so that false is returned.
     */
    public static boolean isNetworkAvailable(String connected) {
        boolean status_net = false;
        try {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {

                status_net = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status_net;
    }

    /**
     * Only Wi-Fi and mobile types can count as fast; among mobile subtypes GPRS, CDMA, EDGE, 1xRTT,
     * iDEN and unlisted ones count as slow.
     */
    public boolean isConnectionFast(int type, int subType) {
        // Wi-Fi counts as fast without looking at the subtype.
        if (type == ConnectivityManager.TYPE_WIFI) {
            Log.i(getClass().getName(), "Wifi State");
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // The mobile subtype decides the result: HSDPA logs 2-14 Mbps and returns true, while
            // EDGE logs 50-100 kbps and returns false.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    Log.i(getClass().getName(), " 100 kbps");
                    return false; // ~ 100 kbps
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    Log.i(getClass().getName(), "14 - 64 kbps");
                    return false; // ~ 14-64 kbps
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    Log.i(getClass().getName(), "50 - 100 kbps");
                    return false; // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    Log.i(getClass().getName(), "400 - 1000 kbps");
                    return true; // ~ 400-1000 kbps
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    Log.i(getClass().getName(), "600 - 1400 kbps");
                    return true; // ~ 600-1400 kbps
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    Log.i(getClass().getName(), "50 - 100 kbps");
                    return false; // ~ 50-100 kbps
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    Log.i(getClass().getName(), "2 - 14 Mbps");
                    return true; // ~ 2-14 Mbps
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    Log.i(getClass().getName(), "1 - 23 Mbps");
                    return true; // ~ 1-23 Mbps
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    Log.i(getClass().getName(), "700 - 1700 kbps");
                    return true; // ~ 700-1700 kbps
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    Log.i(getClass().getName(), "400 - 7000 kbps");
                    return true; // ~ 400-7000 kbps
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    Log.i(getClass().getName(), "1 - 2 Mbps");
                    return true; // ~ 1-2 Mbps
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    Log.i(getClass().getName(), "5 Mbps");
                    return true; // ~ 5 Mbps
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    Log.i(getClass().getName(), "10 - 20 Mbps");
                    return true; // ~ 10-20 Mbps
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    Log.i(getClass().getName(), "25 kbps");
                    return false; // ~25 kbps
                case TelephonyManager.NETWORK_TYPE_LTE:
                    Log.i(getClass().getName(), "10+ Mbps");
                    return true; // ~ 10+ Mbps
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // Unknown and unlisted subtypes return false without logging anything.
                default:
                    return false;
            }
        } else {
            // Any type that is neither Wi-Fi nor mobile counts as not fast.
            return false;
        }
    }

    /**
     * Stricter than the static check, because a connected link only counts when isConnectionFast
     * accepts it. A phone connected over EDGE gets false here but true from
     * isNetworkAvailable(String).
     */
    public boolean isNetworkAvailable() {
        boolean status = false;
        NetworkInfo info = null;
        try {


            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {

                status = isConnectionFast(info.getType(),
                        info.getSubtype());

            }

        } catch (Exception e) {
            // Failures such as a null context leave status false.
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Uses the given context rather than the stored one, so it works without getInstance. A
     * network that is still connecting counts as available, and exceptions are not caught here, so
     * they reach the caller.
     */
    public static boolean isNet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

}
