/*
 * Drives the dashboard's dialogs and information pages against the replacement service: the
 * customer-care numbers and chat, the utility links, a rating dialog, and tasks started by hand.
 * Dialogs are found by tag in the framework fragment manager and clicked directly. Each step that
 * starts a task or a dialog is followed by settle or frame, so its results are in place before the
 * asserts.
 */
package app.com.usha;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import app.com.usha.AsynkTask.FetchserviceCenterNetworkLink;
import app.com.usha.AsynkTask.GetFilterHistoryDetailsAsyntask;
import app.com.usha.AsynkTask.GetServiceRequestTask;
import app.com.usha.activity.AboutActivity;
import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.FeedBackActivity;
import app.com.usha.activity.ServiceHistoryActivity;
import app.com.usha.activity.ServiceRequestNewActivity;
import app.com.usha.activity.WebViewActivity;
import app.com.usha.fragment.DashboardFragment;
import app.com.usha.fragment.ServiceRequestDialogFragment;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test signs the demo customer in before opening the dashboard.
 */
public class InfoTest extends AppTestCase {

    /** Lets the views (and dialogs) lay out, then settles. */
    private void frame() {
        // Fifty milliseconds of main-looper time let posted layout and dialog work run; settle
        // then finishes any tasks that work started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    private DashBoardActivity dashboard() {
        signIn();
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        frame();
        return dashboard;
    }

    private static View dialog(Activity activity, String tag) {
        // Looks in the framework fragment manager, not the support one; an unknown tag makes this
        // throw NullPointerException.
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void customerCareListsTheNumbersAndCallsOrChats() {
        DashBoardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.ll_customercare).performClick();
        settle();
        View care = dialog(dashboard, "dialogservice");
        // The chat row must start a plain-text send aimed at the WhatsApp package, with the chat
        // named by the jid extra.
        care.findViewById(R.id.ll_chat).performClick();
        Intent chat = started(dashboard);
        assertEquals(Intent.ACTION_SEND, chat.getAction());
        assertEquals("text/plain", chat.getType());
        assertEquals("com.whatsapp", chat.getComponent().getPackageName());
        assertEquals("919000000001@s.whatsapp.net", chat.getStringExtra("jid"));

        care.findViewById(R.id.ll_callcenter).performClick();
        // Uses frame rather than settle, since the number list must be laid out before its view
        // holders can be found.
        frame();
        RecyclerView numbers = (RecyclerView) dialog(dashboard, "dialogCCare").findViewById(R.id.rv_ccare);
        assertEquals(3, numbers.getAdapter().getItemCount());
        TextView first = (TextView) numbers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ccare_no);
        assertEquals("18001234567", first.getText().toString());
        // The permission is granted before the click, so the first number must start ACTION_CALL
        // with a tel: address.
        shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        first.performClick();
        Intent call = started(dashboard);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234567", call.getDataString());
        settle();
        // Placing the call also closes the number dialog.
        assertNull(dashboard.getFragmentManager().findFragmentByTag("dialogCCare"));

