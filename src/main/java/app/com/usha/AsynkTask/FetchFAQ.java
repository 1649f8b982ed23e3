/*
 * Fetches the FAQ link for the brand and stores it in GlobalConfiguration. doInBackground posts
 * only the brand id. onPostExecute copies the status and faqLink fields of the reply's faq_link
 * object into FAQStatus and FAQlink.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchFAQ extends AsyncTask<String, String, JSONObject> {
    Context mContext;
    ProgressDialog progressDialog = null;

    JSONParser jsonParser;
    private JSONObject jsonObject;

    //Variables
    String service_id;

    SessionManager mSessionManager;

    /**
     * Only a dashboard activity can start this task, since the constructor accepts no other
     * context type.
     */
    public FetchFAQ(DashBoardActivity activity) {
        this.mContext = activity;

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // Building Parameters
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        jsonParser = new JSONParser();
        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/usha/v1/webservice.php?method=send_faq", "POST", nameValuePairs);

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            JSONObject jsonfaq_link = jsonObject.getJSONObject("faq_link");
            GlobalConfiguration.FAQStatus = jsonfaq_link.optString("status");
            GlobalConfiguration.FAQlink = jsonfaq_link.optString("faqLink");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

}
