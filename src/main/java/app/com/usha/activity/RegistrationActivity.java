/*
 * Sign-up screen that collects the user's details and registers them through a web service. Typing
 * a zip code of six or more characters starts GetStateDistrictByPincodeATask, which fills the
 * state and district fields. A Register click runs a fixed chain of checks: blanks, the state and
 * district not-found texts, mobile format, zip length, then connectivity, and the first failure
 * shows a toast. When all checks pass, UserRegisterTask posts the form in the background. On
 * status "1" it saves the user in SessionManager and opens DashBoardActivity.
 */
package app.com.usha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetStateDistrictByPincodeATask;
import app.com.usha.R;
import app.com.usha.util.CheckConnectivity;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.JSONParser;
import app.com.usha.util.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegistrationActivity extends AppCompatActivity {

    EditText txt_name, txt_contact, txt_password, txt_zip, txt_et_email, txt_address, et_reg_state, et_reg_dist, et_contact_alternate;
    TextView txt_login_back;

    Button btnregister;
    SessionManager mSessionManager;
    CheckConnectivity checkConnectivity;

    /**
     * Holds the most recently started registration task.
     */
    private UserRegisterTask mAuthTask = null;

    ProgressBar progressBar;

    /**
     * Written by doInBackground on the worker thread with the server's reply.
     */
    private JSONObject jsonObject;

    /**
     * state_ids is passed into UserRegisterTask as it stands when the button is clicked.
     */
    String state_ids, statenames;

    Spinner sp_state;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        txt_name = (EditText) findViewById(R.id.et_name);
        txt_contact = (EditText) findViewById(R.id.et_contact);
        txt_password = (EditText) findViewById(R.id.et_password);
        txt_zip = (EditText) findViewById(R.id.et_zip);
        txt_et_email = (EditText) findViewById(R.id.et_email);
        txt_address = (EditText) findViewById(R.id.et_address);
        et_contact_alternate = (EditText) findViewById(R.id.et_contact_alternate);
        et_reg_state = (EditText) findViewById(R.id.et_reg_state);
        et_reg_dist = (EditText) findViewById(R.id.et_reg_dist);
        txt_login_back = (TextView) findViewById(R.id.txt_login_back);

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        checkConnectivity = new CheckConnectivity();
        mSessionManager = new SessionManager(getBaseContext());

        btnregister = (Button) findViewById(R.id.btn_register);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btnregister.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_name.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_contact.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_password.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_zip.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_et_email.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_address.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        // The string is 47 characters with a leading space: the bold span covers indexes 0 to 24,
        // ending after "account ", and the normal span covers 26 to 46, " Click here to login.".
        SpannableStringBuilder sb = new SpannableStringBuilder(" Already have an account ? Click here to login.");
        final StyleSpan bss = new StyleSpan(Typeface.BOLD); // Span to make text bold
        final StyleSpan iss = new StyleSpan(Typeface.NORMAL); // Span to keep text normal
        sb.setSpan(bss, 0, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // make the question bold
        sb.setSpan(iss, 26, 47, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // keep the login prompt normal
        txt_login_back.setText(sb);

        txt_login_back.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        txt_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Each callback may start a lookup with "3" and the field's text. onTextChanged and
        // afterTextChanged test the new text's length, while beforeTextChanged tests count, the
        // number of characters about to be replaced, and passes the text as it was before the
        // edit.
        txt_zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (count >= 6) {
                    new GetStateDistrictByPincodeATask(RegistrationActivity.this, et_reg_state, et_reg_dist).execute("3", s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() >= 6) {
                    new GetStateDistrictByPincodeATask(RegistrationActivity.this, et_reg_state, et_reg_dist).execute("3", s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() >= 6) {
                    new GetStateDistrictByPincodeATask(RegistrationActivity.this, et_reg_state, et_reg_dist).execute("3", s.toString());
                }
            }
        });


        btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All seven fields must be non-empty; isBlankValid does not trim, so a field of
                // spaces passes here.
                if (isBlankValid(txt_name.getText().toString()) && isBlankValid(txt_contact.getText().toString()) && isBlankValid(txt_zip.getText().toString()) && isBlankValid(txt_password.getText().toString()) && isBlankValid(txt_et_email.getText().toString()) && isBlankValid(txt_address.getText().toString()) && isBlankValid(et_contact_alternate.getText().toString())) {

                    String state_value = et_reg_state.getText().toString();
                    String dist_value = et_reg_dist.getText().toString();

                    // Rejects the form when either field holds its not-found message, matched by
                    // exact text.
                    if (!state_value.equals("State not found for this pin") && !dist_value.equals("District not found for this pin")) {

                        // Both numbers need 10 to 13 characters, digits with an optional leading
                        // "+". "98765abcde" and "abcdefghij" do not pass.
                        if (isValidMobile(txt_contact.getText().toString()) && isValidMobile(et_contact_alternate.getText().toString())) {
                            // The zip is trimmed before the length test, so "560001" and " 560001
                            // " pass while "56001" does not.
                            if (txt_zip.getText().toString().trim().length() == 6) {
                                if (checkConnectivity.isOnline(getBaseContext())) {
                                    // The button stays disabled until onPostExecute re-enables it,
                                    // so a second tap cannot start another request meanwhile.
                                    btnregister.setEnabled(false);
                                    // The task receives the raw, untrimmed field texts.
                                    mAuthTask = new UserRegisterTask(txt_name.getText().toString(), txt_contact.getText().toString(), txt_zip.getText().toString(), txt_password.getText().toString(), txt_et_email.getText().toString(), txt_address.getText().toString(), btnregister, state_ids, et_contact_alternate.getText().toString());
                                    mAuthTask.execute();
                                } else {
                                    Toast.makeText(RegistrationActivity.this, "Please check your internet connection !", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(RegistrationActivity.this, "zip code must be of 6 digit", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(RegistrationActivity.this, "Please enter valid mobile no !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Give valid zip code!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RegistrationActivity.this, "Fields can not be blank !", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leads to LoginActivity and closes this screen.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true for any non-empty string: "" fails, while "  " passes.
     */
    public static boolean isBlankValid(String field) {
        boolean isValid = false;
        if (!field.isEmpty()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Accepts 10 to 13 characters of digits with an optional leading "+". For example,
     * "+919876543210" (13 characters) passes, while "12345" is too short and "98765abcde" has letters.
     */
    static boolean isValidMobile(String phone) {

        boolean check = false;

        if (Pattern.matches("\\+?[0-9]+", phone)) {
            if (phone.length() < 10 || phone.length() > 13) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }

        return check;
    }

    /**
     * Runs the registration request off the main thread and handles the reply on it; the
     * activity's views and session manager are used through the outer instance.
     */
    public class UserRegisterTask extends AsyncTask<String, String, JSONObject> {
        private final String mName;
        private final String mcontact;
        private final String mzip;
        private final String mPassword;
        private final String memailid;
        private final String maddress;

        private final String alternate_phn_no;

        private final String state_ids;

        Button btnregister;

        /**
         * Stores the values read from the form at click time, so later edits to the fields do not
         * change what is sent.
         */
        UserRegisterTask(String name, String contact, String zip, String password, String email, String address, Button btnregister, String state_ids, String alternate_phn_no) {
            mName = name;
            mcontact = contact;
            mzip = zip;
            mPassword = password;
            memailid = email;
            maddress = address;
            this.btnregister = btnregister;
            this.state_ids = state_ids;
            this.alternate_phn_no = alternate_phn_no;
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // The form is sent as name/value pairs; the server receives only the keys added below.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("name", mName));
            nameValuePairs.add(new BasicNameValuePair("contact", mcontact));
            nameValuePairs.add(new BasicNameValuePair("email", memailid));
            nameValuePairs.add(new BasicNameValuePair("address", maddress));
            nameValuePairs.add(new BasicNameValuePair("zip", mzip));
            nameValuePairs.add(new BasicNameValuePair("password", mPassword));

            nameValuePairs.add(new BasicNameValuePair("brand_id", "3"));
            // device_id is the current Firebase Instance ID token.
            nameValuePairs.add(new BasicNameValuePair("device_id", FirebaseInstanceId.getInstance().getToken()));

            nameValuePairs.add(new BasicNameValuePair("contact2", alternate_phn_no));

            // State and district come from Config's shared fields, not from this task's state_ids
            // or from the state and district text fields.
            nameValuePairs.add(new BasicNameValuePair("state_id", Config.stateId));
            nameValuePairs.add(new BasicNameValuePair("district", Config.distName));


            JSONParser jsonParser = new JSONParser();
            // JSONParser sends the pairs as a POST, and its result is returned and also kept in
            // the activity's jsonObject field.
            jsonObject = jsonParser.makeHttpRequest("https://webservice.example/customer_webservice/brand/v1/webservice.php?method=user_registration", "POST", nameValuePairs);
            return jsonObject;
        }

        @Override
        protected void onPostExecute(final JSONObject success) {

            // The button is re-enabled and the progress bar hidden before parsing, so both happen
            // whether or not the reply is usable.
            btnregister.setEnabled(true);
            progressBar.setVisibility(View.GONE);

            try {
                // A null response, or one without a user_registration array, throws into the catch
                // below, which logs it and tells the user that registration failed.
                JSONObject jobj2 = success.getJSONArray("user_registration").getJSONObject(0);
                // optString yields "" for a missing key, so a reply without service_status falls
                // through to "Registration Failed"; "2" means the details are already registered.
                if (jobj2.optString("service_status").equals("1")) {
                    Toast.makeText(RegistrationActivity.this, "Sucessfully Registered", Toast.LENGTH_LONG).show();
                    txt_name.setText("");
                    txt_contact.setText("");
                    txt_password.setText("");
                    txt_zip.setText("");
                    txt_address.setText("");
                    txt_et_email.setText("");
                    // Storing the login flag and profile in the session lets later screens treat
                    // the user as signed in without a separate login.
                    mSessionManager.setLogin(true);
                    mSessionManager.setName(mName);
                    mSessionManager.setContactNumber(mcontact);
                    mSessionManager.setZipCode(mzip);
                    mSessionManager.setEmail(memailid);
                    mSessionManager.setAddress(maddress);
                    mSessionManager.setCustomerID(jobj2.optString("customer_id"));

                    Intent i;
                    i = new Intent(RegistrationActivity.this, DashBoardActivity.class);
                    startActivity(i);
                    // finish removes the registration screen, so back from the dashboard does not
                    // return here.
                    finish();
                } else if (jobj2.optString("service_status").equals("2")) {
                    Toast.makeText(RegistrationActivity.this, "Already Registered", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RegistrationActivity.this, "Registration Failed", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(RegistrationActivity.this, "Registration Failed", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar is shown on the main thread before the request starts.
            progressBar.setVisibility(View.VISIBLE);
        }
    }


}
