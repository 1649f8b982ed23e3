/*
 * Plays one tutorial video by loading its embed page into a WebView, with the title and
 * description from the "VIDEO_TITLE" and "VIDEO_DESC" extras. The embed address is built from the
 * "VIDEO_ID" extra. Back and up both close this screen and start a fresh TutorialActivity.
 */
package app.com.usha.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import app.com.usha.R;
import app.com.usha.util.GlobalConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Plays one tutorial video from its embed page in a WebView, with its title and description.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    private WebView webview;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(GlobalConfiguration.myTypeFace(getBaseContext(), "regular"));
        title.setText("Tutorial");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
        upArrow.setColorFilter(getResources().getColor(R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        TextView tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        TextView tv_video_desc = (TextView) findViewById(R.id.tv_video_desc);
        webview = (WebView) findViewById(R.id.webview);

        Intent intent = getIntent();
        tv_video_title.setText(intent.getStringExtra("VIDEO_TITLE"));
        tv_video_desc.setText(intent.getStringExtra("VIDEO_DESC"));

        // JavaScript is enabled so the embed page's player can run.
        webview.getSettings().setJavaScriptEnabled(true);
        // A WebChromeClient handles browser UI requests from the page, such as entering fullscreen
        // for video.
        webview.setWebChromeClient(new WebChromeClient());
        // The address is a fixed prefix plus the id. A missing extra is concatenated as the text
        // "null".
        webview.loadUrl("https://www.youtube.com/embed/" + intent.getStringExtra("VIDEO_ID"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through the overridden onBackPressed below, so it also reopens the tutorial
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // TutorialVideoAdapter finished the tutorial screen when it opened this one.
        startActivity(new Intent(this, TutorialActivity.class));
        // finish removes the player from the back stack. The new TutorialActivity gets no extras,
        // so it keeps whatever model id GlobalConfiguration.modelId already holds.
        finish();
    }
}
