/*
 * Dialog where the user enters contact details for another customer, pre-filled from the details
 * stored in SessionManager. On submit it requires phone, zip and address, and checks the phone
 * number with isValidMobile. When online, it saves the values through the setOther* setters, sets
 * the show-other-customer flag to "1", starts a state and district lookup from the zip, and opens
 * ServiceRequestNewActivity with self_login set to "0". The cancel button removes the fragment
 * that was shown under the tag "dialog".
 */
package app.com.usha.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetStateDistrictByPincodeATask;
import app.com.usha.R;
import app.com.usha.activity.ServiceRequestNewActivity;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import java.util.regex.Pattern;

public class UserEditDialogFragment extends DialogFragment {
    EditText et_contact_person, et_phone_no, et_email, et_address, et_zip;
    Button btn_submit;
    ImageButton btn_cancel;
    TextView update_b;
    SessionManager mSessionManager;
    CheckConnectivity mCheckConnectivity;
    Context mContext;
    ProgressBar progressBar;

    /** The framework recreates the dialog through this constructor. */
    public UserEditDialogFragment() {
    }

    /**
     * Only stores the context. onCreateView replaces it with the hosting activity, so this
     * argument has no lasting effect.
     */
    public UserEditDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_edit_dialog_fragment, container, false);
        mContext = getActivity();
        // The title feature has to be requested before the dialog's content is set, which is why
        // this call sits in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        update_b = (TextView)rootView.findViewById(R.id.update_b);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        mSessionManager = new SessionManager(mContext);
        update_b.setTypeface(GlobalConfiguration.myTypeFace(mContext, "regular"));
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
        btn_cancel = (ImageButton) rootView.findViewById(R.id.btn_cancel);
        et_contact_person = (EditText) rootView.findViewById(R.id.et_contact_person);
        et_phone_no = (EditText) rootView.findViewById(R.id.et_phone_no);
        et_email = (EditText) rootView.findViewById(R.id.et_email);
        et_address = (EditText) rootView.findViewById(R.id.et_address);
        et_zip = (EditText) rootView.findViewById(R.id.et_zip);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        et_contact_person.setTypeface(null, Typeface.NORMAL);
        et_phone_no.setTypeface(null, Typeface.NORMAL);
        et_email.setTypeface(null, Typeface.NORMAL);
        et_address.setTypeface(null, Typeface.NORMAL);
        et_zip.setTypeface(null, Typeface.NORMAL);


        // Each field is filled only when the stored value is not the empty string; otherwise it
        // keeps its inflated state. A null from any getter would throw here.
        if (!mSessionManager.getName().equals("")) {
            et_contact_person.setText(mSessionManager.getName());
        }
        if (!mSessionManager.getContactNumber().equals("")) {
            et_phone_no.setText(mSessionManager.getContactNumber());

        }
        if (!mSessionManager.getEmail().equals("")) {
            et_email.setText(mSessionManager.getEmail());
        }
        if (!mSessionManager.getAddress().equals("")) {

            et_address.setText(mSessionManager.getAddress());
        }
        if (!mSessionManager.getZipCode().equals("")) {
            et_zip.setText(mSessionManager.getZipCode());
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and email are optional. Only an empty phone, zip or address blocks
                // submission, and the toast names those three fields.
                if(et_phone_no.getText().toString().isEmpty() || et_zip.getText().toString().isEmpty() || et_address.getText().toString().isEmpty()){
                    Toast.makeText(mContext, "Please enter phone and zip and address", Toast.LENGTH_SHORT).show();
                }else {
                    if (!isValidMobile(et_phone_no.getText().toString())) {
                        Toast.makeText(mContext, "Invalid no.", Toast.LENGTH_SHORT).show();
                    } else {
                        if(mCheckConnectivity.isOnline(mContext)) {
                            // Saves through the setOther* setters, not through the setters behind
                            // the getters used for pre-filling above. The edited values are taken
                            // straight from the fields at the moment of the tap.
                            mSessionManager.setOtherName(et_contact_person.getText().toString());
                            mSessionManager.setOtherContactNumber(et_phone_no.getText().toString());
                            mSessionManager.setOtherEmail(et_email.getText().toString());
                            mSessionManager.setOtherAddress(et_address.getText().toString());
                            mSessionManager.setOtherZipCode(et_zip.getText().toString());
                            mSessionManager.setShowOtherCustomer("1");
                            // Get State and District
                            new GetStateDistrictByPincodeATask(mContext, Config.et_state, Config.et_district).execute("3", mSessionManager.getOtherZipCode());
                            Intent i = new Intent(mContext, ServiceRequestNewActivity.class);
                            i.putExtra("self_login", "0");
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed from any context.
                            // CLEAR_TOP brings an existing ServiceRequestNewActivity forward and
                            // finishes the activities above it.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(i);
                        }else{
                            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        return rootView;
    }


    /**
     * Accepts 10 to 13 characters of digits, with an optional leading "+". "9876543210" (10) and
     * "+919876543210" (13) pass, "abcdefghij" and "98765abcde" fail.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (Pattern.matches("\\+?[0-9]+", phone)) {
            // The pattern allows any length, so length is checked separately, and the optional "+"
            // counts toward it. Twelve digits with "+" give 13 and pass; thirteen digits with "+"
            // give 14 and fail.
            if (phone.length() < 10 || phone.length() > 13) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }
}
