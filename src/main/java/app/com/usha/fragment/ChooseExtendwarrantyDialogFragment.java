/*
 * Shows the extended-warranty terms in a dialog and asks the user to accept them with a checkbox.
 * Submitting while the box is ticked disables the submit button and starts ExtendWarrantyTask with
 * the serial number, warranty year, progress bar and button. Submitting while unticked only shows
 * a toast. Cancelling opens a confirmation alert; on "Yes" it removes the fragment tagged
 * "dialog", opens one of three activities chosen by Config flags and finishes the host activity.
 * Only the serial number, terms text and warranty year are read back from the arguments in
 * onCreateView.
 */
package app.com.usha.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.ExtendWarrantyTask;
import app.com.usha.R;
import app.com.usha.activity.ClaimWarrantyActivity;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.PurchaseWarrantyActivity;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;

public class ChooseExtendwarrantyDialogFragment extends DialogFragment {
	
	Context mContext;
    Button btn_submit,btn_cancel;
    ProgressBar progressBar;
    private CheckBox checkBox;
    /**
     * ischecked mirrors the checkbox as the string "true" or "false"; submit compares against
     * "true".
     */
    String ischecked="false", date, serialno,invoice, name, producttypeid, modeltypetypeid, termsandcondition, fileAddress, warranty_year;
    CheckConnectivity mCheckConnectivity;
    TextView tv_termsandcondition,tv_termsdetails;
    /** The framework recreates the dialog through this constructor. */
    public ChooseExtendwarrantyDialogFragment() {
    }

    /**
     * The values the dialog reads are kept in its arguments, so a recreated dialog has them too.
     * mContext is replaced by the host activity when the view is made; the cancel path finishes it.
     */
    public ChooseExtendwarrantyDialogFragment(Context mContext, String producttypeid, String modeltypetypeid, String serialno, String date, String invoice, String name, String termsandcondition, String fileAddress, String warranty_year) {
        this.mContext = mContext;
        this.producttypeid = producttypeid;
        this.modeltypetypeid = modeltypetypeid;
        this.serialno=serialno;
        this.date=date;
        this.invoice=invoice;
        this.name=name;
        this.termsandcondition = termsandcondition;
        this.fileAddress = fileAddress;
        this.warranty_year = warranty_year;
        // The remaining constructor values live only in fields and are not restored when the
        // framework recreates the dialog through the empty constructor.
        Bundle args = new Bundle();
        args.putString("serialno", serialno);
        args.putString("termsandcondition", termsandcondition);
        args.putString("warranty_year", warranty_year);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.extend_warranty_dialog_fragment, container, false);
        mContext = getActivity();
        serialno = getArguments().getString("serialno");
        termsandcondition = getArguments().getString("termsandcondition");
        warranty_year = getArguments().getString("warranty_year");
        // The no-title feature has to be requested before the dialog's window gets its content,
        // which is why it happens here while the view is being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        
        btn_submit = (Button)rootView.findViewById(R.id.btn_submit);
        btn_cancel = (Button)rootView.findViewById(R.id.btn_cancel);
        
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
      checkBox=(CheckBox)rootView.findViewById(R.id.checkbox);
      tv_termsandcondition=(TextView)rootView.findViewById(R.id.tv_termsandcondition);
      tv_termsdetails=(TextView)rootView.findViewById(R.id.termsdetails);
      
      tv_termsdetails.setText(termsandcondition);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        btn_cancel.setTypeface(null, Typeface.NORMAL);
        tv_termsandcondition.setTypeface(null, Typeface.NORMAL);
        
        // This replaces the normal style set above for the terms label only; both buttons keep the
        // default family in normal style.
        tv_termsandcondition.setTypeface(GlobalConfiguration.myTypeFace(mContext, "regular"));
        
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	
            	if(ischecked.equals("true"))
            	{
                	// Disabling first keeps a second tap from starting another task; the button
                	// itself is also handed to the task.
                	btn_submit.setEnabled(false);
                	new ExtendWarrantyTask(mContext, serialno, progressBar, warranty_year,btn_submit).execute();
            	}
            	else
            	{
            		Toast.makeText(mContext, "Please accept terms and condition", Toast.LENGTH_SHORT).show();
            	}
            	
            }
        });
        
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	alertForCancelTermAndConditions();
            }
        });
        
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            	
				// A tick stores "true" (String.valueOf(true)) and an untick stores "false", so the
				// field always follows the box.
				if(b==true)
				{
					ischecked=String.valueOf(b);
				}
				else
				{
					ischecked="false";
				}
            }
        });    
        
        return rootView;
    }
    
    //alert for Cancel Term And Conditions
	public void alertForCancelTermAndConditions() {
 		// set Dialog Message
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		// The alert cannot be dismissed by back or an outside tap, so the user must pick Yes or
		// No.
		alertDialogBuilder.setMessage("If you choose to cancel, you will not get extended warranty for this product. \nAre you sure you want to cancel?")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {

					// Removes the terms dialog by the tag "dialog"; commitAllowingStateLoss lets
					// this run even after the activity has saved its state.
					getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
					
					Intent iSerialList;
					// The purchase flag is checked before the claim flag, so if both are 1 the
					// purchase screen wins; both branches store the serial in Config for the next
					// screen.
					if (Config.register_product_from_purchase == 1){
						Config.purchaseNewRegisterSerialId=serialno;
						iSerialList = new Intent(mContext, PurchaseWarrantyActivity.class);
					}
					else if (Config.register_product_from_claim == 1){
						Config.purchaseNewRegisterSerialId=serialno;
						iSerialList = new Intent(mContext,ClaimWarrantyActivity.class);
					}
					else{
						iSerialList = new Intent(mContext, MyProductActivity.class);
					}
					// CLEAR_TOP drops any activities above an existing instance of the target in
					// the task.
					iSerialList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(iSerialList);
					((Activity) mContext).finish();
					
				}
			})
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// Only the purchase flag is reset; the claim flag is untouched and the terms
					// dialog stays open.
					Config.register_product_from_purchase = 0;
					dialog.cancel();
				}
			});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setTitle("Extended Warranty Alert");
		// show alert
		alertDialog.show();
 	}
}
