/*
 * Fetches the app's informational links and contact details for the brand and stores them for
 * other screens. Most values go into static fields on Config, while the WhatsApp contact number is
 * saved through SessionManager. A progress dialog covers the request and is closed first in
 * onPostExecute. The static Config values last only as long as the process, so they are set again
 * each time this task runs.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.com.usha.util.Config;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllLinkATask extends AsyncTask<String, String, JSONObject> {
    ProgressDialog mDialog = null;
    Context mContext;
    SessionManager mSessionManager;
    private JSONObject jsonfaq_link;
    String service_id;
    private JSONObject jsonObject;
    JSONParser jsonParser;

    public GetAllLinkATask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Loading file..");
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        jsonParser = new JSONParser();
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=getAllLink",
                "POST", nameValuePairs);
        // Logs the raw response, or null, to standard output.
        System.out.println("All link ==> "+jsonObject);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            mDialog.dismiss();
            // SessionManager is created here on the main thread, just before the WhatsApp number
            // is saved.
            mSessionManager=new SessionManager(mContext);
            JSONObject jObj = jsonObject.getJSONObject("getAllLink");
            if (jObj.optString("status").equals("1")) {
                // optString stores an empty string for any missing key, so code reading these
                // fields sees "" rather than null.
                Config.about_link=jObj.optString("aboutLink");
                Config.contact_link=jObj.optString("contactLink");
                Config.contact_msg=jObj.optString("contactMessage");
                Config.contact_email=jObj.optString("contactEmail");
                Config.contact_no=jObj.optString("contactNo");

                Config.pricacy_link=jObj.optString("privacyPolicyLink");
                Config.terms_link=jObj.optString("termsAndConditionsLink");
                Config.refund_link=jObj.optString("cancellationAndRefundLink");
                mSessionManager.setCustomerWhatsAppNo(jObj.optString("whatsapp_contact"));

            }
            else {
                Toast.makeText(mContext, "No link available", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException | NullPointerException e) {
            // A null response throws NullPointerException at getJSONObject, which is caught along
            // with JSON errors; Config then keeps its earlier values.
            e.printStackTrace();
        }

    }
}
