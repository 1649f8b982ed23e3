/*
 * Lists status entries in a RecyclerView, one row per ServiceStatusDetailsSetGet from the caller's
 * list. onCreateViewHolder inflates itemlist_service_status, DataObjectHolder finds the date and
 * status views once, and onBindViewHolder fills them in. The date uses the bold face and the
 * status uses the regular one.
 */
package app.com.usha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.model.ServiceStatusDetailsSetGet;
import app.com.usha.util.GlobalConfiguration;

import java.util.ArrayList;

public class ServiceStatusListAdapter extends RecyclerView.Adapter<ServiceStatusListAdapter.DataObjectHolder> {
    /**
     * Refers to the caller's list itself; the empty list created here is replaced in the
     * constructor.
     */
    private ArrayList<ServiceStatusDetailsSetGet> mDataset = new ArrayList<>(); // Get Service Status details list
    private Context context; // Get context

    public ServiceStatusListAdapter(Context ctx, ArrayList<ServiceStatusDetailsSetGet> servicestatuslist) {
        this.mDataset = servicestatuslist;
        this.context = ctx;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemlist_service_status, parent, false);
        return new DataObjectHolder(view);
    }


    /*Bind each elements its their views */
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        // If any step fails, the steps after it are skipped for that row and nothing is reported.
        try{
            holder.tv_date.setTypeface(GlobalConfiguration.myTypeFace(context,"bold"));
            holder.tv_service_status.setTypeface(GlobalConfiguration.myTypeFace(context,"regular"));
            // A separator is appended, so a date value X shows as "X :".
            holder.tv_date.setText(mDataset.get(position).getDate()+" :");
            holder.tv_service_status.setText(mDataset.get(position).getStatusDetails());

        }catch(Exception ex)
        {

        }
    }

    @Override
    public int getItemCount() {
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

    /*Viewholder class*/
    public class DataObjectHolder extends RecyclerView.ViewHolder{
        TextView tv_date;
        TextView tv_service_status;

        public DataObjectHolder(final View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.date);
            tv_service_status = (TextView) itemView.findViewById(R.id.service_status);
        }
    }
}
