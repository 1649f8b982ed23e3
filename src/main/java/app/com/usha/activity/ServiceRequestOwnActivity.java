/*
 * Shows one registered product's details from the intent extras and sends a service request for
 * it. onCreate fills read-only labels, binds the call-type and symptom spinners to the global
 * lists in GlobalConfiguration, and wires the submit button. On submit, the spinner positions are
 * mapped back to ids in those same lists, then passed with customer data from SessionManager to
 * AddServiceRequestTask. The notification badge in the options menu is drawn in
 * onCreateOptionsMenu and redrawn by a local "data_changed" broadcast. That receiver is registered
 * in onResume and removed in onPause, so it only runs while this screen is in the foreground.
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.AddServiceRequestTask;
import app.com.usha.R;
import app.com.usha.adapter.GetServiceTypeListAdapter;
import app.com.usha.adapter.GetSysmptomListAdapter;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Service request for one of the customer's registered products, passed in the intent extras by
 * RegisterProdcutDetailsAdapter. The user picks the call type and symptom and writes remarks.
 */
public class ServiceRequestOwnActivity extends AppCompatActivity {

    /**
     * Display-only labels, set once in onCreate from the extras and never read back.
     */
    TextView tv_product, tv_model, tv_serial_no, tv_dop, tv_invoice, tv_warranty, tv_state, tv_district;
    Spinner sp_call_type, sp_symptom;
    EditText et_remarks;
    Button btn_submit;
    ProgressBar progressBar;
    SessionManager mSessionManager;
    CheckConnectivity checkConnectivity;
    /**
     * Kept as fields because the click listener sends them with the request. serial_no, dop and
     * cust_district are also shown; the other ids are only sent.
     */
    String serial_no, product_type_id, product_model_id, dop, myWarrantyId, cust_state_id, cust_district;
    /**
     * Layered icon of the notification menu item that the badge count is drawn onto. It is null
     * until onCreateOptionsMenu runs.
     */
    private LayerDrawable action_notification;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_own);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Service Request");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the soft keyboard closed when the screen opens, even though the remarks field can
        // take focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        // SRC_ATOP paints black only where the arrow is opaque, so the icon keeps its shape.
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        mSessionManager = new SessionManager(this);
        checkConnectivity = new CheckConnectivity();

        // A missing extra yields null. TextView shows null as empty text, and the id fields would
        // be passed to the task as null.
        Intent intent = getIntent();
        serial_no = intent.getStringExtra("serial_no");
        product_type_id = intent.getStringExtra("product_type_id");
        product_model_id = intent.getStringExtra("product_model_id");
        dop = intent.getStringExtra("dop");
        myWarrantyId = intent.getStringExtra("myWarrantyId");
        cust_state_id = intent.getStringExtra("cust_state_id");
        cust_district = intent.getStringExtra("cust_district");

        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_model = (TextView) findViewById(R.id.tv_model);
        tv_serial_no = (TextView) findViewById(R.id.tv_serial_no);
        tv_dop = (TextView) findViewById(R.id.tv_dop);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        tv_warranty = (TextView) findViewById(R.id.tv_warranty);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);
        sp_call_type = (Spinner) findViewById(R.id.sp_call_type);
        sp_symptom = (Spinner) findViewById(R.id.sp_symptom);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_submit.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        tv_product.setText(intent.getStringExtra("myproduct"));
        tv_model.setText(intent.getStringExtra("mymodel"));
        tv_serial_no.setText(serial_no);
        tv_dop.setText(dop);
        tv_invoice.setText(intent.getStringExtra("myinvoice"));
        tv_warranty.setText(intent.getStringExtra("myWarrantytype"));
        tv_state.setText(intent.getStringExtra("cust_state"));
        tv_district.setText(cust_district);

        // The adapters and the submit handler use the same global lists, so a spinner position is
        // also the index of that entry in the list.
        sp_call_type.setAdapter(new GetServiceTypeListAdapter(this, GlobalConfiguration.array_calltype_list));
        sp_symptom.setAdapter(new GetSysmptomListAdapter(this, GlobalConfiguration.array_symptom_list));

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition returns -1 when nothing is selected, for example when a
                // list is empty. This check stops the get(-1) calls below.
                if (sp_call_type.getSelectedItemPosition() < 0 || sp_symptom.getSelectedItemPosition() < 0) {
                    Toast.makeText(ServiceRequestOwnActivity.this, "Fields can not be blank !", Toast.LENGTH_LONG).show();
                } else if (!checkConnectivity.isOnline(getBaseContext())) {
                    Toast.makeText(ServiceRequestOwnActivity.this, "Please check your internet connection !", Toast.LENGTH_LONG).show();
                } else {
                    // Selected positions become call-type and symptom ids via the global lists.
                    // Customer id, address and zip come from the session. Remarks are sent even
                    // when empty. The task receives the progress bar to show while it runs.
                    new AddServiceRequestTask(ServiceRequestOwnActivity.this, progressBar, mSessionManager.getCustomerID(),
                            GlobalConfiguration.array_calltype_list.get(sp_call_type.getSelectedItemPosition()).getCall_type_id(),
                            product_type_id, product_model_id, serial_no, myWarrantyId,
                            GlobalConfiguration.array_symptom_list.get(sp_symptom.getSelectedItemPosition()).getSymptom_id(),
                            dop, cust_state_id, cust_district, mSessionManager.getAddress(), mSessionManager.getZipCode(),
                            et_remarks.getText().toString()).execute();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts arriving while paused are not
        // handled here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
    }

    /**
     * On "data_changed", rebuilds the menu and redraws the badge with the session's current count.
     */
    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // invalidateOptionsMenu makes onCreateOptionsMenu run again, and that also redraws the
            // badge.
            invalidateOptionsMenu();
            ProfileActivity.setBadgeCount_notification(ServiceRequestOwnActivity.this, action_notification, mSessionManager.getCount());
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The cast requires the notification item's icon in menu_profile to be a LayerDrawable.
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        ProfileActivity.setBadgeCount_notification(this, action_notification, mSessionManager.getCount());
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            // Marks this screen as the caller with the value "servicerequest".
            intent.putExtra("intentfrom", "servicerequest");
            startActivity(intent);
        } else if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // True tells the framework the notification and up items were handled here.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on every resume. The menu is refreshed because the count may have changed
        // while the screen was paused.
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        invalidateOptionsMenu();
    }
}
