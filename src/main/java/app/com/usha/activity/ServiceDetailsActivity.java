/*
 * Shows one service job: its detail fields, a status history list and a cost-breakup dialog. The
 * service id from the launching intent, when present, is stored in the session before two async
 * tasks are started. GetServiceDetailsAsyntask receives the value views and
 * GetStatusDetailsAsyntask receives the RecyclerView and the no-data label. Both tasks share a
 * single progress bar. The toolbar's notification badge works as on the service centre screen: a
 * local "data_changed" broadcast, heard only between onResume and onPause, rebuilds the menu and
 * sets the badge again from the session count.
 */
package app.com.usha.activity;

import android.app.DialogFragment;
import android.app.FragmentManager;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.com.usha.AsynkTask.GetServiceDetailsAsyntask;
import app.com.usha.AsynkTask.GetStatusDetailsAsyntask;
import app.com.usha.R;
import app.com.usha.fragment.CostBreakupDialogFragment;
import app.com.usha.util.BadgeDrawable;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ServiceDetailsActivity extends AppCompatActivity {

    /**
     * Value views. Unlike the _b views below, these are passed to GetServiceDetailsAsyntask.
     */
    TextView jobno, contactperson, contactno, address, modelno, serialno, dop, warrantycatagory, estimatedcost, status, customer_complaint, state;
    /**
     * Views with the _b suffix get only a typeface in onCreate; nothing else in this class writes
     * to them.
     */
    TextView jobno_b, contactperson_b, contactno_b, address_b, modelno_b, serialno_b, dop_b, warrantycatagory_b, estimatedcost_b, status_b, customer_complain_b, state_b;
    ProgressBar progressbar;
    ImageView cost_breakup;
    RecyclerView status_details_list;
    /**
     * Holds this activity so the click listener can pass it to the CostBreakupDialogFragment
     * constructor.
     */
    Context mContext;
    /**
     * Set in onCreateOptionsMenu and read again by dataChangeReceiver.
     */
    private LayerDrawable action_notification;
    SessionManager mSessionManager;
    /**
     * The id is taken from the "service_id" intent extra. It is null when the activity is started
     * without that extra.
     */
    String service_id;
    TextView tv_no_data;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView title = (TextView) findViewById(R.id.title);

        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Service Details");

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        // Built before the intent is read, because the service id is written to it a few lines
        // below.
        mSessionManager = new SessionManager(getBaseContext());

        jobno_b = (TextView) findViewById(R.id.jobno_b);
        contactperson_b = (TextView) findViewById(R.id.contact_person_b);
        contactno_b = (TextView) findViewById(R.id.contact_no_b);
        address_b = (TextView) findViewById(R.id.address_b);
        modelno_b = (TextView) findViewById(R.id.model_no_b);
        serialno_b = (TextView) findViewById(R.id.serial_no_b);
        dop_b = (TextView) findViewById(R.id.dop_b);
        warrantycatagory_b = (TextView) findViewById(R.id.warranty_b);
        estimatedcost_b = (TextView) findViewById(R.id.estimated_cost_b);
        status_b = (TextView) findViewById(R.id.status_b);
        customer_complain_b = (TextView) findViewById(R.id.customer_complain_b);
        state_b = (TextView) findViewById(R.id.state_b);

        jobno = (TextView) findViewById(R.id.jobno);
        contactperson = (TextView) findViewById(R.id.contactperson);
        contactno = (TextView) findViewById(R.id.contactno);
        address = (TextView) findViewById(R.id.address);
        modelno = (TextView) findViewById(R.id.modelno);
        serialno = (TextView) findViewById(R.id.serialno);
        dop = (TextView) findViewById(R.id.dop);
        warrantycatagory = (TextView) findViewById(R.id.warrantycatagory);
        estimatedcost = (TextView) findViewById(R.id.estimatedcost);
        status = (TextView) findViewById(R.id.status);
        customer_complaint = (TextView) findViewById(R.id.customer_complaint);
        state = (TextView) findViewById(R.id.state);

        jobno_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        contactperson_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        contactno_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        address_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        modelno_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        serialno_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        dop_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        warrantycatagory_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        estimatedcost_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        status_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        customer_complain_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        state_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        jobno.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        contactperson.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        contactno.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        address.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        state.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        modelno.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        serialno.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        dop.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        warrantycatagory.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        estimatedcost.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        status.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        customer_complaint.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        status_details_list = (RecyclerView) findViewById(R.id.status_details_list);
        cost_breakup = (ImageView) findViewById(R.id.cost_breakup);
        mContext = this;

        Intent intent = getIntent();

        service_id = intent.getStringExtra("service_id");


        // The session value is overwritten only when an id was supplied. Without the extra,
        // whatever service id the session already holds is left as it is.
        if (service_id != null) {
            mSessionManager.setServiceId(service_id);
        }


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        // Tints the back arrow black before setting it as the up indicator.
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Must be found before the tasks below, since both receive this same progress bar.
        progressbar = (ProgressBar) findViewById(R.id.progressBar);

        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not force it to measure itself again.
        status_details_list.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        status_details_list.setLayoutManager(mLinearLayoutManager);
        status_details_list.setItemAnimator(new DefaultItemAnimator());


        // Both tasks are started in this order inside one try block. If creating or starting the
        // details task throws, the status task is never started and the stack trace is only
        // printed.
        try {
            new GetServiceDetailsAsyntask(this, jobno, contactperson, contactno, address, modelno, serialno, dop, warrantycatagory, estimatedcost, status, customer_complaint, state, progressbar).execute();
            new GetStatusDetailsAsyntask(this, status_details_list, progressbar, tv_no_data).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each tap creates a new CostBreakupDialogFragment and shows it with the tag "dialog".
        cost_breakup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager mfFragmentManager = getFragmentManager();
                DialogFragment costBreakupDialogFragment = new CostBreakupDialogFragment(mContext);
                costBreakupDialogFragment.show(mfFragmentManager, "dialog");
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no broadcasts are handled while the screen
        // is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The icon of action_notification in menu_profile must be a LayerDrawable, or this cast
        // throws.
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        setBadgeCount_notification(this, action_notification, mSessionManager.getCount());
        return true;
    }

    /**
     * Rebuilds the options menu and sets the badge again from the session count whenever
     * "data_changed" arrives.
     */
    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidateOptionsMenu();
            setBadgeCount_notification(ServiceDetailsActivity.this, action_notification, mSessionManager.getCount());
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            // Passes the same "servicedetails" marker as the service centre screen does.
            intent.putExtra("intentfrom", "servicedetails");
            startActivity(intent);
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then ServiceHistoryActivity is started with
        // CLEAR_TOP, which removes activities above an existing copy of it in the task.
        super.onBackPressed();
        Intent intent = new Intent(this, ServiceHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reuses the ic_notification layer when it is already a BadgeDrawable, and otherwise creates a
     * new badge with the given context. Either way, the count string is set and the badge is put
     * into that layer.
     */
    public static void setBadgeCount_notification(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_notification);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // Gives this icon its own state, so swapping the layer does not affect other drawables
        // from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_notification, badge);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        // Rebuilds the menu on every resume, so the badge reflects counts that changed while the
        // receiver was not registered.
        invalidateOptionsMenu();
    }
}
