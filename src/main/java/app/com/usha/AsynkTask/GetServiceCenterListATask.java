/*
 * Looks up service centres for a pin code, state and district, and shows them in a recycler view.
 * onPreExecute opens a cancelable progress dialog. doInBackground posts the lookup and builds a
 * SERVICECENTERNETWORK list from the nested "franchiseList" object. onPostExecute dismisses the
 * dialog and installs a new ServiceCenterNetworkAdapter over that list. The list is filled only
 * when the nested status is "1"; otherwise the no-data label is shown.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.com.usha.adapter.ServiceCenterNetworkAdapter;
import app.com.usha.model.SERVICECENTERNETWORK;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceCenterListATask extends AsyncTask<String, String,
        JSONObject> {
    TextView tv_no_data_scn;
    private JSONObject jsonObject, jObj1;
    /**
     * Filled on the background thread and read only in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private ArrayList<SERVICECENTERNETWORK> arrList_serviceCenter = new ArrayList<SERVICECENTERNETWORK>();
    private Context context;
    private RecyclerView rv_scn_details;
    private ProgressDialog progressDialog;
    private String pin_code,state_id, district;

    public GetServiceCenterListATask(Context context, String pin_code, RecyclerView rv_scn_details, TextView tv_no_data_scn, String state_id, String district ) {
        this.context = context;
        this.pin_code = pin_code;
        this.rv_scn_details = rv_scn_details;
        this.tv_no_data_scn = tv_no_data_scn;
        this.state_id = state_id;
        this.district = district;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // Building input perameters
        List<NameValuePair> submitFormParams = new ArrayList<NameValuePair>();
        submitFormParams.add(new BasicNameValuePair("brand_id", "3"));
        submitFormParams.add(new BasicNameValuePair("pincode", pin_code));
        submitFormParams.add(new BasicNameValuePair("state_id", state_id));
        submitFormParams.add(new BasicNameValuePair("district", district));

        JSONParser jsonParser = new JSONParser();

        try {

            jsonObject = jsonParser.
                    makeHttpRequest("https://backend.example/api/v1/index.php?method=fetchFranchiseByPincode", "POST", submitFormParams);

            // The response's "franchiseList" is an object, and its own "franchiseList" key holds
            // the array of centres.
            jObj1 = jsonObject.getJSONObject("franchiseList");
            // Status is compared as text. Any value other than "1" leaves the list empty without
            // an error.
            if (jObj1.optString("status").equals("1")) {
                JSONArray jArr = jObj1.getJSONArray("franchiseList");
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jObjServiceCenter = jArr.getJSONObject(i);
                    SERVICECENTERNETWORK sServiceCenter = new SERVICECENTERNETWORK();

                    sServiceCenter.setBranch_id(jObjServiceCenter.optString("branchId"));
                    sServiceCenter.setBranch_name(jObjServiceCenter.optString("branchName"));
                    sServiceCenter.setBranch_address(jObjServiceCenter.optString("branchAddress"));
                    sServiceCenter.setBranch_number(jObjServiceCenter.optString("branchContact"));
                    arrList_serviceCenter.add(sServiceCenter);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the nested object rather than the whole response; onPostExecute reads the jObj1
        // field directly anyway.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading service center....");
        // Cancelable means the user can close the dialog with back; the request keeps running
        // regardless.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        progressDialog.dismiss();
        // An adapter is set even over an empty list, which replaces whatever the view showed
        // before.
        rv_scn_details.setAdapter(new ServiceCenterNetworkAdapter(context, arrList_serviceCenter));
        // jObj1 is null when the request or the object lookup threw. A status of "1" with an empty
        // array leaves the label hidden.
        if (jObj1 == null || !jObj1.optString("status").equals("1")) {
            tv_no_data_scn.setVisibility(View.VISIBLE);
        }

    }
}
