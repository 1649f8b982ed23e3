/*
 * Covers the service-history, job-details and feedback screens for the signed-in seed customer.
 * Each test opens a screen, clicks through rows or buttons, then checks the views. Through job and
 * post, it also checks what the test server now holds for a job. Dialogs are read after a settle
 * as the DialogFragment tagged "dialog", and row scrolls a list so that its holder is bound.
 * Estimate approval works only while a job awaits it, feedback needs both a rating and a comment,
 * and both dialogs must survive recreation.
 */
package app.com.usha;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.com.usha.activity.FeedBackActivity;
import app.com.usha.activity.ServiceDetailsActivity;
import app.com.usha.activity.ServiceHistoryActivity;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ServiceHistoryTest extends AppTestCase {

    @Test
    public void historyListsMyJobsAndARowOpensItsDetails() throws Exception {
        signIn();
        ServiceHistoryActivity history = open(ServiceHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.servicehistorylist);
        // Four jobs are listed. Row 2 is closed and unrated; row 3 (SRV10001) still awaits
        // estimate approval.
        assertEquals(4, list.getAdapter().getItemCount());
        View closedUnrated = row(list, 2), pending = row(list, 3);
        assertEquals("SRV10002", text(closedUnrated, R.id.jobid));
        assertEquals(View.VISIBLE, closedUnrated.findViewById(R.id.ll_feedback_button).getVisibility());
        assertEquals(View.GONE, closedUnrated.findViewById(R.id.ll_rating).getVisibility()); // its rating is empty in the seed
        // The feedback button on the unrated row opens a dialog whose comment field is shown for
        // entry.
        assertEquals(View.VISIBLE, feedbackDialog(history, closedUnrated, R.id.btn_feedback).findViewById(R.id.et_enquiry_messag).getVisibility());
        assertEquals("SRV10001", text(pending, R.id.jobid));
        assertEquals("Estimate Awaiting Approval", text(pending, R.id.status));
        assertEquals(View.GONE, pending.findViewById(R.id.ll_feedback_button).getVisibility());

        // Clicking a row starts the details screen, which is opened here from the intent the
        // history screen launched.
        pending.performClick();
        ServiceDetailsActivity details = open(ServiceDetailsActivity.class, next(history, ServiceDetailsActivity.class));
        assertEquals("SRV10001", text(details.findViewById(android.R.id.content), R.id.jobno));
        assertEquals("1,650.00", text(details.findViewById(android.R.id.content), R.id.estimatedcost));
        // Read back from the server: job 7001, shown as SRV10001, carries serial CF12000001.
        assertEquals("CF12000001", job("7001").getString("serial_no"));
    }

    @Test
    public void approvingTheEstimateMovesTheJobToStatus5() throws Exception {
        signIn();
        ServiceDetailsActivity details = open(ServiceDetailsActivity.class, new Intent().putExtra("service_id", "7001"));
        View breakup = costBreakup(details);
        // The total is 1,750.00 and the net payable 100.00 less, at 1,650.00. Approve is shown
        // because this job awaits approval.
        assertEquals("1,750.00", text(breakup, R.id.total));
        assertEquals("1,650.00", text(breakup, R.id.netpayable));
        assertEquals(View.VISIBLE, breakup.findViewById(R.id.approve).getVisibility());

        breakup.findViewById(R.id.approve).performClick();
        settle();
        assertEquals("Estimate approved for job SRV10001.", lastToast());
        // After approval the details screen starts itself again, and the new copy shows the
        // changed status.
        ServiceDetailsActivity reopened = open(ServiceDetailsActivity.class, next(details, ServiceDetailsActivity.class));
        assertEquals("Estimate Approved", text(reopened.findViewById(android.R.id.content), R.id.status));
        // The server now holds status_id 5 for the job.
        assertEquals("5", job("7001").getString("status_id"));
    }

    @Test
    public void onlyAnEstimateAwaitingApprovalCanBeApproved() throws Exception {
        signIn();
        // Job 7004 has status_id 2 and is not awaiting approval, so its breakup hides approve.
        View assigned = costBreakup(open(ServiceDetailsActivity.class, new Intent().putExtra("service_id", "7004")));
        assertEquals(View.GONE, assigned.findViewById(R.id.approve).getVisibility());

        ServiceDetailsActivity details = open(ServiceDetailsActivity.class, new Intent().putExtra("service_id", "7001"));
        View stale = costBreakup(details);
        // Approves 7001 directly at the server while the dialog is still open, so the dialog is
        // stale. The notification count is taken after this, so only the click's effect is
        // measured.
        post("approve_estimate", "service_id", "7001");
        int notes = job("7001").getJSONArray("notification_data").length();
        stale.findViewById(R.id.approve).performClick();
        settle();
        // The stale click is refused with the job's current status in parentheses. It starts
        // nothing, adds no notification and leaves job 7004 at status 2.
        assertEquals("Job SRV10001 has no estimate awaiting approval (Estimate Approved).", lastToast());
        assertNull(started(details));
        assertEquals("5", job("7001").getString("status_id"));
        assertEquals(notes, job("7001").getJSONArray("notification_data").length());
        assertEquals("2", job("7004").getString("status_id"));
    }

    @Test
    public void ratingAClosedJobShowsItAsAlreadyRated() throws Exception {
        signIn();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.servicehistorylist);
        // The feedback screen lists two jobs. Row 1 is job 7002, closed and not yet rated.
        assertEquals(2, list.getAdapter().getItemCount());
        View dialog = feedbackDialog(feedback, row(list, 1), R.id.btn_feedback);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.et_enquiry_messag)).setText("Fixed in one visit");
        dialog.findViewById(R.id.btn_register).performClick();
        settle();
        // After "Rated" the screen starts itself again. The new copy hides the feedback button and
        // opens a read-only dialog from tv_feedback instead.
        assertEquals("Rated", lastToast());

        FeedBackActivity again = open(FeedBackActivity.class, next(feedback, FeedBackActivity.class));
        View rated = row((RecyclerView) again.findViewById(R.id.servicehistorylist), 1);
        assertEquals(View.GONE, rated.findViewById(R.id.ll_feedback_button).getVisibility());
        View shown = feedbackDialog(again, rated, R.id.tv_feedback);
        assertEquals("Already Rated", text(shown, R.id.rate_text));
        assertEquals("Fixed in one visit", text(shown, R.id.tv_enquiry_messag));
        // The stored rating must come back exactly, with zero tolerance.
        assertEquals(4f, ((RatingBar) shown.findViewById(R.id.ratingBar)).getRating(), 0f);

        JSONObject job = job("7002");
        // The server stores feedback_status 1 together with the comment.
        assertEquals("1", job.getString("feedback_status"));
        assertEquals("Fixed in one visit", job.getString("feedback_comment"));
    }

    @Test
    public void feedbackNeedsBothRatingAndComment() throws Exception {
        signIn();
        FeedBackActivity feedback = open(FeedBackActivity.class);
        View dialog = feedbackDialog(feedback, row((RecyclerView) feedback.findViewById(R.id.servicehistorylist), 1), R.id.btn_feedback);
        ((EditText) dialog.findViewById(R.id.et_enquiry_messag)).setText("Fixed in one visit");
        dialog.findViewById(R.id.btn_register).performClick();
        settle();
        // A comment without a rating is refused.
        assertEquals("Rate or Comment missing", lastToast());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        ((EditText) dialog.findViewById(R.id.et_enquiry_messag)).setText("");
        // A rating with an empty comment is refused the same way. Nothing starts, and the job
        // keeps feedback_status 0.
        dialog.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("Rate or Comment missing", lastToast());
        assertNull(started(feedback));
        assertEquals("0", job("7002").getString("feedback_status"));
    }

    @Test
    public void costAndFeedbackDialogsWorkAfterRecreation() throws Exception {
        signIn();
        ActivityController<ServiceDetailsActivity> details = Robolectric.buildActivity(ServiceDetailsActivity.class, new Intent().putExtra("service_id", "7001")).setup();
        settle();
        costBreakup(details.get());
        // recreate rebuilds the activity. The dialog fragment is found again under its tag, and
        // its view still shows 1,650.00.
        details.recreate();
        settle();
        assertEquals("1,650.00", text(((DialogFragment) details.get().getFragmentManager().findFragmentByTag("dialog")).getView(), R.id.netpayable));

        ActivityController<FeedBackActivity> feedback = Robolectric.buildActivity(FeedBackActivity.class).setup();
        settle();
        feedbackDialog(feedback.get(), row((RecyclerView) feedback.get().findViewById(R.id.servicehistorylist), 1), R.id.btn_feedback);
        // The feedback dialog is recreated too and still submits, since the server then records
        // feedback_status 1.
        feedback.recreate();
        settle();
        View dialog = ((DialogFragment) feedback.get().getFragmentManager().findFragmentByTag("dialog")).getView();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.et_enquiry_messag)).setText("Fixed in one visit");
        dialog.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("1", job("7002").getString("feedback_status"));
    }

    private View costBreakup(ServiceDetailsActivity details) {
        // Opens the cost breakup and settles so the fragment's view exists before it is returned.
        details.findViewById(R.id.cost_breakup).performClick();
        settle();
        return ((DialogFragment) details.getFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private View feedbackDialog(Activity screen, View row, int opener) {
        row.findViewById(opener).performClick();
        settle();
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only sees laid-out rows, so the list is scrolled and
        // settled first.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next(Activity from, Class<? extends Activity> screen) {
        // Takes the next started intent and fails unless it targets the expected screen.
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JSONObject job(String serviceId) throws Exception {
        // Returns the first entry of service_details for one service_id.
        return post("fetch_service_details", "service_id", serviceId).getJSONArray("service_details").getJSONObject(0);
    }

    private JSONObject post(String method, String key, String value) {
        // One form pair is posted to server.url() + "/x?method=" + method, so the service name
        // travels in the query string.
        List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair(key, value));
        return new JSONParser().makeHttpRequest(server.url() + "/x?method=" + method, "POST", pairs);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
