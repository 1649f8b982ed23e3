/*
 * Covers start-up, sign-in, sign-out and password reset against the test server, plus how requests
 * reach it. The splash screen goes on to sign-in when the service answers or is down. If the
 * installed version is older, it first shows an update prompt. signInWith and askForOtp drive the
 * login screen, submit drives the reset screen with an OTP read from the server's last SMS, and
 * the shared SessionManager checks what is remembered. Server state such as its clock is changed
 * within a test to reach expiry.
 */
package app.com.usha;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.LoginActivity;
import app.com.usha.activity.SetNewPasswordActivity;
import app.com.usha.activity.SplashActivity;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    @Test
    public void startOpensTheSignInScreen() {
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
        // Only one screen starts, and the splash finishes itself.
        assertNull(started(splash));
        assertTrue(splash.isFinishing());
        // After start-up the stored flash notification time is 5.
        assertEquals(5, session.getFlashNotificationTime());
    }

    @Test
    public void startGoesOnToSignInWhenTheServiceFails() {
        // With the server stopped, the splash still moves on to sign-in.
        server.stop();
        SplashActivity splash = open(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startShowsTheUpdateAlertWhenTheServiceHasANewerVersion() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        // Installed version 0.9 is below the service's 1.0. The splash shows an alert naming 1.0
        // and starts nothing until the positive button is clicked.
        SplashActivity splash = open(SplashActivity.class);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().contains("(1.0)"));
        assertNull(started(splash));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent store = started(splash);
        // The positive button opens the store page for this package.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app.com.usha", store.getDataString());
    }

    @Test
    public void signInOpensTheDashboardAndIsRemembered() {
        LoginActivity login = signInWith("9876543210", "demo1234");
        assertEquals(DashBoardActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        assertEquals("1001", session.getCustomerID());
        assertEquals("Asha Verma", session.getName());

        // A remembered session makes the login screen forward to the dashboard and finish without
        // input.
        LoginActivity again = open(LoginActivity.class);
        assertEquals(DashBoardActivity.class.getName(), started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = signInWith("9876543210", "wrong123");
        assertEquals("Contact number or password is wrong", lastToast());
        assertNull(started(login));
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordWithTheIssuedOtp() {
        SetNewPasswordActivity reset = askForOtp("9876543210");
        // The first six characters of the SMS are used as the OTP.
        submit(reset, server.lastSms().substring(0, 6), "fresh5678");
        assertEquals("Password changed", lastToast());
        assertEquals(LoginActivity.class.getName(), started(reset).getComponent().getClassName());

        // The old password no longer signs in, and the new one does.
        assertNull(started(signInWith("9876543210", "demo1234")));
        LoginActivity login = signInWith("9876543210", "fresh5678");
        assertEquals(DashBoardActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void otpMismatchExpiryAndUnknownCustomerChangeNothing() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText("9000000009");
        login.findViewById(R.id.btn_forgot_password).performClick();
        settle();
        // An unknown contact gets a generic error and no reset screen.
        assertEquals("Error.Please try again", lastToast());
        assertNull(started(login));

        SetNewPasswordActivity reset = askForOtp("9876543210");
        String otp = server.lastSms().substring(0, 6);
        // Picks a code sure to differ from the issued one: "111111" if the OTP happens to be
        // "000000", otherwise "000000".
        submit(reset, otp.equals("000000") ? "111111" : "000000", "fresh5678");
        assertEquals("Otp mismatched", lastToast());

        // Moving the server clock 11 minutes ahead makes even the correct OTP expired.
        server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(11));
        submit(reset, otp, "fresh5678");
        assertEquals("Otp has expired", lastToast());
        assertNull(started(reset));

        // A reset screen opened for customer 999 is refused as not existing.
        SetNewPasswordActivity stranger = open(SetNewPasswordActivity.class, new Intent().putExtra("customerid", "999"));
        submit(stranger, otp, "fresh5678");
        assertEquals("Customer does not exist", lastToast());

        // After all the failures the password is still demo1234.
        assertNull(started(signInWith("9876543210", "fresh5678")));
        assertNotNull(started(signInWith("9876543210", "demo1234")));
    }

    @Test
    public void signOutFromTheDashboardMenu() {
        signIn();
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        ((android.support.v7.widget.Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_logout, 0);
        // Logout runs through the toolbar menu. After settling, the dashboard starts sign-in,
        // finishes, and the session is cleared.
        settle();
        assertEquals(LoginActivity.class.getName(), started(dashboard).getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        assertFalse(session.isLoggedIn());
        // Once signed out, the login screen no longer forwards anywhere.
        assertNull(started(open(LoginActivity.class)));
    }

    @Test
    public void serverSettingSendsRequestsToThisMachine() throws Exception {
        String path = "/customer_webservice/v1/webservice.php?method=fetchStates";
        // Before app.server is cleared, a request addressed to service.example still gets an
        // answer with stateList status 1.
        assertEquals("1", request("http://service.example" + path).getJSONObject("stateList").getString("status"));

        System.clearProperty("app.server");
        // With the property cleared, a direct request to the server's own URL still succeeds.
        assertNotNull(request(server.url() + path));
        long start = System.nanoTime();
        assertNull(request("http://127.0.0.1:1" + path));
        // 5_000_000_000 ns is five seconds. A refused connection on port 1 must yield null within
        // that time rather than hang.
        assertTrue(System.nanoTime() - start < 5_000_000_000L);
    }

    private JSONObject request(String url) {
        List<NameValuePair> pairs = new ArrayList<>();
        // Each request made here sends brand_id 3.
        pairs.add(new BasicNameValuePair("brand_id", "3"));
        return new JSONParser().makeHttpRequest(url, "POST", pairs);
    }

    private LoginActivity signInWith(String contact, String password) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText(contact);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    private SetNewPasswordActivity askForOtp(String contact) {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_contact)).setText(contact);
        login.findViewById(R.id.btn_forgot_password).performClick();
        settle();
        assertEquals("Otp sent", lastToast());
        Intent next = started(login);
        // The OTP request resolves the contact to customer 1001 and passes that id on to the reset
        // screen.
        assertEquals("1001", next.getStringExtra("customerid"));
        return open(SetNewPasswordActivity.class, next);
    }

    private void submit(Activity reset, String otp, String password) {
        ((EditText) reset.findViewById(R.id.et_otp)).setText(otp);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText(password);
        reset.findViewById(R.id.btn_submit).performClick();
        settle();
    }
}
