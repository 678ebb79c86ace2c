/*
 * Drives support SDK screens and provider calls against a local StandInServer. setUp initialises
 * ZendeskConfig with the server URL and the app's package name, passed for both of the last two
 * arguments, and sets an anonymous identity with an e-mail. Provider calls report back through
 * Kept, which stores the result or the error and sets done; StandIn.waitUntil polls that flag.
 * shown() reads the fragment in the support container again on every call, because moving through
 * categories, sections and search results replaces it.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendesk.sdk.deeplinking.ZendeskDeepLinking;
import com.zendesk.sdk.deeplinking.ZendeskDeepLinkingParser;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.requests.RequestActivity;
import com.zendesk.sdk.support.ArticlesSearchResultsFragment;
import com.zendesk.sdk.support.CategoriesListFragment;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The support SDK's own calls that the app does not make, against the stand-in: the
 * help-centre lists, a push registration, an article link; and the settings/token chain's error path.
 * The article screen's body, the help-centre search with its "contact us", the request link.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    /**
     * The Robolectric application, used for SDK init, intents and resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Points the SDK at this test's server; it runs before every test, because the server URL
        // changes each time.
        ZendeskConfig.INSTANCE.init(app, server.url(), app.getPackageName(), app.getPackageName());
        // An anonymous identity with an e-mail lets request calls run as that address without a
        // sign-in.
        ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withEmailIdentifier("ann@example.org").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helpCentreListsAPushRegistrationAndAnArticleLink() throws Exception {
        // addArticle returns the article id, which the link below uses.
        long id = server.support.addArticle("Getting started", "Accounts", "How to sign in", "With your e-mail.");
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Both the fragment and its adapter must exist before the first category is read.
        StandIn.waitUntil(() -> shown(support) != null && shown(support).getListAdapter() != null);
        assertEquals("Getting started", ((Category) shown(support).getListAdapter().getItem(0)).getName());
        // Clicking the category replaces the fragment with its sections, so the wait checks the
        // item type as well.
        shown(support).getListView().performItemClick(null, 0, 0);
        StandIn.waitUntil(() -> shown(support).getListAdapter() != null && shown(support).getListAdapter().getItem(0) instanceof Section);
        assertEquals("Accounts", ((Section) shown(support).getListAdapter().getItem(0)).getName());

        // Registered on the stand-in: it answers with the identifier, and then holds it to unregister.
        Kept<PushRegistrationResponse> push = new Kept<>();
        // push stores the server's response, whose identifier should be "device-1".
        ZendeskConfig.INSTANCE.enablePushWithIdentifier("device-1", push);
        StandIn.waitUntil(() -> push.done);
        assertEquals("device-1", push.result.getIdentifier());
        Kept<Void> unregistered = new Kept<>();
        ZendeskConfig.INSTANCE.disablePush("device-1", unregistered);
        StandIn.waitUntil(() -> unregistered.done);
        // The error staying null shows that unregistering succeeded.
        assertNull(unregistered.error);

        // The link has the form /hc/en-us/articles/<id>-<slug>; the parsed intent targets
        // ViewArticleActivity with a SimpleArticle whose title comes from the slug,
        // "how-to-sign-in" giving "how to sign in".
        Intent article = new ZendeskDeepLinkingParser().parse(server.url() + "/hc/en-us/articles/" + id + "-how-to-sign-in", app);
        assertEquals(ViewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("how to sign in", ((SimpleArticle) article.getSerializableExtra("article_simple")).getTitle());
        TextView body = body(Robolectric.buildActivity(ViewArticleActivity.class, article).setup().get());
        // The body fills in after the article loads, so the test polls for the text.
        StandIn.waitUntil(() -> body.getText().toString().equals("With your e-mail."));
    }

    @Test
    public void aSearchShowsArticlesAndContactUsSendsARequestWithTheDefaultSubject() throws Exception {
        // The body holds <b> markup, and the shown text drops the tags, so it reads "With your
        // e-mail.".
        server.support.addArticle("Getting started", "Accounts", "How to sign in", "With your <b>e-mail</b>.");
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        StandIn.waitUntil(() -> shown(support) instanceof CategoriesListFragment && shown(support).getListAdapter() != null);
        EditText search = support.findViewById(com.zendesk.sdk.R.id.support_search);
        search.setText("e-mail");
        // The search action on the field replaces the categories with search results.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitUntil(() -> shown(support) instanceof ArticlesSearchResultsFragment && shown(support).getListAdapter() != null);
        assertEquals("How to sign in", ((SearchArticle) shown(support).getListAdapter().getItem(0)).getArticle().getTitle());

        // Clicking the first result opens the article screen; StandIn.next returns it.
        shown(support).getListView().performItemClick(null, 0, 0);
        TextView body = body(StandIn.next(support));
        StandIn.waitUntil(() -> body.getText().toString().equals("With your e-mail."));

        // The contact-us button at the foot of the search results opens the contact form.
        shown(support).getView().findViewById(com.zendesk.sdk.R.id.articles_search_results_list_fragment_contact_us).performClick();
        Activity form = StandIn.next(support);
        ((EditText) ((ViewGroup) content(form)).getChildAt(0)).setText("Where is the search?");
        shadowOf(form).clickMenuItem(com.zendesk.sdk.R.id.contact_fragment_send);
        // The form finishes once the request is accepted.
        StandIn.waitUntil(form::isFinishing);
        Kept<List<Request>> requests = new Kept<>();
        ZendeskConfig.INSTANCE.provider().requestProvider().getRequests(requests);
        StandIn.waitUntil(() -> requests.done);
        // A request sent from this form has an empty subject, unlike the one sent from the Mine
        // tab.
        assertEquals("", requests.result.get(0).getSubject());

        // No article matches: the list's empty view says so.
        search.setText("kayak");
        // "kayak" matches no article, so the result list is empty and its empty view shows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitUntil(() -> shown(support).getListAdapter() != null && shown(support).getListAdapter().isEmpty());
        TextView none = (TextView) shown(support).getListView().getEmptyView();
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(support.getString(com.zendesk.sdk.R.string.articles_search_results_list_fragment_no_results), none.getText().toString());

        // Clearing the query returns the container to the categories list.
        search.setText("");
        StandIn.waitUntil(() -> shown(support) instanceof CategoriesListFragment);
    }

    @Test
    public void theRequestLinkOpensTheRequestList() throws Exception {
        CreateRequest request = new CreateRequest();
        request.setSubject("Feedback");
        request.setDescription("The app crashes");
        Kept<Request> created = new Kept<>();
        ZendeskConfig.INSTANCE.provider().requestProvider().createRequest(request, created);
        StandIn.waitUntil(() -> created.done);

        // resolveActivity returning non-null shows that the app's manifest declares the activity
        // this link targets.
        Intent link = ZendeskDeepLinking.INSTANCE.getRequestIntent(app, "Feedback", null, new ArrayList<>(), null);
        assertNotNull(app.getPackageManager().resolveActivity(link, 0));
        ListView list = (ListView) content(Robolectric.buildActivity(RequestActivity.class, link).setup().get());
        StandIn.waitUntil(() -> list.getCount() == 1);
        // Rows read the subject, a newline and the description.
        assertEquals("Feedback\nThe app crashes", list.getItemAtPosition(0));
    }

    @Test
    public void aTokenRefusedInTheSettingsAndTokenChainReachesOnError() throws Exception {
        // The application asks for JWT identities, which the stand-in cannot verify: it refuses the token.
        server.support.setAuthentication(app.getPackageName(), "jwt");
        // Switches to a JWT identity after setUp, so the next call has to exchange this token for
        // an access token.
        ZendeskConfig.INSTANCE.setIdentity(new JwtIdentity("a-jwt"));
        Kept<List<Request>> requests = new Kept<>();
        ZendeskConfig.INSTANCE.provider().requestProvider().getRequests(requests);
        StandIn.waitUntil(() -> requests.done);
        // The refusal reaches onError with status 401.
        assertEquals(401, requests.error.getStatus());
        // After the refusal, no access token is stored.
        assertNull(ZendeskConfig.INSTANCE.storage().identityStorage().getStoredAccessToken());
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The article screen's body, below its title. */
    private static TextView body(Activity article) {
        // Child 1 of the article content is the body, after the title at child 0.
        return (TextView) ((ViewGroup) content(article)).getChildAt(1);
    }

    private static ListFragment shown(SupportActivity support) {
        // Reads the fragment in the support container on each call, since navigation replaces it.
        return (ListFragment) support.getSupportFragmentManager().findFragmentById(com.zendesk.sdk.R.id.support_fragment_container);
    }

    /** Keeps what the SDK hands back. */
    private static final class Kept<T> extends ZendeskCallback<T> {
        /**
         * Set by onSuccess; stays null when the call fails.
         */
        T result;
        /**
         * Set by onError; stays null when the call succeeds.
         */
        ErrorResponse error;
        /**
         * Both callbacks set this last, after storing their value, and waitUntil polls it.
         */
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
