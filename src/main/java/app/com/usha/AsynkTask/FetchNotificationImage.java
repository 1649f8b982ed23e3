/*
 * Posts a fixed brand id to the notification-image endpoint on a background thread, then loads the
 * returned image links into the shared notification ImageView held in GlobalConfiguration.
 * doInBackground only makes the request and returns the parser's object unchanged. All parsing
 * happens in onPostExecute, so the view is only touched on the main thread. That view must already
 * be assigned before the task finishes, and nothing is loaded unless the response status is "1".
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;

import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNotificationImage extends AsyncTask<String, String, JSONObject> {

    JSONParser jsonParser;
    JSONObject jObject, jobjStatus, jobjBanner;
    Context mContext;
    JSONArray mArrayBanner;
    String sStatus;

    public FetchNotificationImage(Context context) {
        this.mContext = context;
    }


    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        jsonParser = new JSONParser();
        jObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetchNotificationImages",
                "POST", nameValuePairs);

        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        // A null response or a missing notificationImage object throws inside this block and is
        // only logged, so the view keeps whatever it showed before.
        try {
            jobjBanner = jsonObject.getJSONObject("notificationImage");
            sStatus = jobjBanner.optString("status");

            if (sStatus.equals("1")) {
                mArrayBanner = jobjBanner.getJSONArray("notificationImages");
                for (int i = 0; i < mArrayBanner.length(); i++) {

                    JSONObject object = mArrayBanner.getJSONObject(i);
                    String noti_image_url = object.optString("notificationImageLink");

                    // optString returns an empty string for a missing key, so entries without a
                    // link are skipped; each later non-empty link is loaded into the same view as
                    // the earlier ones.
                    if (!noti_image_url.equals("")) {
                        Picasso.with(mContext).load(noti_image_url).into(GlobalConfiguration.iv_image_notification);
                    }
                }
            }


        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }


    }


}
