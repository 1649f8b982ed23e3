/*
 * Lets the user look up service centres either by pin code or by a state and district, and opens
 * ServiceCenterNetworkDetailsActivity with the chosen criteria. onCreate pre-fills the pin field
 * from the session and, when online, hands the state spinner to GetStateAsyntask. Picking a state
 * reads the state id and hands the district spinner to GetDistrictATask; picking a district
 * records its name. The two search handlers send the same three extras (PINCODE, STATE_ID,
 * DISTRICT), with the unused ones as empty strings. A notification badge on the toolbar menu is
 * redrawn from the session count whenever a local "data_changed" broadcast arrives while the
 * screen is in the foreground.
 */
package app.com.usha.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetDistrictATask;
import app.com.usha.AsynkTask.GetStateAsyntask;
import app.com.usha.R;
import app.com.usha.util.BadgeDrawable;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ServiceCenterNetworkActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Activity activity;
    private TextView title;
    private EditText et_pincode;
    private Spinner spin_state, spin_district;
    /**
     * state_name starts as null, but dist_name and state_id start as "". The state search calls
     * equals on both of these, so they must stay non-null.
     */
    private String state_name, dist_name = "";
    private String state_id = "";
    /**
     * Assigned in onCreateOptionsMenu and read again by dataChangeReceiver when it redraws the
     * badge.
     */
    private LayerDrawable action_notification;
    private SessionManager sSessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center_network);
        // Must run first, because every following line uses the toolbar, title, pin field,
        // spinners or session manager that it assigns.
        initializeViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Keeps the keyboard closed on entry even though the layout has an editable pin field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Serice Center Network");

        try{
            // If the pin lookup or the state fetch throws, the stack trace is printed and the rest
            // of the setup, including the spinner listeners, still runs.
            et_pincode.setText(sSessionManager.getZipCode());
            if(Config.isOnline(activity)) {

                new GetStateAsyntask(this,spin_state).execute();
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        spin_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view,
                                       int position, long id) {

                // Both lookups search the whole activity layout rather than the selected row view
                // passed in, so the values come from whichever view with these ids is found there.
                TextView stateName = (TextView) findViewById(R.id.statename);
                TextView stateId = (TextView) findViewById(R.id.state_id);

                state_name = stateName.getText().toString();
                state_id = stateId.getText().toString();

                // A district fetch starts only for a non-empty state id and only when online;
                // otherwise the district spinner and dist_name keep what they had.
                if(!state_id.equals("")) {
                    try {
                        if(Config.isOnline(activity)) {
                            new GetDistrictATask(activity, spin_district, state_id).execute();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spin_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view,
                                       int position, long id) {
                TextView tv_dist_name = (TextView) findViewById(R.id.tv_dist_name);
                // This is the value the state search sends as DISTRICT, and it must be non-empty
                // for that search to proceed.
                dist_name = tv_dist_name.getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void initializeViews() {
        // The activity reference is stored here so the spinner listeners and Config.isOnline can
        // use it.
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        btn_search = (Button) findViewById(R.id.btn_search);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        spin_state = (Spinner) findViewById(R.id.spin_state);
        spin_district = (Spinner) findViewById(R.id.spin_district);
        sSessionManager = new SessionManager(activity);
    }

    private Button btn_search;

    /**
     * The entered text is trimmed, so "  12345 " is sent as "12345", while input made only of
     * spaces becomes "" and shows an error on the field instead of opening the details screen.
     */
    public void onSearchWithPinClickListener(View view) {
        String pin_code = et_pincode.getText().toString().trim();
        if (!pin_code.equals("")) {
            Intent i = new Intent(this, ServiceCenterNetworkDetailsActivity.class);
            i.putExtra("PINCODE", pin_code);
            i.putExtra("STATE_ID", "");
            i.putExtra("DISTRICT", "");
            startActivity(i);
        } else {
            et_pincode.setError("pin code required");
        }
    }

    /**
     * Opens the details screen only when a state id and a district name have both been captured.
     * PINCODE is sent as "", which is the reverse of the pin search, where STATE_ID and DISTRICT
     * are "".
     */
    public void onSearchWithStateClickListener(View view) {
        String pin_code = "";
        if (!state_id.equals("") && !dist_name.equals("")) {
            Intent i = new Intent(this, ServiceCenterNetworkDetailsActivity.class);
            i.putExtra("PINCODE", pin_code);
            i.putExtra("STATE_ID", state_id);
            i.putExtra("DISTRICT", dist_name);
            startActivity(i);
        } else {
            Toast.makeText(activity, "Please select state and district.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // The notification item's icon in menu_profile must be a LayerDrawable, or this cast
        // throws. The reference is kept so the receiver can update the badge later.
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        setBadgeCount_notification(this, action_notification, sSessionManager.getCount());
        return true;
    }

    /**
     * Each "data_changed" broadcast rebuilds the menu and sets the badge again from the session's
     * current count.
     */
    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidateOptionsMenu();
            setBadgeCount_notification(ServiceCenterNetworkActivity.this, action_notification, sSessionManager.getCount());
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver only listens while this screen
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("intentfrom","servicedetails");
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
        // CLEAR_TOP removes activities above an existing DashBoardActivity in the task, and finish
        // removes this screen, so back always leads to the dashboard instead of the previous
        // screen.
        Intent intent = new Intent(this,DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Looks for the layer with id ic_notification and reuses it if it is already a BadgeDrawable;
     * if no layer has that id or it holds another drawable, a new badge is built with the given
     * context. The count is passed on as a string.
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
        // Mutating gives this icon its own drawable state, so replacing the layer does not change
        // other drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_notification, badge);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        // Forces onCreateOptionsMenu to run again, so the badge shows any count that changed while
        // the receiver was unregistered.
        invalidateOptionsMenu();
    }
}
