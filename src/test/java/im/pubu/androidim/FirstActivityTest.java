/*
 * Checks FirstActivity's routing on two launches in the same test: the first launch starts
 * FeatureActivity and the second starts AccountcheckActivity. The permissions are granted before
 * either launch, and each launch advances the main looper so the screen starts the next activity
 * before the test reads it.
 */
package im.pubu.androidim;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void firstLaunchShowsTheTourAndLaterLaunchesTheAccountCheck() {
        // Granting both permissions first means neither launch runs without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The order of these two asserts matters, because the first launch changes what the second
        // one does.
        assertEquals(FeatureActivity.class.getName(), launch());
        assertEquals(AccountcheckActivity.class.getName(), launch());
    }

    private static String launch() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Advances the main looper by one second, so posted or delayed work from setup runs before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
