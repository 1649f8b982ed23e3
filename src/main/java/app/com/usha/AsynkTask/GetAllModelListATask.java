/*
 * Loads all model numbers for the brand into a spinner and preselects the one named by
 * GlobalConfiguration.modelId. Unlike the other tasks here, parsing happens in doInBackground: the
 * list is built on the worker thread and only bound to the spinner in onPostExecute, which
 * AsyncTask runs after doInBackground returns. The task's result is the models object, not the
 * whole response. The parsed list is also published to Config.arrList_gallModel.
 */
package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.adapter.SpinnerAllModelAdapter;
import app.com.usha.model.ALLMODEL;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllModelListATask extends AsyncTask<String, String, JSONObject> {
    private JSONObject jsonObject, jObj1;
    private Context context;
    /**
     * The list is filled on the worker thread and read on the main thread afterwards; an AsyncTask
     * instance executes only once, so it always starts empty.
     */
    private ArrayList<ALLMODEL> arrList_allModel = new ArrayList<>();
    private ProgressDialog progressDialog;
    private Spinner spinner_mallmodel;

    private TextView tv_no_data;

    public GetAllModelListATask(Context context, Spinner spinner_mallmodel) {
        this.context = context;
        this.spinner_mallmodel = spinner_mallmodel;
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        JSONParser parser = new JSONParser();
        try {
            jsonObject = parser.makeHttpRequest("https://service.example/customer_webservice/app/v1/webservice.php?method=fetchModelByBrand",
                    "POST", nameValuePairs);

            jObj1 = jsonObject.getJSONObject("models");
            // The model array is read before the status check, so a response without it throws
            // here after jObj1 has already been set.
            JSONArray jArrModel = jObj1.getJSONArray("model");
            if (jObj1.optString("status").equals("1")) {
                for (int i = 0; i < jArrModel.length(); i++) {
                    JSONObject jObjModel = jArrModel.getJSONObject(i);
                    ALLMODEL sAllmodel = new ALLMODEL();

                    sAllmodel.setModel_id(jObjModel.optString("model_id"));
                    sAllmodel.setModel_no(jObjModel.optString("model_no"));
                    arrList_allModel.add(sAllmodel);
                }
                // The list is published only for status "1"; on other paths Config keeps its
                // previous list.
                Config.arrList_gallModel = arrList_allModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the request or the models lookup fails, which onPostExecute treats as
        // "No model".
        return jObj1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading model....");
        // Unlike the dialogs in the other tasks, this one is cancelable, so the user can dismiss
        // it while the request runs.
        progressDialog.setCancelable(true);
        progressDialog.show();

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        progressDialog.dismiss();
        // Reads the jObj1 field, which holds the same object that is passed in as the parameter.
        if (jObj1 != null && jObj1.optString("status").equals("1")) {

            spinner_mallmodel.setAdapter(new SpinnerAllModelAdapter(context, arrList_allModel));

            // Example: a modelId of "15" that matches the model_id of the third entry selects
            // index 2 and clears modelId, so a later run does not repeat the selection.
            if (!GlobalConfiguration.modelId.equals("") ){

             for (int i=0;i<arrList_allModel.size();i++){

                if (GlobalConfiguration.modelId.equals(arrList_allModel.get(i).getModel_id())){

                    spinner_mallmodel.setSelection(i);
                    GlobalConfiguration.modelId="";

                }

             }
            }



        }
        else {
            Toast.makeText(context,"No model",Toast.LENGTH_SHORT).show();
        }

    }
}
