/*
 * Drives the registration screen end to end against the test server. A new contact is registered
 * and then signs in, each form rule is refused with a toast, and an already used contact is turned
 * away. The fill helper types a complete form and settles, so the pin lookup can fill state and
 * district before any click. The refused helper clicks register, then checks the toast and that
 * the button stays enabled. The shared SessionManager reads the same stored session the activities
 * write, so login state and customer id are checked directly.
 */
package app.com.usha;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.LoginActivity;
import app.com.usha.activity.RegistrationActivity;
import app.com.usha.util.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegistrationTest extends AppTestCase {

    /**
     * Built on the Robolectric application, so it sees the login flag, id and name the screens
     * store during each test.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    @Test
    public void newContactRegistersOpensTheDashboardAndCanSignIn() {
        RegistrationActivity form = fill("9000011111", "400050");
        assertEquals("Maharashtra", text(form, R.id.et_reg_state));
        assertEquals("Mumbai", text(form, R.id.et_reg_dist));
        form.findViewById(R.id.btn_register).performClick();
        // Settling lets the register request finish, so its toast and the next screen exist before
        // the asserts.
        settle();
        assertEquals("Sucessfully Registered", lastToast());
        assertEquals(DashBoardActivity.class.getName(), started(form).getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        String customerId = session.getCustomerID();

        // Clears only the logged-in flag, so the login screen shows its form instead of
        // forwarding. The stored customer id is kept for the comparison after sign-in.
        session.setLogin(false);
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText("9000011111");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(DashBoardActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(customerId, session.getCustomerID());
        assertEquals("Neha Rao", session.getName());
    }

    @Test
    public void fieldRulesRefuseWithAToastAndNoRequest() {
        RegistrationActivity form = open(RegistrationActivity.class);
        refused(form, "Fields can not be blank !");

        // The contact is checked before the zip. "12345" and then letters both fail the mobile
        // rule. Only once the contact is valid does the 5-digit "11000" give the zip message.
        form = fill("12345", "11000");
        refused(form, "Please enter valid mobile no !");
        set(form, R.id.et_contact, "abcdefghij");
        refused(form, "Please enter valid mobile no !");
        set(form, R.id.et_contact, "9000022222");
        refused(form, "zip code must be of 6 digit");

        set(form, R.id.et_zip, "999999");
        // A six-digit pin the lookup cannot place fills both fields with not-found text, and
        // registration is then refused on the zip.
        settle();
        assertEquals("State not found for this pin", text(form, R.id.et_reg_state));
        assertEquals("District not found for this pin", text(form, R.id.et_reg_dist));
        refused(form, "Give valid zip code!");
        settle();
        // After every refusal above, no screen was started.
        assertNull(started(form));
    }

    @Test
    public void takenContactIsNotRegisteredAgain() {
        RegistrationActivity form = fill("9876543210", "110001");
        form.findViewById(R.id.btn_register).performClick();
        settle();
        assertEquals("Already Registered", lastToast());
        assertNull(started(form));
        // The customer id stays empty, so the refusal stored nothing in the session.
        assertEquals("", session.getCustomerID());
    }

    private RegistrationActivity fill(String contact, String zip) {
        RegistrationActivity form = open(RegistrationActivity.class);
        set(form, R.id.et_name, "Neha Rao");
        set(form, R.id.et_contact, contact);
        set(form, R.id.et_contact_alternate, "9000099999");
        set(form, R.id.et_password, "secret12");
        set(form, R.id.et_email, "neha.rao@example.com");
        set(form, R.id.et_address, "4 Marine Drive");
        set(form, R.id.et_zip, zip);
        // Settling lets the zip lookup fill state and district. For example, 400050 gives
        // Maharashtra and Mumbai.
        settle();
        return form;
    }

    private void refused(RegistrationActivity form, String toast) {
        // Clearing recorded toasts first means an earlier toast with the same text cannot pass the
        // check.
        ShadowToast.reset();
        form.findViewById(R.id.btn_register).performClick();
        assertEquals(toast, lastToast());
        // An enabled button after the refusal shows the form is left ready for another attempt.
        assertTrue(form.findViewById(R.id.btn_register).isEnabled());
    }

    private static void set(RegistrationActivity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    private static String text(RegistrationActivity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }
}
