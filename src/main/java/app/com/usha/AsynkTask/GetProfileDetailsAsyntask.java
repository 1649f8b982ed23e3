/*
 * Fetches the signed-in customer's profile and copies each field into SessionManager, so other
 * screens can read the stored values. The request sends the stored customer id, the device's
 * Firebase instance token as device_id, and a fixed brand_id. All the work happens in
 * doInBackground. onPostExecute adds nothing beyond the superclass, so results reach the rest of
 * the app only through SessionManager and not through any view.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import app.com.usha.adapter.GetModelTypeListAdapter;
import app.com.usha.model.ProfileDetailsSetGet;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetProfileDetailsAsyntask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private Context context;
    private ArrayList<ProfileDetailsSetGet> profilelist = new ArrayList<>();
    private GetModelTypeListAdapter mGetModelTypeListAdapter;
    private TextView tv_name, tv_phone, tv_address;
    SessionManager mSessionManager;

    public GetProfileDetailsAsyntask(Context context) {
        this.context = context;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        // The token is read on the background thread at request time and sent as device_id.
        nameValuePairs.add(new BasicNameValuePair("device_id", FirebaseInstanceId.getInstance().getToken()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        JSONParser parser = new JSONParser();
        try {
            jsonObject = parser.makeHttpRequest("https://webservice.example/customer_webservice/v1/webservice.php?method=get_profile_details", "POST", nameValuePairs);
            jsonArray = jsonObject.getJSONArray("profile_details");
            // Each entry overwrites the same session keys, so with several entries the last one
            // wins. An empty array leaves the session untouched.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj2 = jsonArray.getJSONObject(i);
                ProfileDetailsSetGet mProfileDetailsSetGet = new ProfileDetailsSetGet();
                mProfileDetailsSetGet.setName(jobj2.optString("name"));
                mProfileDetailsSetGet.setContact(jobj2.optString("contact"));
                mProfileDetailsSetGet.setEmail(jobj2.optString("email"));
                mProfileDetailsSetGet.setAddress(jobj2.optString("address"));
                mProfileDetailsSetGet.setZipcode(jobj2.optString("zipcode"));
                mProfileDetailsSetGet.setCustomer_id(jobj2.optString("customer_id"));
                mSessionManager.setName(jobj2.optString("name"));
                mSessionManager.setContactNumber(jobj2.optString("contact"));
                mSessionManager.setEmail(jobj2.optString("email"));
                mSessionManager.setAddress(jobj2.optString("address"));
                mSessionManager.setZipCode(jobj2.optString("zipcode"));
                // Replaces the stored id that was sent in the request with the value the server
                // returns.
                mSessionManager.setCustomerID(jobj2.optString("customer_id"));
            }

        } catch (Exception e) {
            // An exception partway through leaves the session with whatever setters had already
            // run. Entries processed before the failure stay saved.
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

    }
}
