/*
 * Fetches banner images for the brand and fills GlobalConfiguration.banner_images_list with one
 * SliderImageSetGet per returned entry. Each entry is stored under the page the banner belongs to.
 * The request runs in doInBackground and the parsing in onPostExecute, so the shared collection is
 * only written from the main thread. Unlike the notification tasks, no status field is checked:
 * whatever bannerImages array is present gets used.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;

import app.com.usha.model.SliderImageSetGet;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchPageBanners extends AsyncTask<String, String, JSONObject> {

    JSONParser jsonParser;
    JSONObject jObject, jobjBanner;
    Context mContext;
    JSONArray mArrayBanner;

    public FetchPageBanners(Context context) {
        this.mContext = context;
    }


    @Override
    protected JSONObject doInBackground(String... strings) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        jsonParser = new JSONParser();
        jObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetchBannerImages",
                "POST", nameValuePairs);

        return jObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        // A null response or a missing banner or bannerImages key throws here and is only logged;
        // entries stored before a failing element stay in the collection.
        try {
            jobjBanner = jsonObject.getJSONObject("banner");
            mArrayBanner = jobjBanner.getJSONArray("bannerImages");
            for (int i = 0; i < mArrayBanner.length(); i++) {

                JSONObject object = mArrayBanner.getJSONObject(i);

                SliderImageSetGet mSliderImageSetGet = new SliderImageSetGet();
                mSliderImageSetGet.setBannerImageId(object.optString("bannerImageId"));
                mSliderImageSetGet.setBannerImageLink(object.optString("bannerImageLink"));
                mSliderImageSetGet.setBannerImagePage(object.optString("bannerImagePage"));

                // The bannerImagePage string is used both as a field of the entry and as its key,
                // so a banner is found by its page value.
                GlobalConfiguration.banner_images_list.put(object.optString("bannerImagePage"),mSliderImageSetGet);

            }

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

    }


}
