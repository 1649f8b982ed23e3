/*
 * Shows a terms-and-conditions dialog that the user must accept before paying for an extended
 * warranty. The constructor stores the warranty and product values and puts most of them into the
 * arguments bundle. onCreateView reads them back from that bundle, starts a task that fills the
 * terms text view, and wires the checkbox and both buttons. Submit goes on only while the checkbox
 * flag reads "true": it starts MerchantActivity with the warranty and serial values, then removes
 * the fragment tagged "dialog". Cancel, and the "Yes" choice in alertForCancelTermAndConditions,
 * remove that same tagged fragment, so the caller must show this dialog under the tag "dialog".
 */
package app.com.usha.fragment;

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

import app.com.usha.AsynkTask.FetchTermsAndConditionsAsyncTask;
import app.com.usha.R;
import app.com.usha.activity.MerchantActivity;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;

public class ConfirmationWarrantyDialogFragment extends DialogFragment {
    private ProgressBar progressBar;
    private Context sContext;
    private Button btn_submit, btn_cancel;
    private CheckBox checkBox;
    /**
     * ischecked holds the acceptance as the text "true" or "false". The checkbox listener keeps it
     * in step, and submit compares it with "true".
     */
    private String ischecked = "false", title , msg;
    private TextView tv_termsandcondition, tv_termsdetails;
    private String termsandcondition , warranty_id , warranty_validity , warranty_cost ,warranty_cost_real , product_serial_id , product_serial_no , model_no;
    CheckConnectivity mCheckConnectivity;

    String modeltypetypeid,producttypeid,serialno,invoice,date,name,fileAddress;

    /** The framework recreates the dialog through this constructor. */
    public ConfirmationWarrantyDialogFragment() {
    }

    /**
     * Every value arrives through this constructor. The ones the dialog reads are also put into
     * the fragment's arguments, so a recreated dialog has them too.
     */
    public ConfirmationWarrantyDialogFragment(Context context, String title, String msg , String warranty_id,
                                              String warranty_validity , String warranty_cost , String warranty_cost_real , String product_serial_id , String product_serial_no , String model_no) {
        super();
        sContext = context;
        this.title = title;
        this.msg = msg;
        this.warranty_id = warranty_id;
        this.warranty_validity = warranty_validity;
        this.warranty_cost = warranty_cost;
        this.warranty_cost_real = warranty_cost_real;
        this.product_serial_id = product_serial_id;
        this.product_serial_no = product_serial_no;
        this.model_no = model_no;
        Bundle args = new Bundle();
        args.putString("warranty_id", warranty_id);
        args.putString("warranty_validity", warranty_validity);
        args.putString("warranty_cost_real", warranty_cost_real);
        args.putString("product_serial_id", product_serial_id);
        args.putString("product_serial_no", product_serial_no);
        args.putString("model_no", model_no);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.extend_warranty_dialog_fragment, container,
                false);
        // The hosting activity replaces any context passed to the constructor. The argument reads
        // below work on a recreated dialog too, because the framework restores the arguments
        // bundle when it rebuilds the fragment.
        sContext = getActivity();
        warranty_id = getArguments().getString("warranty_id");
        warranty_validity = getArguments().getString("warranty_validity");
        warranty_cost_real = getArguments().getString("warranty_cost_real");
        product_serial_id = getArguments().getString("product_serial_id");
        product_serial_no = getArguments().getString("product_serial_no");
        model_no = getArguments().getString("model_no");

        // requestFeature must run before the dialog gets its content. DialogFragment sets the
        // content view after onCreateView returns, so this call is in time here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
        tv_termsandcondition = (TextView) rootView.findViewById(R.id.tv_termsandcondition);
        tv_termsdetails = (TextView) rootView.findViewById(R.id.termsdetails);
        tv_termsdetails.setText(termsandcondition);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        btn_cancel.setTypeface(null, Typeface.NORMAL);
        tv_termsandcondition.setTypeface(null, Typeface.NORMAL);

        // This replaces the plain style set just above with the configured "regular" face. The two
        // buttons keep the default face in normal style.
        tv_termsandcondition.setTypeface(GlobalConfiguration.myTypeFace(sContext, "regular"));

        try {
            // The task receives the validity, the model number and the text view it fills. Any
            // exception thrown while creating or starting it is swallowed, so the dialog still
            // shows without that text.
            new FetchTermsAndConditionsAsyncTask(sContext, warranty_validity ,tv_termsdetails , model_no).execute();
        }catch (Exception e){}

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only acts once the box is ticked; otherwise a toast asks the user to
                // accept.
                if (ischecked.equals("true")) {
                    // Disabling the button first stops further taps from starting the payment
                    // screen again before the dialog is removed.
                    btn_submit.setEnabled(false);
                    Intent iPayTm = new Intent(sContext, MerchantActivity.class);
                    iPayTm.putExtra("WARRANTY_ID" , warranty_id);
                    // The payment screen receives warranty_cost_real, the value read back from the
                    // arguments, under the key WARRANTY_COST.
                    iPayTm.putExtra("WARRANTY_COST" , warranty_cost_real);
                    iPayTm.putExtra("PROD_SER_ID" , product_serial_id);
                    iPayTm.putExtra("PROD_SER_NO" , product_serial_no);
                    sContext.startActivity(iPayTm);

                    // This removes whatever fragment is registered under "dialog" instead of
                    // calling dismiss. commitAllowingStateLoss lets the removal run even after the
                    // activity has saved its state, but then the removal can be lost when that
                    // state is restored.
                    getActivity().getFragmentManager().beginTransaction()
                            .remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();

                } else {
                    Toast.makeText(sContext, "Please accept terms and condition",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getFragmentManager().beginTransaction()
                        .remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // String.valueOf(true) yields "true", which is exactly the text submit checks
                    // for.
                    ischecked = String.valueOf(isChecked);
                } else {
                    ischecked = "false";

                }
            }
        });
        return rootView;
    }

    /**
     * Asks for confirmation before the warranty is given up. setCancelable(false) makes the user
     * pick an answer: "Yes" removes the "dialog" fragment, and "No" closes only this alert,
     * leaving the terms dialog open.
     */
    public void alertForCancelTermAndConditions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(sContext);
        builder.setMessage("If you choose to cancel, you will not get extended warranty for this product. \nAre you sure you want to cancel?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().getFragmentManager().beginTransaction()
                                .remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Extended Warranty Alert");
        alert.show();
    }
}
