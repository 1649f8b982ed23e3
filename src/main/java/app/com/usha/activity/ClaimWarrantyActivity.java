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

import app.com.usha.AsynkTask.ClaimWarrantyTask;
import app.com.usha.AsynkTask.FetchRegisteredProduct;
import app.com.usha.R;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Claims the warranty of one registered product with the serial number of its warranty card. The
 * product comes from the launching intent extras and can then be switched with the serial spinner.
 */
public class ClaimWarrantyActivity extends AppCompatActivity {

    private TextView tv_modelno;
    private Spinner spin_claim_serial;
    private EditText et_warranty_serial_no;
    private Button btn_claim_submit, btn_claim_reg_prod;

    String model_id;
    String product_serial_id;
    String product_serial_no;

    private LayerDrawable action_notification;
    private SessionManager sSessionManager;

    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invalidateOptionsMenu();
            ProfileActivity.setBadgeCount_notification(ClaimWarrantyActivity.this, action_notification, sSessionManager.getCount());
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_warranty);

        sSessionManager = new SessionManager(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Claim Warranty");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        Intent intent = getIntent();
        model_id = intent.getStringExtra("model_id");
        product_serial_id = intent.getStringExtra("product_serial_id");
        product_serial_no = intent.getStringExtra("product_serial_no");

        tv_modelno = (TextView) findViewById(R.id.tv_modelno);
        spin_claim_serial = (Spinner) findViewById(R.id.spin_claim_serial);
        et_warranty_serial_no = (EditText) findViewById(R.id.et_warranty_serial_no);
        btn_claim_submit = (Button) findViewById(R.id.btn_claim_submit);
        btn_claim_reg_prod = (Button) findViewById(R.id.btn_claim_reg_prod);

        new FetchRegisteredProduct(this, spin_claim_serial).execute();

        spin_claim_serial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                TextView serial_no = (TextView) view.findViewById(R.id.statename);
                TextView serial_id = (TextView) view.findViewById(R.id.state_id);

                product_serial_no = serial_no.getText().toString();
                product_serial_id = serial_id.getText().toString();

                if (GlobalConfiguration.arr_registered_product.get(position).getProduct_serial_id().equals(product_serial_id)) {
                    model_id = GlobalConfiguration.arr_registered_product.get(position).getProduct_model_id();
                    tv_modelno.setText(GlobalConfiguration.arr_registered_product.get(position).getProduct_model());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_claim_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String warrantySerialNo = et_warranty_serial_no.getText().toString();
                if (warrantySerialNo.equals("")) {
                    Toast.makeText(ClaimWarrantyActivity.this, "Please enter the warranty card serial number", Toast.LENGTH_SHORT).show();
                } else {
                    new ClaimWarrantyTask(ClaimWarrantyActivity.this, model_id, product_serial_id, product_serial_no, warrantySerialNo).execute();
                }
            }
        });

        btn_claim_reg_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.register_product_from_claim = 1;
                Intent iRegProd = new Intent(ClaimWarrantyActivity.this, RegisterClaimWarrantyActivity.class);
                startActivity(iRegProd);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(dataChangeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();
        ProfileActivity.setBadgeCount_notification(this, action_notification, sSessionManager.getCount());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("intentfrom", "claimwarranty");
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
