/*
 * Shows a blocking progress dialog, posts the brand, the number of years and the model number to
 * the purchase-terms endpoint, and puts the returned terms text into the given TextView.
 * onPreExecute must run first because onPostExecute dismisses the dialog it creates.
 * AsyncTask.execute guarantees that order.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchTermsAndConditionsAsyncTask extends AsyncTask<String, String, JSONObject> {
    String sStatus, noOfYear, model_no;
    JSONParser jsonParser;
    JSONObject jObject, jobj;
    Context mContext;
    JSONArray mArrayBanner;
    TextView tv_termsdetails;
    private ProgressDialog pDialog;

    public FetchTermsAndConditionsAsyncTask(Context context, String noOfYear, TextView termsdetails,String model_no) {

        mContext = context;
        this.noOfYear = noOfYear;
        tv_termsdetails = termsdetails;
        this.model_no=model_no;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("noOfYear", noOfYear));
        nameValuePairs.add(new BasicNameValuePair("modelNo", model_no));

        jsonParser = new JSONParser();
        jObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=purchaseTermsAndConditions",
                "POST", nameValuePairs);

        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try {
         // The dialog is dismissed before parsing, so it closes even when the response carries an
         // error status or bad JSON.
         pDialog.dismiss();
            jobj = jsonObject.getJSONObject("purchaseTermsAndConditions");
            sStatus = jobj.optString("status");

            // Status "1" means the message field carries the terms text itself; any other status
            // shows a generic Error toast and leaves the TextView unchanged.
            if (sStatus.equals("1")) {

             tv_termsdetails.setText(jobj.optString("message"));

            }

            else {
                Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the dialog has already been dismissed by then.
            e.printStackTrace();
        }

    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("please wait...");
        // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

}
