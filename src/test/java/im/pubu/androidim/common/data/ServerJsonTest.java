/*
 * Checks that JSON shaped like the server's replies comes out right through the app's own readers.
 * The login and team-list requests get the reply as a UTF-8 byte stream through parseResponse, and
 * messages are read by a Gson with MessageDeserializer registered. Each test then asserts the
 * fields that reading must carry over, including nested ones.
 */
package im.pubu.androidim.common.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.pubu.androidim.common.data.api.LoginRequest;
import im.pubu.androidim.common.data.api.TeamListRequest;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageDeserializer;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Replies in the shapes the server sends, read the way the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonTest {

    @Test
    public void loginReplyGivesTheAccountWithItsTeamUsers() throws Exception {
        // The team users sit in data.users, each with its own token, a nested setting object and a
        // noDisturb window, so a passing test shows the nesting reaches UserInfo.
        String reply = "{\"error\":0,\"data\":{\"token\":\"acc-1\",\"users\":[{\"id\":\"u1\",\"name\":\"Ann\","
                + "\"teamId\":\"t1\",\"status\":1,\"token\":\"team-1\",\"mqttToken\":\"m1\","
                + "\"setting\":{\"notify\":\"mention\"},\"noDisturb\":{\"enabled\":true,\"start\":\"2200\",\"end\":\"0700\"}}]}}";
        AccountInfo account = (AccountInfo) new LoginRequest().parseResponse(stream(reply));
        assertEquals("acc-1", account.getToken());
        UserInfo user = account.getUsers().get(0);
        assertEquals("t1", user.teamId);
        assertEquals(1, user.status);
        assertEquals("mention", user.setting.notify);
        assertEquals("0700", user.getNoDisturb().getEnd());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void teamListReplyGivesTheTeams() throws Exception {
        String reply = "{\"error\":0,\"data\":[{\"id\":\"t1\",\"title\":\"Acme\",\"siteName\":\"acme\"}]}";
        // The cast to List<Team> is unchecked, which is why the method suppresses that warning.
        List<Team> teams = (List<Team>) new TeamListRequest().parseResponse(stream(reply));
        assertEquals("acme", teams.get(0).getSiteName());
        assertEquals("Acme", teams.get(0).getTitle());
    }

    @Test
    public void fileMessageKeepsItsFileSize() {
        // Registering MessageDeserializer for Message makes Gson hand every Message to it, so the
        // nested file object has to come through that deserializer.
        Gson gson = new GsonBuilder().registerTypeAdapter(Message.class, new MessageDeserializer()).create();
        Message message = gson.fromJson("{\"id\":\"m1\",\"type\":\"file\",\"channelId\":\"c1\",\"text\":\"\","
                + "\"file\":{\"id\":\"f1\",\"name\":\"a.pdf\",\"size\":2048,\"ext\":\"pdf\",\"path\":\"files/a.pdf\"}}", Message.class);
        assertEquals("a.pdf", message.getFile().getName());
        // The JSON size 2048 is a bare number and must come back as the same number.
        assertEquals(2048, message.getFile().getSize());
        assertEquals("files/a.pdf", message.getFile().getPath());
    }

    /**
     * Both request readers take an InputStream, so each reply string is wrapped as its UTF-8
     * bytes.
     */
    private static ByteArrayInputStream stream(String json) {
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}
