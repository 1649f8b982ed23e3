/*
 * Checks the profile screen's edit dialog against the test server. A valid edit must reach the
 * server, show a toast and reopen the profile screen with the new values. Each rejected input must
 * leave the screen where it is and the stored profile unchanged, and the dialog must still submit
 * after the screen is recreated. edit opens the dialog and fills its four fields, while
 * profileHeld reads back what the server stores for customer 1001.
 */
package app.com.usha;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.com.usha.activity.ProfileActivity;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ProfileTest extends AppTestCase {

    @Test
    public void editingTheProfileChangesItOnTheServerAndTheScreen() throws Exception {
        signIn();
        ProfileActivity screen = open(ProfileActivity.class);
        // The signed-in customer starts with this name and contact, which the rejection test later
        // expects to be unchanged.
        assertEquals("Asha Verma", text(screen.findViewById(R.id.tv_name)));
        assertEquals("9876543210", text(screen.findViewById(R.id.tv_contact_no)));

        View form = edit(screen, "Asha V. Rao", "9876543219", "44 Janpath", "110011");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("Successfully Updated", lastToast());
        // A successful update starts ProfileActivity again, and opening it with that intent shows
        // the values as reloaded.
        Intent next = started(screen);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        ProfileActivity shown = open(ProfileActivity.class, next);
        assertEquals("Asha V. Rao", text(shown.findViewById(R.id.tv_name)));
        assertEquals("9876543219", text(shown.findViewById(R.id.tv_contact_no)));
        assertEquals("44 Janpath", text(shown.findViewById(R.id.tv_address)));
        assertEquals("110011", text(shown.findViewById(R.id.tv_zipcode)));

        JSONObject held = profileHeld();
        assertEquals("Asha V. Rao", held.getString("name"));
        assertEquals("9876543219", held.getString("contact"));
        assertEquals("44 Janpath", held.getString("address"));
        assertEquals("110011", held.getString("zipcode"));
    }

    @Test
    public void profileFieldRulesAndATakenContact() throws Exception {
        signIn();
        ProfileActivity screen = open(ProfileActivity.class);
        // Each row holds a name, a contact and the expected toast. The cases are a blank name,
        // letters, nine digits, fourteen digits, and ten valid digits already used by another
        // account.
        String[][] rejected = {
                {"", "9876543210", "Fields can not be blank !"},
                {"Asha", "abcdefghij", "Please enter valid mobile no !"},
                {"Asha", "987654321", "Please enter valid mobile no !"},
                {"Asha", "98765432101234", "Please enter valid mobile no !"},
                {"Asha", "9123456780", "Phone number already Registered"},
        };
        for (String[] c : rejected) {
            // Toasts are cleared on each pass, so lastToast reports only this case.
            ShadowToast.reset();
            View form = edit(screen, c[0], c[1], "12 Lodhi Road", "110001");
            form.findViewById(R.id.btn_submit).performClick();
            settle();
            // The contact is passed as the failure message, so a failure names the case that
            // broke.
            assertEquals(c[1], c[2], lastToast());
            // Cancel closes the dialog, so the next pass opens a fresh one.
            form.findViewById(R.id.btn_cancel).performClick();
            settle();
        }
        // None of the cases may start a screen, unlike the successful update.
        assertNull(started(screen));
        JSONObject held = profileHeld();
        assertEquals("Asha Verma", held.getString("name"));
        assertEquals("9876543210", held.getString("contact"));
    }

    @Test
    public void editFormWorksAfterRecreation() throws Exception {
        signIn();
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        settle();
        screen.get().findViewById(R.id.edit).performClick();
        settle();
        // The dialog is open when the activity is recreated. It is looked up again by tag on the
        // new instance, and only the address is changed.
        screen.recreate();
        settle();
        View form = ((DialogFragment) screen.get().getFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) form.findViewById(R.id.et_address)).setText("44 Janpath");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("44 Janpath", profileHeld().getString("address"));
    }

    private View edit(ProfileActivity screen, String name, String contact, String address, String zip) {
        screen.findViewById(R.id.edit).performClick();
        settle();
        View form = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")).getView();
        ((EditText) form.findViewById(R.id.et_contact_person)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone_no)).setText(contact);
        ((EditText) form.findViewById(R.id.et_address)).setText(address);
        ((EditText) form.findViewById(R.id.et_zip)).setText(zip);
        return form;
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the first entry of profile_details. getJSONArray and getJSONObject throw
     * JSONException if it is missing, which is why the method declares throws Exception.
     */
    private JSONObject profileHeld() throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("customer_id", "1001"));
        return new JSONParser().makeHttpRequest(server.url() + "/x?method=get_profile_details", "POST", pairs)
                .getJSONArray("profile_details").getJSONObject(0);
    }
}
