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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetServiceHistoryDetailsAsyntask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the customer's service requests. Back goes to the dashboard. FeedBackActivity is this
 * screen with the requests that can be rated.
 */
public class ServiceHistoryActivity extends AppCompatActivity {
    String screenTitle = "Service History", intentFrom = "servicehistory";
    ProgressBar progressbar;
    TextView tv_no_data;
    RecyclerView rcy_servicehistorylist;
    SessionManager mSessionManager;
    CheckConnectivity checkConnectivity;
    private LayerDrawable action_notification;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_history);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText(screenTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        mSessionManager = new SessionManager(this);
        checkConnectivity = new CheckConnectivity();
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        progressbar = (ProgressBar) findViewById(R.id.progressBar);
        rcy_servicehistorylist = (RecyclerView) findViewById(R.id.servicehistorylist);
        rcy_servicehistorylist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcy_servicehistorylist.setItemAnimator(new DefaultItemAnimator());

        if (checkConnectivity.isOnline(getBaseContext())) {
            loadList();
        } else {
            Toast.makeText(getBaseContext(), "No Internet Connection ", Toast.LENGTH_LONG).show();
        }
    }

    void loadList() {
        new GetServiceHistoryDetailsAsyntask(this, rcy_servicehistorylist, progressbar, tv_no_data).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
    }

    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidateOptionsMenu();
            ProfileActivity.setBadgeCount_notification(ServiceHistoryActivity.this, action_notification, mSessionManager.getCount());
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        ProfileActivity.setBadgeCount_notification(this, action_notification, mSessionManager.getCount());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("intentfrom", intentFrom);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        invalidateOptionsMenu();
    }
}
