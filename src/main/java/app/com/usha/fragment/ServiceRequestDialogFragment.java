/*
 * Shows a dialog where the user rates a service request with a star bar and a written comment, or
 * views a rating given earlier. The four-value constructor stores the feedback flag, the previous
 * comment, the previous rating and the service id in the arguments bundle. onCreateView reads them
 * back from there, so the values survive when the framework rebuilds the dialog through the empty
 * constructor. When the flag is "1" the dialog is read-only. Otherwise the rating listener records
 * a value, and the submit listener passes it with the comment, the progress bar and the submit
 * button to RateFeedBackTask.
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.RateFeedBackTask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;

public class ServiceRequestDialogFragment extends DialogFragment {
    RatingBar ratingBar;
    Button btn_rml, btn_submit, btn_submit_enquiry;
    CheckConnectivity mCheckConnectivity;
    Context mContext;
    /**
     * ratedValue stays null until the user touches the star bar, and the submit listener uses that
     * null to tell that no rating was given.
     */
    String message, message_enquiry, ratedValue, feedback_rating, feedback_comment, feedbackid, service_id;
    TextView rate_text, feedback_b, tv_enquiry_messag;
    EditText et_enquiry_messag;
    ProgressBar progressBar;

    private static int POP_CLOSER_TIME = 1000;

    /** The framework recreates the dialog through this constructor. */
    public ServiceRequestDialogFragment() {
    }

    /**
     * Sets the fields and also copies the same values into the arguments bundle. onCreateView
     * reads only the bundle copy, so a dialog rebuilt through the empty constructor shows the same
     * data.
     */
    public ServiceRequestDialogFragment(Context mContext, String feedbackid, String feedback_comment, String feedback_rating, String service_id) {
        this.mContext = mContext;
        this.feedbackid = feedbackid;
        this.feedback_comment = feedback_comment;
        this.feedback_rating = feedback_rating;
        this.service_id = service_id;
        Bundle args = new Bundle();
        args.putString("feedbackid", feedbackid);
        args.putString("feedback_comment", feedback_comment);
        args.putString("feedback_rating", feedback_rating);
        args.putString("service_id", service_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.push_popup_feedback_dialog_fragment, container, false);
        mContext = getActivity();
        // Reads back the values stored by the four-value constructor and replaces whatever the
        // fields held before.
        feedbackid = getArguments().getString("feedbackid");
        feedback_comment = getArguments().getString("feedback_comment");
        feedback_rating = getArguments().getString("feedback_rating");
        service_id = getArguments().getString("service_id");
        // A window feature has to be requested before the dialog's content is set, so this call is
        // made here while the view is being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Initialization
        mCheckConnectivity = new CheckConnectivity();
        btn_rml = (Button) rootView.findViewById(R.id.btn_rml);
        btn_submit = (Button) rootView.findViewById(R.id.btn_register);
        et_enquiry_messag = (EditText) rootView.findViewById(R.id.et_enquiry_messag);
        tv_enquiry_messag = (TextView) rootView.findViewById(R.id.tv_enquiry_messag);
        rate_text = (TextView) rootView.findViewById(R.id.rate_text);
        feedback_b = (TextView) rootView.findViewById(R.id.feedback_b);
        feedback_b.setTypeface(GlobalConfiguration.myTypeFace(mContext, "bold"));
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        btn_rml.setTypeface(null, Typeface.NORMAL);
        et_enquiry_messag.setTypeface(null, Typeface.NORMAL);

        message = et_enquiry_messag.getText().toString();

        // Only the exact string "1" switches to the read-only view. Any other flag leaves the
        // comment box and the submit button as inflated.
        if (feedbackid.equals("1")) {
            // Already rated
            rate_text.setText("Already Rated");
            tv_enquiry_messag.setVisibility(View.VISIBLE);
            et_enquiry_messag.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            tv_enquiry_messag.setText(feedback_comment);
            // feedback_rating must parse as a float; for example, "4.0" shows four stars.
            // setIsIndicator(true) then stops the user from changing the stars.
            ratingBar.setRating(Float.parseFloat(feedback_rating));
            ratingBar.setIsIndicator(true);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed. Text without a touch on the stars leaves ratedValue
                // null, and stars without text give an empty comment; either case only shows a
                // toast.
                if (ratedValue == null || et_enquiry_messag.getText().toString().isEmpty()) {
                    Toast.makeText(mContext, "Rate or Comment missing", Toast.LENGTH_SHORT).show();
                } else {
                    if (mCheckConnectivity.isOnline(mContext)) {
                        // The button is disabled before the task starts so that a second tap
                        // cannot send the rating again. The button itself is passed to the task
                        // along with the progress bar.
                        btn_submit.setEnabled(false);
                        // Submit rating feedback
                        new RateFeedBackTask(getActivity(), ratedValue, et_enquiry_messag.getText().toString(), service_id, progressBar, btn_submit).execute();
                    } else {
                        Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btn_rml.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the fragment by the tag "dialog", so it closes only when it was shown
                // under that tag. commitAllowingStateLoss lets the removal go through even after
                // the activity has saved its state.
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Keeps the rating as text. For example, 3.5 stars become "3.5", which is the form
                // RateFeedBackTask receives.
                ratedValue = String.valueOf(ratingBar.getRating());
            }
        });

        return rootView;
    }
}
