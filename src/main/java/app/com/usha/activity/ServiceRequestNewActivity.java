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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.AddServiceRequestTask;
import app.com.usha.AsynkTask.GetStateDistrictByPincodeATask;
import app.com.usha.AsynkTask.GetUserAddTask;
import app.com.usha.R;
import app.com.usha.adapter.GetModelTypeListAdapter;
import app.com.usha.adapter.GetPeoductTypeListAdapter;
import app.com.usha.adapter.GetSerialNoListAdapter;
import app.com.usha.adapter.GetServiceTypeListAdapter;
import app.com.usha.adapter.GetSysmptomListAdapter;
import app.com.usha.adapter.GetWarrantyListAdapter;
import app.com.usha.fragment.UserEditDialogFragment;
import app.com.usha.model.ModelTypeSetGet;
import app.com.usha.model.SerialNoTypeSetGet;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * New repair or installation request, for the signed-in customer or (self_login "0") for another
 * customer entered in UserEditDialogFragment. That customer is added by GetUserAddTask as soon as
 * this form opens; its answer reopens this screen with a "customerid" extra, and the request goes
 * for that id.
 */
public class ServiceRequestNewActivity extends AppCompatActivity {

    EditText et_name, et_contact, et_email, et_address, et_zip, et_state, et_district, et_purchase_date, et_remarks;
    Spinner sp_product_type, sp_model, sp_call_type, sp_symptom, sp_warranty, sp_serial;
    Button btn_another_customer, btn_submit;
    ProgressBar progressBar;
    SessionManager mSessionManager;
    CheckConnectivity checkConnectivity;
    String self_login, customerid;
    ArrayList<ModelTypeSetGet> modellist = new ArrayList<>();
    ArrayList<SerialNoTypeSetGet> seriallist = new ArrayList<>();
    private LayerDrawable action_notification;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_new);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("3".equals(GlobalConfiguration.servicetypeGlobal) ? "Installation Request" : "Repair Request");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        mSessionManager = new SessionManager(this);
        checkConnectivity = new CheckConnectivity();
        self_login = getIntent().getStringExtra("self_login");
        customerid = getIntent().getStringExtra("customerid");

        et_name = (EditText) findViewById(R.id.et_name);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_zip = (EditText) findViewById(R.id.et_zip);
        et_state = (EditText) findViewById(R.id.et_state);
        et_district = (EditText) findViewById(R.id.et_district);
        et_purchase_date = (EditText) findViewById(R.id.et_purchase_date);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        sp_product_type = (Spinner) findViewById(R.id.sp_product_type);
        sp_model = (Spinner) findViewById(R.id.sp_model);
        sp_call_type = (Spinner) findViewById(R.id.sp_call_type);
        sp_symptom = (Spinner) findViewById(R.id.sp_symptom);
        sp_warranty = (Spinner) findViewById(R.id.sp_warranty);
        sp_serial = (Spinner) findViewById(R.id.sp_serial);
        btn_another_customer = (Button) findViewById(R.id.btn_another_customer);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btn_another_customer.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        btn_submit.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        // UserEditDialogFragment fills these through GetStateDistrictByPincodeATask.
        Config.et_state = et_state;
        Config.et_district = et_district;

        et_zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 6) {
                    new GetStateDistrictByPincodeATask(ServiceRequestNewActivity.this, et_state, et_district).execute("3", s.toString());
                }
            }
        });

        if ("0".equals(self_login)) {
            et_name.setText(mSessionManager.getOtherName());
            et_contact.setText(mSessionManager.getOtherContactNumber());
            et_email.setText(mSessionManager.getOtherEmail());
            et_address.setText(mSessionManager.getOtherAddress());
            et_zip.setText(mSessionManager.getOtherZipCode());
        } else {
            et_name.setText(mSessionManager.getName());
            et_contact.setText(mSessionManager.getContactNumber());
            et_email.setText(mSessionManager.getEmail());
            et_address.setText(mSessionManager.getAddress());
            et_zip.setText(mSessionManager.getZipCode());
        }

        sp_product_type.setAdapter(new GetPeoductTypeListAdapter(this, GlobalConfiguration.arr_product_list));
        sp_product_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                modellist = GlobalConfiguration.arr_divisionn.get(GlobalConfiguration.arr_product_list.get(position).getType_id());
                sp_model.setAdapter(new GetModelTypeListAdapter(ServiceRequestNewActivity.this, modellist));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        sp_call_type.setAdapter(new GetServiceTypeListAdapter(this, GlobalConfiguration.array_calltype_list));
        for (int i = 0; i < GlobalConfiguration.array_calltype_list.size(); i++) {
            if (GlobalConfiguration.array_calltype_list.get(i).getCall_type_id().equals(GlobalConfiguration.servicetypeGlobal)) {
                sp_call_type.setSelection(i);
            }
        }
        sp_symptom.setAdapter(new GetSysmptomListAdapter(this, GlobalConfiguration.array_symptom_list));
        sp_warranty.setAdapter(new GetWarrantyListAdapter(this, GlobalConfiguration.arr_warranty_list));
        // The empty first choice sends no serial: a product that isn't registered, or another
        // customer's, for whom the list is hidden.
        seriallist.add(new SerialNoTypeSetGet());
        seriallist.addAll(GlobalConfiguration.array_serial_list);
        sp_serial.setAdapter(new GetSerialNoListAdapter(this, seriallist));
        if (customerid != null || "0".equals(self_login)) {
            sp_serial.setVisibility(View.GONE);
            findViewById(R.id.tv_serial).setVisibility(View.GONE);
        }
        if ("0".equals(self_login) && customerid == null) {
            addOtherCustomer();
        }

        btn_another_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserEditDialogFragment userEditDialogFragment = new UserEditDialogFragment(ServiceRequestNewActivity.this);
                userEditDialogFragment.show(getFragmentManager(), "dialog");
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_contact.getText().toString().isEmpty() || et_address.getText().toString().isEmpty() || et_zip.getText().toString().isEmpty()
                        || et_state.getText().toString().isEmpty() || et_district.getText().toString().isEmpty() || et_purchase_date.getText().toString().isEmpty()
                        || sp_product_type.getSelectedItemPosition() < 0 || sp_model.getSelectedItemPosition() < 0 || sp_call_type.getSelectedItemPosition() < 0
                        || sp_symptom.getSelectedItemPosition() < 0 || sp_warranty.getSelectedItemPosition() < 0) {
                    Toast.makeText(ServiceRequestNewActivity.this, "Fields can not be blank !", Toast.LENGTH_LONG).show();
                } else if (et_state.getText().toString().equals("State not found for this pin") || et_district.getText().toString().equals("District not found for this pin")) {
                    Toast.makeText(ServiceRequestNewActivity.this, "Give valid zip code!", Toast.LENGTH_LONG).show();
                } else if (!checkConnectivity.isOnline(getBaseContext())) {
                    Toast.makeText(ServiceRequestNewActivity.this, "Please check your internet connection !", Toast.LENGTH_LONG).show();
                } else if ("0".equals(self_login) && customerid == null) {
                    addOtherCustomer();
                } else {
                    int serialPosition = sp_serial.getSelectedItemPosition();
                    new AddServiceRequestTask(ServiceRequestNewActivity.this, progressBar,
                            customerid != null ? customerid : mSessionManager.getCustomerID(),
                            GlobalConfiguration.array_calltype_list.get(sp_call_type.getSelectedItemPosition()).getCall_type_id(),
                            GlobalConfiguration.arr_product_list.get(sp_product_type.getSelectedItemPosition()).getType_id(),
                            modellist.get(sp_model.getSelectedItemPosition()).getModel_id(),
                            serialPosition <= 0 ? "" : seriallist.get(serialPosition).getSerial_no(),
                            GlobalConfiguration.arr_warranty_list.get(sp_warranty.getSelectedItemPosition()).getWarranty_type_id(),
                            GlobalConfiguration.array_symptom_list.get(sp_symptom.getSelectedItemPosition()).getSymptom_id(),
                            et_purchase_date.getText().toString(), Config.stateId, et_district.getText().toString(),
                            et_address.getText().toString(), et_zip.getText().toString(), et_remarks.getText().toString()).execute();
                }
            }
        });
    }

    /** Adds the other customer, whose answer reopens this form with their "customerid". */
    private void addOtherCustomer() {
        new GetUserAddTask(this, et_name.getText().toString(), et_contact.getText().toString(), et_email.getText().toString(),
                et_address.getText().toString(), et_zip.getText().toString(), progressBar).execute();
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
            ProfileActivity.setBadgeCount_notification(ServiceRequestNewActivity.this, action_notification, mSessionManager.getCount());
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
            intent.putExtra("intentfrom", "servicerequest");
            startActivity(intent);
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        invalidateOptionsMenu();
    }
}
