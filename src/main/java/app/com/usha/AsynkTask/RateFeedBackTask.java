/*
 * Posts a rating and comment for one service request to the add_user_feedback method. When the
 * server accepts it, FeedBackActivity is reopened in place of the current screen. The constructor
 * captures the values, the progress bar and the submit button. doInBackground adds the session's
 * customer id and brand id 3, and onPostExecute reads the first element of the user_feedback
 * array.
 */
package app.com.usha.AsynkTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.FeedBackActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RateFeedBackTask extends AsyncTask<String, String, JSONObject> {
    ProgressDialog progressDialog = null;
    JSONParser jsonParser;
    String ratedValue, comment, service_id;
    Context mContext;


    ProgressBar progressBar;
    private JSONObject jsonObject;
    /**
     * Re-enabled in onPostExecute before the reply is parsed, so it is usable again whatever the
     * outcome.
     */
    Button btn_submit;
    SessionManager mSessionManager;

    public RateFeedBackTask(Context mContext, String ratedValue,
                            String comment, String service_id, ProgressBar progressBar, Button btn_submit) {
        this.mContext = mContext;
        this.ratedValue = ratedValue;
        this.comment = comment;
        this.service_id = service_id;
        this.progressBar = progressBar;
        this.btn_submit = btn_submit;
        mSessionManager = new SessionManager(mContext);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... args) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("rating", ratedValue));
        nameValuePairs.add(new BasicNameValuePair("comment", comment));
        // service_id comes from the caller, not the session, so the feedback targets whichever
        // request the screen passes in.
        nameValuePairs.add(new BasicNameValuePair("service_id", service_id));
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        jsonParser = new JSONParser();


        // getting JSON Object
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=add_user_feedback", "POST", nameValuePairs);

        return jsonObject;

    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            btn_submit.setEnabled(true);
            // The reply key user_feedback differs from the method name add_user_feedback. A null
            // reply or a missing array throws into the catch, which shows the error toast.
            JSONObject jobj2 = success.getJSONArray("user_feedback").getJSONObject(0);

            // Only status 1 counts as success; a missing status becomes an empty string through
            // optString and takes the error branch.
            if (jobj2.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Rated", Toast.LENGTH_LONG).show();
                Intent i = new Intent(mContext, FeedBackActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // mContext must be an Activity for the cast that follows. The current screen is
                // finished after FeedBackActivity starts, so Back does not return to the rating
                // form.
                mContext.startActivity(i);
                ((Activity) mContext).finish();
            } else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
