package app.com.usha.AsynkTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.com.usha.activity.ServiceHistoryActivity;
import app.com.usha.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts a service request. On success the job number is shown and the service history opens.
 */
public class AddServiceRequestTask extends AsyncTask<String, String, JSONObject> {

    Context mContext;
    ProgressBar progressBar;
    private JSONObject jsonObject;

    private final String customer_id, call_type_id, product_type_id, model_id, serial_no, warranty_type_id,
            symptom_id, purchase_date, state_id, district, address, zip, remarks;

    public AddServiceRequestTask(Context mContext, ProgressBar progressBar, String customer_id, String call_type_id,
                                 String product_type_id, String model_id, String serial_no, String warranty_type_id,
                                 String symptom_id, String purchase_date, String state_id, String district,
                                 String address, String zip, String remarks) {
        this.mContext = mContext;
        this.progressBar = progressBar;
        this.customer_id = customer_id;
        this.call_type_id = call_type_id;
        this.product_type_id = product_type_id;
        this.model_id = model_id;
        this.serial_no = serial_no;
        this.warranty_type_id = warranty_type_id;
        this.symptom_id = symptom_id;
        this.purchase_date = purchase_date;
        this.state_id = state_id;
        this.district = district;
        this.address = address;
        this.zip = zip;
        this.remarks = remarks;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected JSONObject doInBackground(String... args) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("customer_id", customer_id));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
        nameValuePairs.add(new BasicNameValuePair("call_type_id", call_type_id));
        nameValuePairs.add(new BasicNameValuePair("product_type_id", product_type_id));
        nameValuePairs.add(new BasicNameValuePair("model_id", model_id));
        nameValuePairs.add(new BasicNameValuePair("serial_no", serial_no));
        nameValuePairs.add(new BasicNameValuePair("warranty_type_id", warranty_type_id));
        nameValuePairs.add(new BasicNameValuePair("symptom_id", symptom_id));
        nameValuePairs.add(new BasicNameValuePair("purchase_date", purchase_date));
        nameValuePairs.add(new BasicNameValuePair("state_id", state_id));
        nameValuePairs.add(new BasicNameValuePair("district", district));
        nameValuePairs.add(new BasicNameValuePair("address", address));
        nameValuePairs.add(new BasicNameValuePair("zip", zip));
        nameValuePairs.add(new BasicNameValuePair("remarks", remarks));
        JSONParser jsonParser = new JSONParser();

        jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=add_service_request", "POST", nameValuePairs);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject success) {
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject jobj2 = success.getJSONArray("add_service_request").getJSONObject(0);

            if (jobj2.optString("service_status").equals("1")) {
                Toast.makeText(mContext, "Service request registered. Job no: " + jobj2.optString("job_no"), Toast.LENGTH_LONG).show();
                Intent i = new Intent(mContext, ServiceHistoryActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
                ((Activity) mContext).finish();
            } else {
                Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "Error.Please try again", Toast.LENGTH_LONG).show();
        }
    }
}
