/*
 * Feeds Robolectric's ConnectivityManager shadow different active networks and checks how
 * AvailableNetwork's isNet, its static isNetworkAvailable(String) and its instance
 * isNetworkAvailable() answer, then checks isConnectionFast by network type and subtype.
 */
package com.cyraro.roulett.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AvailableNetworkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test, so both fields are set up again every time.
     */
    private final AvailableNetwork network = AvailableNetwork.getInstance(context);

    private void activeNetwork(NetworkInfo info) {
        // Each later check sees the network set here, because the asserts change their answers
        // right after each call.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void followsTheConnectionThatIsReported() {
        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertTrue(AvailableNetwork.isNet(context));
        assertTrue(AvailableNetwork.isNetworkAvailable("connected"));
        assertTrue(network.isNetworkAvailable());

        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true, NetworkInfo.State.CONNECTED));
        assertTrue(AvailableNetwork.isNetworkAvailable("connected"));
        // A connected GPRS network passes the static check but fails the instance one, matching
        // isConnectionFast's false for GPRS below.
        assertFalse(network.isNetworkAvailable());

        activeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(AvailableNetwork.isNet(context));
        assertFalse(AvailableNetwork.isNetworkAvailable("connected"));
        assertFalse(network.isNetworkAvailable());

        // With no active network at all, all three checks report false.
        activeNetwork(null);
        assertFalse(AvailableNetwork.isNet(context));
        assertFalse(AvailableNetwork.isNetworkAvailable("connected"));
        assertFalse(network.isNetworkAvailable());
    }

    @Test
    public void tellsFastConnectionsFromSlowOnes() {
        assertTrue(network.isConnectionFast(ConnectivityManager.TYPE_WIFI, 0));
        assertFalse(network.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS));
        assertFalse(network.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_IDEN));
        assertTrue(network.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        // NR counts as not fast here, like GPRS and IDEN, while LTE counts as fast.
        assertFalse(network.isConnectionFast(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        // Ethernet is also reported as not fast by this check.
        assertFalse(network.isConnectionFast(ConnectivityManager.TYPE_ETHERNET, 0));
    }
}
