/*
 * Shows the warranty plans on offer for one registered product and lets the user switch to another
 * product. onCreate reads the model id, serial id and serial number from the launching intent and
 * starts FetchRegisteredProduct to fill the serial spinner. When the device is online and
 * Config.purchase_warranty_status is not 1, it also starts GetPurchaseWarrantySerialListATask to
 * fill the RecyclerView. Later spinner selections reload that list for the chosen product. The
 * notification badge in the toolbar is redrawn from SessionManager's count when the menu is built,
 * and whenever a local "data_changed" broadcast arrives between onResume and onPause.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.FetchRegisteredProduct;
import app.com.usha.AsynkTask.GetPurchaseWarrantySerialListATask;
import app.com.usha.R;
import app.com.usha.adapter.SpinnerSerialNoAdapter;
import app.com.usha.util.BadgeDrawable;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PurchaseWarrantyActivity extends AppCompatActivity {

    private TextView tv_modelno;
    private Spinner spin_purchase_serial;
    private Button btn_purchase_reg_prod;
    private RecyclerView rv_purchaseWarranty;
    private SpinnerSerialNoAdapter spSerialNoAdapter;

    Intent intent;

    /**
     * Identify the product whose plans are listed: seeded from the intent extras in onCreate and
     * overwritten on each matching spinner selection.
     */
    String model_id;
    String product_serial_id;
    String warranty_serial_no;
    String product_serial_no;

    /**
     * Icon of the notification menu item, assigned each time the menu is inflated; the badge is
     * drawn into one of its layers.
     */
    private LayerDrawable action_notification;
    private SessionManager sSessionManager;

    /**
     * Refreshes the notification badge when a local "data_changed" broadcast arrives. It is
     * registered in onResume and removed in onPause.
     */
    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidateOptionsMenu();
            // invalidateOptionsMenu only schedules a menu rebuild, so the badge on the current
            // icon is also updated directly with the latest session count.
            setBadgeCount_notification(PurchaseWarrantyActivity.this, action_notification, sSessionManager.getCount());
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_warranty);

        sSessionManager = new SessionManager(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Purchase Warranty");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The back arrow drawable is tinted black with SRC_ATOP before it is set as the up
        // indicator.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        intent = getIntent();
        model_id = intent.getStringExtra("model_id");
        product_serial_id = intent.getStringExtra("product_serial_id");
        product_serial_no = intent.getStringExtra("product_serial_no");

        tv_modelno = (TextView) findViewById(R.id.tv_modelno);
        spin_purchase_serial = (Spinner) findViewById(R.id.spin_purchase_serial);
        btn_purchase_reg_prod = (Button) findViewById(R.id.btn_purchase_reg_prod);
        rv_purchaseWarranty = (RecyclerView) findViewById(R.id.rv_purchaseWarranty);
        rv_purchaseWarranty.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_purchaseWarranty.setLayoutManager(layoutManager);
        rv_purchaseWarranty.setItemAnimator(new DefaultItemAnimator());

        // Failures while starting either task are only logged, so the screen still opens with an
        // empty spinner or list.
        try {
            new FetchRegisteredProduct(this, spin_purchase_serial).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Config.isOnline(this)) {
                // A status of 1 skips the initial plan load; onBackPressed puts it back to 0.
                if (Config.purchase_warranty_status != 1) {
                    new GetPurchaseWarrantySerialListATask(this, rv_purchaseWarranty, product_serial_id, model_id, product_serial_no).execute();
                }
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_purchase_reg_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared Config flag to 1 before RegisterClaimWarrantyActivity is
                // started.
                Config.register_product_from_purchase = 1;
                Intent iRegProd = new Intent(PurchaseWarrantyActivity.this, RegisterClaimWarrantyActivity.class);
                startActivity(iRegProd);
            }
        });


        spin_purchase_serial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // Each spinner row carries the serial number in R.id.statename and the serial id
                // in R.id.state_id, and both are read back from the row's views.
                TextView serial_no = (TextView) view.findViewById(R.id.statename);
                TextView serial_id = (TextView) view.findViewById(R.id.state_id);

                product_serial_no = serial_no.getText().toString();
                product_serial_id = serial_id.getText().toString();

                // The list is reloaded only when the row's id equals the id at the same position
                // in GlobalConfiguration.arr_registered_product, so the spinner and that list must
                // be in the same order; on a match the model id and model label are taken from the
                // list entry.
                if (GlobalConfiguration.arr_registered_product.get(position).getProduct_serial_id().equals(product_serial_id)) {
                    model_id = GlobalConfiguration.arr_registered_product.get(position).getProduct_model_id();
                    tv_modelno.setText(GlobalConfiguration.arr_registered_product.get(position).getProduct_model());
                    new GetPurchaseWarrantySerialListATask(PurchaseWarrantyActivity.this, rv_purchaseWarranty, product_serial_id, model_id, product_serial_no).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are handled only while the screen
        // is in the foreground.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(dataChangeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        // The cast requires the notification item's icon to be a LayerDrawable with an
        // R.id.ic_notification layer.
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        setBadgeCount_notification(this, action_notification, sSessionManager.getCount());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            // Tags the notification screen with "servicedetails" as its "intentfrom" extra.
            intent.putExtra("intentfrom", "servicedetails");
            startActivity(intent);
        } else if (id == android.R.id.home) {
            // The up button goes through onBackPressed, so it also resets the status and returns
            // to LoginActivity.
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the status is reset to 0 so the next visit loads plans
        // again, and LoginActivity is started with CLEAR_TOP and NEW_TASK.
        Config.purchase_warranty_status = 0;
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Reuses the badge already in the R.id.ic_notification layer when it is a BadgeDrawable,
     * otherwise creates one. It then sets the count and puts the badge back into the layer.
     * mutate() keeps this change from spreading to other drawables that share the icon's state.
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
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_notification, badge);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the local "data_changed" action that dataChangeReceiver reacts to.
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        // Rebuilding the menu re-reads the count from the session.
        invalidateOptionsMenu();
    }
}
