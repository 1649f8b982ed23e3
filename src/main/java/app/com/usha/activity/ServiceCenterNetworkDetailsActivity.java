package app.com.usha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetServiceCenterListATask;
import app.com.usha.R;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the service centres found by pin code (PINCODE) or by state and district (STATE_ID,
 * DISTRICT).
 */
public class ServiceCenterNetworkDetailsActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center_network_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Service Center Network");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        RecyclerView rv_scn_details = (RecyclerView) findViewById(R.id.rv_scn_details);
        TextView tv_no_data_scn = (TextView) findViewById(R.id.tv_no_data_scn);
        rv_scn_details.setHasFixedSize(true);
        rv_scn_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_scn_details.setItemAnimator(new DefaultItemAnimator());

        Intent intent = getIntent();
        if (Config.isOnline(this)) {
            new GetServiceCenterListATask(this, intent.getStringExtra("PINCODE"), rv_scn_details, tv_no_data_scn,
                    intent.getStringExtra("STATE_ID"), intent.getStringExtra("DISTRICT")).execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
