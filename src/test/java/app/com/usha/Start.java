/*
 * Drives the app from its launcher to the sign-in screen inside one test method, then reports that
 * screen in two ways. The run method advances the main looper and swaps in each activity that the
 * current one starts. The print method then walks the resulting view tree depth first for visible
 * texts, and the same root view is drawn to a PNG. The server's address is handed to the app as
 * the app.server system property, which is set before the first activity is built.
 */
package app.com.usha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.com.usha.activity.LoginActivity;
import app.com.usha.activity.SplashActivity;
import webservice.WebService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric stands in for the device. Starts the web-service
 * replacement on a free loopback port, points the app at it, opens the launcher, follows the
 * screens it starts until the sign-in screen shows, then prints that screen's texts and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick any free port, and url() reports the port that was actually
        // bound.
        WebService server = WebService.start(0);
        System.setProperty("app.server", server.url());
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        // The loop runs at most 500 rounds of a 20 ms sleep, roughly ten seconds of real time, and
        // then reports whatever screen it reached. It ends early once the sign-in activity is
        // current.
        for (int i = 0; i < 500 && !(screen instanceof LoginActivity); i++) {
            Thread.sleep(20);
            // Running the queued main-thread work lets posted and delayed callbacks fire. Without
            // it, work such as a delayed start of the next screen would never run.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Robolectric records started intents instead of launching them. Each one is taken
            // once here and built into a real activity, which becomes the screen to watch next.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The component's class name is loaded reflectively, and asSubclass throws a
                // ClassCastException if it names something other than an Activity.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create parent
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        server.stop();
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so text inside an
        // invisible container never prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Non-empty text takes precedence. An empty field falls back to its hint and is marked as
        // a hint.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + " (hint): " + ((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
