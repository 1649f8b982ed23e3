/*
 * Submits a warranty claim for one product serial and reports the server's answer. onPreExecute
 * shows a blocking progress dialog. doInBackground posts the model, serial and warranty serial
 * values with the brand and customer ids. onPostExecute closes the dialog, shows the first message
 * from the SerialWarrantyList array and resets Config.claim_warranty_status to 0.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimWarrantyTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    ProgressDialog progressDialog = null;

    JSONParser jsonParser;
    private JSONObject jsonObject;

    //Variables
    String service_id;
   String
           model_id,product_serial_id,product_serial_no,warranty_serial_no;

    //JSONArray
    JSONArray jArrStat;

    SessionManager mSessionManager;
    ProgressDialog mDialog;

    /**
     * The constructor only stores the inputs; the session manager is created later, in
     * doInBackground.
     */
    public ClaimWarrantyTask(Context mContext, String  model_id,String product_serial_id,String product_serial_no,String warranty_serial_no) {
        this.mContext = mContext;
        this.model_id = model_id;
        this.product_serial_id = product_serial_id;
        this.product_serial_no = product_serial_no;
        this.warranty_serial_no = warranty_serial_no;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("Submitting..");

        // The dialog is non-cancelable, so the user cannot leave the screen until onPostExecute
        // dismisses it.
        mDialog.setCancelable(false);

        mDialog.show();
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        // Building Parameters
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        mSessionManager = new SessionManager(mContext);


        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("model_id", model_id));
        nameValuePairs.add(new BasicNameValuePair("product_serial_id", product_serial_id));
        nameValuePairs.add(new BasicNameValuePair("product_serial_no", product_serial_no));
        nameValuePairs.add(new BasicNameValuePair("warranty_serial_no", warranty_serial_no));
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));

        jsonParser = new JSONParser();
        // No exception handling here; whatever makeHttpRequest returns is passed straight to
        // onPostExecute.
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/usha/v1/webservice.php?method=claimWarranty", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try {
            // Dismissed first, so the dialog closes even when the reply cannot be parsed.
            mDialog.dismiss();

            jArrStat = jsonObject.getJSONArray("SerialWarrantyList");

            String mesaage= jArrStat.getJSONObject(0).optString("message");

            // Reset only after the message is read. A JSONException skips this line, so the status
            // keeps its previous value.
            Config.claim_warranty_status=0;

            // The toast shows the server's message as given, with no check of whether the claim
            // succeeded.
            Toast.makeText(mContext, mesaage, Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
