/*
 * Checks a round trip through the realtime client: a message sent over the HTTP API must come back
 * through RtmService's listener. The test binds the service, adds a listener that records users
 * and message JSON in CopyOnWriteArrayLists, which the waitUntil lambdas read while the callbacks
 * add to them, then connects as the signed-in user. It sends only after a users event has arrived,
 * so the client is already subscribed when the message is published. The first message event is
 * then decoded as MqttMessageInfo<Message> and compared with what was sent.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.api.MessageApiClient;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageBean;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.rtm.RtmClient;
import im.pubu.rtm.RtmService;
import im.pubu.rtm.model.MqttMessageInfo;
import im.pubu.server.StandInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {
    private StandInServer server;
    private ServiceController<RtmService> service;

    @Before
    public void setUp() throws Exception {
        // Unlike the other tests, this one does not clear StandIn's stores.
        server = StandIn.start();
        server.seed("ann@example.org", "secret1", "acme");
    }

    @After
    public void tearDown() {
        // service is null if the test failed before binding.
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    @Test
    public void aSentMessageComesBackThroughTheRealtimeListener() throws Exception {
        Activity select = StandIn.signIn("ann@example.org", "secret1");
        LoginPreferencesFactory login = LoginPreferencesFactory.getInstance(select);
        UserInfo user = AccountUtils.getLoginUser(select);

        // Bind the realtime service and connect as HomeServiceConnection does.
        List<String> users = new CopyOnWriteArrayList<>();
        // Only the first element is decoded, so later events do not change the check.
        List<String> messages = new CopyOnWriteArrayList<>();
        service = Robolectric.buildService(RtmService.class).create();
        // onBind returns the service's RtmClient, which the test uses directly.
        RtmClient rtm = (RtmClient) service.get().onBind(new Intent(select, RtmService.class));
        rtm.addListener(new RtmService.RtmListener() {
            public void onUsers(String json) { users.add(json); }
            public void onChannels(String json) { }
            public void onMetas(String json) { }
            public void onMessage(String json) { messages.add(json); }
        });
        // Connects as the signed-in user read from AccountUtils.
        rtm.connect(user);
        // The presence heartbeat comes back on the team's users topic once the client is subscribed.
        StandIn.waitUntil(() -> !users.isEmpty());

        // Send to the team's general channel as ChatActivity sends.
        Channel general = null;
        // The loop keeps the last channel whose title is "general".
        for (Channel c : new ChannelApi(login.getSiteName()).listChannels(null, false, false)) {
            if ("general".equals(c.getTitle())) general = c;
        }
        MessageBean bean = new MessageBean();
        bean.type = "text";
        bean.text = "hello over mqtt";
        bean.channel = general.getId();
        // Sends through MessageApiClient for the same site, so the message comes back on the
        // subscribed client.
        new MessageApiClient(login.getSiteName()).sendMessage(bean, new RetrofitCallback<DataModel<Message>>() {
            public void onSuccess(DataModel<Message> data) { }
            public void onError(ApiError apiError) { throw new AssertionError("send failed"); }
        });
        StandIn.waitUntil(() -> !messages.isEmpty());

        // The TypeToken keeps the generic Message type, so v is deserialised as a Message.
        MqttMessageInfo<Message> echo = new Gson().fromJson(messages.get(0),
                new TypeToken<MqttMessageInfo<Message>>() { }.getType());
        // Asserts that the envelope's a field is "c".
        assertEquals("c", echo.a);
        assertEquals("hello over mqtt", echo.v.getText());
        assertEquals(general.getId(), echo.v.getChannelId());
        // The echo's creator is the signed-in user, so the message is the one this test sent.
        assertEquals(user.id, echo.v.getCreatorId());
    }
}
