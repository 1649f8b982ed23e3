/*
 * Exercises the product registration form and the claim form against the test server. The main
 * path attaches an invoice image through the gallery option, fills the form, accepts the extended
 * warranty offer dialog, confirms the result alert and lands on the product list. It then checks
 * that a repeated serial is refused and that a water heater model gets a plain warranty end date.
 * Other tests recreate the two dialogs on a plain activity, and check that blank fields are
 * refused by a toast without anything reaching the server.
 */
package app.com.usha;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.com.usha.AsynkTask.All_Asynk_Task;
import app.com.usha.activity.ClaimWarrantyActivity;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.RegisterClaimWarrantyActivity;
import app.com.usha.fragment.ChooseExtendwarrantyDialogFragment;
import app.com.usha.fragment.ChooseInvoiceOptionDialogFragment;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductRegistrationTest extends AppTestCase {

    @Test
    public void registeringAProductOffersTheExtendedWarranty() throws Exception {
        ActivityController<RegisterClaimWarrantyActivity> screen = openForm();
        RegisterClaimWarrantyActivity form = screen.get();

        form.findViewById(R.id.btn_invoice_image).performClick();
        settle();
        DialogFragment choose = (DialogFragment) form.getFragmentManager().findFragmentByTag("dialog_choose_option_invoice");
        choose.getView().findViewById(R.id.ln_gal).performClick();
        settle();
        // The gallery result will point at this three-byte cache file, and only its name is
        // checked, on the tv_invoice_file label.
        File invoice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.jpg");
        Files.write(invoice.toPath(), new byte[]{1, 2, 3});
        // The gallery option starts an activity for result. Pausing, delivering RESULT_OK with the
        // file uri and then resuming follows the order Android uses when a picker returns.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        screen.pause();
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(invoice)));
        screen.resume();
        assertEquals("invoice.jpg", ((TextView) form.findViewById(R.id.tv_invoice_file)).getText().toString());

        // fill picks position 1 of the model spinner. The offer text below shows that model as
        // Table Fan 400 mm (TF-400) with one more year of warranty.
        fill(form, "TF40009999");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        DialogFragment offer = (DialogFragment) form.getFragmentManager().findFragmentByTag("dialog");
        String terms = ((TextView) offer.getView().findViewById(R.id.termsdetails)).getText().toString();
        assertTrue(terms, terms.contains("Table Fan 400 mm (TF-400)") && terms.contains("1 more year(s)"));
        offer.getView().findViewById(R.id.checkbox).performClick();
        offer.getView().findViewById(R.id.btn_submit).performClick();
        settle();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(done).getMessage().toString().startsWith("Extended warranty of 1 year(s) registered for serial number TF40009999"));
        // Confirming the alert leads to the product list, and the new serial must now appear in
        // customer 1001's product list on the server.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(MyProductActivity.class.getName(), started(form).getComponent().getClassName());
        assertTrue(productList().toString().contains("\"serial_no\":\"TF40009999\""));

        // A fresh form with the same serial gets the already-registered toast instead of the offer
        // dialog.
        RegisterClaimWarrantyActivity again = open(RegisterClaimWarrantyActivity.class);
        fill(again, "TF40009999");
        again.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("This serial number is already registered", lastToast());

        // Position 1 of the product type spinner is chosen, and settle lets that selection take
        // effect before fill picks a model.
        RegisterClaimWarrantyActivity heater = open(RegisterClaimWarrantyActivity.class);
        ((Spinner) heater.findViewById(R.id.spin_product_type)).setSelection(1, false);
        settle();
        fill(heater, "IWH30009999");
        heater.findViewById(R.id.btn_submit).performClick();
        settle();
        offer = (DialogFragment) heater.getFragmentManager().findFragmentByTag("dialog");
        offer.getView().findViewById(R.id.checkbox).performClick();
        offer.getView().findViewById(R.id.btn_submit).performClick();
        settle();
        done = ShadowAlertDialog.getLatestAlertDialog();
        // For this model the alert gives a plain end date, 2027-11-20, which is one year after the
        // 2026-11-20 purchase date that fill entered.
        assertEquals("Product registered for serial number IWH30009999. Warranty valid till 2027-11-20.", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(MyProductActivity.class.getName(), started(heater).getComponent().getClassName());
    }

    /** On a plain host: RegisterClaimWarrantyActivity itself fails a recreation (its spinner listeners get no view). */
    @Test
    public void invoiceAndWarrantyDialogsWorkAfterRecreation() {
        // Both dialogs are shown under the tags the form uses, and then the host is recreated. The
        // fragment manager must rebuild them with their views and with the values given to the
        // constructors.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new ChooseInvoiceOptionDialogFragment(host.get()).show(host.get().getFragmentManager(), "dialog_choose_option_invoice");
        new ChooseExtendwarrantyDialogFragment(host.get(), "2", "201", "WH15000002", "2022-01-10", "INV-22-0110", "", "WH-15 terms", "", "1")
                .show(host.get().getFragmentManager(), "dialog");
        settle();
        Activity again = host.recreate().get();
        settle();
        // Camera permission is granted before the camera option is clicked, and the expected
        // result here is the No camera toast.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((DialogFragment) again.getFragmentManager().findFragmentByTag("dialog_choose_option_invoice")).getView().findViewById(R.id.ln_cam).performClick();
        assertEquals("No camera", lastToast()); // no camera app here
        View offer = ((DialogFragment) again.getFragmentManager().findFragmentByTag("dialog")).getView();
        // The terms string passed to the constructor must survive recreation, and submitting must
        // still register serial WH15000002.
        assertEquals("WH-15 terms", ((TextView) offer.findViewById(R.id.termsdetails)).getText().toString());
        offer.findViewById(R.id.checkbox).performClick();
        offer.findViewById(R.id.btn_submit).performClick();
        settle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Extended warranty of 1 year(s) registered for serial number WH15000002"));
    }

    @Test
    public void blankFieldsAreRefusedWithoutARequest() {
        RegisterClaimWarrantyActivity form = openForm().get();
        fill(form, "TF40008888");
        ((EditText) form.findViewById(R.id.et_invoice_no)).setText("");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Fields can not be blank !", lastToast());
        // The server must not hold the serial afterwards.
        assertFalse(productList().toString().contains("TF40008888"));

        ClaimWarrantyActivity claim = open(ClaimWarrantyActivity.class);
        // Submitting the claim form with nothing typed must warn by toast alone, so no dialog of
        // any kind appears.
        claim.findViewById(R.id.btn_claim_submit).performClick();
        settle();
        assertEquals("Please enter the warranty card serial number", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Signs in and loads the type and model lists as the dashboard does, then opens the form. */
    private ActivityController<RegisterClaimWarrantyActivity> openForm() {
        signIn();
        // settle waits for the task before the form is built, since fill selects position 1 of the
        // model spinner.
        new All_Asynk_Task(RuntimeEnvironment.getApplication()).execute();
        settle();
        // The controller is returned rather than the activity, so the caller can pause and resume
        // the screen around a delivered result.
        ActivityController<RegisterClaimWarrantyActivity> screen = Robolectric.buildActivity(RegisterClaimWarrantyActivity.class).setup();
        settle();
        return screen;
    }

    private void fill(RegisterClaimWarrantyActivity form, String serial) {
        ((Spinner) form.findViewById(R.id.spin_model)).setSelection(1, false);
        settle();
        ((EditText) form.findViewById(R.id.et_serial_no)).setText(serial);
        ((EditText) form.findViewById(R.id.et_purchase_date)).setText("2026-11-20");
        ((EditText) form.findViewById(R.id.et_invoice_no)).setText("INV-26-1120");
    }

    /**
     * Reads customer 1001's products straight from the server. optJSONArray gives null if the
     * reply has no product_list.
     */
    private JSONArray productList() {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("customer_id", "1001"));
        return new JSONParser().makeHttpRequest(server.url() + "/x?method=fetch_product_list", "POST", pairs).optJSONArray("product_list");
    }
}
