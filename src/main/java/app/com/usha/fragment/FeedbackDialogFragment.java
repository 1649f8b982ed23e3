/*
 * Shows a rating-and-comment dialog for one service record and, on submit, sends the rating,
 * comment and service id through RateFeedBackTask. Values come in through the arguments Bundle set
 * by the five-argument constructor and are read back from it in onCreateView, so they survive when
 * the framework rebuilds the fragment through the empty constructor. When feedbackid is "1" the
 * dialog is read-only: it shows the stored comment and rating and hides the input and submit
 * button. The rating listener fills ratedValue, which the submit handler checks together with the
 * comment text.
 */
package app.com.usha.fragment;

import android.annotation.SuppressLint;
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.RateFeedBackTask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;

/**
 * Fragment for Feedback
 */

@SuppressLint("ValidFragment")
public class FeedbackDialogFragment extends DialogFragment {

    ImageButton btn_cancel;

    Button btn_submit, btn_submit_enquiry;

    EditText et_enquiry_messag;

    TextView feedback_b, rate_text, tv_enquiry_messag;

    RatingBar ratingBar;



    private static int POP_CLOSER_TIME = 1000;

    /**
     * ratedValue stays null until the user moves the rating bar; the submit check relies on that
     * null to detect a missing rating.
     */
    String ratedValue,feedback_comment,feedback_rating,message_enquiry, feedbackid,service_id;
    String message;
    Context mContext;

    ProgressBar progressBar;

    CheckConnectivity mCheckConnectivity;

    /** The framework recreates the dialog through this constructor. */
    public FeedbackDialogFragment() {
    }

    /**
     * Copies the values into fields and also into the arguments Bundle. onCreateView reads only
     * the Bundle, so a rebuilt instance gets the same values.
     */
    public FeedbackDialogFragment(Context mContext,String feedbackid,String feedback_comment,String feedback_rating,String service_id) {
        this.mContext = mContext;
        this.feedbackid=feedbackid;
        this.feedback_comment=feedback_comment;
        this.feedback_rating=feedback_rating;
        this.service_id=service_id;
        Bundle args = new Bundle();
        args.putString("feedbackid", feedbackid);
        args.putString("feedback_comment", feedback_comment);
        args.putString("feedback_rating", feedback_rating);
        args.putString("service_id", service_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feedback_dialog_fragment, container, false);
        mContext = getActivity();
        // getArguments() is null unless arguments were set, so the instance has to come from the
        // five-argument constructor or be given a Bundle with these keys.
        feedbackid = getArguments().getString("feedbackid");
        feedback_comment = getArguments().getString("feedback_comment");
        feedback_rating = getArguments().getString("feedback_rating");
        service_id = getArguments().getString("service_id");
        // Removes the dialog's title bar. This has to happen before the dialog's content is set,
        // which DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mCheckConnectivity = new CheckConnectivity();
        btn_cancel = (ImageButton) rootView.findViewById(R.id.btn_cancel);
        btn_submit = (Button) rootView.findViewById(R.id.btn_register);
        et_enquiry_messag = (EditText) rootView.findViewById(R.id.et_enquiry_messag);
        tv_enquiry_messag = (TextView) rootView.findViewById(R.id.tv_enquiry_messag);
        rate_text = (TextView) rootView.findViewById(R.id.rate_text);

        feedback_b = (TextView) rootView.findViewById(R.id.feedback_b);
        feedback_b.setTypeface(GlobalConfiguration.myTypeFace(mContext, "bold"));

        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        btn_submit.setTypeface(null, Typeface.NORMAL);
        et_enquiry_messag.setTypeface(null, Typeface.NORMAL);

        message=et_enquiry_messag.getText().toString();
        // feedbackid must not be null here. "1" marks feedback that was already given and switches
        // the view to display-only.
        if(feedbackid.equals("1")){

            rate_text.setText("Already Rated");
            tv_enquiry_messag.setVisibility(View.VISIBLE);
            et_enquiry_messag.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            tv_enquiry_messag.setText(feedback_comment);
            // feedback_rating must parse as a float, or parseFloat throws; for example "4.0" fills
            // four stars. setIsIndicator(true) stops the user from changing it.
            ratingBar.setRating(Float.parseFloat(feedback_rating));
            ratingBar.setIsIndicator(true);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both a rating and a comment are required. Only isEmpty is checked, so a comment
                // of spaces counts as given.
                if (ratedValue != null && !et_enquiry_messag.getText().toString().isEmpty()) {
                    if (mCheckConnectivity.isOnline(mContext)) {
                        // Disabled before the task starts so a second tap cannot send twice; the
                        // button and progress bar are handed to the task.
                        btn_submit.setEnabled(false);
                                new RateFeedBackTask(getActivity(), ratedValue,et_enquiry_messag.getText().toString(),service_id,progressBar,btn_submit).execute();
                    } else {
                        Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Rate or Comment missing", Toast.LENGTH_SHORT).show();
                }

            }
        });

        /* Dismiss Popup on cancel */
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the fragment registered under the tag "dialog", so this dialog must have
                // been shown with that tag. commitAllowingStateLoss lets the removal run even
                // after the activity has saved its state.
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentByTag("dialog")).commitAllowingStateLoss();
            }
        });

        /* On rate bar changed*/
        final RatingBar.OnRatingBarChangeListener ratingListener = new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Reads the value from the bar; for example, three and a half stars gives "3.5".
                ratedValue = String.valueOf(ratingBar.getRating());

            }
        };

        // The listener is attached after the read-only branch calls setRating, so a stored rating
        // never fills ratedValue.
        ratingBar.setOnRatingBarChangeListener(ratingListener);


        return rootView;
    }
}
