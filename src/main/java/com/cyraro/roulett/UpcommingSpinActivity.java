/*
 * Shows upcoming spin times in a list: onCreate formats the current clock time, wires a
 * RecyclerView to an UpCommingAdapter that shares commonArrayList, and starts a ShowData task when
 * AvailableNetwork reports a connection. The task requests times for that clock time over HTTP on
 * a background thread. Back on the main thread it parses the reply as a JSON array of objects with
 * a time field, refills the shared list and has the adapter redraw. currentTime is set before the
 * task runs because doInBackground reads it.
 */
package com.cyraro.roulett;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraro.roulett.adapter.UpCommingAdapter;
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

public class UpcommingSpinActivity extends AppCompatActivity {
    RecyclerView recycleViewContainer;
    RecyclerView.LayoutManager layoutManager;
    UpCommingAdapter commonAdapter;
    /**
     * Shared with the adapter: this same list object goes to UpCommingAdapter and to updateList,
     * so changes here are what the adapter draws.
     */
    ArrayList<Common> commonArrayList;
    private ProgressDialog progressDialog;

    /**
     * The clock time sent as the time parameter; it is fixed when the activity is created, not
     * when the request runs.
     */
    private String currentTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle_list_lay);
        getSupportActionBar().setTitle("Upcomming Spin");
        commonArrayList = new ArrayList<>();


        long date = System.currentTimeMillis();

        // The hour is on the 24-hour clock, so 2:30:05 PM becomes "14:30:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        currentTime = sdf.format(date);

        recycleViewContainer=findViewById(R.id.recycleViewContainer);
        layoutManager=new LinearLayoutManager(UpcommingSpinActivity.this);
        recycleViewContainer.setLayoutManager(layoutManager);
        recycleViewContainer.setHasFixedSize(true);
        // The adapter gets the still-empty list now and sees the filled one after the fetch.
        commonAdapter=new UpCommingAdapter(UpcommingSpinActivity.this,commonArrayList);
        recycleViewContainer.setAdapter(commonAdapter);


        progressDialog =new ProgressDialog(UpcommingSpinActivity.this);
        // Without a connection no task starts, so the list stays empty and only the toast shows.
        if (AvailableNetwork.isNet(UpcommingSpinActivity.this)) {
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setMessage("Loading....");
            ShowData runner = new ShowData();
            runner.execute();
        } else {
            Toast.makeText(UpcommingSpinActivity.this, "No connectivity", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * An inner class, so it can reach the dialog, the time, the list and the adapter of the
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
            // The time goes into the query exactly as formatted, colons included, with no
            // encoding, for example 14:30:05.
            urlString = AppConfig.serverUrl() + "next.php?key=YOUR_API_KEY&time="+currentTime;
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
                // keeps the earlier rows.
                commonArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Common common = new Common();

                    // The spin time is carried in the result number field for the adapter
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    common.setResult_number(jsonObject.getString("time"));

                    commonArrayList.add(common);
                }


                // Passes the same list object back, so the adapter's reference stays the same and
                // notifyDataSetChanged redraws it.
                commonAdapter.updateList(commonArrayList);
            } catch (Exception e) {
                progressDialog.dismiss();
                // A missing "time" key throws after the list was cleared, so the adapter is told of
                // the rows that it holds now.
                commonAdapter.updateList(commonArrayList);
            }

        }
    }
}
