/*
 * Drives the account screens under Robolectric against a server started fresh for each test. The
 * tests press real buttons, then read back the screens, the stored preferences and the codes the
 * server recorded. The helpers chain: check submits an account name, signUp and signIn build on
 * it, and each returns the activity that StandIn.next yields after the click. Whether a request
 * was sent is judged by the "progress_dialog" fragment, so assertNoRequest relies on each screen
 * showing it before a call.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (account check, sign-up, sign-in, password reset, team list and
 * switch) through the app's own screens against the stand-in, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared before as well as after, so the launch route and the saved account start empty
        // whatever ran before.
        CommonUtils.clearUserData();
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
        CommonUtils.clearUserData();
    }

    @Test
    public void accountCheckSendsKnownToSigninNewToCodeAndRefusesEmpty() throws Exception {
        server.seed("ann@example.com", "secret1", "acme");
        Activity signin = check("ann@example.com");
        assertTrue(signin instanceof SigninActivity);
        assertEquals("ann@example.com", signin.getIntent().getStringExtra("name"));

        // An unknown name leads to the code screen, and the server must have recorded a code for
        // it.
        Activity vcode = check("new@example.com");
        assertTrue(vcode instanceof VcodeActivity);
        assertNotNull(server.lastCode("new@example.com"));

        // Pressing check with the field untouched must show a field error and open no progress
        // dialog.
        Activity empty = Robolectric.buildActivity(AccountcheckActivity.class).setup().get();
        EditText name = (EditText) empty.findViewById(R.id.account_name);
        empty.findViewById(R.id.account_check).performClick();
        assertNotNull(name.getError());
        assertNoRequest(empty);
    }

    @Test
    public void signUpGoesFromCodeThroughPasswordToTheNoTeamScreen() throws Exception {
        // signUp reads the code the server recorded, so no seeding is needed. A new account has no
        // team, lands on NoneTeamActivity and has a token saved.
        Activity none = signUp("new@example.com", "secret1");
        assertTrue(none instanceof NoneTeamActivity);
        assertNotNull(AccountPreferencesFactory.getInstance(DeviceUtils.appContext).getAccountInfo().getToken());
    }

    @Test
    public void signinStoresTheAccountAndGoesToTheTeamListOrTheNoTeamScreen() throws Exception {
        server.seed("ann@example.com", "secret1", "acme");
        assertTrue(signIn("ann@example.com", "secret1") instanceof SelectTeamActivity);
        // Where the launch routing and the team calls read it.
        assertEquals(SelectTeamActivity.class, AccountUtils.getLaunchActivity(RuntimeEnvironment.getApplication()));
        UserAccountPreferencesFactory saved = new UserAccountPreferencesFactory(RuntimeEnvironment.getApplication());
        assertEquals("ann@example.com", saved.getAccountName());
        // The password is kept as its SHA-256 hex, not as typed.
        assertEquals(HashUtils.sha256Hex("secret1"), saved.getAccountPassword());
        // A wrong password is refused and leaves the saved account as it was.
        Activity again = check("ann@example.com");
        type(again, R.id.signin_pwd, "wrong12");
        again.findViewById(R.id.signin_signin).performClick();
        FragmentManager fragments = ((FragmentActivity) again).getSupportFragmentManager();
        fragments.executePendingTransactions();
        // The dialog must be up right after the click, which shows a request started. The wait
        // then polls until it is gone.
        assertNotNull(fragments.findFragmentByTag("progress_dialog"));
        // Pending transactions are run on each poll so a dismissal is applied before the lookup.
        // The non-short-circuit | makes both sides run on every poll.
        StandIn.waitUntil(() -> fragments.executePendingTransactions() | fragments.findFragmentByTag("progress_dialog") == null);
        assertEquals(HashUtils.sha256Hex("secret1"), saved.getAccountPassword());

        signUp("bob@example.com", "secret2");
        // Cleared so the account check starts without Ann's saved data. Bob then signs in to an
        // account with no team.
        CommonUtils.clearUserData();
        assertTrue(signIn("bob@example.com", "secret2") instanceof NoneTeamActivity);
    }

    @Test
    public void passwordResetSendsACodeAndTheNewPasswordSignsIn() throws Exception {
        server.seed("ann@example.com", "secret1", "acme");
        Activity signin = check("ann@example.com");
        signin.findViewById(R.id.signin_findpwd).performClick();
        // The find-password screen must receive the name already used on the sign-in screen.
        Activity find = StandIn.next(signin);
        assertEquals("ann@example.com", text(find, R.id.pwdfind_name));
        find.findViewById(R.id.pwdfind_vcode_get).performClick();
        // The code does not exist right after the click, so the test polls until the server has
        // one to read.
        StandIn.waitUntil(() -> server.lastCode("ann@example.com") != null);
        type(find, R.id.pwdfind_vcode, server.lastCode("ann@example.com"));
        type(find, R.id.pwdfind_pwd, "secret9");
        find.findViewById(R.id.pwdfind_reset).performClick();
        // The screen finishes once the reset succeeds. Signing in with the new password then shows
        // it took effect.
        StandIn.waitUntil(find::isFinishing);

        assertTrue(signIn("ann@example.com", "secret9") instanceof SelectTeamActivity);
    }

    @Test
    public void teamListSwitchesToHomeAndAnInvitedUserToItsSettings() throws Exception {
        server.seed("ann@example.com", "secret1", "acme");
        // Ann invites Bob to acme; Bob's user there is not activated yet (status 0).
        JsonElement ann = StandIn.api(server, "POST", "/v1/accounts/login", null, null,
                "{\"identity\":\"ann@example.com\",\"password\":\"" + HashUtils.sha256Hex("secret1") + "\"}");
        // The invite carries Ann's token and the acme site name, as a team call does.
        StandIn.api(server, "POST", "/v1/users/invites", ann.getAsJsonObject().get("token").getAsString(), "acme",
                "{\"users\":[{\"email\":\"bob@example.com\"}]}");
        // Seeded after the invite with his own team, so Bob's list is expected to hold two rows:
        // bobs and acme.
        server.seed("bob@example.com", "secret2", "bobs");

        Activity teams = signIn("bob@example.com", "secret2");
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.team_list);
        // Rows arrive asynchronously. Waiting for both keeps switchTo from scanning a list that is
        // not filled yet.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Switching to his own team opens home and stores the site name and a user token.
        assertEquals(HomeActivity.class.getName(), switchTo(teams, "bobs").getComponent().getClassName());
        assertEquals("bobs", LoginPreferencesFactory.getInstance(teams).getSiteName());
        assertNotNull(LoginPreferencesFactory.getInstance(teams).getUserInfo().token);

        // A fresh list opened with account_from "account". Choosing acme, where Bob is not yet
        // activated, must open the user settings screen with needActive set.
        teams = Robolectric.buildActivity(SelectTeamActivity.class, new Intent().putExtra("account_from", "account")).setup().get();
        RecyclerView again = (RecyclerView) teams.findViewById(R.id.team_list);
        StandIn.waitUntil(() -> again.getAdapter().getItemCount() == 2);
        Intent settings = switchTo(teams, "acme");
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("needActive", false));
    }

    @Test
    public void launchRoutingAndThePasswordAndCodeChecks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch screen follows what is stored: no account gives the check screen, an account
        // alone gives the team list, and a user login on top gives home. Empty model objects are
        // used, so only their presence counts.
        assertEquals(AccountcheckActivity.class, AccountUtils.getLaunchActivity(context));
        AccountPreferencesFactory.getInstance(context).setAccountInfo(new AccountInfo());
        assertEquals(SelectTeamActivity.class, AccountUtils.getLaunchActivity(context));
        LoginPreferencesFactory.getInstance(context).setUserInfo(new UserInfo());
        assertEquals(HomeActivity.class, AccountUtils.getLaunchActivity(context));
        // Cleared so the field checks below run with nothing stored.
        CommonUtils.clearUserData();

        Intent named = new Intent().putExtra("name", "ann@example.com").putExtra("verifyToken", "t");
        Activity signin = Robolectric.buildActivity(SigninActivity.class, named).setup().get();
        // A five-character password is refused on both the sign-in and the sign-up screen.
        refused(signin, R.id.signin_pwd, "abc12", R.id.signin_signin);
        Activity signup = Robolectric.buildActivity(SignupPwdActivity.class, named).setup().get();
        refused(signup, R.id.signup_pwd, "abc12", R.id.signup_signup);
        Activity vcode = Robolectric.buildActivity(VcodeActivity.class, named).setup().get();
        refused(vcode, R.id.vcode_vcode, "", R.id.vcode_check);
        Activity find = Robolectric.buildActivity(PwdFindActivity.class, named).setup().get();
        // A valid password is typed first, so the empty code is the only cause of the refusal.
        // Then a code is filled in, so the short password is the only cause.
        type(find, R.id.pwdfind_pwd, "secret1");
        refused(find, R.id.pwdfind_vcode, "", R.id.pwdfind_reset);
        type(find, R.id.pwdfind_vcode, "123456");
        refused(find, R.id.pwdfind_pwd, "abc12", R.id.pwdfind_reset);
    }

    /** Types the value, presses the button: the field shows an error and no request starts. */
    private static void refused(Activity activity, int field, String value, int button) {
        type(activity, field, value);
        activity.findViewById(button).performClick();
        assertNotNull(((EditText) activity.findViewById(field)).getError());
        assertNoRequest(activity);
    }

    /** Each of these screens shows its progress dialog as it sends a request. */
    private static void assertNoRequest(Activity activity) {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertNull(fragments.findFragmentByTag("progress_dialog"));
    }

    /** The account check screen with the name typed in and submitted; returns the next screen. */
    private static Activity check(String name) throws Exception {
        Activity check = Robolectric.buildActivity(AccountcheckActivity.class).setup().get();
        type(check, R.id.account_name, name);
        check.findViewById(R.id.account_check).performClick();
        return StandIn.next(check);
    }

    private Activity signUp(String name, String password) throws Exception {
        Activity vcode = check(name);
        type(vcode, R.id.vcode_vcode, server.lastCode(name));
        vcode.findViewById(R.id.vcode_check).performClick();
        Activity pwd = StandIn.next(vcode);
        type(pwd, R.id.signup_pwd, password);
        pwd.findViewById(R.id.signup_signup).performClick();
        return StandIn.next(pwd);
    }

    private static Activity signIn(String name, String password) throws Exception {
        Activity signin = check(name);
        type(signin, R.id.signin_pwd, password);
        signin.findViewById(R.id.signin_signin).performClick();
        return StandIn.next(signin);
    }

    /** Taps the team's row in the list, confirms, and returns the screen the switch starts. */
    private static Intent switchTo(Activity teams, String siteName) throws Exception {
        RecyclerView list = (RecyclerView) teams.findViewById(R.id.team_list);
        // Measures and lays out the list by hand so its row views exist before they are searched.
        // Rows outside the 1000 by 2000 box would not be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView uri = (TextView) list.getChildAt(i).findViewById(R.id.account_team_uri);
            // A row is matched when its uri text contains "://" + site + "@", so "acme" does not
            // match the row for "bobs".
            if (uri.getText().toString().contains("://" + siteName + "@")) {
                list.getChildAt(i).findViewById(R.id.account_team_root).performClick();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The one-element array lets the lambda store the started intent. It is polled until an
        // intent appears after the confirm button is pressed.
        final Intent[] started = new Intent[1];
        StandIn.waitUntil(() -> (started[0] = shadowOf(teams).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the shown text as a String so it can be compared with assertEquals.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
