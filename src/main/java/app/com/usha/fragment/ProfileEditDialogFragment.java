/*
 * Lets the user edit their profile: the fields are prefilled from SessionManager, checked on
 * submit and sent through GetUserUpdateTask along with the progress bar. The checks run in order:
 * blank fields, then mobile format, then connectivity. The first failure shows its own toast and
 * stops the submit. Email is sent but is not required to be filled. The cancel button removes the
 * fragment tagged "dialog", so this dialog must be shown under that tag.
 */
package app.com.usha.fragment;

import android.app.DialogFragment;
import android.content.Context;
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

import app.com.usha.AsynkTask.GetUserUpdateTask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import java.util.regex.Pattern;

/**
 * Dialog for editing the user profile
 */
public class ProfileEditDialogFragment extends DialogFragment {

    ImageButton btn_cancel;

    Button btn_submit;

    EditText et_contact_person,et_phone_no,et_email,et_address,et_zip;

    TextView update_b;



    private static int POP_CLOSER_TIME = 1000;

    Context mContext;
    CheckConnectivity mCheckConnectivity;
    SessionManager mSessionManager;
    ProgressBar progressBar;

    /** The framework recreates the dialog through this constructor. */
    public ProfileEditDialogFragment() {
    }

    /**
     * The context passed here is replaced by getActivity() in onCreateView. No other state comes
     * in through this constructor, so the empty constructor gives the same result.
     */
    public ProfileEditDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_edit_dialog_fragment, container, false);
        mContext = getActivity();
        // Removes the title bar; this has to come before DialogFragment sets the dialog's content,
        // which happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        mSessionManager=new SessionManager(mContext);
        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        btn_cancel = (ImageButton) rootView.findViewById(R.id.btn_cancel);
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
        et_contact_person = (EditText) rootView.findViewById(R.id.et_contact_person);
        et_phone_no= (EditText) rootView.findViewById(R.id.et_phone_no);
        et_email = (EditText) rootView.findViewById(R.id.et_email);
        et_address = (EditText) rootView.findViewById(R.id.et_address);
        et_zip = (EditText) rootView.findViewById(R.id.et_zip);

        // Prefills the current session values so the user edits what is stored rather than
        // starting from empty fields.
        et_contact_person.setText(mSessionManager.getName());
        et_phone_no.setText(mSessionManager.getContactNumber());
        et_email.setText(mSessionManager.getEmail());
        et_address.setText(mSessionManager.getAddress());
        et_zip.setText(mSessionManager.getZipCode());

        btn_submit.setTypeface(null, Typeface.NORMAL);
        et_contact_person.setTypeface(null, Typeface.NORMAL);
        et_phone_no.setTypeface(null, Typeface.NORMAL);
        et_email.setTypeface(null, Typeface.NORMAL);
        et_address.setTypeface(null, Typeface.NORMAL);
        et_zip.setTypeface(null, Typeface.NORMAL);

        update_b = (TextView) rootView.findViewById(R.id.update_b);

        update_b.setTypeface(GlobalConfiguration.myTypeFace(mContext,"regular"));

       /* Dismiss Popup on cancel */
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAllowingStateLoss lets the removal run even after the activity has saved
                // its state.
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only contact person, phone, address and zip must be non-empty. A field holding
                // just spaces passes because isBlankValid checks only isEmpty.
                if (isBlankValid(et_contact_person.getText().toString()) && isBlankValid(et_phone_no.getText().toString())
                        && isBlankValid(et_address.getText().toString()) && isBlankValid(et_zip.getText().toString()) ) {
                    if (isValidMobile(et_phone_no.getText().toString())) {
                        if (mCheckConnectivity.isOnline(mContext)) {
                            // All five values, including an empty email, go to the task exactly as
                            // typed, with no trimming.
                            new GetUserUpdateTask(mContext,et_contact_person.getText().toString(),et_phone_no.getText().toString(),et_email.getText().toString(),et_address.getText().toString(),et_zip.getText().toString(),progressBar).execute();
                        } else {
                            Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "Please enter valid mobile no !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext, "Fields can not be blank !", Toast.LENGTH_LONG).show();
                }
            }
        });



        return rootView;
    }

    /**
     * Accepts digits, with an optional leading "+", if the length is 10 to 13 inclusive.
     * "9876543210" (10) and "+919876543210" (13) pass. "12345abcde" fails.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        // Pattern.matches needs the whole string to match, so a "+" may appear only first and only
        // digits may follow it; for example "98765-43210" fails.
        if (Pattern.matches("\\+?[0-9]+", phone)) {
            // The length includes the "+", so "+123456789", which is ten characters with nine
            // digits, passes.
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
    /**
     * True for any non-empty string, including one of only spaces. Callers pass
     * getText().toString(), so the value is not null.
     */
    public static boolean isBlankValid(String field) {
        boolean isValid = false;
        if (!field.isEmpty()) {
            isValid = true;
        }
        return isValid;
    }
}
