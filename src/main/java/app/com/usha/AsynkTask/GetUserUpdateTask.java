/*
 * Sends edits to the logged-in customer's profile to the edit_profile method and mirrors them into
 * SessionManager when the server accepts them. Values arrive through the constructor.
 * doInBackground adds the customer id stored in the session and brand id 3, and onPostExecute
 * reads the first element of the edit_profile array. Status 1 saves the values and reopens
 * ProfileActivity, and status 2 reports that the phone number is already registered. Other
 * statuses and unreadable replies show an error toast.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.ProfileActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetUserUpdateTask extends AsyncTask<String, String, JSONObject> {
    ProgressDialog progressDialog = null;
    JSONParser jsonParser;
    Context mContext;
    /**
     * Plain strings holding the submitted values, copied into the session only after a status 1
     * reply.
     */
    String et_contact_person, et_phone_no, et_email, et_address, et_zip;

    ProgressBar progressBar;
    private JSONObject jsonObject;
    SessionManager mSessionManager;


    public GetUserUpdateTask(Context context, String et_contact_person,
                             String et_phone_no, String et_email, String et_address,
                             String et_zip, ProgressBar progressBar) {
        this.mContext = context;
        this.et_contact_person = et_contact_person;
        this.et_phone_no = et_phone_no;
        this.et_email = et_email;
        this.et_address = et_address;
        this.et_zip = et_zip;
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
        nameValuePairs.add(new BasicNameValuePair("name", et_contact_person));
        nameValuePairs.add(new BasicNameValuePair("contact", et_phone_no));
        nameValuePairs.add(new BasicNameValuePair("email", et_email));
        nameValuePairs.add(new BasicNameValuePair("address", et_address));
        nameValuePairs.add(new BasicNameValuePair("zip", et_zip));
        // Read from the session on the background thread, so the session must hold a customer id
        // before the task runs.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        jsonParser = new JSONParser();


        // getting JSON Object
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=edit_profile", "POST", nameValuePairs);

        return jsonObject;

    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            // A null reply or a missing or empty edit_profile array throws and is reported by the
            // catch as the generic error.
            JSONObject jobj2 = success.getJSONArray("edit_profile").getJSONObject(0);
            // The status is compared as a string; optString turns a missing key into an empty
            // string, which falls to the generic error branch.
            if (jobj2.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Successfully Updated", Toast.LENGTH_LONG).show();
                mSessionManager.setName(et_contact_person);
                mSessionManager.setContactNumber(et_phone_no);
                mSessionManager.setZipCode(et_zip);
                mSessionManager.setAddress(et_address);
                mSessionManager.setEmail(et_email);
                Intent i = new Intent(mContext, ProfileActivity.class);
                // NEW_TASK permits starting from a non-Activity context, and CLEAR_TOP drops
                // screens above an existing ProfileActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
            } else if(jobj2.optString("service_status").equals("2")){
                Toast.makeText(mContext, "Phone number already Registered", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
