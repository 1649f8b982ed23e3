/*
 * Sends the OTP, the new password and the customer id to change the password, then reports the
 * server's outcome as a toast. The progress bar covers the POST, and the submit button is
 * re-enabled as soon as the result arrives. The service_status of the first "change_password"
 * entry selects one of five messages. On success LoginActivity is started with flags that clear
 * the activities above it.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.LoginActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetOtpValidationTask extends AsyncTask<String, String, JSONObject> {
    ProgressDialog progressDialog = null;
    Context mContext;
    ProgressBar progressBar;
    String otp,Customerid,newpassword;
    Button submit_changepassword;
    private JSONObject jsonObject;
    SessionManager mSessionManager;
    JSONParser jsonParser;

    public GetOtpValidationTask(Context context, String otp, String Customerid, String newpassword,ProgressBar progressBar,Button submit_changepassword) {
        this.mContext = context;
        this.otp = otp;
        this.Customerid = Customerid;
        this.newpassword = newpassword;
        this.progressBar = progressBar;
        this.submit_changepassword=submit_changepassword;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("password", newpassword));
        nameValuePairs.add(new BasicNameValuePair("otp", otp));
        nameValuePairs.add(new BasicNameValuePair("customer_id", Customerid));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        jsonParser = new JSONParser();
        // Nothing is parsed here; a null or failed response is handled by onPostExecute's catch.
        jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/v1/webservice.php?method=change_pass", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            submit_changepassword.setEnabled(true);
            // Only index 0 is read. A null response, a missing key or an empty array throws into
            // the catch and shows the generic error.
            JSONObject jobj2 = success.getJSONArray("change_password").getJSONObject(0);
            // "1" means changed, "2" OTP mismatch, "3" expired and "4" unknown customer. Any other
            // value, including a missing field, falls to the final else with the generic error.
            if (jobj2.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Password changed", Toast.LENGTH_LONG).show();
                Intent in = new Intent(mContext, LoginActivity.class);
                // NEW_TASK is needed because mContext may not be an Activity. CLEAR_TOP removes
                // screens stacked above an existing LoginActivity.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(in);
            }
            else if (jobj2.optString("service_status").equals("2")){
                Toast.makeText(mContext, "Otp mismatched", Toast.LENGTH_LONG).show();
            }
            else if (jobj2.optString("service_status").equals("3")){
            Toast.makeText(mContext, "Otp has expired", Toast.LENGTH_LONG).show();
            }
            else if (jobj2.optString("service_status").equals("4")){
            Toast.makeText(mContext, "Customer does not exist", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
