/*
 * Binds a list of TUTORIALVIDEO items to RecyclerView rows, each showing a title, a description
 * and a thumbnail loaded by Glide. When a row is tapped, a non-null, non-empty docFile value opens
 * YoutubePlayerActivity with that value, the title and the description as extras, and the hosting
 * activity is then finished. A missing value shows a toast instead. The constructor's list is kept
 * by reference and drives getItemCount, and the context must be an Activity for the click path to
 * finish it.
 */
package app.com.usha.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.R;
import app.com.usha.activity.YoutubePlayerActivity;
import app.com.usha.model.TUTORIALVIDEO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class TutorialVideoAdapter extends RecyclerView.Adapter<TutorialVideoAdapter.MyViewHolder> {
    /**
     * Replaced by the list given to the constructor, which is read both at bind time and again at
     * click time.
     */
    private ArrayList<TUTORIALVIDEO> arrList_video = new ArrayList<>();
    private Context context;
    private RecyclerView rv_videoList;

    public TutorialVideoAdapter(Context context, ArrayList<TUTORIALVIDEO> arrList_video) {
        this.context = context;
        this.arrList_video = arrList_video;
    }

    /**
     * Caches the four views of an item_tutorial_video row once, so binding does not search the
     * view tree each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_vid_fileName, tv_vid_fileDesc;
        ImageView iv_video;
        RelativeLayout layout_videoList;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_vid_fileName = (TextView) itemView.findViewById(R.id.tv_vid_fileName);
            tv_vid_fileDesc = (TextView) itemView.findViewById(R.id.tv_vid_fileDesc);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            layout_videoList = (RelativeLayout) itemView.findViewById(R.id.layout_videoList);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tutorial_video, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Any exception while binding is printed and leaves the row partly filled instead of
        // crashing the list.
        try {
            holder.tv_vid_fileName.setText(arrList_video.get(position).getVideo_docTitle());
            holder.tv_vid_fileDesc.setText(arrList_video.get(position).getVideo_docDesc());
            // The thumbnail is centre-cropped and shows the launcher icon until it loads; the
            // original download is cached on disk and the memory cache stays on.
            Glide.with(context)
                    .load(arrList_video.get(position).getVideo_image())
                    .centerCrop()
                    .placeholder(R.mipmap.ic_launcher)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .skipMemoryCache(false)
                    .into(holder.iv_video);
            // The listener keeps the position from bind time and looks the item up again in the
            // list when the row is clicked.
            holder.layout_videoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both null and "" count as no video, so either shows the toast below.
                        if (arrList_video.get(position).getVideo_docFile() != null
                                && !arrList_video.get(position).getVideo_docFile().equals("")) {
                            Intent iYoutube = new Intent(context, YoutubePlayerActivity.class);
                            iYoutube.putExtra("VIDEO_ID", arrList_video.get(position).getVideo_docFile());
                            iYoutube.putExtra("VIDEO_TITLE", arrList_video.get(position).getVideo_docTitle());
                            iYoutube.putExtra("VIDEO_DESC", arrList_video.get(position).getVideo_docDesc());
                            // The player is started first and the hosting activity closed after;
                            // the cast requires an Activity context, and any exception here is
                            // swallowed silently.
                            context.startActivity(iYoutube);
                            ((Activity) context).finish();
                        } else {
                            Toast.makeText(context, "Tutorial not available", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrList_video.size();
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the stable id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }
}
