package app.com.usha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.AddTransactionTask;
import app.com.usha.R;
import app.com.usha.util.GlobalConfiguration;

import payment.PaymentService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Pays for the extended warranty sent by ConfirmationWarrantyDialogFragment. A paid answer records
 * the purchase through AddTransactionTask; an unpaid one closes the screen.
 */
public class MerchantActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Payment");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        Intent intent = getIntent();
        String warrantyId = intent.getStringExtra("WARRANTY_ID");
        String warrantyCost = intent.getStringExtra("WARRANTY_COST");
        String prodSerId = intent.getStringExtra("PROD_SER_ID");
        String prodSerNo = intent.getStringExtra("PROD_SER_NO");

        TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_amount.setText("Amount: " + warrantyCost);

        if (PaymentService.pay(warrantyCost)) {
            new AddTransactionTask(this, warrantyId, prodSerId, prodSerNo).execute();
        } else {
            Toast.makeText(this, "Payment not completed", Toast.LENGTH_LONG).show();
            finish();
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
