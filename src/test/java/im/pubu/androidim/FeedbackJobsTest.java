/*
 * Drives the feedback row on the Mine tab against a local StandInServer, with one user seeded in
 * the team "acme" and the realtime service bound for each test. Each test enters through
 * requests(). It signs in through the UI and waits until the support SDK stores an access token,
 * so every later SDK call and the raw HTTP check run as that user. attach() goes through the
 * form's attach menu: it writes a PNG, answers the picker with that file, confirms the dialog and
 * waits until the attachment line shows the upload. setUp and tearDown both clear StandIn's
 * stores, so a token or upload from one test cannot be seen by the next.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import im.pubu.androidim.view.mine.ZendeskRequestActivity;
import im.pubu.rtm.RtmService;
import im.pubu.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's feedback row through the support SDK copy and the stand-in: the user's
 * request list, the contact form refusing an empty description, and a request with an image.
 * The form's mistakes (a tap on the attachment line with nothing picked, the service's
 * reason for a refusal) and its upload deleted when it is left without sending.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    /**
     * Restarted for every test by StandIn.start() and stopped in tearDown.
     */
    private StandInServer server;
    /**
     * Held only so tearDown can destroy the service that setUp bound.
     */
    private ServiceController<RtmService> rtm;

    @Before
    public void setUp() throws Exception {
        // Clearing before the server starts means the app begins with no stored login or SDK
        // token, whatever the previous test left.
        StandIn.clearStores();
        server = StandIn.start();
        // Seeds the user's e-mail, password and team, so StandIn.signIn in requests() can log in
        // with the same pair.
        server.seed("ann@example.org", "secret1", "acme");
        rtm = StandIn.bindRtmService();
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down in the reverse order of setUp: the service that talks to the server goes
        // first, then the server, then the stores.
        rtm.destroy();
        server.stop();
        StandIn.clearStores();
    }

    @Test
    public void aRequestWithAnImageIsSentFromTheMineTabAndListed() throws Exception {
        ActivityController<ZendeskRequestActivity> requests = requests();
        ListView list = (ListView) content(requests.get());
        // The count starts at 0 because no request exists yet, so the single row checked later can
        // only be the one this test sends.
        assertEquals(0, list.getCount());

        // Menu item 0 on the request list opens the contact form, and StandIn.next returns the
        // activity that click started.
        shadowOf(requests.get()).clickMenuItem(0);
        Activity form = StandIn.next(requests.get());
        // The form's content has the description field at child 0 and the attachment line at child
        // 1; these indexes follow the layout order.
        EditText description = (EditText) ((ViewGroup) content(form)).getChildAt(0);
        TextView attachment = (TextView) ((ViewGroup) content(form)).getChildAt(1);
        attachment.performClick(); // nothing picked yet: nothing to remove
        // With the description still empty, send sets an error on the field, and the assert below
        // checks that error.
        shadowOf(form).clickMenuItem(com.zendesk.sdk.R.id.contact_fragment_send);
        assertNotNull(description.getError());
        // Spaces pass the form's check; the stand-in refuses them, and its reason is shown.
        description.setText("   ");
        shadowOf(form).clickMenuItem(com.zendesk.sdk.R.id.contact_fragment_send);
        // Polls until the latest toast carries the server's refusal text, because the reply
        // arrives asynchronously.
        StandIn.waitUntil(() -> "the description is empty".equals(ShadowToast.getTextOfLatestToast()));

        // Attaches before the real description is typed, so the request sent next carries the
        // upload made here.
        attach(form);
        description.setText("The app crashes on start");
        shadowOf(form).clickMenuItem(com.zendesk.sdk.R.id.contact_fragment_send);
        // The form finishes only after the send succeeds, so this wait also checks that the server
        // accepted the request.
        StandIn.waitUntil(form::isFinishing);

        // Pausing and resuming the list is the step this test uses to show the new request; the
        // wait below then polls until the count reaches 1.
        requests.pause().resume();
        String subject = form.getString(R.string.rate_my_app_dialog_feedback_request_subject);
        StandIn.waitUntil(() -> list.getCount() == 1);
        // A row reads the subject, a newline and the description: the subject string from
        // R.string, then "The app crashes on start".
        assertEquals(subject + "\nThe app crashes on start", list.getItemAtPosition(0));
        // On the stand-in, the request carries the configured subject and the image.
        URLConnection mine = new URL(server.url() + "/sdk/requests").openConnection();
        // Sends the SDK's stored token as a Bearer header, so the raw GET lists the requests of
        // the user the SDK signed in.
        mine.setRequestProperty("Authorization", ZendeskConfig.INSTANCE.storage().identityStorage().getStoredAccessTokenAsBearerToken());
        // Reads the response as UTF-8 JSON and takes the first element of its "requests" array,
        // which is the only request sent.
        JsonObject sent = JsonParser.parseReader(new InputStreamReader(mine.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("requests").get(0).getAsJsonObject();
        assertEquals(subject, sent.get("subject").getAsString());
        // The attachment keeps the file name attach() wrote, "shot.png".
        assertEquals("shot.png", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("file_name").getAsString());
    }

    @Test
    public void leavingTheFormWithoutSendingDeletesItsUpload() throws Exception {
        ActivityController<ZendeskRequestActivity> requests = requests();
        shadowOf(requests.get()).clickMenuItem(0);
        // Builds the form from the intent the list started rather than through StandIn.next, so
        // the test holds the controller and can drive pause, stop and destroy itself.
        ActivityController<ContactZendeskActivity> form =
                Robolectric.buildActivity(ContactZendeskActivity.class, shadowOf(requests.get()).getNextStartedActivity());
        attach(form.setup().get());
        // attach() returns only after the upload finishes, so the server already lists exactly
        // this one file.
        assertEquals(Collections.singletonList("shot.png"), server.support.uploads());
        form.get().onBackPressed();
        // Runs the rest of the lifecycle after back is pressed; the wait below polls because the
        // deletion may reach the server after destroy returns.
        form.pause().stop().destroy();
        StandIn.waitUntil(() -> server.support.uploads().isEmpty());
    }

    /** The Mine tab's feedback row opens the request list, once the SDK holds an access token. */
    private static ActivityController<ZendeskRequestActivity> requests() throws Exception {
        // signIn returns the first screen after login, and next gives the home screen that screen
        // started.
        Activity home = StandIn.next(StandIn.signIn("ann@example.org", "secret1"));
        home.findViewById(R.id.home_tab_mine).performClick();
        // Runs the main looper's pending work from the tab switch, so the Mine page's feedback row
        // exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.mine_feedback).performClick();
        ActivityController<ZendeskRequestActivity> requests =
                Robolectric.buildActivity(ZendeskRequestActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Both tests depend on this wait: until the SDK holds a token, its request calls would not
        // be authorised.
        StandIn.waitUntil(() -> ZendeskConfig.INSTANCE.storage().identityStorage().getStoredAccessToken() != null);
        return requests;
    }

    /** Picks an image on the form, confirms it and waits until it is uploaded. */
    private static void attach(Activity form) throws Exception {
        // Child 1 of the form's content is the attachment line, matching the index used in the
        // first test.
        TextView attachment = (TextView) ((ViewGroup) content(form)).getChildAt(1);
        // Writing into the app's files directory gives a real file that Uri.fromFile can point at.
        File png = new File(form.getFilesDir(), "shot.png");
        // A 2x2 RGB image is enough to produce a valid PNG file.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(form).clickMenuItem(com.zendesk.sdk.R.id.contact_fragment_attach);
        // The attach item must start an ACTION_GET_CONTENT picker for a result; the assert checks
        // that action.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with RESULT_OK and the file's Uri, as if the user had chosen
        // shot.png.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The line is enabled and has text only once the upload is done, so this is the point
        // where attach() can return.
        StandIn.waitUntil(() -> attachment.isEnabled() && attachment.length() > 0);
    }

    private static View content(Activity activity) {
        // The first child of android.R.id.content is the root view of the activity's own layout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
