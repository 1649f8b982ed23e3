/*
 * Lists the customer's service history. It sends the same request as the feedback list and parses
 * each entry the same way, but drops entries with status id "7" or "8" and shows the rest through
 * a ServiceHistoryAdapter. Entries whose list_status is "0" are left out as well. doInBackground
 * only fetches the reply. onPostExecute parses it on the UI thread, toggles the no-data label for
 * each entry, and finally sets the label from the size of statuslist.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.adapter.ServiceHistoryAdapter;
import app.com.usha.model.StatusDetailsSetGet;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetFilterHistoryDetailsAsyntask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    private RecyclerView mASRecyclerView;
    TextView tv_no_data;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private ServiceHistoryAdapter mStatusListAdapter;
    private ProgressBar progressbar;

    /**
     * Items are appended only in onPostExecute. The list starts empty because an AsyncTask
     * instance runs once.
     */
    private ArrayList<StatusDetailsSetGet> statuslist = new ArrayList<StatusDetailsSetGet>();
    SessionManager mSessionManager;

    public GetFilterHistoryDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar,TextView tv_no_data) {
        this.context=context;
        this.tv_no_data=tv_no_data;
        this.mASRecyclerView=mASRecyclerView;
        this.progressbar=progressbar;
        mSessionManager=new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The customer id is taken from the session; any arguments passed to execute are not read.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser jsonParser = new JSONParser();

        try {
            // This is the same endpoint and the same parameters as GetFeedbackDetailsAsyntask.
            // Only the filtering on the result differs.
            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=fetch_service_list", "POST", nameValuePairs);

            } catch(Exception e){
                e.printStackTrace();
            }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The bar is hidden before the try, so a failed parse still removes it.
        progressbar.setVisibility(View.INVISIBLE);
        try {
                    // A null reply or a missing "service_list" key throws here. The adapter is
                    // then skipped and the final size check shows the label.
                    jsonArray= jsonObject.getJSONArray("service_list");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jobj2 = jsonArray.getJSONObject(i);

                        StatusDetailsSetGet mStatusDetailsSetGet = new StatusDetailsSetGet();

                        mStatusDetailsSetGet.setDate(jobj2.optString("date"));
                       mStatusDetailsSetGet.setService_id(jobj2.optString("service_id"));
                        mStatusDetailsSetGet.setJobid(jobj2.optString("job_no"));
                        mStatusDetailsSetGet.setStatus(jobj2.optString("status"));
                        mStatusDetailsSetGet.setRequestdate(jobj2.optString("job_date"));
                        mStatusDetailsSetGet.setCloseddate(jobj2.optString("job_closing_date"));
                        mStatusDetailsSetGet.setStatusid(jobj2.optString("status_id"));
                        mStatusDetailsSetGet.setFeedback_comment(jobj2.optString("feedback_comment"));
                        mStatusDetailsSetGet.setFeedback_rating(jobj2.optString("feedback_rating"));
                        mStatusDetailsSetGet.setFeedback_status(jobj2.optString("feedback_status"));
                        mStatusDetailsSetGet.setLast_update(jobj2.optString("last_update"));
                        mStatusDetailsSetGet.setSerialno(jobj2.optString("serial_no"));

                        // Services with status 7 or 8 are left out of the history
                        if (jobj2.optString("list_status").equals("0")) {
                            // An entry with list_status "0" is never listed. The label shown here
                            // lasts only until a later entry is added or the final size check
                            // runs.
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            // Only the exact strings "7" and "8" are dropped. A missing status_id
                            // reads as "" and is kept.
                            if (jobj2.optString("status_id").equals("7") || jobj2.optString("status_id").equals("8")) {

                            } else {
                                statuslist.add(mStatusDetailsSetGet);
                                tv_no_data.setVisibility(View.GONE);
                            }
                        }


                    }



            // The adapter is replaced even when the list is empty, so rows from an earlier load
            // are cleared.
            mStatusListAdapter= new ServiceHistoryAdapter(context,statuslist);
            mASRecyclerView.setAdapter(mStatusListAdapter);
            mStatusListAdapter.notifyDataSetChanged();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This line sets the label's final state: it is visible exactly when statuslist ended up
        // empty, whatever the loop set earlier.
        tv_no_data.setVisibility(statuslist.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("statusitem.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
