/*
 * Home-screen fragment. It greets the user, shows the phone number and address from
 * SessionManager, and routes four tiles. The service-request tile shows
 * ChooseServiceCustomerTypeFragment as a dialog through the activity's framework FragmentManager,
 * not the support one this fragment belongs to. The register, status and feedback tiles each start
 * their own activity. The text is filled once per view creation, so changes to the session show
 * only after the view is recreated.
 */
package app.com.usha.fragment;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.activity.FeedBackActivity;
import app.com.usha.activity.RegisterClaimWarrantyActivity;
import app.com.usha.activity.ServiceHistoryActivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

public class DashboardFragment extends Fragment {
    TextView tv_name,tv_phone,tv_address,tv_zip,tv_service,tv_request,register,product,service,history,service_f,feedback;
    /**
     * This is assigned only when the service-request tile is tapped.
     */
    FragmentManager mfFragmentManager;
    SessionManager mSessionManager;
    Context mContext;
    LinearLayout ll_service_request,ll_register,ll_status,ll_feedback;

    public DashboardFragment() {
        super();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // Both getActivity() and getContext() return the hosting activity here, so mContext and
        // the SessionManager share the same context.
        mContext = getActivity();
        ll_service_request = (LinearLayout) view.findViewById(R.id.ll_service_request);
        ll_register = (LinearLayout) view.findViewById(R.id.ll_register);
        ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
        ll_feedback = (LinearLayout) view.findViewById(R.id.ll_feedback);

        mSessionManager = new SessionManager(getContext());
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_zip = (TextView) view.findViewById(R.id.tv_zip);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_service= (TextView) view.findViewById(R.id.tv_service);
        tv_request = (TextView) view.findViewById(R.id.tv_request);

        register = (TextView) view.findViewById(R.id.register);
        product  = (TextView) view.findViewById(R.id.product);
        service  = (TextView) view.findViewById(R.id.service);
        history  = (TextView) view.findViewById(R.id.history);
        service_f  = (TextView) view.findViewById(R.id.service_f);
        feedback = (TextView) view.findViewById(R.id.feedback);

        tv_phone.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        tv_address.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        tv_zip.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));
        // The name uses the default face in bold, while the other texts use the configured
        // "regular" or "bold" faces.
        tv_name.setTypeface(null, Typeface.BOLD);
        tv_service.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        tv_request.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));

        register.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        product.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        service.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        history.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        service_f.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        feedback.setTypeface(GlobalConfiguration.myTypeFace(mContext,"bold"));
        tv_name.setText("Welcome "+ mSessionManager.getName());

        tv_phone.setText(mSessionManager.getContactNumber());
        // If getAddress returns "A" and getZipCode returns "B", the text is "A Pincode-B". A null
        // from either getter shows up as the text "null".
        tv_address.setText(mSessionManager.getAddress()+" Pincode-"+ mSessionManager.getZipCode());

        ll_service_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The framework FragmentManager is fetched from the activity, because this support
                // fragment's own manager is of a different type.
                mfFragmentManager = getActivity().getFragmentManager();
                ChooseServiceCustomerTypeFragment mChooseServiceCustomerTypeFragment = new ChooseServiceCustomerTypeFragment(mContext);
                // Each tap builds and shows a new dialog instance under "dialog_choose_cust_type".
                mChooseServiceCustomerTypeFragment.show(mfFragmentManager, "dialog_choose_cust_type");
            }
        });

        ll_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three activity tiles starts its activity from this fragment, with no
                // extras.
                Intent intent = new Intent(mContext,RegisterClaimWarrantyActivity.class);
                startActivity(intent);
            }
        });

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,ServiceHistoryActivity.class);
                startActivity(intent);
            }
        });

        ll_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,FeedBackActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
