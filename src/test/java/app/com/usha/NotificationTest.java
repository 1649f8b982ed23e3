/*
 * Opens the signed-in customer's notification list and checks that reaching the end of the first
 * ten rows appends a second page of two. It also checks that a long press on the top row removes
 * that row from both the list and what the server returns.
 */
package app.com.usha;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.com.usha.activity.NotificationActivity;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationTest extends AppTestCase {

    @Test
    public void scrollingToTheEndLoadsPageTwoAndALongPressDeletesARow() throws Exception {
        signIn();
        NotificationActivity screen = open(NotificationActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.notificationlist);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Technician assigned", title(list, 0));

        list.scrollToPosition(9);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        settle();
        // Row 0 is notification 9012, titled Technician assigned. After it is deleted, the next
        // one, 9011, moves to the top and must still be held on the server.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Request registered", title(list, 0));
        String held = notificationsHeld();
        // The ids are matched with their quotes, so a longer id that merely contains these digits
        // does not count.
        assertFalse(held.contains("\"9012\""));
        assertTrue(held.contains("\"9011\""));
    }

    private String title(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    private String notificationsHeld() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("customer_id", "1001"));
        return new JSONParser().makeHttpRequest(server.url() + "/x?method=fetch_notification_list", "POST", pairs).toString();
    }
}
