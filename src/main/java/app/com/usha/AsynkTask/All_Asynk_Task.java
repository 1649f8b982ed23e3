/*
 * Downloads the customer's lookup data in one request and spreads it across the shared collections
 * in GlobalConfiguration. The constructor empties those collections, and doInBackground posts the
 * brand and customer ids. onPostExecute walks the reply's all_list array and turns each nested
 * array into model objects, which it appends to the matching global collection. Each division
 * entry also carries its own model list, stored in a map keyed by division id. Parsing fills the
 * globals in place on the UI thread, so screens reading GlobalConfiguration see whatever has been
 * added so far.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;

import app.com.usha.model.ModelTypeSetGet;
import app.com.usha.model.ProductTypeSetGet;
import app.com.usha.model.SerialNoTypeSetGet;
import app.com.usha.model.ServiceTypeSetGet;
import app.com.usha.model.StateTypeSetGet;
import app.com.usha.model.SysmptomTypeSetGet;
import app.com.usha.model.WarrantyTypeSetGet;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class All_Asynk_Task extends AsyncTask<String, String, JSONObject> {

    Context mContext;

    JSONParser jsonParser;
    SessionManager mSessionManager;

    String Url_local = "http://203.0.113.10:8800/web_service/customer_webservice/usha/v1/webservice.php?method=fetch_all_list";

    /**
     * Holders for the arrays being parsed. Each one is overwritten on every pass through all_list
     * and is used only inside onPostExecute.
     */
    JSONArray
            jsonArray_all_list,
            jsonArray_state_list,
            jsonArray_division_list,
            jsonArray_model_list,
            jsonArray_serial_list,
            jsonArray_calltype_list,
            jsonArray_symptom_list,jsonArray_warranty_list;
    /**
     * A fresh list is created for each division, so every map entry owns its own model list.
     */
    ArrayList<ModelTypeSetGet> arr_model_list;

    JSONObject jsonObject_all_list;


    /**
     * Clearing happens when the task is built, not when it runs. The global collections therefore
     * stay empty until the reply is parsed, and a failed request leaves them empty.
     */
    public All_Asynk_Task(Context context) {
        this.mContext = context;

        GlobalConfiguration.array_state_list.clear();
        GlobalConfiguration.arr_product_list.clear();
        GlobalConfiguration.array_serial_list.clear();
        GlobalConfiguration.arr_divisionn.clear();
        GlobalConfiguration.array_calltype_list.clear();
        GlobalConfiguration.array_symptom_list.clear();
        GlobalConfiguration.arr_warranty_list.clear();
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        // The session manager is created on the background thread, just before the customer id is
        // read.
        mSessionManager = new SessionManager(mContext);
        // Building Parameters
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));

        jsonParser = new JSONParser();
        // If the request throws, the error is logged and null is returned. onPostExecute then
        // reaches a NullPointerException, which its own handler catches.
        try {
            jsonObject_all_list = jsonParser.makeHttpRequest("https://service.example/customer_webservice/usha/v1/webservice.php?method=fetch_all_list", "POST", nameValuePairs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject_all_list;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try {
            // A null reply or a missing all_list key throws straight into the catch, so every
            // global collection stays as the constructor left it.
            jsonArray_all_list = jsonObject.getJSONArray("all_list");

            // Each element of all_list appends to the collections again. Two elements give two
            // sets of states, serials and so on, rather than the second replacing the first.
            for (int a = 0; a < jsonArray_all_list.length(); a++) {
                JSONObject jsonArray_all_list_obj = jsonArray_all_list.getJSONObject(a);


                // getJSONArray throws when a key is missing, which aborts all remaining parsing.
                // Collections filled earlier in this pass keep their entries.
                jsonArray_state_list = jsonArray_all_list_obj.getJSONArray("state_list");

                for (int b = 0; b < jsonArray_state_list.length(); b++) {
                    JSONObject jsonArray_state_list_obj = jsonArray_state_list.getJSONObject(b);
                    StateTypeSetGet mStateTypeSetGet = new StateTypeSetGet();
                    mStateTypeSetGet.setState_id(jsonArray_state_list_obj.optString("state_id"));
                    mStateTypeSetGet.setState_name(jsonArray_state_list_obj.optString("state_name"));

                    GlobalConfiguration.array_state_list.add(mStateTypeSetGet);
                }


                jsonArray_division_list = jsonArray_all_list_obj.getJSONArray("division_list");

                for (int c = 0; c < jsonArray_division_list.length(); c++) {
                    JSONObject jsonArray_division_list_obj = jsonArray_division_list.getJSONObject(c);

                    // Each division becomes a product type, with the division name as the type
                    // text and the division id as the type id.
                    ProductTypeSetGet mProductTypeSetGet = new ProductTypeSetGet();
                    mProductTypeSetGet.setProduct_type(jsonArray_division_list_obj.optString("division_name"));
                    mProductTypeSetGet.setType_id(jsonArray_division_list_obj.optString("division_id"));
                    GlobalConfiguration.arr_product_list.add(mProductTypeSetGet);


                    jsonArray_model_list = jsonArray_division_list_obj.getJSONArray("model_list");

                    arr_model_list = new ArrayList<>();
                    for (int z = 0; z < jsonArray_model_list.length(); z++) {
                        JSONObject jsonArray_model_list_obj = jsonArray_model_list.getJSONObject(z);
                        ModelTypeSetGet mModelTypeSetGet = new ModelTypeSetGet();
                        mModelTypeSetGet.setModelno(jsonArray_model_list_obj.optString("model_no"));
                        mModelTypeSetGet.setModelname(jsonArray_model_list_obj.optString("model_name"));
                        mModelTypeSetGet.setModel_id(jsonArray_model_list_obj.optString("model_id"));
                        arr_model_list.add(mModelTypeSetGet);
                    }

                    // The map is keyed by division id, so a division repeated in the reply
                    // replaces the model list stored for it earlier.
                    GlobalConfiguration.arr_divisionn.put(jsonArray_division_list_obj.optString("division_id"), arr_model_list);
                }


                jsonArray_serial_list = jsonArray_all_list_obj.getJSONArray("serial_list");

                for (int d = 0; d < jsonArray_serial_list.length(); d++) {
                    JSONObject jsonArray_serial_list_obj = jsonArray_serial_list.getJSONObject(d);

                    SerialNoTypeSetGet mSerialNoTypeSetGet = new SerialNoTypeSetGet();
                    mSerialNoTypeSetGet.setSerial_id(jsonArray_serial_list_obj.optString("serial_id"));
                    mSerialNoTypeSetGet.setSerial_no(jsonArray_serial_list_obj.optString("serial_no"));

                    GlobalConfiguration.array_serial_list.add(mSerialNoTypeSetGet);
                }

                jsonArray_calltype_list = jsonArray_all_list_obj.getJSONArray("calltype_list");

                for (int e = 0; e < jsonArray_calltype_list.length(); e++) {
                    JSONObject jsonArray_calltype_list_obj = jsonArray_calltype_list.getJSONObject(e);

                    ServiceTypeSetGet mServiceTypeSetGet = new ServiceTypeSetGet();
                    // The text for a call type comes from the generic name key.
                    mServiceTypeSetGet.setService_type(jsonArray_calltype_list_obj.optString("name"));
                    mServiceTypeSetGet.setCall_type_id(jsonArray_calltype_list_obj.optString("call_type_id"));

                    GlobalConfiguration.array_calltype_list.add(mServiceTypeSetGet);
                }

                jsonArray_symptom_list = jsonArray_all_list_obj.getJSONArray("symptom_list");

                for (int f = 0; f < jsonArray_symptom_list.length(); f++) {
                    JSONObject jsonArray_symptom_list_obj = jsonArray_symptom_list.getJSONObject(f);

                    SysmptomTypeSetGet mSysmptomTypeSetGet = new SysmptomTypeSetGet();
                    // Field values use optString, so a missing field yields a default value
                    // instead of an exception. Only missing arrays stop the parse.
                    mSysmptomTypeSetGet.setSymptom_code(jsonArray_symptom_list_obj.optString("symptom_code"));
                    mSysmptomTypeSetGet.setSymptom_id(jsonArray_symptom_list_obj.optString("symptom_id"));
                    mSysmptomTypeSetGet.setSymptom_desc(jsonArray_symptom_list_obj.optString("symptom_desc"));

                    GlobalConfiguration.array_symptom_list.add(mSysmptomTypeSetGet);
                }
                jsonArray_warranty_list = jsonArray_all_list_obj.getJSONArray("warranty_list");

                for (int g = 0; g < jsonArray_warranty_list.length(); g++) {
                    JSONObject jsonArray_warranty_list_obj = jsonArray_warranty_list.getJSONObject(g);

                    WarrantyTypeSetGet mWarrantyTypeSetGet = new WarrantyTypeSetGet();
                    // As with call types, the label for a warranty type is read from name.
                    mWarrantyTypeSetGet.setWarrantytype(jsonArray_warranty_list_obj.optString("name"));
                    mWarrantyTypeSetGet.setWarranty_type_id(jsonArray_warranty_list_obj.optString("warranty_type_id"));

                    GlobalConfiguration.arr_warranty_list.add(mWarrantyTypeSetGet);
                }
            }


        } catch (Exception e) {
            // Parse errors are only logged; the user gets no message.
            e.printStackTrace();
        }


    }


}
