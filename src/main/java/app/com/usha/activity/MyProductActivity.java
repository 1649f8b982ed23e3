/*
 * Shows the user's registered products in a vertical list that loads page by page, with a
 * notification bell whose badge shows a count held by SessionManager. onCreate connects the list
 * to an adapter that shares registerProductDetailslist with every
 * GetRegisterProductDetailsAsyntask, so each task adds rows to the same list the adapter draws.
 * The first page is requested only when the device is online, and only then is the scroll listener
 * for later pages attached. Between onResume and onPause, a local "data_changed" broadcast
 * refreshes the badge. Back and Up both lead to the dashboard.
 */
package app.com.usha.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetRegisterProductDetailsAsyntask;
import app.com.usha.R;
import app.com.usha.adapter.RegisterProdcutDetailsAdapter;
import app.com.usha.model.RegisterProductDetailsSetGet;
import app.com.usha.util.BadgeDrawable;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.EndlessRecyclerViewScrollListener;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyProductActivity extends AppCompatActivity {
    Context mContext;
    ProgressBar progressbar;
    TextView tv_no_data;
    /**
     * Bell icon of the inflated menu, captured in onCreateOptionsMenu so the broadcast receiver
     * can pass it to setBadgeCount_notification later.
     */
    private LayerDrawable action_notification;
    RecyclerView rcy_register_productlist;
    RegisterProdcutDetailsAdapter mRegisterProdcutDetailsAdapter;
    LinearLayoutManager mLinearLayoutManager;
    FragmentManager mFragmentManager;
    /**
     * Session Manager Class
     */
    SessionManager mSessionManager;
    CheckConnectivity checkConnectivity;
    ProgressBar progressBar;
    /**
     * Last page requested: 1 for the first fetch, then raised by one before each later fetch in
     * listPagination, so the second request asks for page 2.
     */
    private int page = 1;
    /**
     * Backing list shared by reference with the adapter and every fetch task, so rows a task adds
     * appear in the adapter without handing it a new list.
     */
    private ArrayList<RegisterProductDetailsSetGet> registerProductDetailslist = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the fonts it configures apply to views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_product_details);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("My Product");

        mContext = this;

        rcy_register_productlist = (RecyclerView) findViewById(R.id.register_productlist);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        mSessionManager = new SessionManager(mContext);
        checkConnectivity = new CheckConnectivity();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        // Tints the back arrow black before it becomes the Up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);


        progressbar = (ProgressBar) findViewById(R.id.progressBar);

        rcy_register_productlist.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy_register_productlist.setLayoutManager(mLinearLayoutManager);
        rcy_register_productlist.setItemAnimator(new DefaultItemAnimator());
        mRegisterProdcutDetailsAdapter = new RegisterProdcutDetailsAdapter(mContext, registerProductDetailslist);
        rcy_register_productlist.setAdapter(mRegisterProdcutDetailsAdapter);
        GlobalConfiguration.mFragmentManager = mFragmentManager;
        // checking the network connectivity
        if (checkConnectivity.isOnline(getBaseContext())) {
            // Requests page 1, handing the task the progress bar, empty-data text, list view and
            // adapter along with the page number.
            new GetRegisterProductDetailsAsyntask(mContext, rcy_register_productlist, progressBar, tv_no_data, registerProductDetailslist, mRegisterProdcutDetailsAdapter, page).execute();
            // The scroll listener is added only on this online path, so a screen opened offline
            // gets no listener and fetches nothing.
            listPagination();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection ", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so the receiver is active only while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
    }

    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the menu, which runs onCreateOptionsMenu again and reapplies the badge from
            // the session count.
            invalidateOptionsMenu();

            // Also updates the bell icon already held, using the latest stored count.
            setBadgeCount_notification(MyProductActivity.this, action_notification, mSessionManager.getCount());
        }
    };

    /**
     * Initiate the menu object
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        // Keeps the bell's LayerDrawable so the broadcast receiver can update its badge later.
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();

        setBadgeCount_notification(this, action_notification, mSessionManager.getCount());

        return true;
    }

    /**
     * Manage the actions of the menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean returnVal = true;

        if (id == R.id.action_notification) {
            Intent intent = new Intent(MyProductActivity.this, NotificationActivity.class);
            // Tells NotificationActivity which screen opened it.
            intent.putExtra("intentfrom", "myproducts");
            startActivity(intent);
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    /*
     * return to the dashboard
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // CLEAR_TOP removes activities above an existing dashboard, and finish removes this one,
        // so back lands on the dashboard rather than on the previous screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*
    *Set Notification Count
    *
    */
    public static void setBadgeCount_notification(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_notification);
        // Reuses the badge already in the ic_notification layer when there is one, so repeated
        // updates change the same drawable instead of allocating a new one each time.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate gives this icon its own drawable state, so the badge change does not spread to
        // other uses of the same menu icon resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_notification, badge);
    }


    /**
     * list pagination
     */
    public void listPagination() {
        rcy_register_productlist.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int paged, int totalItemsCount) {

                // When offline, page is not raised and nothing is fetched, so no page number is
                // skipped: with page at 2, the next online load-more still requests page 3.
                if (checkConnectivity.isOnline(getBaseContext())) {
                    page = page + 1;
                    new GetRegisterProductDetailsAsyntask(mContext, rcy_register_productlist, progressBar, tv_no_data, registerProductDetailslist, mRegisterProdcutDetailsAdapter, page).execute();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        // Rebuilds the menu on return, so the badge reflects any count change made while another
        // screen was in front, such as NotificationActivity setting it to "0".
        invalidateOptionsMenu();

    }
}
