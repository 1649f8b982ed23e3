/*
 * Loads the brand's customer-care phone numbers and shows them in a RecyclerView, or shows a
 * no-data label when none arrive. All parsing happens in doInBackground, which fills arrList_cCare
 * and keeps the "customercares" object in jObj1. On the UI thread, onPostExecute checks jObj1's
 * status again to choose between setting the adapter and showing the label. A cancellable
 * ProgressDialog covers the request and is dismissed when the result arrives.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.com.usha.adapter.CustomerCareAdapter;
import app.com.usha.model.CUSTOMERCARE;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCCareListATask extends AsyncTask<String, String, JSONObject>{

    private Context context;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject,jObj1;
    /**
     * The list is filled on the background thread and read only in onPostExecute, which AsyncTask
     * runs after doInBackground has returned.
     */
    private ArrayList<CUSTOMERCARE> arrList_cCare = new ArrayList<>();

    private RecyclerView rv_ccare;
    private TextView tv_noData_ccare;

    public GetCCareListATask(Context context,RecyclerView rv_ccare,TextView tv_noData_ccare) {
        this.context=context;
        this.rv_ccare=rv_ccare;
        this.tv_noData_ccare=tv_noData_ccare;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser jsonParser = new JSONParser();

        try {
            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=fetchCustomerCares", "POST", nameValuePairs);

            // If the reply or this key is missing, the exception leaves jObj1 null and the list
            // empty, and onPostExecute then shows the no-data label.
            jObj1 = jsonObject.getJSONObject("customercares");
            // "1" marks success. Any other status leaves jObj1 set but the list empty, which also
            // ends in the no-data label.
            if (jObj1.optString("status").equals("1")) {

                JSONArray jArrCCare = jObj1.getJSONArray("customercarePhn");

                for (int i=0;i<jArrCCare.length();i++){
                    JSONObject jObjCCare=jArrCCare.getJSONObject(i);
                    CUSTOMERCARE sCustomercare=new CUSTOMERCARE();
                        sCustomercare.setCcare_id(jObjCCare.optString("customercareId"));
                        sCustomercare.setCcare_title(jObjCCare.optString("customercareTitle"));
                        sCustomercare.setCcare_no(jObjCCare.optString("customercarePhn"));
                        arrList_cCare.add(sCustomercare);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inner object is returned, but onPostExecute reads the field jObj1 rather than its
        // parameter.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Customer Care Numbers....");
        // Cancelling closes only the dialog. The task keeps running, and the list is still applied
        // when the reply arrives.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progressDialog.dismiss();

        // The null check covers a failed request or a missing "customercares" key. In both cases
        // the label is shown instead of an adapter.
        if (jObj1 != null && jObj1.optString("status").equals("1")) {
            rv_ccare.setAdapter(new CustomerCareAdapter(context,arrList_cCare));

        }else {
            tv_noData_ccare.setVisibility(View.VISIBLE);
        }
    }
}
