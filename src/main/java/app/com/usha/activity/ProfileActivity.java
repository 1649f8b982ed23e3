/*
 * Shows the stored profile (name, contact number, email, address and zip code) read from
 * SessionManager under a banner sized to the screen width, with a button that opens
 * ProfileEditDialogFragment. onCreate applies a font to each label and value view and sets the
 * values once. A menu bell shows a badge count from the session; a local "data_changed" broadcast,
 * received between onResume and onPause, rebuilds the menu and redraws the badge. Tapping the bell
 * opens NotificationActivity, while back and Up both return to the dashboard.
 */
package app.com.usha.activity;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.fragment.ProfileEditDialogFragment;
import app.com.usha.util.BadgeDrawable;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.SessionManager;

import com.squareup.picasso.Picasso;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProfileActivity extends AppCompatActivity {

    FloatingActionButton edit;
    ImageView imv_banner;
    Context mContext;
    TextView contact_person;
    TextView contact_number;
    TextView email;
    TextView address;
    TextView zip;
    SessionManager mSessionManager;

    /**
     * Label views beside the values; only their typeface is set in this class.
     */
    TextView contact_person_b;
    TextView contact_number_b;
    TextView email_b;
    TextView address_b;
    TextView zip_b;

    /**
     * Bell icon captured in onCreateOptionsMenu and reused by the broadcast receiver to redraw the
     * badge.
     */
    private LayerDrawable action_notification;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its configured fonts apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        edit = (FloatingActionButton) findViewById(R.id.edit);

        // Session store that supplies both the profile values and the notification count.
        mSessionManager = new SessionManager(getBaseContext());

        contact_person_b = (TextView)findViewById(R.id.contact_person_b);
        contact_number_b = (TextView)findViewById(R.id.contact_number_b);
        email_b = (TextView)findViewById(R.id.email_b);
        address_b = (TextView)findViewById(R.id.address_b);
        zip_b = (TextView)findViewById(R.id.zip_b);

        contact_person = (TextView) findViewById(R.id.tv_name);
        contact_number = (TextView) findViewById(R.id.tv_contact_no);
        email = (TextView) findViewById(R.id.tv_emailid);
        address = (TextView) findViewById(R.id.tv_address);
        zip = (TextView) findViewById(R.id.tv_zipcode);
        imv_banner = (ImageView) findViewById(R.id.imv_banner);

        contact_person_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        contact_number_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        email_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        address_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        zip_b.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        contact_person.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        contact_number.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        email.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        address.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        zip.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        TextView title = findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Profile");
        mContext = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // banner keeps a 270:89 aspect ratio at full screen width
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Uses integer arithmetic and multiplies before dividing so precision is not lost early: a
        // 1080-pixel-wide display gives 1080 * 89 / 270 = 356 pixels.
        int height = width * 89 / 270;
        ViewGroup.LayoutParams layoutParams = imv_banner.getLayoutParams();
        // Writes the new size into the view's existing layout params and sets them back, so the
        // banner takes that size on the next layout.
        layoutParams.width = width;
        layoutParams.height = height;
        imv_banner.setLayoutParams(layoutParams);
        // Picasso loads the bundled profile image into the resized banner and shows the same image
        // as a placeholder while it loads.
        Picasso.with(this).load(R.drawable.image_profile)
                .placeholder(R.drawable.image_profile).into(imv_banner);

        // Values are read from the session only here in onCreate; nothing else in this class
        // refreshes these views.
        contact_person.setText(mSessionManager.getName());
        contact_number.setText(mSessionManager.getContactNumber());
        email.setText(mSessionManager.getEmail());
        address.setText(mSessionManager.getAddress());
        zip.setText(mSessionManager.getZipCode());
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the framework FragmentManager from android.app, which is what the dialog's
                // show call receives here.
                FragmentManager mfFragmentManager = getFragmentManager();
                ProfileEditDialogFragment profile = new ProfileEditDialogFragment(getBaseContext());
                profile.show(mfFragmentManager, "dialog");

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, so the receiver is active only while this
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
    }

    private BroadcastReceiver dataChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the menu, which runs onCreateOptionsMenu again and reapplies the badge from
            // the session count.
            invalidateOptionsMenu();

            setBadgeCount_notification(ProfileActivity.this, action_notification, mSessionManager.getCount());
        }
    };

    /**
     * Initiate the menu object
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        action_notification = (LayerDrawable) menu.findItem(R.id.action_notification).getIcon();

        // Applies the current session count to the badge each time the menu is built, including
        // after invalidateOptionsMenu.
        setBadgeCount_notification(this, action_notification, mSessionManager.getCount());

        return true;
    }

    /*
    *Set Notification Count
    *
    */
    public static void setBadgeCount_notification(Context context, LayerDrawable icon, String count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_notification);
        // Reuses the badge already in the ic_notification layer when there is one, so repeated
        // updates change the same drawable instead of creating a new one.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate gives this icon its own drawable state, so the badge change does not spread to
        // other uses of the same menu icon resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_notification, badge);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean returnVal = true;

        if (id == R.id.action_notification) {
            Intent intent = new Intent(ProfileActivity.this, NotificationActivity.class);
            // Tells NotificationActivity that this screen opened it.
            intent.putExtra("intentfrom", "profile");
            startActivity(intent);
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    /*
     * return to the dashboard
     */
    @Override
    public void onBackPressed() {
        // mContext is this activity, set in onCreate. CLEAR_TOP and finish together make back land
        // on the dashboard rather than on the previous screen.
        Intent intent = new Intent(mContext, DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter inF = new IntentFilter("data_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, inF);
        // Rebuilds the menu on return, so the badge picks up a count changed elsewhere, such as
        // NotificationActivity resetting it to "0".
        invalidateOptionsMenu();

    }


}
