/*
 * Drives the app end to end under Robolectric against a RouletteServer fed a temporary CSV,
 * checking each screen that MainActivity leads to. setUp writes today's three spins (17, 0, 17 at
 * 10:00, 10:30, 11:00) and one 2020 spin of 36, starts the server on a free port, and sets the
 * roulette.server property before the activity is built; tearDown stops the server and clears the
 * property. The tests wait with Start.waitFor, which idles the main looper while replies come back
 * on other threads, and they read list rows through Start.rows.
 */
package com.cyraro.roulett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyraro.roulett.fragment.Tab2;
import com.cyraro.roulett.fragment.tab1;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import roulette.RouletteServer;

/** The jobs of the app, started from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Today in the dd/MM/yyyy form that the spin lines and the date button both use, formatted
     * once in the default time zone when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis());

    private RouletteServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The timetable of the day, then the spins.
        Path data = Files.createTempFile("spins", ".csv");
        // One-field lines join the timetable and three-field lines are spins; 17 appears twice so
        // the graph has a bar of height 2.
        Files.write(data, Arrays.asList("00:30:00", "13:00:00", "23:45:00",
                TODAY + ",10:00:00,17", TODAY + ",10:30:00,0", TODAY + ",11:00:00,17",
                "01/01/2020,10:00:00,36"));
        // Port 0 lets the server take any free port, which url() reads back.
        server = new RouletteServer(data, 0);
        System.setProperty("roulette.server", server.url());
        // setup() runs create, start and resume, so both tabs are attached before any test body
        // runs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("roulette.server");
    }

    @Test
    public void startShowsBothTabsAndOpensBothScreens() throws Exception {
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Results", pager.getAdapter().getPageTitle(0));
        assertEquals("Number Graph", pager.getAdapter().getPageTitle(1));
        // Both fragments are added at start because a ViewPager also creates the page beside the
        // current one.
        assertTrue(fragment(tab1.class).isAdded());
        assertTrue(fragment(Tab2.class).isAdded());

        assertEquals(TodayResultActivity.class, Start.open(main, R.id.btn_todays_result).getClass());
        assertEquals(UpcommingSpinActivity.class, Start.open(main, R.id.btn_upcomming_spin).getClass());
    }

    @Test
    public void tab1ListsTheSpinsOfThePickedDate() {
        pickDate(0);
        // The rows arrive only after the reply comes back, so the test polls instead of asserting
        // at once.
        Start.waitFor(() -> Start.rows(tab1List()).size() == 3);

        assertEquals(TODAY, ((TextView) fragment(tab1.class).getView().findViewById(R.id.btn_date)).getText().toString());
        // Each row reads number, date, time, which is the order in which Start.text joins the
        // row's text views.
        assertEquals(Arrays.asList("17 " + TODAY + " 10:00:00", "0 " + TODAY + " 10:30:00", "17 " + TODAY + " 11:00:00"),
                Start.rows(tab1List()));
    }

    @Test
    public void tab2ChartsHowOftenEachNumberCame() {
        BarChart chart = fragment(Tab2.class).getView().findViewById(R.id.chart);
        Start.waitFor(() -> chart.getData() != null);

        BarData data = chart.getData();
        // The counts cover all spins, not only today's: 36 from 2020 counts once, 17 counts twice,
        // and 0 counts once.
        assertEquals(37, data.getXVals().size());
        assertEquals("0", data.getXVals().get(0));
        assertEquals("36", data.getXVals().get(36));
        assertEquals(37, data.getDataSet().getYVals().size());
        assertEquals(1f, data.getDataSet().getYVals().get(0).getVal(), 0);
        assertEquals(2f, data.getDataSet().getYVals().get(17).getVal(), 0);
        assertEquals(1f, data.getDataSet().getYVals().get(36).getVal(), 0);
        assertEquals(36, data.getDataSet().getYVals().get(36).getXIndex());
        // Expected bar colours: green for 0, black for 17 and colorPrimary for 36.
        assertEquals(main.getResources().getColor(R.color.green), data.getDataSet().getColor(0));
        assertEquals(main.getResources().getColor(R.color.black), data.getDataSet().getColor(17));
        assertEquals(main.getResources().getColor(R.color.colorPrimary), data.getDataSet().getColor(36));
    }

    @Test
    public void todaysResultListsTodaysSpins() throws Exception {
        AppCompatActivity screen = Start.open(main, R.id.btn_todays_result);
        RecyclerView list = screen.findViewById(R.id.recycleViewContainer);
        Start.waitFor(() -> Start.rows(list).size() == 3);

        assertEquals("Todays Result", screen.getSupportActionBar().getTitle());
        // Row 1 is the second spin, 0 at 10:30, so the rows keep the server's order.
        assertEquals("0 " + TODAY + " 10:30:00", Start.rows(list).get(1));
    }

    @Test
    public void upcommingSpinListsTheLaterTimes() throws Exception {
        // A time zone where it is now three in the afternoon: only 23:45:00 is later than 15:mm:ss.
        long hour = System.currentTimeMillis() / 3600000 % 24;
        // Saved so the finally block can restore it.
        TimeZone zone = TimeZone.getDefault();
        // For example, at UTC hour 9 the offset is (15-9+36)%24-12 = 6 hours, and at hour 20 it is
        // (31%24)-12 = -5 hours; both give a local time of 15. The +36 keeps the dividend positive
        // before %, and the -12 keeps the offset between -12 and +11 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) ((15 - hour + 36) % 24 - 12) * 3600000, "afternoon"));
        try {
            AppCompatActivity screen = Start.open(main, R.id.btn_upcomming_spin);
            RecyclerView list = screen.findViewById(R.id.recycleViewContainer);
            // The wait is for the latest dialog to close, which this test treats as the sign that
            // the reply was handled.
            Start.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

            assertEquals("Upcomming Spin", screen.getSupportActionBar().getTitle());
            // Compared as text with 15:mm:ss, both 00:30:00 and 13:00:00 come earlier, so only
            // 23:45:00 is listed.
            assertEquals(Arrays.asList("Time: 23:45:00"), Start.rows(list));
        } finally {
            // Restored so that later tests don't run in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void recordNotFoundClearsTheListAndSaysSo() {
        pickDate(0);
        Start.waitFor(() -> Start.rows(tab1List()).size() == 3);

        // Yesterday has no spin lines, so the server answers with the plain text Record Not Found
        // instead of an array.
        pickDate(-1);
        Start.waitFor(() -> Start.rows(tab1List()).isEmpty());
        assertEquals("Record Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutConnectivityNoRequestIsSent() throws Exception {
        // The probe binds a free port but doesn't accept until the end, so any connection the app
        // made would wait in its backlog.
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("roulette.server", "http://127.0.0.1:" + probe.getLocalPort() + "/api/");
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // A null active network is how the shadow reports no connection at all.
            shadowOf(connectivity).setActiveNetworkInfo(null);

            pickDate(0);
            assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());
            // Cleared so that the next assertion can't pass on the toast that is already showing.
            ShadowToast.reset();
            Start.open(main, R.id.btn_todays_result);
            assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            Start.open(main, R.id.btn_upcomming_spin);
            assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());

            // If nothing connects within 300 ms, accept throws SocketTimeoutException, which is
            // the expected outcome.
            probe.setSoTimeout(300);
            try {
                probe.accept();
                throw new AssertionError("a request was sent");
            } catch (SocketTimeoutException expected) {
            }
        }
    }

    @Test
    public void aReplyThatIsNotAJsonArrayLeavesTheList() throws Exception {
        pickDate(0);
        Start.waitFor(() -> Start.rows(tab1List()).size() == 3);

        // A second server that answers every path with status 200 and text that isn't JSON.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] body = "Server busy".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        try {
            // Changing the property now affects only the next request; the first load came from
            // RouletteServer.
            System.setProperty("roulette.server", "http://127.0.0.1:" + busy.getAddress().getPort() + "/api/");
            pickDate(0);
            // Captured before the wait so that the wait watches this request's dialog and not a
            // later one.
            Dialog progress = ShadowDialog.getLatestDialog();
            Start.waitFor(() -> !progress.isShowing());
        } finally {
            busy.stop(0);
        }
        // The three earlier rows stay, and no toast has been shown.
        assertEquals(3, Start.rows(tab1List()).size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fails with an AssertionError instead of returning null when no fragment of that type is
     * added.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private RecyclerView tab1List() {
        return fragment(tab1.class).getView().findViewById(R.id.recycleViewContainer);
    }

    /** Picks today plus the given days in tab1's date picker. */
    private void pickDate(int days) {
        // The click opens a DatePickerDialog, and the cast below relies on it being the latest
        // dialog.
        fragment(tab1.class).getView().findViewById(R.id.btn_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over the month and year, so -1 on the 1st gives the last day of the
        // month before.
        day.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so that the pick has taken effect before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }


}
