/*
 * Looks up the service-centre network document link for the brand and, when one is returned, hands
 * it to AsyncDownload to fetch. A non-cancelable progress dialog covers the lookup and is
 * dismissed at the start of onPostExecute, before parsing. The result is read from an object under
 * the faq_link key, not from a key matching the endpoint name.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchserviceCenterNetworkLink extends AsyncTask<String,String,JSONObject> {
    ProgressDialog mDialog = null;
    Context mContext;
    SessionManager mSessionManager;
    private JSONObject jsonfaq_link;
    String service_id;
    private JSONObject jsonObject;
    JSONParser jsonParser;

    public FetchserviceCenterNetworkLink(Context context) {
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
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=serviceCenterNetwork",
                "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            mDialog.dismiss();
            jsonfaq_link = jsonObject.getJSONObject("faq_link");
            // Status "1" with an empty link does nothing visible: no toast and no download. Only a
            // different status shows "No link available".
            if (jsonfaq_link.optString("status").equals("1")) {
                String serviceCenterNetworkLink = jsonfaq_link.optString("serviceCenterNetwork");
                if (!serviceCenterNetworkLink.equals("")){
                   // AsyncDownload receives this task's context and the link as its single
                   // parameter.
                   new AsyncDownload(mContext).execute( serviceCenterNetworkLink);

                }
            }
            else {
                Toast.makeText(mContext, "No link available", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, after the dialog is already gone.
            e.printStackTrace();
        }

    }
}
