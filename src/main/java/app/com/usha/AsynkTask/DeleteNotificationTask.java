/*
 * Deletes one notification on the server by id while a progress bar is shown. onPreExecute makes
 * the bar visible, and doInBackground posts the notification id with the brand id. onPostExecute
 * hides the bar and checks the setvice_status field of the first notification_delete entry. A
 * value of "1" does nothing more; any other value shows an error toast asking the user to retry.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteNotificationTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    ProgressDialog progressDialog = null;

    JSONParser jsonParser;
    private JSONObject jsonObject;

    //Variables
    String Notify_id;

    TextView
            tv_no_data;

    RecyclerView
            mASRecyclerView;

    SessionManager mSessionManager;
    ProgressBar progressBar;

    /**
     * The progress bar must be non-null, since both onPreExecute and onPostExecute change its
     * visibility.
     */
    public DeleteNotificationTask(Context mContext, String Notify_id,RecyclerView mASRecyclerView, ProgressBar progressbar,TextView tv_no_data) {
        this.mContext = mContext;
        this.Notify_id = Notify_id;
        this.progressBar = progressbar;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.mSessionManager = new SessionManager(mContext);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // Building Parameters
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // No customer id is sent; the notification id and brand id are the only parameters.
        nameValuePairs.add(new BasicNameValuePair("notify_id", Notify_id));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));


        jsonParser = new JSONParser();
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/usha/v1/webservice.php?method=delete_notification", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {

        // Hidden before parsing, so the bar disappears even when the reply is null or malformed.
        progressBar.setVisibility(View.GONE);

        try {
            JSONArray resp_message = success.getJSONArray("notification_delete");
            JSONObject jObj = resp_message.getJSONObject(0);

            // The key is matched exactly as spelled. A reply that uses another key yields a value
            // other than "1" and counts as failure.
            if(jObj.optString("setvice_status").equals("1"))
            {
            }
            else
            {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            // Parse failures are only logged, so the user sees no error toast in that case.
            e.printStackTrace();
        }

    }
}
