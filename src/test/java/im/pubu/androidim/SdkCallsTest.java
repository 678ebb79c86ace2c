package im.pubu.androidim;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ListFragment;

import com.zendesk.sdk.deeplinking.ZendeskDeepLinkingParser;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.support.SupportActivity;
import com.zendesk.sdk.support.ViewArticleActivity;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.pubu.server.StandInServer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Issue 11: the support SDK's own calls that the app does not make, against the stand-in: the
 * help-centre lists, a push registration, an article link; and the settings/token chain's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        ZendeskConfig.INSTANCE.init(app, server.url(), app.getPackageName(), app.getPackageName());
        ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withEmailIdentifier("ann@example.org").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpCentreListsAPushRegistrationAndAnArticleLink() throws Exception {
        long id = server.support.addArticle("Getting started", "Accounts", "How to sign in", "With your e-mail.");
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        StandIn.waitUntil(() -> shown(support) != null && shown(support).getListAdapter() != null);
        assertEquals("Getting started", ((Category) shown(support).getListAdapter().getItem(0)).getName());
        shown(support).getListView().performItemClick(null, 0, 0);
        StandIn.waitUntil(() -> shown(support).getListAdapter() != null && shown(support).getListAdapter().getItem(0) instanceof Section);
        assertEquals("Accounts", ((Section) shown(support).getListAdapter().getItem(0)).getName());

        // Registered on the stand-in: it answers with the identifier, and then holds it to unregister.
        Kept<PushRegistrationResponse> push = new Kept<>();
        ZendeskConfig.INSTANCE.enablePushWithIdentifier("device-1", push);
        StandIn.waitUntil(() -> push.done);
        assertEquals("device-1", push.result.getIdentifier());
        Kept<Void> unregistered = new Kept<>();
        ZendeskConfig.INSTANCE.disablePush("device-1", unregistered);
        StandIn.waitUntil(() -> unregistered.done);
        assertNull(unregistered.error);

        Intent article = new ZendeskDeepLinkingParser().parse(server.url() + "/hc/en-us/articles/" + id + "-how-to-sign-in", app);
        assertEquals(ViewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("how to sign in", ((SimpleArticle) article.getSerializableExtra("article_simple")).getTitle());
    }

    @Test
    public void aTokenRefusedInTheSettingsAndTokenChainReachesOnError() throws Exception {
        // The application asks for JWT identities, which the stand-in cannot verify: it refuses the token.
        server.support.setAuthentication(app.getPackageName(), "jwt");
        ZendeskConfig.INSTANCE.setIdentity(new JwtIdentity("a-jwt"));
        Kept<List<Request>> requests = new Kept<>();
        ZendeskConfig.INSTANCE.provider().requestProvider().getRequests(requests);
        StandIn.waitUntil(() -> requests.done);
        assertEquals(401, requests.error.getStatus());
        assertNull(ZendeskConfig.INSTANCE.storage().identityStorage().getStoredAccessToken());
    }

    private static ListFragment shown(SupportActivity support) {
        return (ListFragment) support.getSupportFragmentManager().findFragmentById(com.zendesk.sdk.R.id.support_fragment_container);
    }

    /** Keeps what the SDK hands back. */
    private static final class Kept<T> extends ZendeskCallback<T> {
        T result;
        ErrorResponse error;
        boolean done;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(ErrorResponse error) {
            this.error = error;
            done = true;
        }
    }
}
