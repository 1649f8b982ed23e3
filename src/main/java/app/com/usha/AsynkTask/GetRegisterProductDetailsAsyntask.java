/*
 * Fetches one page of the signed-in customer's registered products and appends them to a list that
 * the caller owns and the adapter displays. onPreExecute shows the progress bar. doInBackground
 * posts the customer id from the session, a fixed brand id and the page number, then returns the
 * raw response. onPostExecute hides the bar, turns each "product_list" row into a
 * RegisterProductDetailsSetGet and refreshes the adapter. It then shows the no-data label only if
 * the shared list is still empty. Rows are appended, not replaced, so successive pages build up in
 * the same list.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.adapter.RegisterProdcutDetailsAdapter;
import app.com.usha.model.RegisterProductDetailsSetGet;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetRegisterProductDetailsAsyntask extends AsyncTask<String, String,
        JSONObject> {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    FragmentManager mFragmentManager;
    private RegisterProdcutDetailsAdapter mRegisterProdcutDetailsAdapter;
    private RecyclerView mASRecyclerView;

    /**
     * The constructor replaces this initial list with the caller's list, so added rows only appear
     * on screen if the adapter reads that same list.
     */
    private ArrayList<RegisterProductDetailsSetGet> registerProductDetailslist = new ArrayList<RegisterProductDetailsSetGet>();
    private Context context;
    ProgressBar progressBar;
    TextView tv_no_data;
    /**
     * Sent as the "page" parameter, turned into text by concatenation; for example, 2 becomes "2".
     */
    int page;
    SessionManager mSessionManager;

    public GetRegisterProductDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data, ArrayList<RegisterProductDetailsSetGet> registerProductDetailslist, RegisterProdcutDetailsAdapter mRegisterProdcutDetailsAdapter, int page) {
        this.context = context;
        this.tv_no_data = tv_no_data;
        this.mASRecyclerView = mASRecyclerView;
        this.progressBar = progressbar;
        this.registerProductDetailslist = registerProductDetailslist;
        this.mRegisterProdcutDetailsAdapter = mRegisterProdcutDetailsAdapter;
        this.page = page;
        // The session manager is built here on the calling thread; doInBackground only reads the
        // customer id from it.
        mSessionManager = new SessionManager(context);
    }
    @Override
    protected JSONObject doInBackground(String... params) {
        // Building input perameters
        List<NameValuePair> submitFormParams = new ArrayList<NameValuePair>();
        submitFormParams.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));

        // The brand id is a constant that is sent unchanged with every request.
        submitFormParams.add(new BasicNameValuePair("brand_id", "3"));
        submitFormParams.add(new BasicNameValuePair("page", page+""));

        JSONParser jsonParser = new JSONParser();

        try {

            // If the request throws, jsonObject keeps its earlier value, which is null on a first
            // run, and that value is handed to onPostExecute.
            jsonObject = jsonParser.
                    makeHttpRequest("https://backend.example/api/v1/index.php?method=fetch_product_list", "POST", submitFormParams);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The bar is hidden before parsing, so it disappears even when the response turns out to
        // be null or malformed.
        progressBar.setVisibility(View.INVISIBLE);
        try {
            // A null response or a missing "product_list" key throws into the catch. No rows are
            // added and the adapter is not notified, but the label is still updated at the end.
            jsonArray=jsonObject.getJSONArray("product_list");


            for (int i = 0; i < jsonArray.length(); i++) {
            // optString gives "" for absent keys, so every setter below receives an empty string
            // rather than null.
            JSONObject jobj2= jsonArray.getJSONObject(i);


                RegisterProductDetailsSetGet mRegisterProductDetailsSetGet = new RegisterProductDetailsSetGet();

                mRegisterProductDetailsSetGet.setProduct_serial_id(jobj2.optString("product_serial_id"));
                mRegisterProductDetailsSetGet.setSerial_no(jobj2.optString("serial_no"));
                mRegisterProductDetailsSetGet.setInvoice_no(jobj2.optString("invoice_no"));
                mRegisterProductDetailsSetGet.setProduct_type_id(jobj2.optString("product_type_id"));
                mRegisterProductDetailsSetGet.setProduct(jobj2.optString("product_type"));
                mRegisterProductDetailsSetGet.setProduct_model_id(jobj2.optString("product_model_id"));
                mRegisterProductDetailsSetGet.setProduct_model(jobj2.optString("product_model"));
                mRegisterProductDetailsSetGet.setDop(jobj2.optString("purchase_date"));
                mRegisterProductDetailsSetGet.setWarranty(jobj2.optString("warranty_expiry_date"));
                mRegisterProductDetailsSetGet.setWarranty_id(jobj2.optString("warranty_id"));
                mRegisterProductDetailsSetGet.setWarranty_type(jobj2.optString("warranty_type"));
                mRegisterProductDetailsSetGet.setCustomer_state_id(jobj2.optString("cust_state_id"));
                mRegisterProductDetailsSetGet.setCustomer_state(jobj2.optString("cust_state_name"));
                mRegisterProductDetailsSetGet.setCustomer_district(jobj2.optString("cust_district"));

                        // A row whose list_status is "0" is never listed. A missing list_status
                        // reads as "" and the row is kept. The no-data label is set once more at the
                        // end, from whether the list ended up empty.
                        if (!(jobj2.optString("list_status").equals("0"))) {
                            registerProductDetailslist.add(mRegisterProductDetailsSetGet);
                        }else if(registerProductDetailslist.size() < 1) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
            }
            // The adapter is notified once, after all rows of this page are added, not once per
            // row.
            mRegisterProdcutDetailsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label's final state is set here. For example, a first page that keeps no rows leaves
        // it visible. A later page that adds nothing to earlier rows hides it.
        tv_no_data.setVisibility(registerProductDetailslist.size() < 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // This runs on the UI thread before doInBackground starts, so the bar is visible for the
        // whole request.
        progressBar.setVisibility(View.VISIBLE);
    }
}
