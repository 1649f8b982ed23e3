/*
 * Sends a warranty purchase for one product serial to the web service in the background, then
 * reacts on the UI thread. The constructor stores the warranty and serial ids and builds a session
 * manager. doInBackground posts them with the customer id. onPostExecute reads the first entry of
 * the reply's purchaseWarranty array. A status of "1" shows the server message, opens the
 * dashboard and finishes the calling screen; any other result, including a missing reply, shows a
 * generic error toast.
 */
package app.com.usha.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddTransactionTask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    private Context context;
    private String warranty_id;
    private String prod_ser_id;
    private String prod_ser_no;

    private SessionManager sSessionManager;    // Session manager class
    /**
     * The context must be an Activity, since onPostExecute casts it to finish the screen after a
     * successful purchase.
     */
    public AddTransactionTask(Context activity, String warranty_id,String prod_ser_id,String prod_ser_no) {

        this.context = activity;
        this.warranty_id = warranty_id;
        this.prod_ser_id = prod_ser_id;
        this.prod_ser_no = prod_ser_no;

        sSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        // Any failure during the request is swallowed here and jsonObject stays null.
        // onPostExecute then hits a NullPointerException, which its catch turns into the generic
        // error toast.
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
            nameValuePairs.add(new BasicNameValuePair("warrantyserial_manage_id", warranty_id));
            nameValuePairs.add(new BasicNameValuePair("product_serial_id", prod_ser_id));
            nameValuePairs.add(new BasicNameValuePair("product_serial_no", prod_ser_no));
            // The customer id is read from the session when the request runs, not when the task is
            // built.
            nameValuePairs.add(new BasicNameValuePair("customer_id", sSessionManager.getCustomerID()));

            JSONParser jsonParser = new JSONParser();

            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/usha/v1/webservice.php?method=purchaseSerialWarranty", "POST", nameValuePairs);

        } catch (Exception e) {

        }


        return jsonObject;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


    }


@Override
                protected void onPostExecute(JSONObject json) {
                super.onPostExecute(json);

        try{

                    // Only the first element of the purchaseWarranty array is checked. A missing
                    // key or an empty array throws and lands in the catch below.
                    JSONObject jObj = json.getJSONArray("purchaseWarranty").getJSONObject(0);

                    if(jObj.optString("status").equals("1"))
                    {
                        Toast.makeText(context, jObj.optString("message"), Toast.LENGTH_SHORT).show();

                        Intent newIntent = new Intent(context, DashBoardActivity.class);
                        context.startActivity(newIntent);
                        ((Activity) context).finish();
                    }else
                    {
                        Toast.makeText(context, "Some error occurred!", Toast.LENGTH_SHORT).show();
                    }



                    } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Some error occurred!", Toast.LENGTH_SHORT).show();
                    }
                }

                }
