/*
 * Shows a list of service requests in a RecyclerView, one card per StatusDetailsSetGet from the
 * caller's list. onCreateViewHolder inflates itemlist_status_new, and DataObjectHolder looks up
 * the card's views once. onBindViewHolder then fills in the texts, rating and fonts, and uses the
 * status id and feedback status to decide whether the rating block, the feedback button or neither
 * stays visible. Tapping the feedback text or button opens FeedbackDialogFragment for that item.
 * Tapping the status block stores the service id in SessionManager and opens
 * ServiceDetailsActivity.
 */
package app.com.usha.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.activity.ServiceDetailsActivity;
import app.com.usha.fragment.FeedbackDialogFragment;
import app.com.usha.model.StatusDetailsSetGet;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;

public class ServiceHistoryAdapter extends RecyclerView.Adapter<ServiceHistoryAdapter.DataObjectHolder> {
    /**
     * Holds the caller's list itself, not a copy, so items the caller changes show up once the
     * adapter is notified; the empty list created here is replaced in the constructor.
     */
    private ArrayList<StatusDetailsSetGet> mDataset = new ArrayList<>(); // Get Status array list
    /**
     * Used for the fonts, for the feedback dialog's FragmentManager and for starting
     * ServiceDetailsActivity.
     */
    private Context context; //Get Context

    //Create the session manager object
    SessionManager mSessionManager;

    public ServiceHistoryAdapter(Context ctx, ArrayList<StatusDetailsSetGet> statuslist) {
        this.mDataset = statuslist;
        this.context = ctx;
        mSessionManager = new SessionManager(ctx);
    }

    /*Viewholder class*/
    public class DataObjectHolder extends RecyclerView.ViewHolder{
        LinearLayout feedback_layout;
        TextView tv_jobid;
        TextView tv_serialno;
        TextView tv_date;
        TextView tv_status;
        TextView requestdate;
        TextView closed_date;
        TextView tv_feedback;
        Button btn_feedback;

        RatingBar ratingBar;
        LinearLayout status_layout;
        LinearLayout ll_rating,ll_feedback_button;

        TextView jobno_b,serialno_b,last_update_b,status_b, requestdate_b,cloase_date_b;

        /**
         * Every id must exist in itemlist_status_new. A missing id leaves its field null, and the
         * first bind step that uses it throws into the bind catch, which leaves the rest of that
         * card unbound.
         */
        public DataObjectHolder(final View itemView) {
            super(itemView);

            //assign each view id to their holder object
            tv_jobid = (TextView) itemView.findViewById(R.id.jobid);
            tv_serialno   = (TextView) itemView.findViewById(R.id.serialno);
            tv_date   = (TextView) itemView.findViewById(R.id.date);
            tv_status = (TextView) itemView.findViewById(R.id.status);
            requestdate   = (TextView) itemView.findViewById(R.id.requestdate);
            closed_date = (TextView) itemView.findViewById(R.id.closed_date);
            tv_feedback = (TextView) itemView.findViewById(R.id.tv_feedback);
            btn_feedback = (Button) itemView.findViewById(R.id.btn_feedback);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            status_layout = (LinearLayout) itemView.findViewById(R.id.status_layout);
            ll_rating = (LinearLayout) itemView.findViewById(R.id.ll_rating);
            ll_feedback_button= (LinearLayout) itemView.findViewById(R.id.ll_feedback_button);
            jobno_b = (TextView) itemView.findViewById(R.id.jobno_b);
            serialno_b = (TextView) itemView.findViewById(R.id.serialno_b);
            last_update_b = (TextView) itemView.findViewById(R.id.last_update_b);
            status_b = (TextView) itemView.findViewById(R.id.status_b);
            requestdate_b = (TextView) itemView.findViewById(R.id.requestdate_b);
            cloase_date_b = (TextView) itemView.findViewById(R.id.cloase_date_b);

        }
    }

