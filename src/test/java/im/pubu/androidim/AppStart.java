package im.pubu.androidim;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendesk.sdk.network.impl.ZendeskConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.view.mine.ZendeskRequestActivity;
import im.pubu.rtm.RtmService;
import im.pubu.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, run in Robolectric (see the README): the Application and the launcher activity,
 * the permissions granted as a user grants them, then each screen that the app starts in turn, up to
 * the Mine tab's feedback list and form. Each screen's title and visible texts are printed, and a
 * PNG of it is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final Predicate<Activity> TEAMS_LOADED =
            teams -> teams.findViewById(R.id.account_loading_layout).getVisibility() == View.GONE;
    private int shots;
    private String lastToast;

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

        // The stand-in server, pointed at through the app's own setting screen.
        StandInServer server = StandIn.start();
        try {
            accountTour(server);
        } finally {
            server.stop();
        }
    }

    /** The account part as a new user goes through it, against the stand-in. */
    private void accountTour(StandInServer server) throws Exception {
        System.out.println("   stand-in server: " + server.url() + ", MQTT broker: " + server.rtmAddress());
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("pubuim_config", 0);
        System.out.println("   stored through ConfigActivity (pubuim_config): rootDomain=" + config.getString("rootDomain", "")
                + " rtmDomain=" + config.getString("rtmDomain", "") + " uploadDomain=" + config.getString("uploadDomain", ""));
        show(Robolectric.buildActivity(ConfigActivity.class).setup().get(), "setting stored");

        // The next start reads the setting. Sign-up with a new e-mail: account check, code, password.
        String email = "newuser@example.com";
        Activity check = next(launch());
        type(check, R.id.account_name, email);
        Activity vcode = next(click(check, R.id.account_check));
        type(vcode, R.id.vcode_vcode, server.lastCode(email));
        Activity pwd = next(click(vcode, R.id.vcode_check));
        type(pwd, R.id.signup_pwd, "secret1");
        Activity none = next(click(pwd, R.id.signup_signup));

        // A team is created and a member invited; the creation's result takes the no-team screen on
        // to the team list, where the user logs out.
        click(none, R.id.team_add);
        Activity create = next(pick(none, R.string.team_create));
        type(create, R.id.team_site, "acme");
        type(create, R.id.team_title, "Acme");
        Activity invite = next(click(create, R.id.team_create_btn));
        RecyclerView rows = (RecyclerView) invite.findViewById(R.id.invite_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.invite_name)).setText("member@example.com");
        show(invite, "member typed");
        click(invite, R.id.invite_btn);
        StandIn.waitUntil(invite::isFinishing);
        shadowOf(none).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        Activity created = next(none, TEAMS_LOADED);
        click(created, R.id.team_logout);
        check = next(confirm(created));

        // Signs in again and reaches the team list.
        type(check, R.id.account_name, email);
        Activity signin = next(click(check, R.id.account_check));
        type(signin, R.id.signin_pwd, "secret1");
        Activity teams = next(click(signin, R.id.signin_signin), TEAMS_LOADED);

        // Resets the password from the sign-in screen's link, and signs in with the new one.
        click(teams, R.id.team_logout);
        check = next(confirm(teams));
        type(check, R.id.account_name, email);
        signin = next(click(check, R.id.account_check));
        Activity find = next(click(signin, R.id.signin_findpwd));
        click(find, R.id.pwdfind_vcode_get);
        StandIn.waitUntil(() -> server.lastCode(email) != null);
        type(find, R.id.pwdfind_vcode, server.lastCode(email));
        type(find, R.id.pwdfind_pwd, "secret2");
        show(find, "code and new password typed");
        click(find, R.id.pwdfind_reset);
        StandIn.waitUntil(find::isFinishing);
        type(signin, R.id.signin_pwd, "secret2");
        teams = next(click(signin, R.id.signin_signin), TEAMS_LOADED);

        // A second team's admin reads its invitation code; the user joins by it and switches to it.
        server.seed("boss@example.com", "bosspass", "beta");
        String token = StandIn.api(server, "POST", "/v1/accounts/login", null, null, "{\"identity\":\"boss@example.com\","
                + "\"password\":\"" + HashUtils.sha256Hex("bosspass") + "\"}").getAsJsonObject().get("token").getAsString();
        String code = StandIn.api(server, "GET", "/v1/invitation-code", token, "beta", null)
                .getAsJsonObject().get("invitationCode").getAsString();
        System.out.println("   beta's admin reads its invitation code: " + code);
        click(teams, R.id.team_add);
        pick(teams, R.string.invitecode_join_code);
        Dialog join = ShadowDialog.getLatestDialog();
        ((EditText) join.findViewById(R.id.invitecode_join_edit)).setText(code);
        show(join, "code typed");
        join.findViewById(R.id.invitecode_join).performClick();
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.team_list);
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        show(teams, "second team joined");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.account_team_name)).getText().toString().equals("beta")) {
                list.getChildAt(i).findViewById(R.id.account_team_root).performClick();
            }
        }
        ServiceController<RtmService> rtm = StandIn.bindRtmService();
        Activity home = next(confirm(teams), screen -> iconsDrawn((RecyclerView) screen.findViewById(R.id.channel_list)));

        // The Mine tab's feedback row: the user's requests (none yet), the contact form, a request
        // sent, and back on the list, which shows it.
        click(home, R.id.home_tab_mine);
        idle(0);
        show(home, "Mine tab");
        ActivityController<ZendeskRequestActivity> requests = Robolectric.buildActivity(ZendeskRequestActivity.class,
                shadowOf(click(home, R.id.mine_feedback)).getNextStartedActivity()).setup();
        StandIn.waitUntil(() -> ZendeskConfig.INSTANCE.storage().identityStorage().getStoredAccessToken() != null);
        show(requests.get(), null);
        shadowOf(requests.get()).clickMenuItem(0);
        Activity form = next(requests.get());
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("Messages arrive late on mobile data");
        show(form, "description typed");
        shadowOf(form).clickMenuItem(com.zendesk.sdk.R.id.contact_fragment_send);
        StandIn.waitUntil(form::isFinishing);
        ListView rowsShown = (ListView) ((ViewGroup) requests.get().findViewById(android.R.id.content)).getChildAt(0);
        requests.pause().resume();
        StandIn.waitUntil(() -> rowsShown.getCount() == 1);
        show(requests.get(), "request sent");
        // The app is closed: the system stops its realtime service, before the server goes.
        rtm.destroy();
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

    /** Opens the screen that the given one starts (waiting for replies), as the system would. */
    private Activity next(Activity from) throws Exception {
        return next(from, activity -> true);
    }

    /** Opens the screen that the given one starts, and shows it once its data is there. */
    private Activity next(Activity from, Predicate<Activity> loaded) throws Exception {
        Activity activity = StandIn.next(from);
        StandIn.waitUntil(() -> loaded.test(activity));
        idle(0);
        show(activity, null);
        return activity;
    }

    /** True once the home list shows rows and Glide has drawn each row's icon or avatar. */
    private static boolean iconsDrawn(RecyclerView list) {
        for (int i = 0; i < StandIn.layout(list).getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.contact_guest_avatar)).getDrawable() == null) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return activity;
    }

    /** Shows the list dialog that is open and picks the entry with the given label. */
    private Activity pick(Activity activity, int label) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        show(dialog, "options");
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (activity.getString(label).equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        return activity;
    }

    /** Shows the confirm dialog that is open and answers yes. */
    private Activity confirm(Activity activity) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        show(dialog, "confirm");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
        show(activity.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")"), title, activity.getWindow());
    }

    private void show(Dialog dialog, String part) throws Exception {
        idle(0);
        show(dialog.getClass().getSimpleName() + " (" + part + ")", null, dialog.getWindow());
    }

    private void show(String name, CharSequence title, Window window) throws Exception {
        System.out.println("== Screen " + (++shots) + ": " + name + " — title: " + title);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + (lastToast = toast));
        }
        View root = window.getDecorView();
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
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
