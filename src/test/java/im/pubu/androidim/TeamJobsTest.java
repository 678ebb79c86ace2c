/*
 * Drives the app's team screens under Robolectric against the server from StandIn.start: the
 * no-team screen, team creation, invites, joining by code, log-outs, the team login of older
 * accounts, the web page and a few utility methods. Each test seeds accounts with the shared
 * password and signs in through SigninActivity. It then clicks views and answers the latest
 * dialog, running the main looper while server replies arrive. setUp and tearDown clear the store
 * singletons around each test so no account carries over. openTeamCreate leaves the no-team screen
 * in a field that one test reuses once the creation screen returns.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.Team;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.account.QuitClickListener;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.androidim.view.account.InviteCodeJoinDialog;
import im.pubu.androidim.view.account.InviteQrcodeGenDialog;
import im.pubu.server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6–12 of the account part: the no-team screen, team creation, invites, joining by code, log
 * out, the older screens and the slips, through the app's screens against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    /**
     * Every seeded account uses this password, and the signIn helper always types it, so only the
     * e-mail differs between sign-ins.
     */
    private static final String PWD = "secret1";
    /**
     * The Robolectric application, used for the preference stores, the clipboard and the intents
     * built here.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared before the server starts so the stores do not still point at an earlier test's
        // Application or account.
        StandIn.clearStores();
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Cleared again after stopping, so an account signed in by this test cannot leak into the
        // next one.
        StandIn.clearStores();
    }

    @Test
    public void noTeamScreenOffersCreatingAndJoiningATeam() throws Exception {
        // A null team gives an account with no team, which is why the sign-in lands on
        // NoneTeamActivity.
        server.seed("solo@x.example", PWD, null);
        Activity none = signIn("solo@x.example");
        assertTrue(none instanceof NoneTeamActivity);
        ListView options = teamOptions(none);
        // Exactly two options: position 0 creates a team, position 1 joins by code.
        assertEquals(2, options.getAdapter().getCount());
        assertEquals(none.getString(R.string.team_create), options.getAdapter().getItem(0));
        options.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteCodeJoinDialog);
        // The options dialog is opened again because the latest dialog is now the join dialog, and
        // teamOptions reads whichever dialog is latest.
        teamOptions(none).performItemClick(null, 0, 0);
        assertTrue(StandIn.next(none) instanceof TeamCreateActivity);
    }

    @Test
    public void createTeamChecksSiteNameThenTitleAndMovesOnToInvites() throws Exception {
        TeamCreateActivity create = openTeamCreate();
        // With both fields empty only the site name gets an error, so the site name is checked
        // before the title.
        create.createButton.performClick();
        assertNotNull(create.siteNameEdit.getError());
        assertNull(create.titleEdit.getError());
        // Typed through the input connection rather than setText, which clears the site name's
        // error before the next tap.
        typeIn(create.siteNameEdit, "acme");
        create.createButton.performClick();
        assertNotNull(create.titleEdit.getError());
        create.titleEdit.setText("Acme");
        // With both fields valid, creation goes to the server and the screen moves on.
        create.createButton.performClick();
        Activity invite = StandIn.next(create);
        assertTrue(invite instanceof UserInviteActivity);
        // The invite screen receives the site name, not the title, under team_name.
        assertEquals("acme", invite.getIntent().getStringExtra("team_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(create.isFinishing());
        // The account has a team now: the no-team screen hands over to the team list.
        shadowOf(noTeam).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        assertTrue(StandIn.next(noTeam) instanceof SelectTeamActivity);
    }

    @Test
    public void invitesReachTheTeamAndTheCodeDialogShowsRegeneratesCopiesAndShares() throws Exception {
        UserInviteActivity invite = createTeam("acme");
        invite.findViewById(R.id.invite_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView code = (TextView) dialog.findViewById(R.id.invitecode_gen_txt);
        // The code arrives from the server asynchronously, so the test waits for text before
        // comparing it with the server's current code.
        StandIn.waitUntil(() -> code.length() > 0);
        String first = server.invitationCode("acme");
        assertEquals(first, code.getText().toString());
        // Refresh asks the server for a new code; the wait ends once the shown text changes, and
        // the server must then hold that same new code.
        dialog.findViewById(R.id.invitecode_gen_refresh).performClick();
        StandIn.waitUntil(() -> !code.getText().toString().equals(first));
        assertNotEquals(first, server.invitationCode("acme"));
        assertEquals(server.invitationCode("acme"), code.getText().toString());
        dialog.findViewById(R.id.invitecode_gen_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text need only contain the code, so wording around it is allowed.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(code.getText()));
        dialog.findViewById(R.id.invitecode_gen_wx).performClick();
        // Under Robolectric the share button does not share; it shows the invitecode_weixinunstall
        // toast.
        assertEquals(invite.getString(R.string.invitecode_weixinunstall), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.invitecode_close).performClick();

        // The QR-code dialog shows the team's code image and then offers to save it.
        new InviteQrcodeGenDialog(invite).show();
        Dialog qrcode = ShadowDialog.getLatestDialog();
        // The copy button turning enabled signals that the image has loaded, after which the image
        // view must hold a drawable.
        StandIn.waitUntil(() -> qrcode.findViewById(R.id.invitecode_gen_copy).isEnabled());
        assertNotNull(((ImageView) qrcode.findViewById(R.id.inviteqrcode_gen_image)).getDrawable());
        qrcode.dismiss();

        RecyclerView rows = (RecyclerView) invite.findViewById(R.id.invite_list);
        // Filling row 0 and then row 1 makes the list grow; after both it has four children, and
        // the fourth holds the invite button.
        type(rows, 0, "ann@x.example");
        type(rows, 1, "13800138000");
        StandIn.waitUntil(() -> rows.getChildCount() == 4);
        rows.getChildAt(3).findViewById(R.id.invite_btn).performClick();
        // Sending the invites finishes the screen with RESULT_OK.
        StandIn.waitUntil(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        // The invited e-mail signs up later and finds the team in its list.
        server.seed("ann@x.example", PWD, null);
        Activity teams = signIn("ann@x.example");
        StandIn.waitUntil(() -> teamTitles(teams).contains("acme"));
    }

    @Test
    public void joiningByInviteCodeAddsTheTeamToTheList() throws Exception {
        // Two accounts on separate teams, so the second one's list starts with beta alone.
        server.seed("owner@x.example", PWD, "acme");
        server.seed("bob@x.example", PWD, "beta");
        Activity teams = signIn("bob@x.example");
        StandIn.waitUntil(() -> teamTitles(teams).equals(Collections.singletonList("beta")));
        teamOptions(teams).performItemClick(null, 1, 1);
        InviteCodeJoinDialog join = (InviteCodeJoinDialog) ShadowDialog.getLatestDialog();
        EditText code = (EditText) join.findViewById(R.id.invitecode_join_edit);
        // A malformed code is refused on the tap itself: the error is asserted without any wait.
        code.setText("abc");
        join.findViewById(R.id.invitecode_join).performClick();
        assertNotNull(code.getError());
        // The server's real code for acme closes the dialog, and the reloaded list then holds both
        // teams.
        code.setText(server.invitationCode("acme"));
        join.findViewById(R.id.invitecode_join).performClick();
        StandIn.waitUntil(() -> !join.isShowing());
        StandIn.waitUntil(() -> teamTitles(teams).size() == 2);
        assertTrue(teamTitles(teams).contains("acme"));
    }

    @Test
    public void quitClearsTheDataAndReturnsToTheAccountCheckInANewTask() throws Exception {
        server.seed("ann@x.example", PWD, "acme");
        // The team log-out: signed in to the team, then logged out of it on the server.
        switchToTeam(signIn("ann@x.example"));
        // A team list screen built with an empty intent serves as the host QuitClickListener
        // needs, with team_logout as the anchor view.
        Activity host = Robolectric.buildActivity(SelectTeamActivity.class, new Intent()).setup().get();
        View anchor = host.findViewById(R.id.team_logout);
        new QuitClickListener((SelectTeamActivity) host, new ProgressDialogFragment(), "team").onClick(anchor);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut(host);
        // The toast must not be the expiry text, which separates a chosen log-out from the
        // expired-session path tested later.
        assertNotEquals(host.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
        // The account log-out from the team list; cancel keeps the account.
        Activity teams = signIn("ann@x.example");
        teams.findViewById(R.id.team_logout).performClick();
        // Cancelling leaves the account stored and the list open; the second tap confirms and logs
        // out.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(AccountPreferencesFactory.getInstance(app).getAccountInfo());
        assertFalse(teams.isFinishing());
        teams.findViewById(R.id.team_logout).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut(teams);
    }

    @Test
    public void anOldKindMemberIsOfferedTheTeamLoginWhichRefusesAWrongPasswordThenOpensHome() throws Exception {
        server.seed("boss@x.example", PWD, "acme");
        // Adds ann to acme as an older kind of member, the case the team login screen serves.
        server.addOldMember("acme", "ann@x.example", PWD);
        // An older install leaves the team that it signed in to stored.
        Team team = new Team();
        team.setSiteName("acme");
        team.setTitle("Acme");
        // Storing a team before sign-in is what makes the sign-in offer the team login in an
        // AlertDialog.
        LoginPreferencesFactory.getInstance(app).setTeam(team);
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class,
                new Intent(app, SigninActivity.class).putExtra("name", "ann@x.example")).setup().get();
        ((EditText) signin.findViewById(R.id.signin_pwd)).setText(PWD);
        signin.findViewById(R.id.signin_signin).performClick();
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        answer(DialogInterface.BUTTON_POSITIVE);
        LoginActivity login = (LoginActivity) StandIn.next(signin);
        // The team login shows the stored team's title, not its site name, in the toolbar.
        assertEquals("Acme", login.getToolbar().getTitle());
        login.emailField.setText("ann@x.example");
        login.passwordField.setText("wrong");
        login.loginButton.performClick();
        // A wrong password keeps the screen and shows the server's error text as a toast; the
        // right one starts HomeActivity.
        StandIn.waitUntil(() -> "wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        login.passwordField.setText(PWD);
        login.loginButton.performClick();
        // started reads the intent without building HomeActivity.
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void webPageLoadsItsUrlAndTheSslPromptProceedsOrCloses() throws Exception {
        String url = server.url() + "/about";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("webview_url", url)).setup().get();
        WebView page = (WebView) web.findViewById(R.id.im_webview);
        // The page loads exactly the URL passed in the webview_url extra.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        final List<String> answers = new ArrayList<>();
        // Records, in order, which of proceed or cancel the activity's SSL prompt calls.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The error argument is null here; only the calls made on the handler are checked.
        client.onReceivedSslError(page, handler, null);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Proceeding keeps the page open; cancelling the second prompt calls cancel and finishes
        // the activity.
        assertFalse(web.isFinishing());
        client.onReceivedSslError(page, handler, null);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("proceed", "cancel"), answers);
        assertTrue(web.isFinishing());
    }

    @Test
    public void slipsAreMendedAndAnExpiredSessionReturnsToTheAccountCheck() throws Exception {
        List<UserInfo> pending = Collections.singletonList(new UserInfo());
        // The pending-users holder hands back the same list instance it was given.
        AccountUtils.setPendingUsers(pending);
        assertSame(pending, AccountUtils.getPendingUsers());
        Channel fav = new Channel();
        fav.setUFav(true);
        Channel pinned = new Channel();
        pinned.setUMeta(new Channel.UMetaEntity());
        pinned.getUMeta().setPinned(true);
        // A favourite and a pinned channel both sit above unpinned ones, so with no unpinned
        // channel the index is 2, one past the end.
        assertEquals(2, ChannelUtils.firstUnpinnedIndex(Arrays.asList(fav, pinned)));
        Intent extras = new Intent();
        ChannelUtils.putChannelExtras(extras, fav, null);
        // fav has no UMeta, so the pinned extra is false; the default of true makes a missing
        // extra fail the check.
        assertFalse(extras.getBooleanExtra("channelpined", true));

        // The server forgets the session (401): the team list's reload ends the sign-in.
        server.seed("ann@x.example", PWD, "acme");
        SelectTeamActivity teams = (SelectTeamActivity) signIn("ann@x.example");
        // The restarted server has none of the old sessions, while the account stays stored until
        // the reload fails.
        server.stop();
        server = StandIn.start();
        assertNotNull(AccountPreferencesFactory.getInstance(app).getAccountInfo());
        teams.loadTeams();
        assertLoggedOut(teams);
        // The expired session ends with the login_expire toast, unlike the chosen log-outs above.
        assertEquals(teams.getString(R.string.login_expire), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Signs in on the sign-in screen and opens the screen it moves on to.
     */
    private Activity signIn(String name) throws Exception {
        // The name extra fills the account field and PWD goes in the password field; the next
        // screen is NoneTeamActivity or SelectTeamActivity, depending on whether the account has a
        // team.
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class,
                new Intent(app, SigninActivity.class).putExtra("name", name)).setup().get();
        ((EditText) signin.findViewById(R.id.signin_pwd)).setText(PWD);
        signin.findViewById(R.id.signin_signin).performClick();
        return StandIn.next(signin);
    }

    /**
     * Taps the first team of the list and confirms; the switch signs in to it and heads home.
     */
    private void switchToTeam(Activity teams) throws Exception {
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.team_list);
        // Rows appear only once the team list has loaded from the server.
        StandIn.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The started intent is checked without opening HomeActivity.
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Opens the team-options dialog of the no-team screen or the team list.
     */
    private static ListView teamOptions(Activity activity) {
        activity.findViewById(R.id.team_add).performClick();
        // The options are read from the list view of the latest AlertDialog.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * Set by openTeamCreate so that a test can hand the creation screen's result back to the
     * no-team screen.
     */
    private Activity noTeam;

    private TeamCreateActivity openTeamCreate() throws Exception {
        server.seed("solo@x.example", PWD, null);
        noTeam = signIn("solo@x.example");
        teamOptions(noTeam).performItemClick(null, 0, 0);
        return (TeamCreateActivity) StandIn.next(noTeam);
    }

    private UserInviteActivity createTeam(String site) throws Exception {
        TeamCreateActivity create = openTeamCreate();
        // The site name doubles as the title, which is why later lists show the site name.
        create.siteNameEdit.setText(site);
        create.titleEdit.setText(site);
        create.createButton.performClick();
        return (UserInviteActivity) StandIn.next(create);
    }

    /**
     * Types as the soft keyboard does, which clears an error shown on the field.
     */
    private static void typeIn(EditText field, String text) {
        // commitText with cursor position 1 places the cursor after the inserted text, as a
        // keyboard commit does.
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    private static void type(RecyclerView rows, int row, String text) throws Exception {
        // Waits until a row after the target exists, so the row being filled is laid out; for
        // example, row 1 needs at least three children.
        StandIn.waitUntil(() -> rows.getChildCount() > row + 1);
        ((EditText) rows.getChildAt(row).findViewById(R.id.invite_name)).setText(text);
    }

    private static List<String> teamTitles(Activity teams) {
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.team_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Collects only the rows laid out at the moment, so the result grows as the list
            // loads.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.account_team_name)).getText().toString());
        }
        return titles;
    }

    private static void answer(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs the work the button posted before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the next screen that the app starts, without opening it.
     */
    private static Intent started() throws Exception {
        final Intent[] intent = new Intent[1];
        // Reads the application's queue of started activities, where the app records its later
        // screens.
        StandIn.waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private void assertLoggedOut(Activity from) throws Exception {
        // A log-out finishes the current screen, starts AccountcheckActivity in a new, cleared
        // task and empties both stores.
        StandIn.waitUntil(from::isFinishing);
        Intent check = started();
        assertEquals(AccountcheckActivity.class.getName(), check.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with both flags and comparing to both requires each flag to be set.
        assertEquals(flags, check.getFlags() & flags);
        assertNull(AccountPreferencesFactory.getInstance(app).getAccountInfo());
        assertNull(LoginPreferencesFactory.getInstance(app).getUserInfo());
    }
}
