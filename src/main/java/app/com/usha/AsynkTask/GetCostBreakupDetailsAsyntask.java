/*
 * Fetches the cost breakdown of the current service held in the session, writes each amount into
 * its own TextView, and reveals the approve button when approval applies. doInBackground copies
 * the fields of each "service_details" entry into string fields, so when there are several entries
 * the last one wins. onPostExecute reads those fields on the UI thread. Amounts are shown grouped
 * with two decimals, with two exceptions: an empty value leaves its view untouched, and "0.00" is
 * shown as received. All display work sits in one try block, so the first failure stops the
 * remaining views and the button from being updated.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

public class GetCostBreakupDetailsAsyntask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    /**
     * These strings are written by doInBackground and read by onPostExecute. They stay null when
     * the request fails or the array is missing.
     */
    String servicecharge,parttotalcost,travel,expenses,discountamount,total,netpayable,service_status_id;

    TextView tv_servicecharge,tv_parttotalcost,tv_travel,tv_expenses,tv_discountamount,tv_total,tv_netpayable;

    Button btn_approve;
    private ProgressBar progressbar;

    SessionManager mSessionManager;

    private RecyclerView mASRecyclerView;
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public GetCostBreakupDetailsAsyntask(Context mContext, TextView tv_servicecharge,TextView tv_parttotalcost,
                                         TextView tv_travel,TextView tv_expenses,TextView tv_discountamount,
                                         TextView tv_total,TextView tv_netpayable,ProgressBar progressbar,Button btn_approve) {

        this.context=mContext;

        this.tv_servicecharge=tv_servicecharge;
        this.tv_parttotalcost=tv_parttotalcost;
        this.tv_travel=tv_travel;
        this.tv_expenses=tv_expenses;
        this.tv_discountamount=tv_discountamount;
        this.tv_total=tv_total;
        this.tv_netpayable=tv_netpayable;
        this.progressbar=progressbar;
        this.btn_approve=btn_approve;
        // The session supplies the service id, so it must point at the service whose costs are
        // wanted before execute is called.
        mSessionManager=new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("service_id", mSessionManager.getServiceId()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser jsonParser = new JSONParser();

        try {
            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=fetch_service_details", "POST", nameValuePairs);

            // getJSONArray throws when the key is absent. The catch then leaves every amount field
            // null.
            jsonArray= jsonObject.getJSONArray("service_details");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jobj2 = jsonArray.getJSONObject(i);

                servicecharge = jobj2.optString("service_charge");
                parttotalcost= jobj2.optString("part_total_cost");
                travel= jobj2.optString("travel_cost");
                expenses= jobj2.optString("misc_expense");
                discountamount= jobj2.optString("disc_amt");
                total= jobj2.optString("sub_total");
                netpayable= jobj2.optString("net_payable");
                // status_id is kept only for the approval check at the end of onPostExecute.
                service_status_id= jobj2.optString("status_id");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The bar is hidden before the try, so it goes away even when none of the amounts can be
        // shown.
        progressbar.setVisibility(View.INVISIBLE);
        try {
            // When a pattern has several grouping separators, DecimalFormat uses only the last
            // interval, so this groups by threes: 123456.5 becomes "123,456.50". No integer digit
            // is required, so 0.5 becomes ".50".
            DecimalFormat formatter = new DecimalFormat("#,##,###.00");

            // A null field, left by a failed request, makes equals throw here. The catch then
            // skips every later view and the button check.
            if(!servicecharge.equals("")) {
                // Zero is passed through unformatted because this pattern would print it as ".00".
                if(!servicecharge.equals("0.00")) {
                    // Double.valueOf throws NumberFormatException on text that is not a number,
                    // which also ends the block at this view.
                    tv_servicecharge.setText(formatter.format(Double.valueOf(servicecharge)));
                }
                else {
                    tv_servicecharge.setText(servicecharge);
                }

            }
            if(!parttotalcost.equals("")) {
                if(!parttotalcost.equals("0.00")) {
                    tv_parttotalcost.setText(formatter.format(Double.valueOf(parttotalcost)));
                }
                else {
                    tv_parttotalcost.setText(parttotalcost);
                }
            }
            if(!travel.equals("")) {
                if(!travel.equals("0.00")) {
                    tv_travel.setText(formatter.format(Double.valueOf(travel)));
                }
                else {
                    tv_travel.setText(travel);
                }
            }
            if(!expenses.equals("")) {
                if(!expenses.equals("0.00")) {
                    tv_expenses.setText(formatter.format(Double.valueOf(expenses)));
                }
                else {
                    tv_expenses.setText(expenses);
                }
            }
            if(!discountamount.equals("")) {
                if(!discountamount.equals("0.00")) {
                    tv_discountamount.setText(formatter.format(Double.valueOf(discountamount)));
                }
                else {
                    tv_discountamount.setText(discountamount);
                }
            }
            if(!total.equals("")) {
                if(!total.equals("0.00")) {
                    tv_total.setText(formatter.format(Double.valueOf(total)));
                }
                else {
                    tv_total.setText(total);
                }
            }
            if(!netpayable.equals("")) {
                if(!netpayable.equals("0.00")) {
                    tv_netpayable.setText(formatter.format(Double.valueOf(netpayable)));
                }
                else {
                    tv_netpayable.setText(netpayable);
                }
            }
            // The net amount is parsed separately because the check below needs a number. An empty
            // string makes parseFloat throw, so the button stays in its current state.
            float netapay= Float.parseFloat(netpayable);

            // Approval is offered only when something is payable and the estimate awaits approval
            if(netapay>0 && service_status_id.equals("4")){
                // This code only ever shows the button. When the condition fails it keeps whatever
                // visibility the caller gave it.
                btn_approve.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The bar is made visible on the UI thread before the request starts.
        progressbar.setVisibility(View.VISIBLE);
    }
}