    /*Created view holder views for recylerview list and return view to the layout manager*/
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the card gets the parent's layout params while
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_status_new, parent, false);
        return new DataObjectHolder(view);
    }


    /*Bind each elements its their views */
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // An exception in any step below ends binding for this card without a report, so the steps
        // after it, including the click listeners, are skipped.
        try{

            holder.tv_jobid.setText(mDataset.get(position).getJobid());
            holder.tv_date.setText(mDataset.get(position).getLast_update());
            holder.tv_status.setText(mDataset.get(position).getStatus());
            holder.requestdate.setText(mDataset.get(position).getRequestdate());
            // This value is written again further down, where an empty closed date becomes "-".
            holder.closed_date.setText(mDataset.get(position).getCloseddate());
            // The rating is numeric text, e.g. "4.5" gives 4.5 stars. Anything else, such as the
            // empty rating of a request not rated yet, shows no stars.
            try {
                holder.ratingBar.setRating(Float.parseFloat(mDataset.get(position).getFeedback_rating()));
            } catch (NumberFormatException notRated) {
                holder.ratingBar.setRating(0);
            }
            holder.tv_feedback.setText(mDataset.get(position).getFeedback_comment());
            holder.tv_serialno.setText(mDataset.get(position).getSerialno());

            // Checks the service status if the status is not closed then rating layout view and feedback button view is gone
            if(!mDataset.get(position).getStatusid().equals("7")){
                holder.ll_rating.setVisibility(View.GONE);
                holder.ll_feedback_button.setVisibility(View.GONE);
            }

            // Checks the feedback status; if it is 0 then rating layout view is gone else feed back button is gone.
            if (mDataset.get(position).getFeedback_status().equals("0")) {
                holder.ll_rating.setVisibility(View.GONE);
            } else {
                holder.ll_feedback_button.setVisibility(View.GONE);
            }
            // An empty closed date is shown as "-" so the field is not blank; any other value is
            // written again exactly as received.
            if(mDataset.get(position).getCloseddate().equals("")){
               holder.closed_date.setText("-");
            }else{
                holder.closed_date.setText(mDataset.get(position).getCloseddate());
            }

            // Every label and value uses the "regular" face from GlobalConfiguration, fetched
            // again for each view on every bind.
            holder.jobno_b.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.serialno_b.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.last_update_b.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.status_b.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.requestdate_b.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.cloase_date_b.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.btn_feedback.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));

            holder.tv_jobid.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.tv_date.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.tv_status.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.requestdate.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.closed_date.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.tv_feedback.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            holder.tv_serialno.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));

            // position is captured when the card is bound, so a click reads whatever item sits at
            // that index at the moment of the tap.
            holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // FragmentManager object to get instance of fragment
                    FragmentManager mfFragmentManager = ((Activity)context).getFragmentManager();

                    /*Call Feedback Dialog Fragment To View Details */
                    FeedbackDialogFragment myDialogFeedback = new   FeedbackDialogFragment(context,mDataset.get(position).getFeedback_status(),mDataset.get(position).getFeedback_comment(),mDataset.get(position).getFeedback_rating(),mDataset.get(position).getService_id());
                    myDialogFeedback.show(mfFragmentManager, "dialog");
                }
            });

            // Opens the same dialog with the same arguments as the feedback text; the button is
            // hidden unless the status id is "7" and the feedback status is "0".
            holder.btn_feedback.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // FragmentManager object to get instance of fragment
                    FragmentManager mfFragmentManager = ((Activity)context).getFragmentManager();

                    /*Call Feedback Dialog Fragment To View Details */
                    FeedbackDialogFragment myDialogFeedback = new   FeedbackDialogFragment(context,mDataset.get(position).getFeedback_status(),mDataset.get(position).getFeedback_comment(),mDataset.get(position).getFeedback_rating(),mDataset.get(position).getService_id());
                    myDialogFeedback.show(mfFragmentManager, "dialog");
                }
            });

            /*Set On Click Listener For viewing the service list details*/
            holder.status_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored before startActivity because the intent carries no extras,
                    // so SessionManager is the only route by which the id reaches the new screen
                    // here.
                    mSessionManager.setServiceId(mDataset.get(position).getService_id());
                    Intent intent_service_detail = new Intent(context,ServiceDetailsActivity.class);
                    context.startActivity(intent_service_detail);
                }
            });
        }catch(Exception ex)
        {

        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list's size each time RecyclerView asks, so the list passed in
        // must not be null.
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView.Adapter, which returns NO_ID.
        return super.getItemId(position);
    }
}
