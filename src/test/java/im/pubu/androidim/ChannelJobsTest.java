package im.pubu.androidim;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.api.MessageApi;
import im.pubu.androidim.common.data.local.LocalChannelFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.rtm.RtmService;
import im.pubu.server.StandInServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining a channel, the notify settings, push broadcasts, voice without the microphone,
 * feedback and the stand-in's answers to integrations, actions, attachment search and snippets.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * Team site used for seeding, for every API call and as the push-preference key, so all of
     * them refer to the same team.
     */
    private static final String SITE = "acme";
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ServiceController<RtmService> rtm;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts and the account is seeded, so each test begins from the
        // stores this call leaves.
        StandIn.clearStores();
        server = StandIn.start();
        server.seed("ann@x.example", "secret1", SITE);
        // Bound last, once the server is running and the account exists.
        rtm = StandIn.bindRtmService();
    }

    @After
    public void tearDown() {
        // The realtime service is destroyed before the server it talks to is stopped.
        rtm.destroy();
        server.stop();
    }

    @Test
    public void joiningAPublicChannelOpensItsChat() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        // Drains the screens that sign-in started, so this test's later screen checks see only
        // what comes after.
        started(); // home, which the team list starts
        // The channel is created with the integration's token, not the signed-in user's.
        String bot = server.addIntegration(SITE, "bot");
        String news = StandIn.api(server, "POST", "/v1/channels", bot, SITE, "{\"type\":\"channel\",\"title\":\"news\"}")
                .getAsJsonObject().get("id").getAsString();
        // The "all" extra set to true opens the full channel list rather than only the user's
        // channels.
        Activity all = Robolectric.buildActivity(ChannelListActivity.class,
                new Intent(app, ChannelListActivity.class).putExtra("all", true)).setup().get();
        RecyclerView rows = (RecyclerView) all.findViewById(R.id.channel_list);
        // The list fills asynchronously; row() lays the list out again on every poll, so the check
        // eventually sees the new row.
        StandIn.waitUntil(() -> row(rows, R.id.channel_list_name, "news") != null);
        row(rows, R.id.channel_list_name, "news").findViewById(R.id.channel_list_root).performClick();
        // The screen started by the tap must carry the id that the POST returned.
        assertEquals(news, StandIn.next(all).getIntent().getStringExtra("channelid"));
    }

    @Test
    public void noDisturbShowsTheDefaultTimesAndThePushCheckAnswers() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        // The manufacturer is set to "huawei" before the Huawei registration broadcast carrying
        // token "hw1" is sent.
        ShadowBuild.setManufacturer("huawei");
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("token", "hw1"));
        // Runs the broadcast receiver, which is delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        UserNotifyActivity notify = Robolectric.buildActivity(UserNotifyActivity.class, new Intent()).setup().get();
        notify.findViewById(R.id.disturb_notifymo).performClick();
        // With do-not-disturb switched on, the default window is 22:00 to 08:00.
        assertEquals("22:00", ((TextView) notify.findViewById(R.id.disturb_start_time)).getText().toString());
        assertEquals("08:00", ((TextView) notify.findViewById(R.id.disturb_end_time)).getText().toString());
        notify.findViewById(R.id.mine_notify_check).performClick();
        StandIn.waitUntil(() -> "push reaches this device".equals(ShadowToast.getTextOfLatestToast()));
        // Push turned off for the team on this device: the check's binding says so.
        new PushReceivePreferencesFactory(app).putBoolean(SITE, false);
        // A second check after the per-device flag for SITE is set to false must produce the other
        // toast.
        notify.findViewById(R.id.mine_notify_check).performClick();
        StandIn.waitUntil(() -> "push is off for this team on this device".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDefaultNotifyLevelIsSavedAndReadBack() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        UserNotifyActivity notify = Robolectric.buildActivity(UserNotifyActivity.class, new Intent()).setup().get();
        // The first level is checked when nothing has been saved yet.
        assertTrue(((Checkable) notify.findViewById(R.id.mine_notify1)).isChecked());
        notify.findViewById(R.id.mine_notify2).performClick();
        StandIn.waitUntil(notify::isFinishing);
        // The chosen level is checked in two places: in the locally stored user info and in the
        // server's /v1/users/self setting.
        assertEquals("mention", LoginPreferencesFactory.getInstance(app).getUserInfo().setting.notify);
        JsonObject self = StandIn.api(server, "GET", "/v1/users/self", token(), SITE, null).getAsJsonObject();
        assertEquals("mention", self.getAsJsonObject("setting").get("notify").getAsString());
        // A fresh screen must read the saved level back and check the second option.
        notify = Robolectric.buildActivity(UserNotifyActivity.class, new Intent()).setup().get();
        assertTrue(((Checkable) notify.findViewById(R.id.mine_notify2)).isChecked());
    }

    @Test
    public void aTappedPushOpensItsChatOnceOrElseHomeOnce() throws Exception {
        // A Baidu notification click whose custom content names channel c1.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName())
                .putExtra("customContent", "{\"cid\":\"c1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Intent> screens = started();
        // Exactly two screens start, home and the chat for c1; started() fails if either starts
        // twice.
        assertEquals(2, screens.size());
        assertTrue(screens.containsKey(HomeActivity.class.getName()));
        assertEquals("c1", screens.get(ChatActivity.class.getName()).getStringExtra("channelid"));
        // A Huawei click whose payload names no channel must start only home.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").setPackage(app.getPackageName())
                .putExtra("pushMsg", "[{\"title\":\"hi\"}]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton(HomeActivity.class.getName()), started().keySet());
    }

    @Test
    public void releasingTheVoiceButtonWithoutTheMicrophoneSaysTooShort() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        // The microphone permission is denied, so pressing the voice button records nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, ChatActivity.class);
        ChannelUtils.putChannelExtras(intent, channel("general"), null);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View speak = chat.findViewById(R.id.chat_btn_speak);
        // Down and up share time 0, so the press lasts no time at all.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(chat.getString(R.string.chat_voice_short), ((TextView) chat.findViewById(R.id.chat_voice_txt)).getText().toString());
    }

    @Test
    public void aMentionOfANameWithBracketsIsSentAsMentionMarkup() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        Intent intent = new Intent(app, ChatActivity.class);
        ChannelUtils.putChannelExtras(intent, channel("general"), null);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.chat_edit_sendmsg)).append("@"); // opens the member picker
        // Answers the member picker opened by "@" with user u1, whose name contains parentheses.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("userid", "u1").putExtra("username", "Ann (QA)"));
        chat.findViewById(R.id.chat_btn_send).performClick();
        String path = "/v1/messages/latest?channel=" + channel("general").getId();
        StandIn.waitUntil(() -> StandIn.api(server, "GET", path, token(), SITE, null).getAsJsonArray().size() > 0);
        // The mention is sent as "@[name](user:id)" followed by a space, with the name's brackets
        // kept as they are.
        assertEquals("@[Ann (QA)](user:u1) ", StandIn.api(server, "GET", path, token(), SITE, null)
                .getAsJsonArray().get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aPushReadAsOlderMessagesLoadIsShownAtTheBottom() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        Channel general = channel("general");
        // 25 messages are posted, which is more than one page.
        for (int i = 0; i < 25; i++) {
            StandIn.api(server, "POST", "/v1/messages", token(), SITE,
                    "{\"type\":\"text\",\"text\":\"m" + i + "\",\"channel\":\"" + general.getId() + "\"}");
        }
        Intent intent = new Intent(app, ChatActivity.class);
        ChannelUtils.putChannelExtras(intent, general, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The first load shows 20 of the 25 messages.
        StandIn.waitUntil(() -> !chat.ready && chat.messages.size() == 20);
        StandIn.layout(chat.chatList);
        // Pull to refresh fetches the older page; its rows go in at the top after the push is read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new ChatHost(chat).onRefresh();
        // The newest stored message serves as a template; its id and text are both changed to
        // "live".
        JsonObject live = StandIn.api(server, "GET", "/v1/messages/latest?channel=" + general.getId(), token(), SITE, null)
                .getAsJsonArray().get(0).getAsJsonObject();
        live.addProperty("id", "live");
        live.addProperty("text", "live");
        JsonObject push = new JsonObject();
        push.addProperty("a", "c");
        push.add("v", live);
        // The push is delivered from a separate thread, as a broker would deliver it, and is
        // joined before the wait begins.
        Thread broker = new Thread(() -> chat.messageHelper.onMessage(push.toString()));
        broker.start();
        broker.join();
        // 26 = 20 first page + 5 older messages + 1 pushed message.
        StandIn.waitUntil(() -> chat.messages.size() == 26);
        RecyclerView rows = StandIn.layout(chat.chatList);
        // The older rows must go in above, so the pushed message stays the bottom row.
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("live", ((TextView) last.findViewById(R.id.chat_msg_content)).getText().toString());
    }

    @Test
    public void feedbackOpensTheSystemChannel() throws Exception {
        // Opens the screen that sign-in started.
        StandIn.next(StandIn.signIn("ann@x.example", "secret1"));
        // Waits until the system channel has reached the local channel store before the settings
        // screen looks for it.
        StandIn.waitUntil(() -> new LocalChannelFactory(app).findBy("type", "system") != null);
        Activity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.findViewById(R.id.mine_feedback).performClick();
        assertEquals(channel("system").getId(), StandIn.next(settings).getIntent().getStringExtra("channelid"));
    }

    @Test
    public void anIntegrationAnActionAnAttachmentSearchAndSnippetsAreAnswered() throws Exception {
        StandIn.signIn("ann@x.example", "secret1");
        String general = channel("general").getId();
        // The integration posts a message with one attachment and one button, whose action is
        // "deploy".
        JsonObject posted = StandIn.api(server, "POST", "/v1/messages", server.addIntegration(SITE, "bot"), SITE,
                "{\"channel\":\"" + general + "\",\"text\":\"build\",\"attachments\":[{\"title\":\"Build 42\","
                        + "\"description\":\"all green\"}],\"buttons\":[{\"text\":\"Deploy\",\"action\":\"deploy\"}]}").getAsJsonObject();
        // The user posts a file message, which is what the snippet tab lists.
        StandIn.api(server, "POST", "/v1/messages", token(), SITE,
                "{\"channel\":\"" + general + "\",\"type\":\"file\",\"file\":{\"name\":\"Main.java\",\"path\":\"f/Main.java\",\"size\":\"9\"}}");
        // The search overview: the robot's message row is named from its integration; the attachment has its row.
        Activity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("search_field", "build")).setup().get();
        RecyclerView hits = (RecyclerView) search.findViewById(R.id.search_result);
        // Both rows must appear: the robot message row named "bot" and the attachment row "Build
        // 42".
        StandIn.waitUntil(() -> row(hits, R.id.im_search_result_name, "bot") != null
                && row(hits, R.id.im_search_result_name, "Build 42") != null);
        Activity files = Robolectric.buildActivity(ChannelFileActivity.class,
                new Intent(app, ChannelFileActivity.class).putExtra("channelid", general)).setup().get();
        ((TabLayout) files.findViewById(R.id.file_tabs)).getTabAt(4).select(); // the snippet tab
        // getItem(4) returns the fragment behind the snippet tab; its view holds the list.
        RecyclerView snippets = (RecyclerView) ((FragmentPagerAdapter) ((ViewPager) files.findViewById(R.id.file_viewpager))
                .getAdapter()).getItem(4).getView().findViewById(R.id.file_content_list);
        StandIn.waitUntil(() -> row(snippets, R.id.file_content_name, "Main.java") != null);
        // No screen hosts InlineButtonLayout (nor does Message carry its buttons): the action is sent directly.
        Object[] got = new Object[1];
        // The answer lands in got[0].
        new MessageApi(SITE).sendAction(posted.get("id").getAsString(), "deploy", into(got, 0));
        StandIn.waitUntil(() -> got[0] != null);
        // On an error got[0] holds a String, so this cast fails the test.
        assertEquals("Deploy", ((DataModel<String>) got[0]).getData());
    }

    // ---------------------------------------------------------------- helpers

    private String token() {
        return LoginPreferencesFactory.getInstance(app).getUserInfo().token;
    }

    private static Channel channel(String title) throws Exception {
        // Returns the first channel whose title matches, or null if none does; callers that call
        // getId on the result then throw.
        for (Channel c : new ChannelApi(SITE).listChannels(null, false, false)) {
            if (title.equals(c.getTitle())) {
                return c;
            }
        }
        return null;
    }

    private static View row(RecyclerView rows, int id, String text) {
        // Lays the list out first so that its children exist before they are searched.
        StandIn.layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows without a view of this id are skipped.
            TextView view = (TextView) rows.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The screens started since the last call, by class name; a screen started twice is a failure.
     */
    private static Map<String, Intent> started() {
        // Each call empties the started-activity queue, so the next call sees only screens started
        // after this one.
        Map<String, Intent> screens = new HashMap<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // put returns the earlier intent for the same class; a non-null value means that class
            // was started twice.
            assertNull("started twice", screens.put(i.getComponent().getClassName(), i));
        }
        return screens;
    }

    /**
     * A callback that keeps the answer (or the error) in got[i].
     */
    private static <T> RetrofitCallback<T> into(Object[] got, int i) {
        return new RetrofitCallback<T>() {
            @Override
            public void onSuccess(T data) {
                // A success stores the data itself.
                got[i] = data;
            }

            @Override
            public void onError(ApiError error) {
                // Errors are stored as text, so got[i] becomes non-null either way and a wait on
                // it also ends on failure.
                got[i] = String.valueOf(error);
            }
        };
    }
}
