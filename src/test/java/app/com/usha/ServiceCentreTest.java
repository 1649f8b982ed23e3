/*
 * Checks the service-centre search. A pin search and a state-then-district search each open the
 * results screen with the expected centres. A blank pin is refused, and a pin with no centres
 * shows the empty-list message. Spinners use real selection behaviour, switched on before each
 * test and cleared after it. frame and choose advance the main looper so selections and the loads
 * they start land before asserts. results follows the intent the search screen started, and
 * centres reads the names from that screen's list.
 */
package app.com.usha;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import app.com.usha.activity.ServiceCenterNetworkActivity;
import app.com.usha.activity.ServiceCenterNetworkDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ServiceCentreTest extends AppTestCase {

    @Before
    public void selectLikeAUser() {
        // Makes setSelection behave like a user's pick, with the selection reported through
        // layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void selectLikeRobolectric() {
        // Cleared so the setting does not carry over into later tests run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Lets the views lay out (a spinner reports its selection from its layout pass), then settles. */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    private void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Two frames are needed. The new selection is only reported after a layout pass, and the
        // state pick must refill the district spinner before its count is read.
        frame();
        frame();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ServiceCenterNetworkActivity openSearch() {
        signIn();
        ServiceCenterNetworkActivity search = open(ServiceCenterNetworkActivity.class);
        // Lets the spinners lay out before a test reads their counts or selections.
        frame();
        return search;
    }

    private ServiceCenterNetworkDetailsActivity results(ServiceCenterNetworkActivity search) {
        // Asserting the launched intent's target fails the test when the search opened nothing or
        // the wrong screen.
        Intent next = started(search);
        assertEquals(ServiceCenterNetworkDetailsActivity.class.getName(), next.getComponent().getClassName());
        ServiceCenterNetworkDetailsActivity details = open(ServiceCenterNetworkDetailsActivity.class, next);
        frame();
        return details;
    }

    private static String centres(ServiceCenterNetworkDetailsActivity details) {
        RecyclerView list = (RecyclerView) details.findViewById(R.id.rv_scn_details);
        StringBuilder names = new StringBuilder();
        // Each name is followed by ';', including the last. One row gives "Shivajinagar Service
        // Centre;" and an empty list gives "".
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_scenter_name)).append(';');
        }
        return names.toString();
    }

    @Test
    public void centresAreFoundByPinCodeAndByStateAndDistrict() {
        ServiceCenterNetworkActivity search = openSearch();
        // The pin field opens already holding 110001, so the first search runs without typing.
        assertEquals("110001", ((EditText) search.findViewById(R.id.et_pincode)).getText().toString());
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("Connaught Place Service Centre;Karol Bagh Appliance Care;", centres(results(search)));

        Spinner states = (Spinner) search.findViewById(R.id.spin_state);
        // There are five states. Choosing position 1 (Maharashtra) leaves two districts, with Pune
        // at position 1.
        assertEquals(5, states.getCount());
        choose(states, 1);
        assertEquals("Maharashtra", text(states.getSelectedView(), R.id.statename));
        Spinner districts = (Spinner) search.findViewById(R.id.spin_district);
        assertEquals(2, districts.getCount());
        choose(districts, 1);
        assertEquals("Pune", text(districts.getSelectedView(), R.id.tv_dist_name));
        ViewGroup form = (ViewGroup) states.getParent();
        ((Button) form.getChildAt(form.getChildCount() - 1)).performClick();
        ServiceCenterNetworkDetailsActivity pune = results(search);
        assertEquals("Shivajinagar Service Centre;", centres(pune));
        assertEquals(View.GONE, pune.findViewById(R.id.tv_no_data_scn).getVisibility());
    }

    @Test
    public void aBlankPinIsRefusedAndAPinWithoutCentresSaysSo() {
        ServiceCenterNetworkActivity search = openSearch();
        EditText pin = (EditText) search.findViewById(R.id.et_pincode);
        // A pin of only spaces counts as blank: the field shows its error and no screen starts.
        pin.setText("  ");
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("pin code required", pin.getError().toString());
        assertNull(started(search));

        pin.setText("570001");
        search.findViewById(R.id.btn_search).performClick();
        ServiceCenterNetworkDetailsActivity details = results(search);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_no_data_scn).getVisibility());
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.rv_scn_details)).getAdapter().getItemCount());
    }
}
