/*
 * Looks up the state and district for a pincode on a background thread and writes them into two
 * text fields. doInBackground posts the brand id and pincode to the web service's
 * fetchStateDistrictByPincode method. onPostExecute then reads the stateDistrict object from the
 * reply on the UI thread. A match fills both fields in black and stores the state id and district
 * name in static Config fields for later screens; any other outcome fills them with a red
 * not-found message.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.EditText;

import app.com.usha.R;
import app.com.usha.model.STATEDISTRICT;
import app.com.usha.util.Config;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetStateDistrictByPincodeATask extends AsyncTask<String, String, JSONObject> {

    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private ArrayList<STATEDISTRICT> arrList_StateDist = new ArrayList<STATEDISTRICT>();
    private Context context;
    private EditText et_state;
    private EditText et_district;
    private JSONObject jObj1;

    public GetStateDistrictByPincodeATask(Context context, EditText et_state, EditText et_district) {
        this.context = context;
        this.et_state = et_state;
        this.et_district = et_district;
    }

    /**
     * execute must be given the brand id first and the pincode second; fewer than two arguments
     * throws when args is read, outside the try.
     */
    @Override
    protected JSONObject doInBackground(String... args) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", args[0]));
        nameValuePairs.add(new BasicNameValuePair("pincode", args[1]));
        JSONParser jsonParser = new JSONParser();
        try {
            // A failed request only prints the stack trace and returns the field unchanged, which
            // is still null because a task instance can run only once.
            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetchStateDistrictByPincode", "POST", nameValuePairs);
            System.out.println("State District json result ==> " + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        try {

            // A null result or a reply without stateDistrict throws here and falls to the catch,
            // which gives the same red messages as a non-matching status.
            jObj1 = jsonObject.getJSONObject("stateDistrict");
            // optString yields an empty string for a missing key, so a reply lacking status reads
            // as not found rather than throwing; for example {"status":"0"} takes the else branch.
            if (jObj1.optString("status").equals("1")) {
                String state_id = jObj1.optString("StateID");
                String state_name = jObj1.optString("StateName");
                String dist_name = jObj1.optString("district");
                // Config holds these statically, so the values outlive this task and are
                // overwritten by each successful lookup.
                Config.stateId = state_id;
                Config.distName = dist_name;

                et_state.setText(state_name);
                et_district.setText(dist_name);
                et_state.setTextColor(context.getResources().getColor(R.color.colorBlack));

                et_district.setTextColor(context.getResources().getColor(R.color.colorBlack));

            } else {

                et_state.setText("State not found for this pin");
                et_district.setText("District not found for this pin");
                et_state.setTextColor(context.getResources().getColor(R.color.red));

                et_district.setTextColor(context.getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            e.printStackTrace();
            et_state.setText("State not found for this pin");
            et_district.setText("District not found for this pin");
            et_state.setTextColor(context.getResources().getColor(R.color.red));
            et_district.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

}
