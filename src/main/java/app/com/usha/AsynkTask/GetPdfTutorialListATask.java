/*
 * Loads PDF and YouTube tutorial documents for a brand and model passed as the first two execute()
 * arguments, and binds them to two RecyclerViews held in static Config fields. doInBackground
 * parses both arrays and also publishes the lists to Config.arrList_gPdf and
 * Config.arrList_gVideo. onPostExecute builds an adapter for each. Config.rv_pdfList and
 * Config.rv_videoList must therefore be set before the task finishes. A progress dialog covers the
 * whole run.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.adapter.TutorialPdfAdapter;
import app.com.usha.adapter.TutorialVideoAdapter;
import app.com.usha.model.TUTORIALPDF;
import app.com.usha.model.TUTORIALVIDEO;
import app.com.usha.util.Config;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetPdfTutorialListATask extends AsyncTask<String, String, JSONObject> {
    private ProgressDialog progressDialog;
    private TextView tv_no_data;
    private Context context;
    private JSONObject jsonObject,jObj1;
    private ArrayList<TUTORIALPDF> arrList_pdf = new ArrayList<>();
    private ArrayList<TUTORIALVIDEO> arrList_video = new ArrayList<>();


    public GetPdfTutorialListATask(Context context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // execute needs at least two strings: params[0] is the brand id and params[1] the model
        // id. With fewer, this throws outside the try.
        nameValuePairs.add(new BasicNameValuePair("brand_id", params[0]));
        nameValuePairs.add(new BasicNameValuePair("model_id", params[1]));

        JSONParser parser = new JSONParser();

        try {
            jsonObject = parser.makeHttpRequest("https://webservice.example/customer_webservice/v1/webservice.php?method=fetchDocumentByModel", "POST", nameValuePairs);
            // jObj1 carries the status and is also the return value. It stays null if the request
            // or this lookup throws.
            jObj1 = jsonObject.getJSONObject("documents");

            if (jObj1.optString("status").equals("1")) {
                JSONArray jArrPdf = jObj1.getJSONArray("pdfDocument");
                // Both arrays are fetched before either loop. If "youTubeDocument" is missing, the
                // exception fires before any PDF row is added, and the Config lists stay
                // unassigned.
                JSONArray jArrVideo = jObj1.getJSONArray("youTubeDocument");
                int i;
                for (i = 0; i < jArrPdf.length(); i++) {
                    JSONObject jObjPdf = jArrPdf.getJSONObject(i);
                    TUTORIALPDF sTutorialpdf = new TUTORIALPDF();
                    sTutorialpdf.setPdf_docId(jObjPdf.optString("documentId"));
                    sTutorialpdf.setPdf_docTitle(jObjPdf.optString("documentTitle"));
                    sTutorialpdf.setPdf_docDesc(jObjPdf.optString("documentDesc"));
                    sTutorialpdf.setPdf_docFile(jObjPdf.optString("documentFile"));
                    arrList_pdf.add(sTutorialpdf);
                }
                // Config gets the same list instance that onPostExecute later hands to the
                // adapter, so both see the same rows.
                Config.arrList_gPdf = arrList_pdf;
                for (i = 0; i < jArrVideo.length(); i++) {
                    JSONObject jObjVideo = jArrVideo.getJSONObject(i);
                    TUTORIALVIDEO sTutorialvideo = new TUTORIALVIDEO();
                    sTutorialvideo.setVideo_docId(jObjVideo.optString("documentId"));
                    sTutorialvideo.setVideo_docTitle(jObjVideo.optString("documentTitle"));
                    sTutorialvideo.setVideo_docDesc(jObjVideo.optString("documentDesc"));
                    sTutorialvideo.setVideo_docFile(jObjVideo.optString("documentFile"));
                    sTutorialvideo.setVideo_image(jObjVideo.optString("documentImage"));
                    arrList_video.add(sTutorialvideo);
                }
                Config.arrList_gVideo = arrList_video;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the inner "documents" object rather than the whole response.
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading tutorials....");
        // Cancelable lets the back key dismiss the dialog, but nothing here cancels the task
        // itself.
        progressDialog.setCancelable(true);
        progressDialog.show();

    }


    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        progressDialog.dismiss();

        // Both adapters are installed even on failure, with empty lists, and they replace whatever
        // adapters the views held before.
        TutorialPdfAdapter adapter_pdf = new TutorialPdfAdapter(context, arrList_pdf);
        Config.rv_pdfList.setAdapter(adapter_pdf);

        TutorialVideoAdapter adapter_video = new TutorialVideoAdapter(context, arrList_video);
        Config.rv_videoList.setAdapter(adapter_video);

        try {
            // Reads the field rather than the parameter, which hold the same object. A null jObj1
            // throws into the catch, and the catch shows the same toast.
            if (!jObj1.optString("status").equals("1")) {
                Toast.makeText(context, "No Document for this model", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "No Document for this model", Toast.LENGTH_SHORT).show();
        }

    }
}
