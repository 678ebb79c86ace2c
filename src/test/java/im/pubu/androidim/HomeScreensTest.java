/*
 * Builds server state through StandIn.api acting as bob, then signs in as ann through the UI and
 * checks what her screens show. setUp logs bob in with the SHA-256 hex of his password, joins him
 * to "acme" through the team's invitation code, and takes the first listed channel's id as
 * general. Tests add data through post() or StandIn.api before signing in, so the screens load it
 * on their first fetch. rowText and rowOf poll until list rows exist; drawnOver renders a view's
 * parent to a bitmap and samples one pixel; marked reads the highlighted span. tearDown destroys
 * rtm only in the tests that bound it.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.view.CenterImageSpan;
import im.pubu.rtm.RtmService;
import im.pubu.server.StandInServer;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home, contacts, chat, search and Mine screens with two users in one team, the server
 * setting after a rejected address and the pinned messages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * The same password is used to seed both users and for both logins.
     */
    private static final String PWD = "secret1";
    private StandInServer server;
    /**
     * Bob's API token, used to act as him in every StandIn.api call.
     */
    private String bob;
    /**
     * Id of the first channel bob sees in "acme", which the tests use as the general channel.
     */
    private String general;
    /**
     * Set only by the tests that bind the realtime service.
     */
    private ServiceController<RtmService> rtm;

    @Before
    public void setUp() throws Exception {
        StandIn.clearStores();
        server = StandIn.start();
        server.seed("ann@example.org", PWD, "acme");
        // Bob is seeded with no team and joins "acme" below, so ann and bob end up in one team.
        server.seed("bob@example.org", PWD, null);
        // The login body carries sha256Hex of the password rather than the plain text.
        bob = StandIn.api(server, "POST", "/v1/accounts/login", null, null, "{\"identity\":\"bob@example.org\",\"password\":\""
                + HashUtils.sha256Hex(PWD) + "\"}").getAsJsonObject().get("token").getAsString();
        StandIn.api(server, "POST", "/v1/invitation-code/accept", bob, "acme",
                "{\"invitationCode\":\"" + server.invitationCode("acme") + "\"}");
        // The first entry of the channel list is taken as general.
        general = StandIn.api(server, "GET", "/v1/channels", bob, "acme", null).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    @After
    public void tearDown() throws Exception {
        // Other tests never bind the service, and then rtm is still null.
        if (rtm != null) {
            rtm.destroy();
        }
        server.stop();
        StandIn.clearStores();
    }

    /**
     * The body is spliced in after the channel member, so callers pass bare JSON members:
     * "\"text\":\"hello\"" becomes {"channel":"<general>","text":"hello"}, and the new message's
     * id is returned.
     */
    private String post(String body) throws Exception {
        return StandIn.api(server, "POST", "/v1/messages", bob, "acme", "{\"channel\":\"" + general + "\"," + body + "}")
                .getAsJsonObject().get("id").getAsString();
    }

    private static TextView rowText(RecyclerView list, int row, int id) throws Exception {
        // Waits until the list holds more than row children, so getChildAt(row) below is not null.
        StandIn.waitUntil(() -> StandIn.layout(list).getChildCount() > row);
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    @Test
    public void homeContactsMineAndChatShowTheirRowsBadgesAndTheThumbsUp() throws Exception {
        // Posting before sign-in puts the message in place when the home screen first loads.
        post("\"text\":\"hello\"");
        Activity select = StandIn.signIn("ann@example.org", PWD);
        rtm = StandIn.bindRtmService();
        Activity home = StandIn.next(select);
        RecyclerView channels = (RecyclerView) home.findViewById(R.id.channel_list);
        assertEquals("general", rowText(channels, 0, R.id.channel_title).getText().toString());
        // A channel row's visibility icon, which Glide loads from the app's resources.
        ImageView icon = (ImageView) channels.getChildAt(0).findViewById(R.id.contact_guest_avatar);
        StandIn.waitUntil(() -> icon.getDrawable() != null);

        home.findViewById(R.id.home_tab_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contacts = (RecyclerView) home.findViewById(R.id.contact_list);
        // Waits for at least three contact rows before it reads row 1.
        StandIn.waitUntil(() -> StandIn.layout(contacts).getAdapter().getItemCount() > 2);
        assertTrue(rowText(contacts, 1, R.id.im_personal_word).length() > 0);
        // Row 0's contact_channel entry opens the list of joined channels; the assert checks its
        // title.
        contacts.getChildAt(0).findViewById(R.id.contact_channel).performClick();
        AppCompatActivity joined = (AppCompatActivity) StandIn.next(home);
        assertEquals(home.getString(R.string.channellist_joined), joined.getSupportActionBar().getTitle());
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) home.findViewById(R.id.mine_word)).length() > 0);

        // The home page's channel list is still bound, so its first row opens that channel's chat.
        channels.getChildAt(0).performClick();
        Activity chat = StandIn.next(home);
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.chat_list);
        assertTrue(rowText(messages, 0, R.id.chat_msg_word).length() > 0);
        // The send button with an empty input sends a thumbs-up, drawn from its placeholder.
        chat.findViewById(R.id.chat_btn_send).performClick();
        // Row 1 is the thumbs-up just sent, below the earlier "hello" at row 0.
        Spanned thumbsUp = (Spanned) rowText(messages, 1, R.id.chat_msg_content).getText();
        assertNotNull(thumbsUp.getSpans(0, thumbsUp.length(), CenterImageSpan.class)[0].getDrawable());
    }

    /**
     * The colour drawn at the top of an avatar's badge, where the initials don't reach: the badge's
     * colour when no image covers it.
     */
    private static int drawnOver(View badge) {
        // Draws the parent rather than the badge, so whatever is drawn over the badge, such as an
        // avatar image, shows up in the pixel.
        View parent = (View) badge.getParent();
        Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        // Samples the horizontal centre, one fifth of the way down: a badge at top 10 with height
        // 50 gives y = 10 + 10 = 20, above where the initials sit.
        return bitmap.getPixel(badge.getLeft() + badge.getWidth() / 2, badge.getTop() + badge.getHeight() / 5);
    }

    private static View rowOf(RecyclerView list, int nameId, String name) throws Exception {
        // A one-element array lets the lambda below store the row it finds.
        View[] row = new View[1];
        StandIn.waitUntil(() -> {
            for (int i = 0; i < StandIn.layout(list).getChildCount(); i++) {
                TextView text = (TextView) list.getChildAt(i).findViewById(nameId);
                // contentEquals compares the text as a CharSequence; if several rows match, the
                // last one in the loop is kept.
                if (text != null && name.contentEquals(text.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarCoversItsBadgeAndWithoutOneTheInitialsShowInTheUsersColour() throws Exception {
        // Gives bob an avatar path; ann gets none, so she keeps the initials badge.
        StandIn.api(server, "PUT", "/v1/users/self", bob, "acme", "{\"avatarUrl\":\"a/bob.png\"}");
        JsonArray users = StandIn.api(server, "GET", "/v1/users", bob, "acme", null).getAsJsonArray();
        // The test takes the first user in the list as ann, and uses her nameColor as the expected
        // badge colour.
        String annId = users.get(0).getAsJsonObject().get("id").getAsString();
        int annColour = Color.parseColor(users.get(0).getAsJsonObject().get("nameColor").getAsString());
        // A direct channel with one message from bob makes a person row titled "bob" show on ann's
        // home list.
        String direct = StandIn.api(server, "POST", "/v1/channels", bob, "acme", "{\"type\":\"person\",\"to\":\"" + annId + "\"}")
                .getAsJsonObject().get("id").getAsString();
        StandIn.api(server, "POST", "/v1/messages", bob, "acme", "{\"channel\":\"" + direct + "\",\"text\":\"hi\"}");
        Activity select = StandIn.signIn("ann@example.org", PWD);
        rtm = StandIn.bindRtmService();
        Activity home = StandIn.next(select);
        // The home list binds its rows first; its person row shows bob's avatar over his badge.
        View bobHome = rowOf((RecyclerView) home.findViewById(R.id.channel_list), R.id.channel_title, "bob");
        // Where bob's avatar covers the badge, the sampled pixel is the fixed colour #BDBDBD
        // rather than a user colour.
        assertEquals(Color.parseColor("#BDBDBD"), drawnOver(bobHome.findViewById(R.id.channel_color_avatar)));

        home.findViewById(R.id.home_tab_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView contacts = (RecyclerView) home.findViewById(R.id.contact_list);
        // Ann has no avatar, so her badge shows the colour parsed from her nameColor.
        assertEquals(annColour, drawnOver(rowOf(contacts, R.id.im_personal_name, "ann").findViewById(R.id.im_personal_word)));
        assertEquals(Color.parseColor("#BDBDBD"), drawnOver(rowOf(contacts, R.id.im_personal_name, "bob").findViewById(R.id.im_personal_word)));
        home.findViewById(R.id.home_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Mine tab shows the signed-in user's badge, which is ann's, so it uses her colour
        // too.
        assertEquals(annColour, drawnOver(home.findViewById(R.id.mine_word)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAboutAndServerSettingTitlesStandOnTheLayoutsColour() throws Exception {
        // Both screens get the same check, the toolbar pixel against style_color_primary.
        for (Class<? extends BaseActivity> type : Arrays.asList(AboutActivity.class, ConfigActivity.class)) {
            BaseActivity screen = Robolectric.buildActivity(type).setup().get();
            assertEquals(screen.getResources().getColor(R.color.style_color_primary), drawnOver(screen.getToolbar()));
        }
    }

    @Test
    public void searchShowsMessagesAndFilesInTheAllTabWithTheZipBadge() throws Exception {
        post("\"text\":\"plan for today\"");
        // The file message's name also contains "plan", so the search finds two hits.
        post("\"type\":\"file\",\"file\":{\"name\":\"plan.zip\",\"size\":\"10\",\"type\":\"application/zip\",\"path\":\"p/plan.zip\"}");
        StandIn.signIn("ann@example.org", PWD);
        // The search_field extra gives the query the screen searches for as soon as it opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_field", "plan");
        AppCompatActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Fragment 0 is the all tab, where both the message hit and the file hit appear.
        RecyclerView results = tab(search, 0);
        StandIn.waitUntil(() -> StandIn.layout(results).getChildCount() == 2);
        assertEquals("plan for today", rowText(results, 0, R.id.fav_list_content).getText().toString());
        // Tab 1 lists the text message as well, as its first row.
        assertEquals("plan for today", rowText(tab(search, 1), 0, R.id.fav_list_content).getText().toString());
        // The server marks the query's word in each hit, and the rows show it highlighted.
        assertEquals("plan", marked(rowText(results, 0, R.id.fav_list_content)));
        assertEquals("plan", marked(rowText(results, 1, R.id.fav_list_name)));
        TextView zip = rowText(results, 1, R.id.fav_list_word);
        assertEquals("zip", zip.getText().toString());
        // The zip badge has a background drawable, and getCurrent is not null.
        assertNotNull(zip.getBackground().getCurrent());
        // A hit whose message was recalled since: its messages fail to load, and the spinner stops.
        String recalled = post("\"text\":\"plan B\"");
        // Deleting after the post leaves the id pointing at a message the server no longer has.
        StandIn.api(server, "DELETE", "/v1/messages/" + recalled, bob, "acme", null);
        SearchMessageActivity around = Robolectric.buildActivity(SearchMessageActivity.class, new Intent(search, SearchMessageActivity.class)
                .putExtra("channelid", general).putExtra("messageId", recalled)).setup().get();
        // Reads the screen's isLoading and refreshLayout fields directly, to check that loading
        // ended and the spinner stopped.
        StandIn.waitUntil(() -> !around.isLoading);
        assertFalse(around.refreshLayout.isRefreshing());
    }

    private static String marked(TextView row) {
        Spanned text = (Spanned) row.getText();
        // Takes the first BackgroundColorSpan; the index throws if the row has no highlight.
        BackgroundColorSpan mark = text.getSpans(0, text.length(), BackgroundColorSpan.class)[0];
        return text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString();
    }

    private static RecyclerView tab(AppCompatActivity search, int index) {
        // Fragments are read by their index in the fragment manager's list, 0 for the first tab
        // and 1 for the second.
        return (RecyclerView) search.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.search_result);
    }

    @Test
    public void aSecondServerFetchAfterARejectedAddressStoresTheSetting() throws Exception {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        EditText domain = (EditText) config.findViewById(R.id.config_domain);
        // The invitation URL is refused as a server address, so a failure toast appears instead of
        // a stored setting.
        domain.setText(server.url() + "/invitation/" + server.invitationCode("acme"));
        config.findViewById(R.id.fetch_config).performClick();
        // Idling the main looper lets the failure toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(config.getString(R.string.config_fail_tip), ShadowToast.getTextOfLatestToast());
        // The bare server URL is accepted, and the screen finishing is the sign that the setting
        // was stored.
        domain.setText(server.url());
        config.findViewById(R.id.fetch_config).performClick();
        StandIn.waitUntil(config::isFinishing);
    }

    @Test
    public void aPinnedMessageIsRemovedOnTheServer() throws Exception {
        String id = post("\"text\":\"pin me\"");
        // Pins the message in general as bob, so ann's pinned list starts with one row.
        StandIn.api(server, "POST", "/v1/channels/" + general + "/tops", bob, "acme", "{\"message\":\"" + id + "\"}");
        StandIn.signIn("ann@example.org", PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelTopsActivity.class).putExtra("channelid", general);
        AppCompatActivity tops = Robolectric.buildActivity(ChannelTopsActivity.class, intent).setup().get();
        assertEquals(tops.getString(R.string.channelinfo_tops), tops.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) tops.findViewById(R.id.tops_list);
        StandIn.waitUntil(() -> StandIn.layout(list).getChildCount() > 0);
        // A long press opens a menu dialog, and its item at position 1 is the remove action this
        // test uses.
        list.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        // Polls the server's pinned list until it is empty, because the removal request is
        // asynchronous.
        StandIn.waitUntil(() -> StandIn.api(server, "GET", "/v1/channels/" + general + "/tops", bob, "acme", null)
                .getAsJsonArray().size() == 0);
    }
}
