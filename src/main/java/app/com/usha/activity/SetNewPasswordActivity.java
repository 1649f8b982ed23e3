/*
 * Collects an OTP and a new password for the customer id given in the "customerid" extra and
 * submits them through GetOtpValidationTask. The click handler only checks that both fields are
 * non-empty. It then disables the submit button before starting the task and hands the task the
 * button and progress bar. This activity never re-enables the button itself.
 */
package app.com.usha.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetOtpValidationTask;
import app.com.usha.R;
import app.com.usha.util.GlobalConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sets a new password with the OTP sent by GetOtpTask, for the customer id passed as the extra
 * "customerid".
 */
public class SetNewPasswordActivity extends AppCompatActivity {

    EditText et_otp, et_new_password;
    Button btn_submit;
    ProgressBar progressBar;
    String customerid;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Set New Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Null when the extra is missing; it is passed to the task unchanged.
        customerid = getIntent().getStringExtra("customerid");

        et_otp = (EditText) findViewById(R.id.et_otp);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The edit fields get the font directly, in addition to the Calligraphy wrapping.
        et_otp.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        et_new_password.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        btn_submit.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = et_otp.getText().toString();
                String password = et_new_password.getText().toString();
                // Only empty strings are rejected. Whitespace-only input passes, and there is no
                // length or format check here.
                if (!otp.isEmpty() && !password.isEmpty()) {
                    // Disabling before execute stops a second tap from starting a second
                    // validation task. The button goes to the task, since nothing in this activity
                    // turns it back on.
                    btn_submit.setEnabled(false);
                    new GetOtpValidationTask(SetNewPasswordActivity.this, otp, customerid, password, progressBar, btn_submit).execute();
                } else {
                    Toast.makeText(SetNewPasswordActivity.this, "Fields can not be blank !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
