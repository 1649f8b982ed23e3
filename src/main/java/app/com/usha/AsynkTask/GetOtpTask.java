/*
 * Requests a password-reset OTP for a contact number and, when the server accepts, opens
 * SetNewPasswordActivity with the customer id it returns. The progress bar is shown before the
 * POST and hidden after it. The button passed in is re-enabled as the first step of onPostExecute,
 * whatever the outcome.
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

import app.com.usha.activity.SetNewPasswordActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetOtpTask extends AsyncTask<String, String, JSONObject> {
    ProgressDialog progressDialog = null;
    Context mContext;
    Button btn_get_OTP;
    String et_contactno;
    ProgressBar progressBar;
    private JSONObject jsonObject;
    SessionManager mSessionManager;
    JSONParser jsonParser;

    public GetOtpTask(Context context, String et_contactno, ProgressBar progressBar,Button btn_get_OTP) {
        this.mContext = context;
        this.et_contactno = et_contactno;
        this.progressBar = progressBar;
        this.btn_get_OTP=btn_get_OTP;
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

        nameValuePairs.add(new BasicNameValuePair("contact", et_contactno));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        jsonParser = new JSONParser();
        // The raw response goes unchanged to onPostExecute, and all parsing waits for the UI
        // thread.
        jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/v1/webservice.php?method=forgot_pass", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            btn_get_OTP.setEnabled(true);
            // Only the first element of the "password_reset" array carries the status. A null
            // response, a missing key or an empty array throws and lands in the catch, which shows
            // the same error toast as any status other than "1".
            JSONObject jobj2 = success.getJSONArray("password_reset").getJSONObject(0);
            if (jobj2.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Otp sent", Toast.LENGTH_LONG).show();
                Intent in = new Intent(mContext, SetNewPasswordActivity.class);
                // The reset screen gets the server's customer_id under the "customerid" key.
                in.putExtra("customerid",jobj2.optString("customer_id"));
                // NEW_TASK allows starting from a non-Activity Context. CLEAR_TOP finishes any
                // activities above an existing instance of the target.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(in);
            } else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
