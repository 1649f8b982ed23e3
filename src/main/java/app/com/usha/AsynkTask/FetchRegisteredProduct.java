/*
 * Loads the signed-in customer's registered products, binds them to a serial-number spinner and
 * publishes the list to GlobalConfiguration.arr_registered_product. The customer id comes from
 * SessionManager, which the constructor creates so it is ready before doInBackground runs. After
 * the adapter is set, a serial number left in Config.purchaseNewRegisterSerialId is looked up and
 * that item is selected. This lets another screen decide which product appears selected once the
 * list arrives.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;

import app.com.usha.adapter.SpinnerSerialNoAdapter;
import app.com.usha.model.RegisterProductDetailsSetGet;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FetchRegisteredProduct extends AsyncTask<String, String, JSONObject> {

    Context mContext;
    JSONObject jsonObject, jsonObjRegProduct;
    Spinner spin_purchase_serial;
    JSONParser mJsonParserObject;
    ArrayList<RegisterProductDetailsSetGet> mArrayListRegProduct;
    JSONArray jsonArray;
    private SessionManager sSessionManager;
    private SpinnerSerialNoAdapter spSerialNoAdapter;


    /**
     * The spinner is kept as a field and only touched in onPostExecute, on the main thread.
     */
    public FetchRegisteredProduct(Context context, Spinner spin_purchase_serial) {
        this.mContext = context;
        this.spin_purchase_serial = spin_purchase_serial;
        sSessionManager = new SessionManager(mContext);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("customer_id", sSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        // Only page 0 is requested; no further pages are fetched.
        nameValuePairs.add(new BasicNameValuePair("page", "0"));

        JSONParser parser = new JSONParser();
        // Request failures are logged and the jsonObject field is returned, which is then still
        // null.
        try {
            jsonObject = parser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetch_product_list", "POST",
                    nameValuePairs);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try {
            // A fresh list is built on each run; a null response or a missing product_list throws
            // before the adapter is set, so the spinner keeps its old contents.
            mArrayListRegProduct = new ArrayList<>();
            jsonArray = jsonObject.getJSONArray("product_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjRegProduct = jsonArray.getJSONObject(i);
                RegisterProductDetailsSetGet mRegisterProductDetailsSetGet = new RegisterProductDetailsSetGet();
                mRegisterProductDetailsSetGet.setProduct_serial_id(jsonObjRegProduct.optString("product_serial_id"));
                mRegisterProductDetailsSetGet.setSerial_no(jsonObjRegProduct.optString("serial_no"));
                mRegisterProductDetailsSetGet.setInvoice_no(jsonObjRegProduct.optString("invoice_no"));
                mRegisterProductDetailsSetGet.setProduct_type_id(jsonObjRegProduct.optString("product_type_id"));
                mRegisterProductDetailsSetGet.setProduct(jsonObjRegProduct.optString("product_type"));
                mRegisterProductDetailsSetGet.setProduct_model_id(jsonObjRegProduct.optString("product_model_id"));
                mRegisterProductDetailsSetGet.setProduct_model(jsonObjRegProduct.optString("product_model"));

                mArrayListRegProduct.add(mRegisterProductDetailsSetGet);
            }
            spSerialNoAdapter = new SpinnerSerialNoAdapter(mContext, mArrayListRegProduct);
            spin_purchase_serial.setAdapter(spSerialNoAdapter);

            // The same list object that was given to the adapter is published, not a copy.
            GlobalConfiguration.arr_registered_product=mArrayListRegProduct;

            // An empty id means nothing to preselect. For example, with the id "A12" and products
            // whose serial_no values are "B7" and "A12", index 1 is selected and the id is reset
            // to empty so a later run does not reselect it.
            if (!Config.purchaseNewRegisterSerialId.equals("")){

                for (int i=0;i<mArrayListRegProduct.size();i++){

                    if (Config.purchaseNewRegisterSerialId.equals(mArrayListRegProduct.get(i).getSerial_no())){
                        spin_purchase_serial.setSelection(i);
                        Config.purchaseNewRegisterSerialId="";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
