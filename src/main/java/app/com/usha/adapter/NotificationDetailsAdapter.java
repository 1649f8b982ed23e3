/*
 * Shows a list of notifications in a RecyclerView, each row with title, date, message and an
 * optional picture loaded through Picasso. onCreateViewHolder inflates a row and DataObjectHolder
 * caches its views. onBindViewHolder fills those views from the list and attaches a long-press
 * handler. A long press deletes the row remotely through DeleteNotificationTask, which is handed
 * the list view, progress bar and empty-state text, and also removes it from the local list.
 */
package app.com.usha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.AsynkTask.DeleteNotificationTask;
import app.com.usha.R;
import app.com.usha.model.NotificationDetailsSetGet;
import app.com.usha.util.GlobalConfiguration;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationDetailsAdapter extends RecyclerView.Adapter<NotificationDetailsAdapter.DataObjectHolder> {

	/**
	 * These three views are kept only to be handed to DeleteNotificationTask when a row is
	 * deleted.
	 */
	TextView tv_no_data;
	RecyclerView mASRecyclerView;
	ProgressBar progressbar;
	/**
	 * The constructor replaces this with the caller's list, so removals made here also change the
	 * caller's list.
	 */
	private ArrayList<NotificationDetailsSetGet> mDataset = new ArrayList<NotificationDetailsSetGet>();

	private Context context;

	public NotificationDetailsAdapter(Context mContext,
			ArrayList<NotificationDetailsSetGet> notificationlist,
			RecyclerView AsRecyclerView, ProgressBar progressbar,
			TextView tv_no_data) {
		this.mDataset = notificationlist;
		this.context = mContext;
		this.progressbar = progressbar;
		this.tv_no_data = tv_no_data;
		this.mASRecyclerView = AsRecyclerView;

	}

	// Create new views
	@Override
	public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.itemlist_notification_v2, parent, false);

		return new DataObjectHolder(v);
	}

	@Override
	public void onBindViewHolder(final DataObjectHolder holder, final int position) {
		try {

			holder.tv_title
					.setText(mDataset.get(position).getTitle());
			holder.tv_date
					.setText(mDataset.get(position).getDate());
			holder.tv_message
					.setText(mDataset.get(position).getMessage());

            holder.tv_title.setTypeface(GlobalConfiguration.myTypeFace(context, "bold"));
			//--image
			if(!mDataset.get(position).getImage().equals("")){
                // Picasso runs only when the image string is non-empty, and it shows the
                // placeholder drawable both while loading and on error.
                Picasso.with(context)
                        .load(mDataset.get(position).getImage())
                        .placeholder(R.drawable.no_image_notification).error(R.drawable.no_image_notification)
                        .into(holder.iv_notification_image);
			}

		} catch (Exception e) {
		}

		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The live adapter position is read at click time, because earlier removals shift
				// rows and can leave the bound position stale.
				int pos = holder.getAdapterPosition();
				// The notification id is read before the item leaves the list; swapping these
				// steps would send the id of the row that moved into this slot.
				new DeleteNotificationTask(context, mDataset.get(pos).getNotify_id(), mASRecyclerView, progressbar, tv_no_data).execute();
				mDataset.remove(pos);
				notifyItemRemoved(pos);
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {

		return mDataset.size();
	}

	public class DataObjectHolder extends RecyclerView.ViewHolder {

        TextView
            tv_title,
            tv_date,
            tv_message;
        ImageView iv_notification_image;

        public DataObjectHolder(View itemView) {
            super(itemView);

            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_message = (TextView)itemView.findViewById(R.id.tv_message);
            iv_notification_image = (ImageView)itemView.findViewById(R.id.iv_notification_image);



		}

	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a row view is created for each position and never
		// reused for another position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

}
