/*
 * Logs the customer out on the server and, once the server confirms, resets the local session and
 * returns to LoginActivity. doInBackground posts the stored customer id, the Firebase instance
 * token as device id and brand id 3 to the user_logout method. onPostExecute hides the progress
 * bar and checks the first element of the user_logout array.
 */
package app.com.usha.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.LoginActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LogoutTask extends AsyncTask<String, String, JSONObject> {
    JSONParser jsonParser;
    Context mContext;
    String et_contactno;
    ProgressBar progressBar;
    private JSONObject jsonObject;

    SessionManager mSessionManager;


    public LogoutTask(Context context, ProgressBar progressBar) {
        this.mContext = context;
        this.progressBar = progressBar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("device_id", FirebaseInstanceId.getInstance().getToken()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        jsonParser = new JSONParser();

        // getting JSON Object
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=user_logout", "POST", nameValuePairs);

        return jsonObject;

    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            // The parameter is reused to hold the inner status object; a null reply or a missing
            // array throws into the catch.
            success = success.getJSONArray("user_logout").getJSONObject(0);

            // The session is reset only on status 1; any other reply leaves the user logged in
            // locally and shows the error toast.
            if (success.optString("service_status").equals("1")) {
                // Email and address are blanked and the login flag and count reset; the other
                // stored profile values and the customer id are left as they are.
                mSessionManager.setEmail("");
                mSessionManager.setAddress("");
                mSessionManager.setLogin(false);
                mSessionManager.setCount("0");
                Intent i = new Intent(mContext, LoginActivity.class);
                // The flags let the start work from any context and clear screens above an
                // existing LoginActivity. mContext must be an Activity, because the cast that
                // follows startActivity closes the calling screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
