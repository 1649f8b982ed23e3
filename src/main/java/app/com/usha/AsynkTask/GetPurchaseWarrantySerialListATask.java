/*
 * Loads the extended-warranty options for a product serial and model, and shows them in the given
 * RecyclerView through PurchaseWarrantyListAdapter. doInBackground posts the brand, the model and
 * the serial id, parses "SerialWarrantyList", and fills the task's list only when the status is
 * "1". onPostExecute always installs an adapter, which is empty on failure. It shows a toast when
 * the lookup failed or the status was not "1". The serial number is never sent; it only goes to
 * the adapter along with the ids.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.adapter.PurchaseWarrantyListAdapter;
import app.com.usha.model.PURCHASEWARRANTYSERIALLIST;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPurchaseWarrantySerialListATask extends AsyncTask<String, String, JSONObject> {
    private ProgressDialog progressDialog;
    private TextView tv_no_data;
    private Context context;
    private JSONObject jsonObject, jObj1;
    private RecyclerView rv_warrantySerial;
    private ArrayList<PURCHASEWARRANTYSERIALLIST> arrList_warrantySerial = new ArrayList<>();
    String product_serial_id, model_id, product_serial_no;


    public GetPurchaseWarrantySerialListATask(Context context, RecyclerView rv_warrantySerial, String product_serial_id, String model_id, String product_serial_no) {
        this.context = context;
        this.rv_warrantySerial = rv_warrantySerial;
        this.product_serial_id = product_serial_id;
        this.model_id = model_id;
        this.product_serial_no = product_serial_no;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("model_id", model_id));
        // Only the serial id identifies the product here; product_serial_no is kept for the
        // adapter.
        nameValuePairs.add(new BasicNameValuePair("product_serial_id", product_serial_id));
        JSONParser parser = new JSONParser();

        try {
            jsonObject = parser.makeHttpRequest("https://webservice.example/customer_webservice/v1/webservice.php?method=fetchSerialWarrantyList", "POST", nameValuePairs);
            // jObj1 stays null if the request or this lookup throws, and onPostExecute tests for
            // that case.
            jObj1 = jsonObject.getJSONObject("SerialWarrantyList");

            if (jObj1.optString("status").equals("1")) {
                JSONArray jArrWaranty = jObj1.getJSONArray("warrantySerial");
                int i;
                for (i = 0; i < jArrWaranty.length(); i++) {
                    JSONObject jObjWarranty = jArrWaranty.getJSONObject(i);
                    PURCHASEWARRANTYSERIALLIST sPurchasewarrantyseriallist = new PURCHASEWARRANTYSERIALLIST();
                    sPurchasewarrantyseriallist.setWarranty_serial_id(jObjWarranty.optString("warrantySerialManageId"));
                    sPurchasewarrantyseriallist.setWarranty_serial_title(jObjWarranty.optString("warrantySerialTitle"));
                    sPurchasewarrantyseriallist.setWarranty_serial_desc(jObjWarranty.optString("warrantySerialDesc"));
                    // The year count is stored as the raw string, with no numeric conversion.
                    sPurchasewarrantyseriallist.setWarranty_serial_validity(jObjWarranty.optString("noOfYear"));
                    sPurchasewarrantyseriallist.setWarranty_serial_cost(jObjWarranty.optString("warrantySerialCost"));
                    arrList_warrantySerial.add(sPurchasewarrantyseriallist);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the inner object, not the full response.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading list....");
        // Back can dismiss the dialog, but the task keeps running and still sets the adapter.
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progressDialog.dismiss();

        // The adapter takes the list, then serial id, serial number and model id, an order that
        // differs from this task's own constructor.
        PurchaseWarrantyListAdapter adapter_warranty_list = new PurchaseWarrantyListAdapter(context, arrList_warrantySerial, product_serial_id, product_serial_no, model_id);
        rv_warrantySerial.setAdapter(adapter_warranty_list);
        try {
            // The explicit null check shows the toast for a failed request without relying on the
            // catch. A status of "1" with an empty array shows an empty list and no toast.
            if (jObj1 == null || !jObj1.optString("status").equals("1")) {
                Toast.makeText(context, "No Extended Warranty for this model", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
