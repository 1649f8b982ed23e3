/*
 * Drives the product list screen against the test server. Eight extra products are registered
 * straight through the request helper, the signed-in customer's list is opened, and scrolling to
 * its end must pull in a second page. The last row of that page must then launch the service
 * request, tutorial and warranty screens with that row's ids. A second test checks that the
 * warranty options dialog survives saving and restoring the screen's state. A third checks the
 * endless scroll listener on its own, on a plain list of text rows.
 */
package app.com.usha;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.com.usha.activity.ClaimWarrantyActivity;
import app.com.usha.activity.MyProductActivity;
import app.com.usha.activity.PurchaseWarrantyActivity;
import app.com.usha.activity.ServiceRequestOwnActivity;
import app.com.usha.activity.TutorialActivity;
import app.com.usha.util.EndlessRecyclerViewScrollListener;
import app.com.usha.util.JSONParser;

import static org.junit.Assert.assertEquals;

public class MyProductTest extends AppTestCase {

    @Test
    public void scrollingToTheEndLoadsPageTwoAndRowActionsOpenTheirScreens() {
        // The fans get serials CF12000900 to CF12000907. The asserts below expect eleven rows in
        // all: a first page of ten, then one more once the end is reached.
        for (int i = 0; i < 8; i++) {
            registerFan("CF1200090" + i);
        }
        signIn();
        MyProductActivity screen = open(MyProductActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.register_productlist);
        assertEquals(10, list.getAdapter().getItemCount());

        // Bringing the last of the ten rows into view triggers the second page, and the count
        // going from 10 to 11 shows that the page was appended.
        list.scrollToPosition(9);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        // Position 10 has to be scrolled into view before findViewByPosition can return its row.
        list.scrollToPosition(10);
        settle();
        View row = list.getLayoutManager().findViewByPosition(10);
        // This last row is none of the fans registered above. It is the customer's earlier
        // product, whose serial id 5001 and model id 101 the next asserts expect in the started
        // intents.
        assertEquals("CF12000001", ((TextView) row.findViewById(R.id.serialno)).getText().toString());

        // started gives the intent the screen launched. The service request screen is then opened
        // with it to check that the serial number reaches its tv_serial_no field.
        row.findViewById(R.id.btn_service_req).performClick();
        Intent next = started(screen);
        assertEquals(ServiceRequestOwnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("product_serial_id"));
        ServiceRequestOwnActivity request = open(ServiceRequestOwnActivity.class, next);
        assertEquals("CF12000001", ((TextView) request.findViewById(R.id.tv_serial_no)).getText().toString());

        row.findViewById(R.id.btn_tutorial).performClick();
        next = started(screen);
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("product_model_id"));

        // Purchase warranty starts no screen directly. It shows a dialog tagged dialogwarrenty,
        // and that dialog's purchase option starts PurchaseWarrantyActivity with both the serial
        // id and the serial number.
        row.findViewById(R.id.btn_purchase_warranty).performClick();
        settle();
        DialogFragment options = (DialogFragment) screen.getFragmentManager().findFragmentByTag("dialogwarrenty");
        options.getView().findViewById(R.id.ll_purchase_warranty).performClick();
        next = started(screen);
        assertEquals(PurchaseWarrantyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("product_serial_id"));
        assertEquals("CF12000001", next.getStringExtra("product_serial_no"));
    }

    @Test
    public void warrantyOptionsWorkAfterTheProcessIsRestored() {
        signIn();
        // The screen is built through a controller so its live instance state can be saved below.
        // On this list row 0 is serial id 5003, serial MG75000003, model 301.
        ActivityController<MyProductActivity> screen = Robolectric.buildActivity(MyProductActivity.class).setup();
        settle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.register_productlist);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_purchase_warranty).performClick();
        settle();
        // Saving into a bundle and building a fresh activity from it mirrors the process being
        // killed and restored. The dialog must come back under the same tag and still know which
        // row it was opened for.
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        MyProductActivity restored = Robolectric.buildActivity(MyProductActivity.class).setup(saved).get();
        settle();
        ((DialogFragment) restored.getFragmentManager().findFragmentByTag("dialogwarrenty")).getView().findViewById(R.id.ll_claim).performClick();
        Intent next = started(restored);
        assertEquals(ClaimWarrantyActivity.class.getName(), next.getComponent().getClassName());
        // The three extras are joined into one string, so a wrong value shows all three in the
        // failure message.
        assertEquals("5003 MG75000003 301", next.getStringExtra("product_serial_id") + " " + next.getStringExtra("product_serial_no") + " " + next.getStringExtra("model_id"));
    }

    @Test
    public void pagingListenerFiresOncePerEndOfList() {
        // A bare activity hosts the list, so only the listener and a throwaway adapter are
        // exercised.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> items = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            items.add("item " + i);
        }
        RecyclerView list = new RecyclerView(host);
        LinearLayoutManager layout = new LinearLayoutManager(host);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                // Each row is a fixed 100 pixels tall, so the 150-pixel scrolls below move by more
                // than one row.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        final List<String> loads = new ArrayList<String>();
        list.addOnScrollListener(new EndlessRecyclerViewScrollListener(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Recording page/total strings lets one assert check both how many calls were made
                // and their arguments.
                loads.add(page + "/" + totalItemsCount);
            }
        });
        host.setContentView(list);
        settle();
        // Laying out the first screenful of rows must not count as reaching the end.
        assertEquals("[]", loads.toString());

        list.scrollToPosition(19);
        settle();
        // The up-and-down pair produces scroll events while the last item is on screen. Passing
        // the end twice without new items must still give only one load.
        list.scrollBy(0, -150);
        list.scrollBy(0, 150);
        settle();
        // The first load reports page 1 with 20 items held.
        assertEquals("[1/20]", loads.toString());

        // Ten more items act as a loaded page. After notifyDataSetChanged, the next end at
        // position 29 must give page 2 with a total of 30.
        for (int i = 20; i < 30; i++) {
            items.add("item " + i);
        }
        list.getAdapter().notifyDataSetChanged();
        settle();
        list.scrollToPosition(29);
        settle();
        list.scrollBy(0, -150);
        list.scrollBy(0, 150);
        settle();
        assertEquals("[1/20, 2/30]", loads.toString());
    }

    /**
     * Registers a fan directly on the server for customer 1001, with product type 1 and model 101,
     * so the list opens with extra rows without going through the screens.
     */
    private void registerFan(String serial) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("customer_id", "1001"));
        pairs.add(new BasicNameValuePair("product_type_id", "1"));
        pairs.add(new BasicNameValuePair("model_id", "101"));
        pairs.add(new BasicNameValuePair("serial_no", serial));
        pairs.add(new BasicNameValuePair("purchase_date", "2026-01-01"));
        new JSONParser().makeHttpRequest(server.url() + "/x?method=register_product", "POST", pairs);
    }
}
