/*
 * Fetches slider image titles and links and adds one slide per distinct link to the shared slider
 * held in GlobalConfiguration.mDemoSlider. doInBackground posts the brand id and keeps the
 * response in a public field. onPostExecute reads "slider" then "sliderImages" and collects
 * link-to-title pairs in insertion order. It then builds a DefaultSliderView for each pair. Any
 * exception during parsing or building is swallowed; slides added before it stay in place.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import app.com.usha.R;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetSliderImageTask extends AsyncTask<Void, Void, JSONObject> {
    public JSONObject sliderJsonObject;
    /**
     * put on an existing key keeps that key's first position but replaces its title. For example,
     * one link listed with titles A then B gives one slide, at the first position, whose extra is
     * B.
     */
    HashMap<String, String> url_sliders = new LinkedHashMap<>();
    Context context;
    public GetSliderImageTask(Context context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        List<NameValuePair> submitFormParams = new ArrayList<NameValuePair>();
        submitFormParams.add(new BasicNameValuePair("brand_id", "3"));

        try {
            sliderJsonObject = new JSONParser().makeHttpRequest("https://backend.example/api/v1/index.php?method=fetchSliderImages", "POST", submitFormParams);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return sliderJsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        try {
            JSONArray sliderArray = json.getJSONObject("slider").getJSONArray("sliderImages");
            for (int i = 0; i < sliderArray.length(); i++) {
                JSONObject c = sliderArray.getJSONObject(i);

                // getString throws when a key is absent, unlike optString. One entry missing its
                // title or link therefore stops the parse before any slide is added.
                String _sliderName = c.getString("sliderImageTitle");
                String _sliderImageUrl = c.getString("sliderImageLink");

                // Keyed by link, so images sharing a title each keep a slide, in response order.
                url_sliders.put(_sliderImageUrl, _sliderName);

            }


            GlobalConfiguration.mDemoSlider.setFocusable(true);
            for (String link : url_sliders.keySet()) {
                DefaultSliderView sliderView = new DefaultSliderView(context);

                // The same drawable is shown while the slide has no image and when loading fails.
                sliderView
                        .image(link)
                        .empty(R.drawable.no_image_slider)
                        .error(R.drawable.no_image_slider)
                        .setScaleType(BaseSliderView.ScaleType.Fit);

                // add extra information
                sliderView.bundle(new Bundle());
                // The title travels with the slide under the "extra" key of its bundle.
                sliderView.getBundle()
                        .putString("extra", url_sliders.get(link));

                // mDemoSlider must be assigned before this runs; if it is null, the resulting
                // exception is swallowed and no slides appear.
                GlobalConfiguration.mDemoSlider.addSlider(sliderView);
            }
        } catch (Exception e) {
        }
    }
}
