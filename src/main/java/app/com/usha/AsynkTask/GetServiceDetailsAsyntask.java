/*
 * Loads the details of one service job, chosen by the service id held in the session, and fills a
 * fixed set of text views with them. doInBackground posts the service id and brand id and copies
 * each "service_details" entry's values into String fields. onPostExecute then writes those fields
 * into the views on the UI thread. The fields are the only link between the two methods.
 * AsyncTask's ordering guarantees they are written before they are read.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetServiceDetailsAsyntask extends AsyncTask<String, String,
        JSONObject> {
    TextView tv_jobno,tv_contactperson,tv_contactno,tv_address,tv_modelno,tv_serialno,tv_dop,tv_warrantycatagory,tv_estimatedcost,tv_status,
    tv_customer_complaint, tv_state;
    /**
     * These hold the last array element's values. With several elements, earlier ones are
     * overwritten. With none, they stay null.
     */
    String jobno, contactperson,contactno,address,modelno,serialno,dop,warrantycatagory,estimatedcost,job_date,job_closing_date,model_name,status_id,
    customer_complaint,status,state, customer_state;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private ProgressBar progressbar;
    SessionManager mSessionManager;
    private Context context;
    private RecyclerView mASRecyclerView;

    public GetServiceDetailsAsyntask(Context context, TextView tv_jobno, TextView tv_contactperson, TextView tv_contactno,
                                     TextView tv_address, TextView tv_modelno, TextView tv_serialno, TextView tv_dop,
                                     TextView tv_warrantycatagory, TextView tv_estimatedcost, TextView tv_status, TextView tv_customer_complaint, TextView tv_state, ProgressBar progressbar) {
        this.context = context;
        this.tv_jobno = tv_jobno;
        this.tv_contactperson = tv_contactperson;
        this.tv_contactno = tv_contactno;
        this.tv_address = tv_address;
        this.tv_modelno = tv_modelno;
        this.tv_serialno = tv_serialno;
        this.tv_dop = tv_dop;
        this.tv_warrantycatagory = tv_warrantycatagory;
        this.tv_estimatedcost = tv_estimatedcost;
        this.tv_status = tv_status;
        this.tv_customer_complaint = tv_customer_complaint;
        this.tv_state = tv_state;
        this.progressbar = progressbar;
        mSessionManager = new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // Building input perameters
        List<NameValuePair> submitFormParams = new ArrayList<NameValuePair>();
        // The job to fetch comes from the session, not from a constructor argument.
        submitFormParams.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        submitFormParams.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser jsonParser = new JSONParser();

        try {

            jsonObject = jsonParser.
                    makeHttpRequest("https://backend.example/api/v1/index.php?method=fetch_service_details", "POST", submitFormParams);


            // A null response or a missing "service_details" key throws into the catch, leaving
            // every field null.
            jsonArray = jsonObject.getJSONArray("service_details");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj2 = jsonArray.getJSONObject(i);
                jobno = jobj2.optString("job_no");
                contactperson = jobj2.optString("customer_name");
                contactno  = jobj2.optString("customer_contact");
                address = jobj2.optString("customer_address");
                customer_state = jobj2.optString("customer_state");
                modelno = jobj2.optString("model_no");
                serialno = jobj2.optString("serial_no");
                dop = jobj2.optString("purchase_date");
                warrantycatagory = jobj2.optString("warranty_type");
                // The "net_payable" value is what the estimated-cost view shows.
                estimatedcost = jobj2.optString("net_payable");
                job_date = jobj2.optString("job_date");
                job_closing_date = jobj2.optString("job_closing_date");
                model_name = jobj2.optString("model_name");
                status_id = jobj2.optString("status_id");
                status = jobj2.optString("status");
                customer_complaint = jobj2.optString("customer_complaint");
                state = jobj2.optString("state_name");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        try {
            // DecimalFormat uses only the last grouping interval, so this groups by three. For
            // example, 1234567.5 formats as "1,234,567.50". The "#" integer digits also drop a
            // lone zero, so 0.5 formats as ".50".
            DecimalFormat formatter = new DecimalFormat("#,##,###.00");

            tv_jobno.setText(jobno);
            tv_contactperson.setText(contactperson);
            tv_contactno.setText(contactno);
            tv_address.setText(address);
            tv_modelno.setText(modelno);
            tv_serialno.setText(serialno);
            tv_dop.setText(dop);
            tv_warrantycatagory.setText(warrantycatagory);
            // If no element was read, estimatedcost is null and equals throws into the catch. In
            // that case status, complaint and state are not set. An empty string leaves the cost
            // view unchanged.
            if(!estimatedcost.equals(""))
            {
                // "0.00" is shown as received. Any other value is parsed as a double, and
                // non-numeric text throws NumberFormatException, skipping the views after it.
                if (!estimatedcost.equals("0.00"))
                {
                    tv_estimatedcost.setText(formatter.format(Double.valueOf(estimatedcost)));
                }
                else
                {
                    tv_estimatedcost.setText(estimatedcost);
                }
            }
            tv_status.setText(status);
            tv_customer_complaint.setText(customer_complaint);
            // The state view gets the customer's state, not the "state_name" value read alongside
            // it.
            tv_state.setText(customer_state);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
