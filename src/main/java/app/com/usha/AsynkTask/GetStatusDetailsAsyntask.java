/*
 * Fetches the status history of the service request whose id is kept in SessionManager and shows
 * it in a RecyclerView. onPreExecute shows the progress bar, and doInBackground posts the service
 * id with brand id 3 to the fetch_service_details method. onPostExecute hides the bar and flattens
 * the notification_data entries of the service_details items into one list. It then installs a new
 * ServiceStatusListAdapter over that list.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.adapter.ServiceStatusListAdapter;
import app.com.usha.model.ServiceStatusDetailsSetGet;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetStatusDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private RecyclerView mASRecyclerView;
    private ServiceStatusListAdapter mServiceStatusListAdapter;
    private ProgressBar progressbar;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private JSONArray notijsonArray;
    private Context context;
    /**
     * Accumulates rows across all service_details entries and is handed to the adapter once the
     * loops finish.
     */
    private ArrayList<ServiceStatusDetailsSetGet> servicestatuslist = new ArrayList<ServiceStatusDetailsSetGet>();
    TextView tv_no_data;
    SessionManager mSessionManager;

    public GetStatusDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... args) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The service id comes from the session rather than from execute's arguments, so the
        // session must hold the id of the wanted request before execute is called.
        nameValuePairs.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        JSONParser jsonParser = new JSONParser();
        try {
            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetch_service_details", "POST", nameValuePairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // Hidden before parsing so it disappears even when the reply cannot be read.
        progressbar.setVisibility(View.INVISIBLE);
        try {

            jsonArray = result.getJSONArray("service_details");

            // Rows keep server order: entries in turn, and inside each entry its notifications in
            // turn. Two entries with two and one notifications give three rows, the first entry's
            // two coming first.
            for (int i = 0; i < jsonArray.length(); i++) {
                notijsonArray = jsonArray.getJSONObject(i).getJSONArray("notification_data");

                if (notijsonArray.length() > 0) {

                    for (int j = 0; j < notijsonArray.length(); j++) {
                        JSONObject notijobj2 = notijsonArray.getJSONObject(j);
                        ServiceStatusDetailsSetGet mServiceStatusDetailsSetGet = new ServiceStatusDetailsSetGet();
                        // optString gives an empty string for a missing date or comment, so a
                        // partial notification still produces a row.
                        mServiceStatusDetailsSetGet.setDate(notijobj2.optString("notify_date"));
                        mServiceStatusDetailsSetGet.setStatusDetails(notijobj2.optString("comment"));
                        servicestatuslist.add(mServiceStatusDetailsSetGet);
                    }
                }
            }
            // Any parse error before this point skips the adapter entirely, so the RecyclerView
            // keeps whatever it showed before.
            mServiceStatusListAdapter = new ServiceStatusListAdapter(context, servicestatuslist);
            mASRecyclerView.setAdapter(mServiceStatusListAdapter);
            mServiceStatusListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
}
