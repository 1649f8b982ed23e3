/*
 * Shows a dialog with a radio group for choosing the service customer type. Picking an option
 * whose label reads exactly "My Product" opens MyProductActivity, and any other label opens
 * ServiceRequestNewActivity. Either way the fragment tagged "dialog_choose_cust_type" is then
 * removed. The cancel button removes the same fragment without navigating.
 */
package app.com.usha.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.com.usha.R;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.ServiceRequestNewActivity;
import app.com.usha.util.CheckConnectivity;

/**
 * Turns off the lint check on the constructor that takes a context.
 */
@SuppressLint("ValidFragment")
public class ChooseServiceCustomerTypeFragment extends DialogFragment {
	
	Context mContext;
    ImageButton btn_submit,btn_cancel;
    ProgressBar progressBar;
    View rootView;
    CheckConnectivity mCheckConnectivity;
    RadioGroup rg_customer_type;
    RadioButton radioButtonCustType;
    String selected_type;
    
    /** The framework recreates the dialog through this constructor. */
    public ChooseServiceCustomerTypeFragment() {
    }

    /**
     * The stored context is replaced by the host activity once the view is created.
     */
    public ChooseServiceCustomerTypeFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_choose_service_customer, container, false);
        mContext = getActivity();
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();

        btn_cancel = (ImageButton)rootView.findViewById(R.id.btn_cancel);
        rg_customer_type = (RadioGroup) rootView.findViewById(R.id.rg_customer_type);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getFragmentManager().beginTransaction().
                        remove(getActivity().getFragmentManager().
                                findFragmentByTag("dialog_choose_cust_type")).commitAllowingStateLoss();
            }
        });
        
        rg_customer_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
		    	// The checked button is looked up in rootView by the id the group reports; this is
		    	// why the inflated view is kept in a field.
		    	radioButtonCustType = (RadioButton) rootView.findViewById(checkedId);
		    	selected_type = radioButtonCustType.getText().toString();
		    	
		    	// Routing depends on the button's visible text, so renaming the "My Product" label
		    	// in the layout sends that choice to the new-request screen.
		    	if(selected_type.equals("My Product")){
		    		Intent intent = new Intent(mContext,MyProductActivity.class);
         			startActivity(intent);
         			// The dialog is removed only after the next screen has been started.
         			getActivity().getFragmentManager().beginTransaction().
            		remove(getActivity().getFragmentManager().
            		findFragmentByTag("dialog_choose_cust_type")).commitAllowingStateLoss();
		    	}else{
		    		Intent intent = new Intent(mContext,ServiceRequestNewActivity.class);
         			startActivity(intent);
         			getActivity().getFragmentManager().beginTransaction().
            		remove(getActivity().getFragmentManager().
            		findFragmentByTag("dialog_choose_cust_type")).commitAllowingStateLoss();
		    	}
            }
        });        
        
        return rootView;
    }
}
