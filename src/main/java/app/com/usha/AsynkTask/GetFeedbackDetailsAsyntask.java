/*
 * Lists the customer's services that can receive feedback. doInBackground only posts the customer
 * id from the session and returns the raw reply. All parsing happens in onPostExecute on the UI
 * thread. It turns each "service_list" entry into a FeedbackDetailsSetGet, keeps those whose
 * list_status is not "0" and whose status id is "7" or "8", and hands the kept items to a
 * FeedbackListAdapter. The no-data label is toggled during the loop, but its final state comes
 * only from the size of the finished list.
 */
package app.com.usha.AsynkTask;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.adapter.FeedbackListAdapter;
import app.com.usha.model.FeedbackDetailsSetGet;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetFeedbackDetailsAsyntask extends AsyncTask<String, String, JSONObject> {

    private Context context;
    private RecyclerView mASRecyclerView;
    TextView tv_no_data;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private FeedbackListAdapter mFeedbackListAdapter;
    private ProgressBar progressbar;

    /**
     * The list is built up in onPostExecute. An AsyncTask instance can execute only once, so the
     * list starts empty for each load.
     */
    private ArrayList<FeedbackDetailsSetGet> feedbacklist = new ArrayList<FeedbackDetailsSetGet>();
    SessionManager mSessionManager;

    public GetFeedbackDetailsAsyntask(Context context, RecyclerView mASRecyclerView, ProgressBar progressbar, TextView tv_no_data) {
        this.context=context;
        this.tv_no_data=tv_no_data;
        this.mASRecyclerView=mASRecyclerView;
        this.progressbar=progressbar;
        mSessionManager=new SessionManager(context);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The customer id is taken from the session; any arguments passed to execute are not read.
        nameValuePairs.add(new BasicNameValuePair("customer_id", mSessionManager.getCustomerID()));
        nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));

        JSONParser jsonParser = new JSONParser();

        try {
            // GetFilterHistoryDetailsAsyntask calls the same method with the same parameters and
            // splits the same list the other way by status id.
            jsonObject = jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=fetch_service_list", "POST", nameValuePairs);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The bar is hidden before parsing, so it disappears even when the reply cannot be read.
        progressbar.setVisibility(View.INVISIBLE);
        try {

                        // A null reply or a missing "service_list" key throws here. The adapter is
                        // then left unchanged and the final size check shows the label.
                        jsonArray= jsonObject.getJSONArray("service_list");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jobj2 = jsonArray.getJSONObject(i);

                            FeedbackDetailsSetGet mFeedbackDetailsSetGet = new FeedbackDetailsSetGet();

                            mFeedbackDetailsSetGet.setDate(jobj2.optString("date"));
                           mFeedbackDetailsSetGet.setService_id(jobj2.optString("service_id"));
                            mFeedbackDetailsSetGet.setJobid(jobj2.optString("job_no"));
                            mFeedbackDetailsSetGet.setStatus(jobj2.optString("status"));
                            mFeedbackDetailsSetGet.setRequestdate(jobj2.optString("job_date"));
                            mFeedbackDetailsSetGet.setCloseddate(jobj2.optString("job_closing_date"));
                            mFeedbackDetailsSetGet.setStatusid(jobj2.optString("status_id"));
                            mFeedbackDetailsSetGet.setFeedback_comment(jobj2.optString("feedback_comment"));
                            mFeedbackDetailsSetGet.setFeedback_rating(jobj2.optString("feedback_rating"));
                            mFeedbackDetailsSetGet.setFeedback_status(jobj2.optString("feedback_status"));
                            mFeedbackDetailsSetGet.setLast_update(jobj2.optString("last_update"));
                            mFeedbackDetailsSetGet.setSerialno(jobj2.optString("serial_no"));

                            // Only services with status 7 or 8 are listed for feedback
                            if (!jobj2.optString("list_status").equals("0")) {
                                // This point is reached only when list_status is not "0". A
                                // missing list_status reads as "" and so also counts as listable.
                                if (jobj2.optString("status_id").equals("7") || jobj2.optString("status_id").equals("8")) {
                                    feedbacklist.add(mFeedbackDetailsSetGet);
                                    tv_no_data.setVisibility(View.GONE);
                                } else {
                                    // The label changes inside the loop are only temporary. The
                                    // size check after the try overrides them.
                                    if (feedbacklist.size() == 0) {
                                        tv_no_data.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                            }

                        }

            // A new adapter is set even when nothing was kept, so rows from an earlier load are
            // cleared.
            mFeedbackListAdapter= new FeedbackListAdapter(context,feedbacklist);
            mASRecyclerView.setAdapter(mFeedbackListAdapter);
            mFeedbackListAdapter.notifyDataSetChanged();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This line gives the label its final state: it is shown exactly when no service was kept,
        // including when parsing failed before any entry was read.
        tv_no_data.setVisibility(feedbacklist.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressbar.setVisibility(View.VISIBLE);
    }
}
