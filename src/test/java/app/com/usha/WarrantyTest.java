/*
 * Exercises the two warranty flows against the in-memory server and the payment stub. One flow
 * claims a warranty card for demo product 5002. The other buys an extended plan through the
 * confirmation dialog and the merchant screen. Paid and unpaid outcomes are chosen with
 * PaymentService.answerPaidForTest, which is reset to unpaid after every test so a paid answer
 * cannot leak into the next one. The server's product list is queried directly to see what a
 * purchase actually recorded, and a recreated activity is checked to keep a working confirmation
 * dialog.
 */
package app.com.usha;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import app.com.usha.activity.ClaimWarrantyActivity;
import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.MerchantActivity;
import app.com.usha.activity.PurchaseWarrantyActivity;
import app.com.usha.util.JSONParser;
import payment.PaymentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WarrantyTest extends AppTestCase {

    @After
    public void unpaid() {
        PaymentService.answerPaidForTest(false);
    }

    @Test
    public void claimingAWarrantyRecordsTheCard() {
        signIn();
        ClaimWarrantyActivity claim = open(ClaimWarrantyActivity.class, product(new Intent()));
        ((Spinner) claim.findViewById(R.id.spin_claim_serial)).setSelection(1, false);
        settle();
        assertEquals("WH-15", ((TextView) claim.findViewById(R.id.tv_modelno)).getText().toString());
        ((EditText) claim.findViewById(R.id.et_warranty_serial_no)).setText("WC-778899");
        // The first submit records the card on the product. The server's claimWarranty rejects a
        // card number already found in any product's claims, compared case-insensitively, so the
        // identical second submit gets the already-claimed message.
        claim.findViewById(R.id.btn_claim_submit).performClick();
        settle();
        assertEquals("Warranty card WC-778899 is claimed for serial number WH15000002.", lastToast());
        claim.findViewById(R.id.btn_claim_submit).performClick();
        settle();
        assertEquals("Warranty card WC-778899 has already been claimed.", lastToast());
    }

    @Test
    public void buyingAnExtendedWarrantyRecordsOnlyAPaidPurchase() throws Exception {
        // A fixed server clock makes both the expired check and the valid-till date in the
        // purchase message independent of when the test runs.
        server.clock = Clock.fixed(Instant.parse("2026-06-01T10:00:00Z"), ZoneOffset.UTC);
        signIn();
        PurchaseWarrantyActivity purchase = open(PurchaseWarrantyActivity.class, product(new Intent()));
        ((Spinner) purchase.findViewById(R.id.spin_purchase_serial)).setSelection(1, false);
        settle();
        RecyclerView plans = (RecyclerView) purchase.findViewById(R.id.rv_purchaseWarranty);
        // Row 1 is expected to be the three-year plan, as the terms check below confirms. The
        // click goes to the row's inner layout, and the confirmation dialog is then looked up by
        // its fragment tag "dialog".
        plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_purchase_warranty).performClick();
        settle();
        DialogFragment confirm = (DialogFragment) purchase.getFragmentManager().findFragmentByTag("dialog");
        // The server builds this text from its purchase_terms template, filled with the plan
        // title, years, model number and cost.
        String terms = ((TextView) confirm.getView().findViewById(R.id.termsdetails)).getText().toString();
        assertTrue(terms, terms.startsWith("Heater Shield 3: 3 year(s) of extended warranty for model WH-15 at Rs. 1199."));
        confirm.getView().findViewById(R.id.checkbox).performClick();
        confirm.getView().findViewById(R.id.btn_submit).performClick();
        settle();
        // This one intent to the merchant screen is reused for three attempts, each under a
        // different payment or server state.
        Intent pay = started(purchase);

        // The payment stub answers unpaid here, so nothing is recorded, and product 5002 still
        // reading expired proves it.
        MerchantActivity unpaid = open(MerchantActivity.class, pay);
        assertTrue(unpaid.isFinishing());
        assertEquals("Payment not completed", lastToast());
        assertEquals("expired", product5002().getString("warranty_expiry_date"));

        // From here on the stub answers paid, and the @After method resets it even if an assert
        // below fails.
        PaymentService.answerPaidForTest(true);
        MerchantActivity paid = open(MerchantActivity.class, pay);
        assertEquals("Heater Shield 3 purchased for serial number WH15000002. Warranty valid till 2027-01-10.", lastToast());
        assertEquals(DashBoardActivity.class.getName(), started(paid).getComponent().getClassName());
        // The bought years move the expiry past the fixed clock, so the product reads active.
        // Being past its base warranty years, it gets warranty type 3, whose seeded name the last
        // assert expects.
        JSONObject bought = product5002();
        assertEquals("active", bought.getString("warranty_expiry_date"));
        assertEquals("Extended Warranty", bought.getString("warranty_type"));

        // With the server stopped the payment still answers paid, but recording the purchase
        // fails. The screen is then expected to show the generic error and start no dashboard.
        server.stop();
        MerchantActivity unrecorded = open(MerchantActivity.class, pay);
        assertEquals("Some error occurred!", lastToast());
        assertNull(started(unrecorded));
    }

    @Test
    public void confirmationWorksAfterRecreation() {
        signIn();
        // An ActivityController is kept here, rather than using open, so the same activity can be
        // recreated later as on a configuration change.
        ActivityController<PurchaseWarrantyActivity> screen = Robolectric.buildActivity(PurchaseWarrantyActivity.class, product(new Intent())).setup();
        settle();
        ((Spinner) screen.get().findViewById(R.id.spin_purchase_serial)).setSelection(1, false);
        settle();
        ((RecyclerView) screen.get().findViewById(R.id.rv_purchaseWarranty)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_purchase_warranty).performClick();
        settle();
        // The recreate call destroys the activity and builds a new one from saved state. The
        // fragment manager restores the dialog under its tag, and the dialog's buttons are then
        // expected to work against the new activity.
        PurchaseWarrantyActivity purchase = screen.recreate().get();
        settle();
        View confirm = ((DialogFragment) purchase.getFragmentManager().findFragmentByTag("dialog")).getView();
        assertTrue(((TextView) confirm.findViewById(R.id.termsdetails)).getText().toString().startsWith("Heater Shield 3: 3 year(s)"));
        confirm.findViewById(R.id.checkbox).performClick();
        confirm.findViewById(R.id.btn_submit).performClick();
        // There is no settle before reading the started intent, so the payment intent is expected
        // to be started straight from the submit click.
        Intent pay = started(purchase);
        // The three extras are joined into one string so that a mismatch shows all of them at
        // once.
        assertEquals("5002 WH15000002 1199", pay.getStringExtra("PROD_SER_ID") + " " + pay.getStringExtra("PROD_SER_NO") + " " + pay.getStringExtra("WARRANTY_COST"));
    }

    /** The extras that WarrantyOptionFragment gives for demo product 5002. */
    private Intent product(Intent intent) {
        // Each putExtra returns the same Intent, so the caller's intent is filled in place and
        // returned.
        return intent.putExtra("model_id", "201").putExtra("product_serial_id", "5002").putExtra("product_serial_no", "WH15000002");
    }

    private JSONObject product5002() throws Exception {
        // The server filters the list to this customer id, so product 5002 is found only while it
        // belongs to customer 1001.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("customer_id", "1001"));
        // The path /x is arbitrary, because the server dispatches on the method query parameter
        // whatever the path. No page is sent, so every product of the customer comes back rather
        // than one page of ten.
        JSONArray list = new JSONParser().makeHttpRequest(server.url() + "/x?method=fetch_product_list", "POST", pairs).getJSONArray("product_list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("product_serial_id").equals("5002")) {
                return list.getJSONObject(i);
            }
        }
        // Returns null when 5002 is missing, and the callers then fail with a NullPointerException
        // on getString.
        return null;
    }
}
