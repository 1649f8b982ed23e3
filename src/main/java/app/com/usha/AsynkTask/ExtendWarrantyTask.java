/*
 * Registers an extended warranty for a product serial and routes the user onward. onPreExecute
 * shows a progress bar, and doInBackground posts the serial number, brand id and warranty years.
 * onPostExecute hides the bar, re-enables the submit button and reads the first extended_warranty
 * entry. When service_status is "1", a non-cancelable dialog shows the message and its Ok button
 * picks the next screen from flags in Config. Otherwise the message is shown as a toast.
 */
package app.com.usha.AsynkTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.ClaimWarrantyActivity;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.PurchaseWarrantyActivity;
import app.com.usha.util.Config;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExtendWarrantyTask extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    ProgressDialog progressDialog = null;

    JSONParser jsonParser;
    private JSONObject jsonObject;

    //Variables
    String serialno,warranty_year;

    ProgressBar progressBar;

    Button
            btn_submit;

    SessionManager mSessionManager;

    /**
     * The context must be an Activity, because the dialog's Ok handler casts it to finish the
     * screen.
     */
    public ExtendWarrantyTask(Context mContext, String serialno, ProgressBar progressbar,String warranty_year,Button btn_submit) {
        this.mContext = mContext;
        this.serialno = serialno;
        this.progressBar = progressbar;
        this.warranty_year = warranty_year;
        this.btn_submit = btn_submit;
        this.mSessionManager = new SessionManager(mContext);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... params) {


        // Building Parameters
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("serial_no", serialno));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("warranty_year", warranty_year));

        jsonParser = new JSONParser();
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/usha/v1/webservice.php?method=register_extended_warranty", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {

        progressBar.setVisibility(View.GONE);

        try {

            // Re-enabled before parsing, so the button comes back even when the reply is missing
            // or malformed.
            btn_submit.setEnabled(true);

            JSONArray resp_message = success.getJSONArray("extended_warranty");
            JSONObject jobj2 = resp_message.getJSONObject(0);

            final String message = jobj2.optString("message");
            if(jobj2.optString("service_status").equals("1"))
            {
                // Only a status of "1" gets the dialog. Any other value, including a missing one,
                // shows the message as a toast.
                alertForTermAndConditions(message);
            }
            else
            {
                Toast.makeText(mContext,message, Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows the dialog at once, so it must be called on the UI thread, as onPostExecute
     * does.
     */
    public void alertForTermAndConditions(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder
                .setMessage(message)
                .setCancelable(false)


                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();

                        Intent intent;
                        // The purchase flag is checked before the claim flag. If both are 1, the
                        // user goes to purchase and the claim flag stays 1 for a later run.
                        if(Config.register_product_from_purchase==1)
                        {
                            // The serial just registered is handed to the next screen through
                            // Config. The flag is then cleared, so a later extension falls back to
                            // the product list.
                            Config.purchaseNewRegisterSerialId= serialno;
                            intent = new Intent(mContext, PurchaseWarrantyActivity.class);
                            Config.register_product_from_purchase=0;

                        }else if(Config.register_product_from_claim==1)
                        {
                            Config.purchaseNewRegisterSerialId=serialno;
                            intent = new Intent(mContext, ClaimWarrantyActivity.class);
                            Config.register_product_from_claim=0;
                        }
                        else
                        {
                            // With neither flag set, the user returns to the product list and no
                            // serial is stored.
                            intent = new Intent(mContext, MyProductActivity.class);
                        }
                        // CLEAR_TOP removes screens above an existing instance of the target, and
                        // the current screen is finished after starting it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();
                    }
                });


        AlertDialog alert = builder.create();

        // Title for AlertDialog
        alert.setTitle("Extended Warranty Status");

        alert.show();

    }

}
