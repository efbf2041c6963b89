/*
 * Shows a bar chart of numbers fetched from the server. onCreateView inflates the layout, finds
 * the chart and starts ShowData. doInBackground sends a GET on a background thread and returns the
 * response body, or null on any failure. onPostExecute runs on the main thread and turns the
 * comma-separated values into bar entries. It pairs them with 37 fixed labels, 0 to 36, and a
 * matching fixed colour list before handing the data to the chart. The fields barData, bardataset
 * and data are written by the task, not by the fragment's own lifecycle methods.
 */
package com.cyraro.roulett.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyraro.roulett.R;
import com.cyraro.roulett.networking.AppConfig;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class Tab2 extends Fragment {
    BarData barData;
    View view;
    private BarChart chart;
    private BarDataSet bardataset;
    private ArrayList dataSets;
    private BarEntry bar;
    /**
     * Set to the count of comma-separated values in the last parsed response.
     */
    private int data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.piechart_lay, container, false);

        chart = view.findViewById(R.id.chart);
        // Starts the fetch as soon as the view exists; the chart only receives data later, when
        // onPostExecute runs.
        new ShowData().execute();
        return view;
    }

    public class ShowData extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // The request carries no parameters beyond the key, so every load asks for the
                // same graph.
                URL url = new URL(AppConfig.serverUrl() + "numbergraph.php?key=YOUR_API_KEY");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.addRequestProperty("Content-Type", "application/json");
                urlConnection.addRequestProperty("Client-Platform", "android");
                // Both timeouts are in milliseconds, so each is 100 seconds.
                urlConnection.setConnectTimeout(100000);
                urlConnection.setReadTimeout(100000);
                urlConnection.connect();

                // Any status other than 200 skips reading the body and falls through to return
                // null.
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
                        // Every line, the last included, gets a trailing newline, so the returned
                        // text always ends with one.
                        response.append(line).append('\n');
                    }
                    r.close();

                    return response.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();

            } catch (Exception mE) {
                mE.printStackTrace();

            }


            // Null is returned for non-200 statuses and for any caught exception; onPostExecute
            // then returns without touching the chart.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result == null) {
                return;
            }

            // Removes every square bracket wherever it appears, so a body such as [4,0,7] followed
            // by a newline becomes 4,0,7 followed by that newline.
            String strNew = result.replaceAll("\\[", "").replaceAll("\\]", "");


            // Any exception in this block, from number parsing, resources or the chart, is
            // swallowed by the empty catch. The chart only changes at setData, so a failure
            // earlier leaves it as it was.
            try {
                // Splitting the example gives the three pieces "4", "0" and "7" plus the trailing
                // newline.
                String[] str_array = TextUtils.split(strNew, ",");

                ArrayList<String> list = new ArrayList<>(Arrays.asList(str_array));

                data = list.size();
                ArrayList<BarEntry> barEntries = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    // parseFloat trims surrounding whitespace, so the last piece still parses as
                    // 7. A piece that is not a number throws NumberFormatException and ends the
                    // whole update.
                    float number = Float.parseFloat(list.get(i));
                    // The parsed value becomes the bar's height, and i its position, matching
                    // label i below.
                    barEntries.add(new BarEntry(number, i));

                }

                ArrayList<String> labels = new ArrayList<>();
                // Always 37 labels, 0 through 36, however many values the response held.
                for (int i = 0; i <= 36; i++) {
                    labels.add(String.valueOf(i));
                }


                bardataset = new BarDataSet(barEntries, "Number Graph");
                ArrayList<Integer> colors = new ArrayList<>();
                // Builds exactly 37 colours, one for each j from 0 to 36. The 18 numbers tested
                // below get colorPrimary, 0 gets green, and every other value gets black.
                for (int j = 0; j <= 36; j++) {

                    // j is compared as text, so for j = 9 the "9" branch matches and adds
                    // colorPrimary.
                    String number = String.valueOf(j);


                    //set colours
                    if (number.equals("3"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("9"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("12"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("18"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("21"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("27"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("30"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("36"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("5"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("14"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("23"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("32"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("1"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("7"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("16"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("19"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("25"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("34"))
                        colors.add(getResources().getColor(R.color.colorPrimary));
                    else if (number.equals("0"))
                        colors.add(getResources().getColor(R.color.green));
                    else
                        colors.add(getResources().getColor(R.color.black));


                }
                // One colour per bar, in the order of the numbers 0 to 36.
                bardataset.setColors(colors);

                // The labels supply the x-axis text, and the single dataset supplies the bars and
                // their colours.
                barData = new BarData(labels, bardataset);
                chart.animateX(500);
                // Replaces any data the chart held from an earlier load.
                chart.setData(barData);


            } catch (Exception mE) {

            }

        }
    }


}
