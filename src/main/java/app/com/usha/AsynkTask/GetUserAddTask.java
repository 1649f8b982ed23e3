/*
 * Submits a new customer profile to the add_profile method and, on success, records it in
 * SessionManager and opens ServiceRequestNewActivity. The constructor captures the name, contact,
 * email, address and zip, so execute needs no arguments. doInBackground posts these values with
 * brand id 3. onPostExecute hides the progress bar on the UI thread and reads the first element of
 * the add_profile array. Status codes 1 and 2 are handled identically, and anything else,
 * including a reply that cannot be parsed, shows an error toast.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.ServiceRequestNewActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetUserAddTask extends AsyncTask<String, String, JSONObject> {

    /**
     * Shown in onPreExecute and set to GONE in onPostExecute, so it stops taking layout space once
     * the reply arrives.
     */
    ProgressBar progressBar;

    private final String mName;
    private final String mcontact;
    private final String memail;
    private final String maddress;
    private final String mzip;
    Context context;
    private JSONObject jsonObject;
    SessionManager mSessionManager;


    public GetUserAddTask(Context context, String name, String contact, String email, String address, String zip,
                          ProgressBar progressBar) {
        this.mName = name;
        this.mcontact = contact;
        this.memail = email;
        this.maddress = address;
        this.progressBar = progressBar;
        this.mzip = zip;
        this.context = context;
        mSessionManager = new SessionManager(context);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * args are ignored; the request body is built only from the fields captured by the
     * constructor.
     */
    @Override
    protected JSONObject doInBackground(String... args) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("name", mName));
        nameValuePairs.add(new BasicNameValuePair("contact", mcontact));
        nameValuePairs.add(new BasicNameValuePair("email", memail));
        nameValuePairs.add(new BasicNameValuePair("address", maddress));
        nameValuePairs.add(new BasicNameValuePair("zip", mzip));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        JSONParser jsonParser = new JSONParser();

        // There is no try here, so the reply is handed to onPostExecute exactly as makeHttpRequest
        // returns it.
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=add_profile", "POST", nameValuePairs);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            // A null reply, a missing add_profile key or an empty array throws here and lands in
            // the catch, which shows the error toast.
            JSONObject jobj2 = success.getJSONArray("add_profile").getJSONObject(0);

            // optString returns an empty string for a missing service_status, so such a reply
            // reaches the final else instead of throwing.
            if (jobj2.optString("service_status").equals("1")) {
                Toast.makeText(context, "Successfully Updated", Toast.LENGTH_LONG).show();
                mSessionManager.setName(mName);
                mSessionManager.setContactNumber(mcontact);
                mSessionManager.setEmail(memail);
                mSessionManager.setAddress(maddress);
                mSessionManager.setZipCode(mzip);
                // The new customer id travels only as an intent extra; this method does not write
                // it to the session.
                String customerid = jobj2.optString("customer_id");
                Intent i = new Intent(context, ServiceRequestNewActivity.class);
                i.putExtra("customerid", customerid);
                // NEW_TASK lets startActivity work when context is not an Activity, and CLEAR_TOP
                // removes any screens above an existing ServiceRequestNewActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if (jobj2.optString("service_status").equals("2")) {
                Toast.makeText(context, "Successfully Updated", Toast.LENGTH_LONG).show();
                mSessionManager.setName(mName);
                mSessionManager.setContactNumber(mcontact);
                mSessionManager.setEmail(memail);
                mSessionManager.setAddress(maddress);
                mSessionManager.setZipCode(mzip);
                String customerid = jobj2.optString("customer_id");
                Intent i = new Intent(context, ServiceRequestNewActivity.class);
                i.putExtra("customerid", customerid);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else {
                Toast.makeText(context, "Error.Please try again", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }

}
