/*
 * Exercises service-request creation and its dialogs. The cases are a new-product request from the
 * dashboard, a request for another customer, a request for a registered product, the refusal of
 * incomplete forms, and dialogs that survive restore and recreation. openForm signs in, opens the
 * dashboard's options dialog and picks a request tile; fill then chooses the product and purchase
 * date. Submitting starts either the history screen or a fresh form. Results are checked in the
 * views and again on the server through jobs, which reads one customer's service list.
 */
package app.com.usha;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.ServiceHistoryActivity;
import app.com.usha.activity.ServiceRequestNewActivity;
import app.com.usha.activity.ServiceRequestOwnActivity;
import app.com.usha.model.ServiceTypeSetGet;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ServiceRequestTest extends AppTestCase {

    @Test
    public void newRequestShowsItsJobNumberAndThenInTheHistory() throws Exception {
        ServiceRequestNewActivity form = openForm(R.id.ll_installation, "Installation Request");
        // The district comes prefilled as New Delhi for the signed-in customer.
        assertEquals("New Delhi", text(form, R.id.et_district));
        // The call type is looked up in the app's shared call-type list at the spinner's selected
        // position. The installation tile leaves id 3, Installation, selected.
        ServiceTypeSetGet callType = GlobalConfiguration.array_calltype_list.get(((Spinner) form.findViewById(R.id.sp_call_type)).getSelectedItemPosition());
        assertEquals("3", callType.getCall_type_id());
        assertEquals("Installation", callType.getService_type());
        fill(form);
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        // With four jobs already stored, the new request gets job number SRV10005.
        assertEquals("Service request registered. Job no: SRV10005", lastToast());

        ServiceHistoryActivity history = open(ServiceHistoryActivity.class, next(form, ServiceHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.servicehistorylist);
        assertEquals(5, list.getAdapter().getItemCount());
        // The new job is listed first, above the four existing ones.
        assertEquals("SRV10005", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.jobid));

        JSONObject job = jobs("1001").getJSONObject(0);
        assertEquals("SRV10005", job.getString("job_no"));
        assertEquals("WH-15", job.getString("model_no"));
        assertEquals("Registered", job.getString("status"));
        // A request made without a registered product stores an empty serial number.
        assertEquals("", job.getString("serial_no"));
    }

    @Test
    public void requestForAnotherCustomerAddsThemAndGoesForTheirId() throws Exception {
        ServiceRequestNewActivity form = openForm(R.id.ll_repair, "Repair Request");
        // Opens a DialogFragment tagged "dialog" for the other person's contact details.
        form.findViewById(R.id.btn_another_customer).performClick();
        settle();
        View dialog = ((DialogFragment) form.getFragmentManager().findFragmentByTag("dialog")).getView();
        type(dialog, R.id.et_contact_person, "Meera Nair");
        type(dialog, R.id.et_phone_no, "9000012345");
        type(dialog, R.id.et_email, "meera@example.com");
        type(dialog, R.id.et_address, "3 Marine Drive");
        type(dialog, R.id.et_zip, "400001");
        dialog.findViewById(R.id.btn_submit).performClick();
        settle();

        // Submitting restarts the form. That copy in turn starts one more form that carries the
        // new customer's id, 1003.
        ServiceRequestNewActivity other = open(ServiceRequestNewActivity.class, next(form, ServiceRequestNewActivity.class));
        Intent added = next(other, ServiceRequestNewActivity.class);
        assertEquals("1003", added.getStringExtra("customerid"));

        ServiceRequestNewActivity forThem = open(ServiceRequestNewActivity.class, added);
        assertEquals("Meera Nair", text(forThem, R.id.et_name));
        assertEquals("Mumbai", text(forThem, R.id.et_district));
        // The serial spinner is hidden for the other customer. The name and district (Mumbai, from
        // pin 400001) come from the details typed in the dialog.
        assertEquals(View.GONE, forThem.findViewById(R.id.sp_serial).getVisibility());
        fill(forThem);
        forThem.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Service request registered. Job no: SRV10005", lastToast());
        assertEquals("SRV10005", jobs("1003").getJSONObject(0).getString("job_no"));
        assertEquals("Maharashtra", jobs("1003").getJSONObject(0).getString("customer_state"));
        assertEquals("", jobs("1003").getJSONObject(0).getString("serial_no"));
        // The job is filed under 1003 with its state taken from the pin. Customer 1001 still has
        // four jobs.
        assertEquals(4, jobs("1001").length());
    }

    @Test
    public void requestForMyProductCreatesAJobForItsSerial() throws Exception {
        signIn();
        open(DashBoardActivity.class);
        MyProductActivity products = open(MyProductActivity.class);
        RecyclerView list = products.findViewById(R.id.register_productlist);
        // Row 0 of My Products has serial MG75000003, and its service button starts the
        // own-product form.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_service_req).performClick();

        ServiceRequestOwnActivity form = open(ServiceRequestOwnActivity.class, next(products, ServiceRequestOwnActivity.class));
        assertEquals("MG75000003", text(form, R.id.tv_serial_no));
        ((Spinner) form.findViewById(R.id.sp_call_type)).setSelection(0);
        type(form, R.id.et_remarks, "Show me the juicer jar");
        // Submits with call type 0 and a remark. The server stores the complaint as "Not powering
        // on: " followed by the remark, along with the product's serial and model.
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Service request registered. Job no: SRV10005", lastToast());
        // Only checks that the form moved on to the history screen; that screen is not opened.
        next(form, ServiceHistoryActivity.class);

        JSONObject job = jobs("1001").getJSONObject(0);
        assertEquals("MG75000003", job.getString("serial_no"));
        assertEquals("MG-750", job.getString("model_no"));
        assertEquals("Not powering on: Show me the juicer jar", job.getString("customer_complaint"));
    }

    @Test
    public void blankRequiredFieldsSendNoRequest() throws Exception {
        ServiceRequestNewActivity form = openForm(R.id.ll_repair, "Repair Request");
        fill(form);
        // Blanking the address, and later the purchase date, each gets the blank-fields toast.
        type(form, R.id.et_address, "");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Fields can not be blank !", lastToast());

        type(form, R.id.et_address, "12 Lodhi Road");
        type(form, R.id.et_purchase_date, "");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Fields can not be blank !", lastToast());

        type(form, R.id.et_purchase_date, "2022-01-10");
        type(form, R.id.et_zip, "999999");
        // Settling lets the lookup for 999999 fail before the click, so the zip message is shown
        // instead.
        settle();
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Give valid zip code!", lastToast());
        assertNull(started(form));
        // No screen started and customer 1001 still has four jobs, so no refused attempt created a
        // job.
        assertEquals(4, jobs("1001").length());
    }

    /** The retained options dialog is checked after a process restore: the framework closes it on a recreation. */
    @Test
    public void optionAndCustomerDialogsWorkAfterRestoreAndRecreation() {
        signIn();
        ActivityController<DashBoardActivity> home = Robolectric.buildActivity(DashBoardActivity.class).setup();
        settle();
        home.get().findViewById(R.id.ll_service_request).performClick();
        settle();
        Bundle saved = new Bundle();
        // Saves the dashboard's state while the options dialog is open. A new dashboard built from
        // that bundle is restored as after a process restart.
        home.saveInstanceState(saved);
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup(saved).get();
        settle();
        ((DialogFragment) dashboard.getFragmentManager().findFragmentByTag("dialogservice")).getView().findViewById(R.id.ll_repair).performClick();
        settle();
        // Picking a tile closes the restored options dialog.
        assertNull(dashboard.getFragmentManager().findFragmentByTag("dialogservice"));
        ActivityController<ServiceRequestNewActivity> screen = Robolectric.buildActivity(ServiceRequestNewActivity.class, next(dashboard, ServiceRequestNewActivity.class)).setup();
        settle();
        screen.get().findViewById(R.id.btn_another_customer).performClick();
        settle();
        // recreate keeps the another-customer dialog, and typing into the rebuilt dialog and
        // submitting still works.
        ServiceRequestNewActivity form = screen.recreate().get();
        settle();
        View dialog = ((DialogFragment) form.getFragmentManager().findFragmentByTag("dialog")).getView();
        type(dialog, R.id.et_address, "3 Marine Drive");
        dialog.findViewById(R.id.btn_submit).performClick();
        settle();
        // The started form carries self_login "0", as for a request made on another customer's
        // behalf.
        assertEquals("0", next(form, ServiceRequestNewActivity.class).getStringExtra("self_login"));
    }

    private ServiceRequestNewActivity openForm(int tile, String title) {
        signIn();
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        // Opens the options dialog tagged "dialogservice". The chosen tile starts the form, whose
        // title must match the request type.
        dashboard.findViewById(R.id.ll_service_request).performClick();
        settle();
        View options = ((DialogFragment) dashboard.getFragmentManager().findFragmentByTag("dialogservice")).getView();
        options.findViewById(tile).performClick();
        settle();
        ServiceRequestNewActivity form = open(ServiceRequestNewActivity.class, next(dashboard, ServiceRequestNewActivity.class));
        assertEquals(title, text(form, R.id.title));
        return form;
    }

    /** Water heater WH-15 bought 2022-01-10; the other choices keep the form's first entries. */
    private void fill(Activity form) {
        ((Spinner) form.findViewById(R.id.sp_product_type)).setSelection(1);
        // Lets the product-type choice take effect before the model spinner is set.
        settle();
        ((Spinner) form.findViewById(R.id.sp_model)).setSelection(0);
        type(form, R.id.et_purchase_date, "2022-01-10");
        settle();
    }

    private Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JSONArray jobs(String customerId) throws Exception {
        List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("customer_id", customerId));
        JSONArray all = new JSONParser().makeHttpRequest(server.url() + "/x?method=fetch_service_list", "POST", pairs).getJSONArray("service_list");
        // For a customer without jobs, the first list entry has no job_no. An empty array is then
        // returned, so length() counts only real jobs.
        return all.getJSONObject(0).has("job_no") ? all : new JSONArray();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
