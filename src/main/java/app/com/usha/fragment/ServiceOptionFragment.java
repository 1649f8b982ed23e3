/*
 * Offers three service choices in a dialog with no title bar: installation, repair and service
 * history. Installation and repair set the static GlobalConfiguration.servicetypeGlobal to "3" or
 * "2" and then start ServiceRequestNewActivity with an intent that has no extras, so the chosen
 * type is kept only in that static field. Each choice then removes the fragment tagged
 * "dialogservice" from the activity's platform FragmentManager, which is the tag
 * DashboardFragmentV2 shows this dialog under.
 */
package app.com.usha.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import app.com.usha.R;
import app.com.usha.activity.ServiceHistoryActivity;
import app.com.usha.activity.ServiceRequestNewActivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

@SuppressLint("ValidFragment")
public class ServiceOptionFragment extends DialogFragment {
    LinearLayout ll_repair,ll_installation,layout_Service_history;

    SessionManager sessionManager;
    Context mContext;

    /** The framework recreates the dialog through this constructor. */
    public ServiceOptionFragment() {
    }

    /**
     * The context passed here is replaced by getActivity() in onCreateView.
     */
    public ServiceOptionFragment(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_option, container, false);
        // Retained across configuration changes; mContext is the activity it is shown in now.
        setRetainInstance(true);
        mContext = getActivity();
        // Removes the title bar before DialogFragment sets the dialog's content, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sessionManager=new SessionManager(mContext);
        ll_repair=(LinearLayout)rootView.findViewById(R.id.ll_repair);
        ll_installation=(LinearLayout)rootView.findViewById(R.id.ll_installation);
        layout_Service_history=(LinearLayout)rootView.findViewById(R.id.layout_Service_history);



        ll_installation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "3" is the value this dialog stores for the installation choice; the repair
                // choice stores "2".
                GlobalConfiguration.servicetypeGlobal="3";
                Intent toservice_installation = new Intent(mContext,ServiceRequestNewActivity.class);
                startActivity(toservice_installation);
                ((Activity)mContext).getFragmentManager().beginTransaction().remove(((Activity)mContext).getFragmentManager().findFragmentByTag("dialogservice")).commitAllowingStateLoss();

            }
        });
        ll_repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConfiguration.servicetypeGlobal="2";
                Intent toservice_repair = new Intent(mContext,ServiceRequestNewActivity.class);
                startActivity(toservice_repair);
                ((Activity)mContext).getFragmentManager().beginTransaction().remove(((Activity)mContext).getFragmentManager().findFragmentByTag("dialogservice")).commitAllowingStateLoss();

            }
        });
        layout_Service_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history choice sets no service type, so servicetypeGlobal keeps whatever
                // value it had before.
                Intent intent=new Intent(mContext, ServiceHistoryActivity.class);
                startActivity(intent);
                ((Activity)mContext).getFragmentManager().beginTransaction().remove(((Activity)mContext).getFragmentManager().findFragmentByTag("dialogservice")).commitAllowingStateLoss();
            }
        });



        return rootView;
    }

}
