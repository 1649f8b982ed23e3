/*
 * Tutorials for product models: a model spinner above two tabs, one for PDF documents and one for
 * videos. GetAllModelListATask fills the spinner, and each model selection starts
 * GetPdfTutorialListATask with "3" and that model's id. A model id in the "product_model_id" extra
 * is stored in GlobalConfiguration.modelId so the list task can preselect it. Without a
 * connection, neither task runs and a toast is shown instead.
 */
package app.com.usha.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.com.usha.AsynkTask.GetAllModelListATask;
import app.com.usha.AsynkTask.GetPdfTutorialListATask;
import app.com.usha.R;
import app.com.usha.fragment.TutorialPdfFragment;
import app.com.usha.fragment.TutorialVideoFragment;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Tutorials of a model: a model spinner and two tabs listing its PDF documents and its videos.
 */
public class TutorialActivity extends AppCompatActivity {

    /**
     * Filled by GetAllModelListATask; each row carries its model id in a TextView with id
     * model_id.
     */
    private Spinner spin_model;
    private TabLayout tabs;
    private ViewPager viewpager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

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

        spin_model = (Spinner) findViewById(R.id.spin_model);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        // setupWithViewPager builds the tabs from this adapter's page titles, so the adapter is
        // set first.
        viewpager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager()));
        tabs.setupWithViewPager(viewpager);

        // GetAllModelListATask selects this model once the list has loaded.
        String product_model_id = getIntent().getStringExtra("product_model_id");
        // Without the extra, GlobalConfiguration.modelId keeps its previous value.
        if (product_model_id != null) {
            GlobalConfiguration.modelId = product_model_id;
        }

        // Offline, the spinner stays empty, so no selection fires and no tutorial list is
        // requested.
        if (Config.isOnline(this)) {
            new GetAllModelListATask(this, spin_model).execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Spinner also calls onItemSelected for the first item shown after the adapter is set, so
        // the first model's list loads without a tap.
        spin_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is read from the selected row's TextView rather than from adapter data,
                // so every row layout must contain model_id.
                TextView model_id = (TextView) view.findViewById(R.id.model_id);
                String modelId = model_id.getText().toString();
                if (Config.isOnline(TutorialActivity.this)) {
                    // Each selection starts a new task with the constant "3" and the selected
                    // model id.
                    new GetPdfTutorialListATask(TutorialActivity.this).execute("3", modelId);
                } else {
                    Toast.makeText(TutorialActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always exactly two pages: PDF at position 0 and Video at position 1.
     */
    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter only calls getItem when the page's fragment is not already in
            // the fragment manager, so these are not rebuilt on every swipe.
            if (position == 0) {
                return new TutorialPdfFragment();
            }
            return new TutorialVideoFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "PDF" : "Video";
        }
    }
}
