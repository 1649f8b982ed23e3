/*
 * Fetches the signed-in customer's service request history and shows it in a recycler view.
 * onPreExecute shows the progress bar. doInBackground posts the customer id and brand id and
 * returns the response. onPostExecute hides the bar, turns each "service_list" entry into a
 * StatusDetailsSetGet and skips entries whose list_status is "0". It then installs a new
 * ServiceHistoryAdapter over the list. loadJSONFromAsset reads a bundled JSON file into a string
 * on its own, outside this flow.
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

public class GetServiceHistoryDetailsAsyntask extends AsyncTask<String, String,
        JSONObject> {
private JSONObject jsonObject;
private JSONArray jsonArray;
private ProgressBar progressbar;
private ServiceHistoryAdapter mStatusListAdapter;
        SessionManager mSessionManager;
private Context context;
        TextView tv_no_data;

private RecyclerView mASRecyclerView;

/**
 * Each task instance starts with its own empty list, so a fresh run never repeats rows from an
 * earlier one.
 */
private  ArrayList<StatusDetailsSetGet> statuslist=new ArrayList<StatusDetailsSetGet>();
public GetServiceHistoryDetailsAsyntask(Context context,RecyclerView mASRecyclerView,ProgressBar progressbar,TextView tv_no_data) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
        }

@Override
protected JSONObject doInBackground(String... params) {
        // Building input perameters
        List<NameValuePair> submitFormParams = new ArrayList<NameValuePair>();
        submitFormParams.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        submitFormParams.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser jsonParser = new JSONParser();

        try {

        jsonObject = jsonParser.
        makeHttpRequest("https://backend.example/api/v1/index.php?method=fetch_service_list", "POST", submitFormParams);
        }


        catch (Exception e) {
        e.printStackTrace();
        }

        // Null when the request threw on this instance's only run.
        return jsonObject;
        }

@Override protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progressbar.setVisibility(View.INVISIBLE);
        try {
            // A null response or a missing "service_list" key throws into the catch, so no adapter
            // is set and the bar stays hidden.
            jsonArray=jsonObject.getJSONArray("service_list");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj2= jsonArray.getJSONObject(i);

                StatusDetailsSetGet mStatusDetailsSetGet= new StatusDetailsSetGet();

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
                // The no-data label is set on every row in turn, so its final state follows the
                // last row. For example, kept, kept, then "0" ends with the label visible.
                if (jobj2.optString("list_status").equals("0")) {
                        tv_no_data.setVisibility(View.VISIBLE);
                }else {
                    statuslist.add(mStatusDetailsSetGet);
                    tv_no_data.setVisibility(View.GONE);
                }
        }

            // A new adapter is created on every run rather than reusing mStatusListAdapter.
            mStatusListAdapter = new ServiceHistoryAdapter(context, statuslist);
            mASRecyclerView.setAdapter(mStatusListAdapter);
            mStatusListAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
}


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the whole "statusitem.json" asset as UTF-8 text and returns null if opening or reading
     * fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = context.getAssets().open("statusitem.json");

            // available() is taken as the full file size, and a single read is relied on to fill
            // the buffer.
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
