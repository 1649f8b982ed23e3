/*
 * Shows a full-screen notification image with a close button. The ImageView is left in a static
 * GlobalConfiguration field, and FetchNotificationImage is started with only the activity as its
 * argument. The close button removes whatever fragment sits in container_frame, so this fragment
 * is meant to be added there.
 */
package app.com.usha.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.usha.AsynkTask.FetchNotificationImage;
import app.com.usha.R;
import app.com.usha.util.GlobalConfiguration;

public class FullScreenFragmentNew extends Fragment {
    Context context;

    /** The framework recreates the fragment through this constructor. */
    public FullScreenFragmentNew() {
    }

    /**
     * The context passed here is replaced by getActivity() in onCreateView.
     */
    public FullScreenFragmentNew(Context context) {
       this.context=context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.full_screen_fragment, container, false);
        // Retained across configuration changes, so this object survives activity recreation;
        // context is the activity it is shown in now.
        setRetainInstance(true);
        context = getActivity();
        ImageView iv_remove=(ImageView)view.findViewById(R.id.iv_remove);
        ImageView iv_image=(ImageView)view.findViewById(R.id.iv_image);
        GlobalConfiguration.iv_image_notification =iv_image;
        new FetchNotificationImage(context).execute();
        iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the fragment found in container_frame, not this instance by reference.
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.container_frame)).commit();
            }
        });
        return view;
    }


}
