/*
 * Checks the tutorial screen against the test server's catalogue. Each test picks a model in the
 * spinner, reads the manual and video lists the screen fills in, and follows a click on each row
 * through to the started viewer or player. Spinner selection is switched to device-like behaviour
 * through a Robolectric property that is set before each test and cleared after it. The main
 * looper is advanced after every UI action before anything is asserted. The lists are read through
 * the static RecyclerView fields on Config rather than looked up in the activity.
 */
package app.com.usha;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.com.usha.activity.TutorialActivity;
import app.com.usha.activity.YoutubePlayerActivity;
import app.com.usha.util.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialTest extends AppTestCase {

    @Before
    public void selectLikeAUser() {
        // The property must be in place before the test builds the activity and its spinner, which
        // is why it is set in a @Before method.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // On a device the app's external files folder lies inside external storage (the file
        // provider's root); Robolectric keeps them apart, and the provider keeps its first root.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir")));
    }

    @After
    public void selectLikeRobolectric() {
        // Clearing the property gives later test classes in the same JVM Robolectric's default
        // spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Lets the views lay out (a spinner reports its selection from its layout pass), then settles. */
    private void frame() {
        // This advances 50 ms of simulated main-looper time, not wall time, and runs any posted or
        // delayed work that falls due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        settle();
    }

    private TutorialActivity chooseModel(String modelNo) {
        TutorialActivity tutorials = open(TutorialActivity.class);
        frame();
        Spinner models = (Spinner) tutorials.findViewById(R.id.spin_model);
        // The test fails here, before any selection is tried, unless the spinner holds exactly
        // seven models.
        assertEquals(7, models.getCount());
        for (int i = 0; i < models.getCount(); i++) {
            // Each row is inflated fresh from the adapter to read its model_name text. The loop
            // has no break, so with duplicate names the last matching row wins. With no match,
            // nothing is selected and the spinner stays where it was.
            if (((TextView) models.getAdapter().getView(i, null, models).findViewById(R.id.model_name)).getText().toString().equals(modelNo)) {
                models.setSelection(i);
            }
        }
        // Two frames follow the selection, so that work posted during the first one can still run
        // before the lists are read.
        frame();
        frame();
        return tutorials;
    }

    private static View row(RecyclerView list, int position) {
        // Only positions the RecyclerView has bound have a holder. Any other position gives null
        // here, and then a NullPointerException on itemView.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingAModelListsItsManualAndVideo() throws Exception {
        TutorialActivity tutorials = chooseModel("WH-15");
        assertEquals(1, Config.rv_pdfList.getAdapter().getItemCount());
        assertEquals("WH-15 user manual", text(row(Config.rv_pdfList, 0), R.id.tv_pdf_fileName));
        assertEquals(1, Config.rv_videoList.getAdapter().getItemCount());
        assertEquals("Descaling the water heater", text(row(Config.rv_videoList, 0), R.id.tv_vid_fileName));

        row(Config.rv_pdfList, 0).performClick();
        settle();
        // The click is expected to save the manual into the app's external files folder. Its bytes
        // are compared with the file the server serves, so a partial or altered copy fails.
        File pdf = new File(tutorials.getExternalFilesDir(null), "manual.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/manual.pdf")), Files.readAllBytes(pdf.toPath()));
        Intent view = started(tutorials);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("/manual.pdf"));

        row(Config.rv_videoList, 0).performClick();
        Intent player = started(tutorials);
        assertEquals("M7lc1UVf-VE", player.getStringExtra("VIDEO_ID"));
        assertTrue(tutorials.isFinishing());
        YoutubePlayerActivity video = open(YoutubePlayerActivity.class, player);
        assertEquals("Descaling the water heater", ((TextView) video.findViewById(R.id.tv_video_title)).getText().toString());
        // The player is expected to load the embed form of the video id in its WebView, and the
        // shadow reports only the last URL loaded.
        assertEquals("https://www.youtube.com/embed/M7lc1UVf-VE", shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aModelWithoutDocumentsOrAFailedModelListSaysSo() {
        // The server answers this model's document request with empty pdf and video arrays and
        // status 0.
        chooseModel("IWH-3");
        assertEquals("No Document for this model", lastToast());
        assertEquals(0, Config.rv_pdfList.getAdapter().getItemCount());
        assertEquals(0, Config.rv_videoList.getAdapter().getItemCount());

        // With the server stopped, the model list request itself fails, so the toast changes from
        // the documents message to the model message.
        server.stop();
        open(TutorialActivity.class);
        assertEquals("No model", lastToast());
    }
}
