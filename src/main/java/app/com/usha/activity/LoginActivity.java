package app.com.usha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetOtpTask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Signs in with contact number and password. On success the session is filled from the answer and
 * the dashboard opens; a session that is already signed in goes straight there.
 */
public class LoginActivity extends AppCompatActivity {

    EditText txt_contact, txt_password;
    TextView txt_register;
    Button btn_login, btn_forgot_password;
    ProgressBar progressBar;

    SessionManager mSessionManager;
    CheckConnectivity checkConnectivity;

    private UserLoginTask mAuthTask = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSessionManager = new SessionManager(getBaseContext());
        if (mSessionManager.isLoggedIn()) {
            startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);

        txt_contact = (EditText) findViewById(R.id.et_contact);
        txt_password = (EditText) findViewById(R.id.et_password);
        txt_register = (TextView) findViewById(R.id.txt_register);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_forgot_password = (Button) findViewById(R.id.btn_forgot_password);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        checkConnectivity = new CheckConnectivity();

        txt_contact.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_password.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_register.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        btn_login.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        btn_forgot_password.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = txt_contact.getText().toString();
                String password = txt_password.getText().toString();
                if (!contact.isEmpty() && !password.isEmpty()) {
                    if (RegistrationActivity.isValidMobile(contact)) {
                        if (checkConnectivity.isOnline(getBaseContext())) {
                            btn_login.setEnabled(false);
                            mAuthTask = new UserLoginTask(contact, password);
                            mAuthTask.execute();
                        } else {
                            Toast.makeText(LoginActivity.this, "Please check your internet connection !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "Please enter valid mobile no !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Fields can not be blank !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = txt_contact.getText().toString();
                if (RegistrationActivity.isValidMobile(contact)) {
                    btn_forgot_password.setEnabled(false);
                    new GetOtpTask(LoginActivity.this, contact, progressBar, btn_forgot_password).execute();
                } else {
                    Toast.makeText(LoginActivity.this, "Please enter valid mobile no !", Toast.LENGTH_LONG).show();
                }
            }
        });

        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public class UserLoginTask extends AsyncTask<String, String, JSONObject> {
        private final String mcontact;
        private final String mPassword;

        UserLoginTask(String contact, String password) {
            mcontact = contact;
            mPassword = password;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("contact", mcontact));
            nameValuePairs.add(new BasicNameValuePair("password", mPassword));
            nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
            nameValuePairs.add(new BasicNameValuePair("device_id", FirebaseInstanceId.getInstance().getToken()));

            JSONParser jsonParser = new JSONParser();
            return jsonParser.makeHttpRequest("https://service.example/customer_webservice/v1/webservice.php?method=user_login", "POST", nameValuePairs);
        }

        @Override
        protected void onPostExecute(final JSONObject success) {

            btn_login.setEnabled(true);
            progressBar.setVisibility(View.GONE);

            try {
                JSONObject jobj2 = success.getJSONArray("user_login").getJSONObject(0);
                if (jobj2.optString("service_status").equals("1")) {
                    mSessionManager.setLogin(true);
                    mSessionManager.setName(jobj2.optString("name"));
                    mSessionManager.setContactNumber(jobj2.optString("contact"));
                    mSessionManager.setZipCode(jobj2.optString("zip"));
                    mSessionManager.setEmail(jobj2.optString("email"));
                    mSessionManager.setAddress(jobj2.optString("address"));
                    mSessionManager.setCustomerID(jobj2.optString("customer_id"));

                    Intent i = new Intent(LoginActivity.this, DashBoardActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "Contact number or password is wrong", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
