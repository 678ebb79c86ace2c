package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import im.pubu.server.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in server and broker on free ports, pointed at through the app's own
 * setting screen, and waits that let the main looper run while replies arrive.
 */
public final class StandIn {
    private StandIn() {
    }

    /**
     * Starts the stand-in and stores its address through ConfigActivity, as a user does.
     */
    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start("127.0.0.1", 0, 0);
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.config_domain)).setText(server.url());
        config.findViewById(R.id.fetch_config).performClick();
        waitUntil(config::isFinishing);
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after 20 seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Waits for the screen that the given one starts, and opens it as the system would.
     */
    public static Activity next(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextIntent(from)) != null);
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
