/*
 * Fetches the signed-in customer's notifications from a web service and shows them in a
 * RecyclerView. onPreExecute shows the progress bar. doInBackground then posts the session's
 * customer id and a fixed brand_id and returns the JSON response. onPostExecute, on the UI thread,
 * turns notification_list entries into NotificationDetailsSetGet items, keeps only some of them
 * and hands that list to a new NotificationDetailsAdapter.
 */
package app.com.usha.model;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.adapter.NotificationDetailsAdapter;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private Context context;
    private RecyclerView mASRecyclerView;
    /**
     * Starts null and keeps that value when the request throws, and that null is what
     * onPostExecute then receives.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private NotificationDetailsAdapter mNotificationDetailsAdapter;
    private ProgressBar progressbar;
    SessionManager mSessionManager;
    /**
     * Filled only in onPostExecute and then handed to the adapter; an AsyncTask runs once, so this
     * list starts empty for each fetch.
     */
    private ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist = new ArrayList<>();
    TextView tv_no_data;
    /**
     * Every view is used without a null check in onPreExecute and onPostExecute, so each one must
     * be non-null.
     */
    public GetNotificationDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {
        this.context = context;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        this.tv_no_data = tv_no_data;

        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... args) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Reads the id from the SessionManager built in the constructor, on the background thread.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        JSONParser jsonParser = new JSONParser();

        try {
            jsonObject = jsonParser.makeHttpRequest("https://api.example/customer_webservice/v1/webservice.php?method=fetch_notification_list", "POST", nameValuePairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // Hidden before parsing, so the bar goes away even when parsing throws.
        progressbar.setVisibility(View.INVISIBLE);

        // A null result, or a response without notification_list, throws here. The catch logs it
        // and no adapter is set, so the list stays as it was and the no-data text shows.
        try {
            jsonArray = result.getJSONArray("notification_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj2 = jsonArray.getJSONObject(i);

                NotificationDetailsSetGet mNotificationDetailsSetGet = new NotificationDetailsSetGet();
                // optString returns an empty string for a missing key, so absent fields become ""
                // rather than null.
                mNotificationDetailsSetGet.setMessage(jobj2.optString("comment"));
                mNotificationDetailsSetGet.setTitle(jobj2.optString("title"));
                mNotificationDetailsSetGet.setDate(jobj2.optString("date"));
                mNotificationDetailsSetGet.setNotify_id(jobj2.optString("notify_id"));
                mNotificationDetailsSetGet.setImage(jobj2.optString("image"));

                // only notifications with service status "1" are listed
                if (jobj2.optString("service_status").equals("1")) {
                    notificationDetailsSetGetlist.add(mNotificationDetailsSetGet);
                } else {
                    // This VISIBLE is replaced after the loop: with three entries of which one has
                    // service_status "1", the list holds one item and the text ends GONE.
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            }

            mNotificationDetailsAdapter = new NotificationDetailsAdapter(context,notificationDetailsSetGetlist, mASRecyclerView, progressbar, tv_no_data);
            mASRecyclerView.setAdapter(mNotificationDetailsAdapter);
            mNotificationDetailsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_no_data.setVisibility(notificationDetailsSetGetlist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
}
