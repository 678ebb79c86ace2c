package im.pubu.androidim;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.rtm.RtmService;
import im.pubu.server.StandInServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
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
     * Starts the stand-in and stores its address through ConfigActivity, as a user does. As in a
     * new process, the support SDK's configuration (an enum singleton) forgets an earlier server.
     */
    public static StandInServer start() throws Exception {
        Method reset = ZendeskConfig.class.getDeclaredMethod("reset", Context.class);
        reset.setAccessible(true);
        reset.invoke(ZendeskConfig.INSTANCE, RuntimeEnvironment.getApplication());
        StandInServer server = StandInServer.start("127.0.0.1", 0, 0);
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        ((EditText) config.findViewById(R.id.config_domain)).setText(server.url());
        config.findViewById(R.id.fetch_config).performClick();
        waitUntil(config::isFinishing);
        return server;
    }

    /**
     * As in a new process: the app's stores are singletons that would still hold an earlier test's
     * Application, and their static caches that test's account.
     */
    public static void clearStores() throws Exception {
        for (Class<?> store : new Class<?>[]{LoginPreferencesFactory.class, AccountPreferencesFactory.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        CommonUtils.clearUserData();
    }

    /**
     * The system's part in bindService: the app's realtime service is created and hands over its binder.
     */
    public static ServiceController<RtmService> bindRtmService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RtmService.class);
        ServiceController<RtmService> service = Robolectric.buildService(RtmService.class, intent).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.get().onBind(intent));
        return service;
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

    /**
     * Signs in on SigninActivity, picks the first team on SelectTeamActivity and confirms it, as a
     * user does; returns the team list once the signed-in user is stored (it starts HomeActivity next).
     */
    public static Activity signIn(String identity, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SigninActivity.class)
                .putExtra("name", identity).putExtra("pwd", password);
        Activity signin = Robolectric.buildActivity(SigninActivity.class, intent).setup().get();
        signin.findViewById(R.id.signin_signin).performClick();
        Activity select = next(signin);
        RecyclerView teams = (RecyclerView) select.findViewById(R.id.team_list);
        waitUntil(() -> layout(teams).getChildCount() > 0);
        teams.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPreferencesFactory login = LoginPreferencesFactory.getInstance(select);
        waitUntil(() -> login.getUserInfo() != null);
        return select;
    }

    /**
     * Measures and lays out a list at a phone's size, so that its rows exist.
     */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /**
     * A call to the stand-in's REST API as another user's app makes it (the token and the team's
     * site name when given); returns the reply's data.
     */
    public static JsonElement api(StandInServer server, String method, String path, String token, String team, String body)
            throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("X-Pubu-Token", token);
            connection.setRequestProperty("X-Pubu-Team", team);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject().get("data");
        }
    }

    private static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents that name no screen (the WeChat SDK's registration, from the application) are passed over.
        while (intent == null || intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                return null;
            }
        }
        return intent;
    }
}
