/*
 * Lets the user pick a date no later than today, fetches that date's results from the server and
 * lists them in a RecyclerView. Picking a date stores it in selectedDate and shows it on the
 * button. If a network is available it then shows a blocking progress dialog and runs ShowData.
 * doInBackground returns the response body, or null on failure. onPostExecute closes the dialog,
 * then either empties the list on a "Record Not Found" reply or parses a JSON array into Common
 * rows. commonArrayList is the same list the adapter was built with, and it is refilled in place
 * and passed to updateList after each change.
 */
package com.cyraro.roulett.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraro.roulett.R;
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class tab1 extends Fragment {
    View view;
    Button btn_date;
    String selectedDate;

    /**
     * Created once in onCreateView and given to the adapter; ShowData clears and refills this same
     * list rather than replacing it.
     */
    ArrayList<Common> commonArrayList;
    CommonAdapter commonAdapter;

    RecyclerView recycleViewContainer;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Shared by the date callback and both ShowData callbacks. It is set not cancelable, so the
     * user cannot dismiss it; it closes when onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab1, container, false);
        btn_date = view.findViewById(R.id.btn_date);
        // The button starts out showing today as dd/MM/yyyy. selectedDate itself stays null until
        // a date is picked.
        long date= System.currentTimeMillis();

        commonArrayList=new ArrayList<>();

        // The same day/month/year shape that onDateSet builds for selectedDate, so the button text
        // looks alike before and after a pick.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = sdf.format(date);
        btn_date.setText(dateString);

        recycleViewContainer=view.findViewById(R.id.recycleViewContainer);

        layoutManager=new LinearLayoutManager(getActivity());
        recycleViewContainer.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's content do not change the
        // RecyclerView's own size.
        recycleViewContainer.setHasFixedSize(true);
        commonAdapter=new CommonAdapter(getActivity(),commonArrayList);
        recycleViewContainer.setAdapter(commonAdapter);

        progressDialog=new ProgressDialog(getActivity());
        btn_date.setOnClickListener(new View.OnClickListener() {
            // Reset to today's date on every click and passed to the dialog as its initial
            // selection.
            int year;
            int month;
            int day;

            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1. %02d pads to two digits, so day
                        // 5 and month index 0 become 05 and 01.
                        selectedDate = String.format("%02d", dayOfMonth) + "/" + String.format("%02d", monthOfYear + 1) + "/" + year;

                        btn_date.setText(selectedDate);


                        // Without a network, the button and selectedDate still change but no
                        // request is sent, so the list keeps its previous rows.
                        if(AvailableNetwork.isNet(getActivity())) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            progressDialog.setMessage("Loading....");
                            new ShowData().execute();
                        }else{
                            Toast.makeText(getActivity(), "No connectivity", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, year, month, day);

                datePickerDialog.setTitle("Select Date");
                // Caps the picker at the moment of the click, so no later date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

                datePickerDialog.show();
            }
        });
        return view;
    }

    public class ShowData extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onDateSet has already shown the dialog before execute, so this keeps it up for the
            // background work.
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setMessage("Loading....");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reads selectedDate when the task runs, so it uses whatever date was last set.
                String urlString=AppConfig.serverUrl() + "todayresult.php?key=YOUR_API_KEY&date="+selectedDate;

                URL url = new URL(urlString);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.addRequestProperty("Content-Type", "application/json");
                urlConnection.addRequestProperty("Client-Platform", "android");
                urlConnection.setConnectTimeout(100000);
                // Both timeouts are in milliseconds, so each is 100 seconds.
                urlConnection.setReadTimeout(100000);
                urlConnection.connect();

                // Any status other than 200 skips the body and falls through to return null.
                int statusCode = urlConnection.getResponseCode();

                // 200 represents HTTP OK
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = r.readLine()) != null) {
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


            // Null means a non-200 status or a caught exception; onPostExecute then closes the
            // dialog and leaves the list unchanged.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the null check, so the dialog closes on every outcome, failures
            // included.
            progressDialog.dismiss();
            if (result == null) {
                return;
            }
            // A substring test on the raw body: any reply containing this text counts as having no
            // records.
            if(result.contains("Record Not Found")){
                // Clearing the shared list and passing it to the adapter empties the RecyclerView.
                commonArrayList.clear();
                commonAdapter.updateList(commonArrayList);
                Toast.makeText(getActivity(), "Record Not Found", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    // Each element must carry result_date, result_number and result_time. A
                    // missing key throws into the catch below, which tells the adapter of the rows
                    // parsed so far.
                    JSONArray jsonArray = new JSONArray(result);
                    // Cleared only after the text has parsed as a JSON array, so a reply that is
                    // not an array keeps the previous rows.
                    commonArrayList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Common common = new Common();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        common.setResult_date(jsonObject.getString("result_date"));
                        common.setResult_number(jsonObject.getString("result_number"));
                        common.setResult_time(jsonObject.getString("result_time"));
                        // Rows are added in the order the server sent them.
                        commonArrayList.add(common);

                    }

                    commonAdapter.updateList(commonArrayList);

                } catch (Exception mE) {
                    progressDialog.dismiss();
                    commonAdapter.updateList(commonArrayList);
                }
            }
        }
    }
}
