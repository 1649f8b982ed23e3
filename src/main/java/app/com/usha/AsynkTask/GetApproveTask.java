/*
 * Sends an approve-estimate request for the service id stored in the session and reports the
 * server's reply to the user. The progress bar supplied by the caller is shown while the request
 * runs on a background thread. On the UI thread the bar is hidden, the first entry of the
 * "approve_estimate" array is read, and its message is shown as a toast. A service status of "5"
 * also reopens the service details screen.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.ServiceDetailsActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetApproveTask extends AsyncTask<String, String, JSONObject> {

    String service_id;
    Context mContext;
    ProgressDialog progressDialog=null;
    ProgressBar progressBar;
    SessionManager mSessionManager;
    JSONParser jsonParser;
    private JSONObject jsonObject;

    public GetApproveTask(Context mContext, ProgressBar progressBar) {
        this.mContext=mContext;
        this.progressBar=progressBar;
        // The session supplies the service id that doInBackground posts, so it must already hold
        // the service being approved when the task runs.
        mSessionManager=new SessionManager(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The id is read from the session; any arguments passed to execute are not read.
        nameValuePairs.add(new BasicNameValuePair("service_id",mSessionManager.getServiceId()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        jsonParser=new JSONParser();
        // The raw reply is returned as is. If it is null, getJSONArray in onPostExecute throws,
        // and the catch only logs the error, so no toast appears.
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=approve_estimate", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {

        // The bar is hidden before parsing, outside the try, so it disappears even when the reply
        // cannot be read.
        progressBar.setVisibility(View.GONE);
        try {
            JSONArray msgArray= success.getJSONArray("approve_estimate");
            JSONObject jobj2 = msgArray.getJSONObject(0);
            String msg =  jobj2.optString("message");
            String servicestatus=  jobj2.optString("service_status");
            // Only the exact string "5" navigates. Any other value, including the "" that
            // optString returns for a missing key, just shows the message.
            if (servicestatus.equals("5")){
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                Intent i = new Intent(mContext,ServiceDetailsActivity.class);
                // CLEAR_TOP reuses a ServiceDetailsActivity already on the back stack and drops
                // the screens above it. NEW_TASK lets the start succeed when mContext is not an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);

            }
            else {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
