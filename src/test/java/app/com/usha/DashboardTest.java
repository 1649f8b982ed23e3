/*
 * Checks the home screen end to end against the replacement service. It covers what the screen
 * loads into the shared lists and links, that it still opens when the service is down, and that
 * push messages raise the notification badge on it and on other screens. The badge is read by
 * drawing it onto a shadow canvas and taking the first text drawn.
 */
package app.com.usha;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;

import app.com.usha.activity.DashBoardActivity;
import app.com.usha.activity.ProfileActivity;
import app.com.usha.fragment.DashboardFragmentV2;
import app.com.usha.fragment.FullScreenFragmentNew;
import app.com.usha.util.BadgeDrawable;
import app.com.usha.util.Config;
import app.com.usha.util.GlobalConfiguration;
import app.com.usha.util.PushMessageService;
import app.com.usha.util.SessionManager;

import com.google.firebase.messaging.RemoteMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs the demo customer in before opening any screen.
 */
public class DashboardTest extends AppTestCase {

    /**
     * Opens the same preferences file as the app, so counts written by PushMessageService are
     * visible here.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    @Test
    public void dashboardShowsTheFlashThenTheTilesAndLoadsWhatTheScreensRead() {
        signIn();
        // The five here is matched by the five-second idle below, after which the flash fragment
        // must have been replaced.
        session.setFlashNotificationTime(5);
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        assertEquals("Dashboard", ((TextView) dashboard.findViewById(R.id.title)).getText().toString());
        Fragment top = dashboard.getSupportFragmentManager().findFragmentById(R.id.container_frame);
        assertTrue(top instanceof FullScreenFragmentNew);

        // These counts, names and links come from the replacement service's seed data.
        assertEquals(4, GlobalConfiguration.arr_product_list.size());
        assertEquals("Fans", GlobalConfiguration.arr_product_list.get(0).getProduct_type());
        assertEquals(3, GlobalConfiguration.array_serial_list.size());
        assertEquals(server.url() + "/files/faq.html", GlobalConfiguration.FAQlink);
        assertEquals(server.url() + "/files/about.html", Config.about_link);
        assertEquals(3, GlobalConfiguration.mDemoSlider.getPagerIndicator().getChildCount());
        assertTrue(GlobalConfiguration.mDemoSlider.getCurrentSlider().getUrl().startsWith(server.url() + "/files/slider-"));

        // Moves the main looper's clock five seconds forward, after which the container must hold
        // the tile fragment instead of the flash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(top.isAdded());
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.container_frame) instanceof DashboardFragmentV2);
    }

    @Test
    public void dashboardOpensWhileTheServiceIsDown() {
        signIn();
        // With the service stopped, every request fails and JSONParser returns null; only the
        // title is checked.
        server.stop();
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        assertEquals("Dashboard", ((TextView) dashboard.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pushMessageRaisesTheBadge() {
        signIn();
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        // The count starts at "0", so nothing is drawn and the helper returns "".
        assertEquals("", badgeText(dashboard));

        Robolectric.setupService(PushMessageService.class).onMessageReceived(new RemoteMessage());
        // Runs the local data_changed broadcast so that the open screen redraws its badge.
        settle();
        assertEquals("1", session.getCount());
        assertEquals("1", badgeText(dashboard));

        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        settle();
        // The profile screen is paused and resumed before the second message. Its badge must then
        // read "2", because the count lives in preferences, not in a screen.
        profile.pause().resume();
        Robolectric.setupService(PushMessageService.class).onMessageReceived(new RemoteMessage());
        settle();
        assertEquals("2", badgeText(profile.get()));
    }

    private static String badgeText(Activity screen) {
        LayerDrawable icon = (LayerDrawable) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_notification).getIcon();
        Drawable badge = icon.findDrawableByLayerId(R.id.ic_notification);
        assertTrue(badge instanceof BadgeDrawable);
        // draw takes its positions from the bounds, so they are set first; 48 x 48 puts the text
        // at x = 40.
        badge.setBounds(0, 0, 48, 48);
        Canvas canvas = new Canvas();
        badge.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        return drawn.getTextHistoryCount() == 0 ? "" : drawn.getDrawnTextEvent(0).text;
    }
}
