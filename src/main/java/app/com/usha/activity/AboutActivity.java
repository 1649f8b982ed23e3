package app.com.usha.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The about page (Config.about_link) and the contact details that GetAllLinkATask stored.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("About Us");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        TextView tv_contact_msg = (TextView) findViewById(R.id.tv_contact_msg);
        TextView tv_contact_no = (TextView) findViewById(R.id.tv_contact_no);
        TextView tv_contact_email = (TextView) findViewById(R.id.tv_contact_email);
        TextView tv_contact_link = (TextView) findViewById(R.id.tv_contact_link);
        tv_contact_msg.setText(Config.contact_msg);
        tv_contact_no.setText(Config.contact_no);
        tv_contact_email.setText(Config.contact_email);
        tv_contact_link.setText(Config.contact_link);

        WebView webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(Config.about_link);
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
