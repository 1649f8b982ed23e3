package app.com.usha;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.com.usha.util.SessionManager;
import webservice.WebService;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the web-service replacement on a free loopback port with the app's
 * server setting pointed at it, the AsyncTasks run on the test's thread, and a few steps a user
 * takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected WebService server;
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void startServer() throws Exception {
        server = WebService.start(0);
        System.setProperty("app.server", server.url());
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        server.stop();
        background.shutdownNow();
    }

    /** Runs the started tasks and what they post to the main thread, until nothing is left. */
    protected void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Signs the demo customer of the replacement's seed in, as the sign-in screen does. */
    protected void signIn() {
        SessionManager session = new SessionManager(org.robolectric.RuntimeEnvironment.getApplication());
        session.setLogin(true);
        session.setCustomerID("1001");
        session.setName("Asha Verma");
        session.setContactNumber("9876543210");
        session.setZipCode("110001");
    }

    /** The screen that the given one started last, or null. */
    protected Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