        // When reopened with the service stopped, the dialog must show the no-data text instead of
        // a list.
        server.stop();
        care.findViewById(R.id.ll_callcenter).performClick();
        frame();
        assertEquals(View.VISIBLE, dialog(dashboard, "dialogCCare").findViewById(R.id.tv_noData_ccare).getVisibility());
    }

    /**
     * Opens four dialogs and starts a service-request choice, then saves the activity state and
     * builds a new dashboard from that bundle. It then checks that each recreated dialog still
     * reacts: chat, the number list, About, the customer-type choice and rating.
     */
    @Test
    public void dialogsWorkAfterTheProcessIsRestored() {
        signIn();
        ActivityController<DashBoardActivity> home = Robolectric.buildActivity(DashBoardActivity.class).setup();
        frame();
        DashBoardActivity dashboard = home.get();
        dashboard.findViewById(R.id.ll_faq).performClick();
        dashboard.findViewById(R.id.ll_customercare).performClick();
        settle();
        dialog(dashboard, "dialogservice").findViewById(R.id.ll_callcenter).performClick();
        // Rating dialog for service 7002, shown under the plain tag "dialog" so it can be found
        // again after the restore.
        new ServiceRequestDialogFragment(dashboard, "0", "", "0", "7002").show(dashboard.getFragmentManager(), "dialog");
        // commitNow swaps in the tile fragment at once, so its service-request view exists for the
        // next click.
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.container_frame, new DashboardFragment()).commitNow();
        dashboard.findViewById(R.id.ll_service_request).performClick();
        settle();
        Bundle saved = new Bundle();
        // The bundle holds the fragment states; the new activity recreates the dialogs from it,
        // not from the first instance.
        home.saveInstanceState(saved);
        DashBoardActivity restored = Robolectric.buildActivity(DashBoardActivity.class).setup(saved).get();
        frame();

        dialog(restored, "dialogservice").findViewById(R.id.ll_chat).performClick();
        assertEquals("919000000001@s.whatsapp.net", started(restored).getStringExtra("jid"));
        // Three numbers, the same count as before saving.
        assertEquals(3, ((RecyclerView) dialog(restored, "dialogCCare").findViewById(R.id.rv_ccare)).getAdapter().getItemCount());
        dialog(restored, "dialogutility").findViewById(R.id.layout_aboutus).performClick();
        assertEquals(AboutActivity.class.getName(), started(restored).getComponent().getClassName());
        ((RadioGroup) dialog(restored, "dialog_choose_cust_type").findViewById(R.id.rg_customer_type)).getChildAt(1).performClick();
        assertEquals(ServiceRequestNewActivity.class.getName(), started(restored).getComponent().getClassName());
        View rate = dialog(restored, "dialog");
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) rate.findViewById(R.id.et_enquiry_messag)).setText("Fixed well");
        rate.findViewById(R.id.btn_register).performClick();
        settle();
        // The toast shows that the rating went through the restored dialog.
        assertEquals("Rated", lastToast());
    }

    /**
     * Opens the utility dialog from the FAQ tile, clicks one of its rows, checks that the dialog
     * has closed, and returns the intent the row started.
     */
    private Intent openFromUtility(DashBoardActivity dashboard, int row) {
        dashboard.findViewById(R.id.ll_faq).performClick();
        settle();
        dialog(dashboard, "dialogutility").findViewById(row).performClick();
        settle();
        assertNull(dashboard.getFragmentManager().findFragmentByTag("dialogutility"));
        return started(dashboard);
    }

    @Test
    public void infoPagesOpenTheServiceLinksAndAboutShowsTheContacts() {
        DashBoardActivity dashboard = dashboard();
        // Rows and expected pages match by index: rows[i] must open pages[i].
        int[] rows = {R.id.layout_faq, R.id.layout_terms_conditions, R.id.layout_pricacy_policy, R.id.layout_refund_cancellation};
        String[][] pages = {{"FAQ", "faq.html"}, {"Terms & Conditions", "terms.html"}, {"Privacy Policy", "privacy.html"},
                {"Refund & Cancellation", "refund.html"}};
        Intent faq = null;
        for (int i = 0; i < rows.length; i++) {
            Intent page = openFromUtility(dashboard, rows[i]);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("PAGE_NAME"));
            // Page links must point at the replacement server's files, as loaded when the
            // dashboard opened.
            assertEquals(server.url() + "/files/" + pages[i][1], page.getStringExtra("WEB_URL"));
            // Keeps only the first intent, the FAQ page, for opening below.
            faq = faq == null ? page : faq;
        }
        // Started with that intent, WebViewActivity must show the title FAQ and load the FAQ
        // address.
        WebViewActivity web = open(WebViewActivity.class, faq);
        assertEquals("FAQ", text(web, R.id.title));
        assertEquals(server.url() + "/files/faq.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent about = openFromUtility(dashboard, R.id.layout_aboutus);
        AboutActivity aboutUs = open(AboutActivity.class, about);
        assertEquals(server.url() + "/files/about.html", shadowOf((WebView) aboutUs.findViewById(R.id.webview)).getLastLoadedUrl());
        // The contact lines must match the service's values exactly.
        assertEquals("We are here to help, Monday to Saturday, 9 am to 7 pm.", text(aboutUs, R.id.tv_contact_msg));
        assertEquals("18001234567", text(aboutUs, R.id.tv_contact_no));
        assertEquals("care@example.com", text(aboutUs, R.id.tv_contact_email));
        assertEquals(server.url() + "/files/contact.html", text(aboutUs, R.id.tv_contact_link));
    }

    /**
     * Calls parts directly that the flows above don't open: the tile fragment, a history task with
     * its own views, the service-network download, a service-request task and the rating dialog.
     * It then reads the stored rating back from the service.
     */
    @Test
    public void partsNoScreenReachesWorkWhenCalled() throws Exception {
        DashBoardActivity dashboard = dashboard();
        dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.container_frame, new DashboardFragment()).commitNow();
        // The greeting uses the name that signIn stored.
        assertEquals("Welcome Asha Verma", text(dashboard, R.id.tv_name));
        dashboard.findViewById(R.id.ll_status).performClick();
        assertEquals(ServiceHistoryActivity.class.getName(), started(dashboard).getComponent().getClassName());
        dashboard.findViewById(R.id.ll_service_request).performClick();
        settle();
        RadioGroup types = (RadioGroup) dialog(dashboard, "dialog_choose_cust_type").findViewById(R.id.rg_customer_type);
        types.getChildAt(1).performClick();
        assertEquals(ServiceRequestNewActivity.class.getName(), started(dashboard).getComponent().getClassName());
        settle();
        // Picking a customer type also closes the choice dialog.
        assertNull(dashboard.getFragmentManager().findFragmentByTag("dialog_choose_cust_type"));

        RecyclerView history = new RecyclerView(dashboard);
        history.setLayoutManager(new LinearLayoutManager(dashboard));
        TextView noData = new TextView(dashboard);
        // The seed holds two history entries, so the task must fill the list with two rows and
        // hide the no-data text.
        new GetFilterHistoryDetailsAsyntask(dashboard, history, new ProgressBar(dashboard), noData).execute();
        settle();
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals(View.GONE, noData.getVisibility());

        // Points external storage at the temporary directory so the download has a writable place.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir")));
        new FetchserviceCenterNetworkLink(dashboard).execute();
        settle();
        File pdf = new File(dashboard.getExternalFilesDir(null), "service-network.pdf");
        // The saved PDF must match the seed file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/service-network.pdf")), Files.readAllBytes(pdf.toPath()));
        // After saving, the task must start a view intent for the file.
        assertEquals(Intent.ACTION_VIEW, started(dashboard).getAction());

        // Given the application context; the task must end by starting the dashboard.
        new GetServiceRequestTask(dashboard.getApplicationContext()).execute();
        settle();
        assertEquals(DashBoardActivity.class.getName(), started(dashboard).getComponent().getClassName());

        new ServiceRequestDialogFragment(dashboard, "0", "", "0", "7002").show(dashboard.getFragmentManager(), "dialog");
        settle();
        View rate = dialog(dashboard, "dialog");
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) rate.findViewById(R.id.et_enquiry_messag)).setText("Fixed well");
        // Sends the four-star rating and the comment set just above.
        rate.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("Rated", lastToast());
        // Besides showing the toast, rating must start FeedBackActivity.
        assertEquals(FeedBackActivity.class.getName(), started(dashboard).getComponent().getClassName());
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("service_id", "7002"));
        // Fetches service 7002 directly from the replacement service to confirm that the status,
        // comment and rating were stored. The address already points at that server, so
        // JSONParser's redirect leaves it unchanged.
        JSONObject job = new JSONParser().makeHttpRequest(server.url() + "/x?method=fetch_service_details", "POST", pairs)
                .getJSONArray("service_details").getJSONObject(0);
        assertEquals("1", job.getString("feedback_status"));
        assertEquals("Fixed well", job.getString("feedback_comment"));
        // Compared as a number, so "4" and "4.0" both pass.
        assertEquals(4.0, Double.parseDouble(job.getString("feedback_rating")), 0);
    }
}
