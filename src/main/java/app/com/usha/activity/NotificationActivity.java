/*
 * Lists the user's notifications page by page and clears the unread count stored in
 * SessionManager. The adapter and every GetNotificationDetailsAsyntask share
 * notificationDetailsSetGetlist, so rows a task adds appear in the same adapter; the adapter also
 * receives the list view, progress bar and empty-data text. When online, onCreate requests page 1,
 * attaches the scroll listener for later pages and sets the count to "0"; offline, it only shows a
 * toast. The bell item is hidden here, and back or Up returns to the dashboard.
 */
package app.com.usha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import app.com.usha.AsynkTask.GetNotificationDetailsAsyntask;
import app.com.usha.R;
import app.com.usha.adapter.NotificationDetailsAdapter;
import app.com.usha.model.NotificationDetailsSetGet;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.EndlessRecyclerViewScrollListener;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationActivity extends AppCompatActivity {
    Context mContext;
    ProgressBar progressbar;
    TextView tv_no_data;
    RecyclerView rcy_notificationlist;
    NotificationDetailsAdapter mNotificationDetailsAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Session Manager Class
     */
    SessionManager mSessionManager;
    /**
     * Page last requested: 1 for the first fetch, raised by one before each later fetch.
     */
    private int page = 1;
    CheckConnectivity checkConnectivity;
    /**
     * Screen that opened this one, read from the "intentfrom" extra; MyProductActivity sends
     * "myproducts" and ProfileActivity sends "profile".
     */
    String intentfrom;
    private ArrayList<NotificationDetailsSetGet> notificationDetailsSetGetlist = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its configured fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "bold"));
        title.setText("Notification");
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        mContext = this;
        rcy_notificationlist = (RecyclerView) findViewById(R.id.notificationlist);
        mSessionManager = new SessionManager(mContext);
        checkConnectivity = new CheckConnectivity();
        intentfrom = getIntent().getStringExtra("intentfrom");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        rcy_notificationlist.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcy_notificationlist.setLayoutManager(mLinearLayoutManager);
        rcy_notificationlist.setItemAnimator(new DefaultItemAnimator());
        // Unlike the product list, this adapter is also given the list view, progress bar and
        // empty-data text.
        mNotificationDetailsAdapter = new NotificationDetailsAdapter(mContext, notificationDetailsSetGetlist, rcy_notificationlist, progressbar, tv_no_data);
        rcy_notificationlist.setAdapter(mNotificationDetailsAdapter);

        // checking the network connectivity
        if (checkConnectivity.isOnline(getBaseContext())) {
            // Passes the activity itself; mContext refers to the same object here.
            new GetNotificationDetailsAsyntask(NotificationActivity.this, rcy_notificationlist, progressbar, tv_no_data, notificationDetailsSetGetlist, mNotificationDetailsAdapter, page).execute();
            listPagination();
            // Resets the stored count after the first fetch starts, so badges on other screens
            // read zero when they rebuild their menus; offline, the count is left unchanged.
            mSessionManager.setCount("0");
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection ", Toast.LENGTH_LONG).show();
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        // Hides the bell on the notification screen itself, leaving only the Up action.
        notificationItem.setVisible(false);
        return true;
    }

    /**
     * Manage the actions of the menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean returnVal = true;

        if (id == android.R.id.home) {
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
        // Back always leads to the dashboard, whatever intentfrom holds; CLEAR_TOP drops
        // activities stacked above an existing dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * list pagination
     */
    public void listPagination() {
        rcy_notificationlist.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int paged, int totalItemsCount) {

                // When offline, page stays unchanged and nothing is fetched: with page at 2, the
                // next online load-more still requests page 3.
                if (checkConnectivity.isOnline(getBaseContext())) {
                    page = page + 1;
                    new GetNotificationDetailsAsyntask(NotificationActivity.this, rcy_notificationlist, progressbar, tv_no_data, notificationDetailsSetGetlist, mNotificationDetailsAdapter, page).execute();
                }
            }
        });
    }
}
