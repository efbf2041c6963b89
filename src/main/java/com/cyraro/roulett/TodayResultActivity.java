/*
 * Shows the day's results in a list: onCreate formats the current date, wires a RecyclerView to a
 * CommonAdapter that shares commonArrayList, and starts a ShowData task when AvailableNetwork
 * reports a connection. The task fetches the results for that date over HTTP on a background
 * thread. Back on the main thread it parses the reply as a JSON array, refills the shared list and
 * tells the adapter to redraw. TodayDate must be set before the task runs, since doInBackground
 * reads it.
 */
package com.cyraro.roulett;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraro.roulett.adapter.CommonAdapter;
import com.cyraro.roulett.networking.AppConfig;
import com.cyraro.roulett.utilities.AvailableNetwork;
import com.cyraro.roulett.utilities.Common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayResultActivity extends AppCompatActivity {
    RecyclerView recycleViewContainer;
    RecyclerView.LayoutManager layoutManager;
    CommonAdapter commonAdapter;
    /**
     * Shared with the adapter: this same list object is handed to CommonAdapter and later to
     * updateList, so clearing or adding here changes what the adapter reads.
     */
    ArrayList<Common> commonArrayList;
    private ProgressDialog progressDialog;
    /**
     * The day as dd/MM/yyyy, sent as the date parameter of the request.
     */
    private String TodayDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_list_lay);
        getSupportActionBar().setTitle("Todays Result");
        commonArrayList = new ArrayList<>();


        long date = System.currentTimeMillis();

        // Day 5 of month 3 comes out as 05/03 followed by a slash and the four-digit year, in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        TodayDate = sdf.format(date);

        recycleViewContainer=findViewById(R.id.recycleViewContainer);
        layoutManager=new LinearLayoutManager(TodayResultActivity.this);
        recycleViewContainer.setLayoutManager(layoutManager);
        recycleViewContainer.setHasFixedSize(true);
        // The adapter gets the still-empty list now and sees the filled one after the fetch.
        commonAdapter=new CommonAdapter(TodayResultActivity.this,commonArrayList);
        recycleViewContainer.setAdapter(commonAdapter);


        progressDialog =new ProgressDialog(TodayResultActivity.this);
        // Without a connection no task starts, so the list stays empty and only the toast shows.
        if (AvailableNetwork.isNet(TodayResultActivity.this)) {
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setMessage("Loading....");
            ShowData runner = new ShowData();
            runner.execute();
        } else {
            Toast.makeText(TodayResultActivity.this, "No connectivity", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * An inner class, so it can reach the dialog, the date, the list and the adapter of the
     * activity that started it.
     */
    public class ShowData extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Runs on the main thread before doInBackground and repeats the dialog setup already
            // done in onCreate.
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setMessage("Loading....");

        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder builder = null;
            String urlString = null;
            // The date goes into the query exactly as formatted, slashes included, with no
            // encoding.
            urlString = AppConfig.serverUrl() + "todayresult.php?key=YOUR_API_KEY&date="+TodayDate;
            try {
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.addRequestProperty("Content-Type",
                        "application/json");
                urlConnection.addRequestProperty("Client-Platform", "android");
                // Both limits are in milliseconds, so each one is 100 seconds.
                urlConnection.setConnectTimeout(100000);
                urlConnection.setReadTimeout(100000);
                urlConnection.connect();

                // Only a 200 reply yields a body; any other code falls through to return null, as
                // does any exception.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getInputStream()));
                    builder = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line endings, so each line gets a \n back; JSON parsing
                        // ignores them.
                        builder.append(line + "\n");
                    }
                    reader.close();
                    return builder.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread with the string from doInBackground, which is null after a
            // failed request.
            progressDialog.dismiss();
            try {
                // A null or non-array result fails here, before the clear, so the catch redraws
                // the unchanged list.
                JSONArray jsonArray = new JSONArray(result);

                // Clearing happens only after the array has parsed, so a reply that isn't an array
                // leaves the previous rows in place.
                commonArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Common common = new Common();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws if a key is missing, which ends the loop and skips
                    // updateList here; the catch tells the adapter of the rows parsed so far.
                    common.setResult_date(jsonObject.getString("result_date"));
                    common.setResult_number(jsonObject.getString("result_number"));
                    common.setResult_time(jsonObject.getString("result_time"));

                    commonArrayList.add(common);
                }


                // Passes the same list object back, so the adapter's reference stays the same and
                // notifyDataSetChanged redraws it.
                commonAdapter.updateList(commonArrayList);
            } catch (Exception e) {
                progressDialog.dismiss();
                commonAdapter.updateList(commonArrayList);
            }

        }
    }
}
