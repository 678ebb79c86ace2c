package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, run in Robolectric (see the README): the Application and the launcher activity,
 * the permissions granted as a user grants them, then each screen that the app starts in turn. Each
 * screen's title and visible texts are printed, and a PNG of it is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shots;

    @Test
    public void start() throws Exception {
        // First launch: the permission prompts, then the feature tour.
        Activity tour = next(launch());
        ViewPager pager = (ViewPager) tour.findViewById(R.id.feature_viewpager);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle(0);
            show(tour, "page " + page);
        }
        // A later launch goes where the app's own routing sends it.
        next(launch());
    }

    /** Starts the launcher activity and answers its permission prompts with "allow". */
    private Activity launch() throws Exception {
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        show(first, null);
        ShadowActivity shadow = shadowOf(first);
        ShadowActivity.PermissionsRequest answered = null;
        while (shadow.getLastRequestedPermission() != null && shadow.getLastRequestedPermission() != answered) {
            answered = shadow.getLastRequestedPermission();
            System.out.println("   permission asked: " + Arrays.toString(answered.requestedPermissions) + " -> allow");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(answered.requestedPermissions);
            int[] results = new int[answered.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            first.onRequestPermissionsResult(answered.requestCode, answered.requestedPermissions, results);
        }
        idle(1000);
        return first;
    }

    /** Opens the screen that the given one started last, as the system would. */
    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        show(activity, null);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void show(Activity activity, String part) throws Exception {
        CharSequence title = activity.getTitle();
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        }
        String name = activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")");
        System.out.println("== Screen " + (++shots) + ": " + name + " — title: " + title);
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", shots, name.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println("   text: " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("   field: " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
