/*
 * Loads the districts of one state into a Spinner. The state id arrives through the constructor.
 * doInBackground posts it, builds arrList_Dist from the nested "districtList" array, and keeps the
 * outer "districtList" object in jObj for its status. onPostExecute closes the progress dialog,
 * sets a GetDistrictAdapter over the list and, when the status is not "1", shows a toast saying no
 * district is available.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;
import android.widget.Toast;

import app.com.usha.adapter.GetDistrictAdapter;
import app.com.usha.model.DISTRICT;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDistrictATask extends AsyncTask<String, String, JSONObject>{

    private Context context;
    private Spinner spin_dist;
    private ProgressDialog pDialog;
    private String state_id;

    private JSONObject jObj;
    /**
     * A new list is made once the status is read: filled when the status is "1", empty otherwise.
     * It stays null when the request or the lookup of "districtList" throws first.
     */
    private ArrayList<DISTRICT> arrList_Dist=null;
    private GetDistrictAdapter sGetDistrictAdapter;

    public GetDistrictATask(Context context, Spinner spin_dist,String state_id) {
        this.context=context;
        this.spin_dist=spin_dist;
        this.state_id=state_id;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        // The state id is posted exactly as given to the constructor.
        nameValuePairs.add(new BasicNameValuePair("state_id", state_id));

        JSONParser json_parser = new JSONParser();

        try {

            JSONObject jobj = json_parser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=fetchDistrictsByState","POST", nameValuePairs);
            // The same key names both the wrapper object here and the array read from inside it
            // below.
            jObj=jobj.getJSONObject("districtList");

            if (jObj.optString("status").equals("1")) {
                arrList_Dist=new ArrayList<>();
                      JSONArray jArrDist=jObj.getJSONArray("districtList");
                        for (int i=0;i<jArrDist.length();i++){
                            JSONObject jobj2=jArrDist.getJSONObject(i);
                            DISTRICT sDistrict=new DISTRICT();
                            sDistrict.setDist_name(jobj2.optString("district"));
                            arrList_Dist.add(sDistrict);
                        }
            }else {
                arrList_Dist=new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onPostExecute reads the field jObj, not the value returned here.
        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // pDialog is always set, because AsyncTask runs onPreExecute before this method.
            pDialog.cancel();

            // The adapter is set before the status check, so a failed status clears the spinner
            // and also raises the toast.
            sGetDistrictAdapter = new GetDistrictAdapter(context,arrList_Dist);
            spin_dist.setAdapter(sGetDistrictAdapter);

            // If jObj is null, optString throws here after the adapter is already set. The catch
            // then swallows it and no toast appears.
            if (!jObj.optString("status").equals("1") ) {

                Toast.makeText(context, "No district available", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading District List.....");
        pDialog.setCancelable(true);
        pDialog.show();
    }
}
