/*
 * Fetches one page of the signed-in customer's notifications and appends them to a list the caller
 * supplies, then refreshes the caller's adapter and no-data label. onPreExecute shows the progress
 * bar. doInBackground posts the customer id from SessionManager, a fixed brand_id and the page
 * number. onPostExecute parses the "notification_list" array on the UI thread. The list and views
 * belong to the caller and are changed in place, so each later page adds to the rows earlier pages
 * already put there.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.adapter.NotificationDetailsAdapter;
import app.com.usha.model.NotificationDetailsSetGet;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetNotificationDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private Context context;
    private RecyclerView mASRecyclerView;
    /**
     * Owned by the caller and only appended to here, never cleared, so rows from successive pages
     * accumulate in it.
     */
    private ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist;
    private ProgressBar progressbar;
    TextView tv_no_data;
    private NotificationDetailsAdapter mNotificationDetailsAdapter;
    int page;
    SessionManager mSessionManager;

    public GetNotificationDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data, ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist, NotificationDetailsAdapter mNotificationDetailsAdapter, int page) {
        this.context = context;
        this.mASRecyclerView = mASRecyclerView;
        this.progressbar = progressbar;
        this.tv_no_data = tv_no_data;
        // Sent as text through page + "", so a page of 2 goes out as "2".
        this.page = page;
        this.notificationDetailsSetGetlist = notificationDetailsSetGetlist;
        this.mNotificationDetailsAdapter = mNotificationDetailsAdapter;
        mSessionManager=new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("page", page + ""));
        JSONParser parser = new JSONParser();
        try {
            jsonObject = parser.makeHttpRequest("https://webservice.example/customer_webservice/v1/webservice.php?method=fetch_notification_list", "POST", nameValuePairs);

        } catch (Exception e) {
            // On an exception the field keeps its earlier value, which is null on the first run,
            // and that value is what onPostExecute receives.
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progressbar.setVisibility(View.INVISIBLE);
        try {
            // A null or malformed response throws here and jumps to the catch, which skips the
            // adapter refresh. The visibility line after the try still runs.
            jsonArray = jsonObject.getJSONArray("notification_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj2 = jsonArray.getJSONObject(i);
                NotificationDetailsSetGet mNotificationDetailsSetGet = new NotificationDetailsSetGet();
                mNotificationDetailsSetGet.setMessage(jobj2.optString("comment"));
                mNotificationDetailsSetGet.setTitle(jobj2.optString("title"));
                mNotificationDetailsSetGet.setDate(jobj2.optString("date"));
                mNotificationDetailsSetGet.setNotify_id(jobj2.optString("notify_id"));
                mNotificationDetailsSetGet.setImage(jobj2.optString("image"));
                // Only entries whose service_status is "1" become rows; any other entry is
                // dropped.
                if (jobj2.optString("service_status").equals("1")) {
                    notificationDetailsSetGetlist.add(mNotificationDetailsSetGet);
                }
                else {
                    // Whatever this sets for a rejected entry is overridden by the final
                    // visibility line after the loop.
                    if (notificationDetailsSetGetlist.size() < 1) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                }

            }

            mNotificationDetailsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decides the empty state from the list size after parsing. With zero accepted rows on
        // page 1 the label becomes VISIBLE, while rows kept from an earlier page keep it GONE.
        tv_no_data.setVisibility(notificationDetailsSetGetlist.size() < 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
}
