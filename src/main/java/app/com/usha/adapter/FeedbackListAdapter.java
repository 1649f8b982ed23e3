/*
 * Fills a RecyclerView with one card per service job's feedback record, showing job id, serial
 * number, status, request, closed and last-update dates, comment and star rating. onBindViewHolder
 * uses the record's feedback status to hide either the rating block or the feedback button. It
 * gives every label and value the typeface GlobalConfiguration returns for "myTypeFace". It makes
 * the comment text and the button both open a FeedbackDialogFragment built from the record's
 * status, comment, rating and service id. The context must be an Activity, since both click
 * handlers cast it to reach its FragmentManager.
 */
package app.com.usha.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.fragment.FeedbackDialogFragment;
import app.com.usha.model.FeedbackDetailsSetGet;
import app.com.usha.util.GlobalConfiguration;

import java.util.ArrayList;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.DataObjectHolder> {
    /**
     * Records in display order; the constructor replaces this empty list with the caller's list,
     * keeping a reference rather than copying it.
     */
    private ArrayList<FeedbackDetailsSetGet> mDataset = new ArrayList<>();
    private Context context;

    public FeedbackListAdapter(Context context, ArrayList<FeedbackDetailsSetGet> feedbacklist) {

        mDataset = feedbacklist;
        this.context = context;

    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_feedback, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        try {
            // Status "0" hides the rating block and keeps the button, and any other status hides
            // the button and keeps the rating. A null status throws here, and the outer catch then
            // skips the rest of the binding for this row. Neither block is made visible again, and
            // the per-position view type ties each holder to a single position.
            if(mDataset.get(position).getFeedback_status().equals("0")){
                holder.ll_rating.setVisibility(View.GONE);
            }else{
                holder.ll_feedback_button.setVisibility(View.GONE);
            }
            holder.tv_jobid.setText(mDataset.get(position).getJobid());
            holder.tv_status.setText(mDataset.get(position).getStatus());
            holder.tv_request_date.setText(mDataset.get(position).getRequestdate());
            holder.tv_closed_date.setText(mDataset.get(position).getCloseddate());
            holder.tv_feedback.setText(mDataset.get(position).getFeedback_comment());
            holder.tv_lastupdate.setText(mDataset.get(position).getLast_update());
            holder.tv_serialno.setText(mDataset.get(position).getSerialno());
            // The rating arrives as text. One that is not a number, such as the empty rating of a
            // job not rated yet, shows no stars.
            try {
                // For example, "4" sets the rating to 4.0f. A null rating throws
                // NullPointerException, not NumberFormatException, so it reaches the outer catch
                // instead of the zero fallback.
                holder.ratingBar.setRating(Float.parseFloat(mDataset.get(position).getFeedback_rating()));
            } catch (NumberFormatException notRated) {
                holder.ratingBar.setRating(0);
            }

            // Every call fetches the face by the same key; the views ending in _b get only this
            // typeface and no text from the record.
            holder.jobno_b.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.serialno_b.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.last_update_b.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.status_b.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.requestdate_b.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.cloase_date_b.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.btn_feedback.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));

            holder.tv_jobid.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.tv_status.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.tv_request_date.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.tv_closed_date.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.tv_feedback.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.tv_lastupdate.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));
            holder.tv_serialno.setTypeface(GlobalConfiguration.myTypeFace(context,"myTypeFace"));

            // Both listeners read the record at the bound position when the tap happens, and they
            // open identical dialogs.
            holder.tv_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager mfFragmentManager = ((Activity)context).getFragmentManager();
                    // The dialog receives four strings in this order: status, comment, rating and
                    // service id.
                    FeedbackDialogFragment myDialogFeedback = new FeedbackDialogFragment(
                            context,
                            mDataset.get(position).getFeedback_status(),mDataset.get(position).getFeedback_comment(),
                            mDataset.get(position).getFeedback_rating(),mDataset.get(position).getService_id());
                    // The dialog is shown under the tag "dialog" through the Activity's framework
                    // FragmentManager, not the support one.
                    myDialogFeedback.show(mfFragmentManager, "dialog");
                }
            });

            holder.btn_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager mfFragmentManager = ((Activity)context).getFragmentManager();
                    FeedbackDialogFragment myDialogFeedback = new FeedbackDialogFragment(
                            context,
                            mDataset.get(position).getFeedback_status(),mDataset.get(position).getFeedback_comment(),
                            mDataset.get(position).getFeedback_rating(),mDataset.get(position).getService_id());
                    myDialogFeedback.show(mfFragmentManager, "dialog");
                }
            });

        }catch (Exception e){
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        /**
         * Value views filled with text from the record.
         */
        TextView tv_jobid, tv_status, tv_request_date, tv_closed_date,tv_lastupdate, tv_serialno,tv_feedback;
        Button btn_feedback;
        RatingBar ratingBar;
        /**
         * Alternative blocks; each bind hides exactly one of them.
         */
        LinearLayout ll_rating,ll_feedback_button;
        /**
         * Label views; the adapter sets only their typeface.
         */
        TextView jobno_b,serialno_b,last_update_b,status_b,requestdate_b,cloase_date_b;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tv_jobid = (TextView) itemView.findViewById(R.id.jobid);
            tv_serialno = (TextView) itemView.findViewById(R.id.serialno);
            tv_lastupdate = (TextView) itemView.findViewById(R.id.lastupdate);
            tv_status = (TextView) itemView.findViewById(R.id.status);
            tv_request_date = (TextView) itemView.findViewById(R.id.requestdate);
            tv_closed_date = (TextView) itemView.findViewById(R.id.closed_date);
            tv_feedback = (TextView) itemView.findViewById(R.id.tv_feedback);
            btn_feedback = (Button) itemView.findViewById(R.id.btn_feedback);
            ratingBar=(RatingBar)itemView.findViewById(R.id.ratingBar);
            ll_rating=(LinearLayout) itemView.findViewById(R.id.ll_rating);
            ll_feedback_button=(LinearLayout) itemView.findViewById(R.id.ll_feedback_button);

            jobno_b=(TextView) itemView.findViewById(R.id.jobno_b);
            serialno_b=(TextView) itemView.findViewById(R.id.serialno_b);
            last_update_b=(TextView) itemView.findViewById(R.id.last_update_b);
            status_b=(TextView) itemView.findViewById(R.id.status_b);
            requestdate_b=(TextView) itemView.findViewById(R.id.requestdate_b);
            cloase_date_b=(TextView) itemView.findViewById(R.id.cloase_date_b);
        }

    }
    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is rebound only at the position it was
        // created for.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the RecyclerView default, which is NO_ID unless stable ids are enabled.
        return super.getItemId(position);
    }
}
