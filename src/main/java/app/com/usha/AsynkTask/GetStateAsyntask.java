package app.com.usha.AsynkTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Spinner;
import android.widget.Toast;

import app.com.usha.adapter.GetStateListAdapter;
import app.com.usha.model.StateTypeSetGet;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetStateAsyntask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    private Spinner spin_state;
    private ProgressDialog pDialog;

    private JSONObject jObj;
    private ArrayList<StateTypeSetGet> arrList_State = new ArrayList<>();

    public GetStateAsyntask(Context context, Spinner spin_state) {
        this.context = context;
        this.spin_state = spin_state;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser json_parser = new JSONParser();

        try {
            JSONObject jobj = json_parser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=fetchStates", "POST", nameValuePairs);
            jObj = jobj.getJSONObject("stateList");

            if (jObj.optString("status").equals("1")) {
                JSONArray jArrState = jObj.getJSONArray("stateList");
                for (int i = 0; i < jArrState.length(); i++) {
                    JSONObject jobj2 = jArrState.getJSONObject(i);
                    StateTypeSetGet sState = new StateTypeSetGet();
                    sState.setState_id(jobj2.optString("state_id"));
                    sState.setState_name(jobj2.optString("state_name"));
                    arrList_State.add(sState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        pDialog.cancel();

        spin_state.setAdapter(new GetStateListAdapter(context, arrList_State));

        if (jObj == null || !jObj.optString("status").equals("1")) {
            Toast.makeText(context, "No state available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Loading State List.....");
        pDialog.setCancelable(true);
        pDialog.show();
    }
}
