package com.zendesk.sdk.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zendesk.sdk.deeplinking.actions.Action;
import com.zendesk.sdk.deeplinking.actions.ActionData;
import com.zendesk.sdk.deeplinking.actions.ActionHandler;
import com.zendesk.sdk.deeplinking.actions.ActionRefreshComments;
import com.zendesk.sdk.deeplinking.actions.ActionType;
import com.zendesk.sdk.deeplinking.targets.ArticleConfiguration;
import com.zendesk.sdk.deeplinking.targets.DeepLinkingTargetArticle;
import com.zendesk.sdk.deeplinking.targets.DeepLinkingTargetRequest;
import com.zendesk.sdk.deeplinking.targets.RequestConfiguration;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.SimpleArticle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The {@link ZendeskDeepLinking} class will:
 * <ul>
 * <li>Build Intents for request and article deep link targets</li>
 * <li>Register you to {@link Action} events and dispatch them to the registered {@link ActionHandler}s</li>
 * </ul>
 */
public enum ZendeskDeepLinking {
    /**
     * A single enum constant gives the whole process one shared registry, so every caller
     * registers with and dispatches through the same handler map.
     */
    INSTANCE;

    /**
     * Handlers are weakly held keys. A handler that nothing else references can drop out of the
     * map without unregisterAction being called. Each handler maps to the actions it registered.
     */
    private WeakHashMap<ActionHandler, Action[]> mActiveHandlers = new WeakHashMap<>();

    /**
     * Subscribe to {@link Action}s with your {@link ActionHandler}
     *
     * @param handler
     * @param actions
     */
    public void registerAction(ActionHandler handler, Action... actions) {
        // The handler is the key, so registering it again replaces its earlier actions rather than
        // adding to them. Registering with no actions stores an empty array, which never matches
        // any dispatch.
        mActiveHandlers.put(handler, actions);
    }

    /**
     * Unsubscribe an {@link ActionHandler}
     *
     * @param handler
     */
    public void unregisterAction(ActionHandler handler) {
        // Removing a handler that was never registered, or was already collected, leaves the map
        // unchanged.
        mActiveHandlers.remove(handler);
    }

    /**
     * Refresh request comments for a specific request id
     *
     * @param requestId to refresh
     * @return true if the request can be refreshed by subscribed actions
     */
    public boolean refreshComments(String requestId) {
        // The result only says that a matching action existed at call time. The actions themselves
        // run later on the main looper, after this method has returned.
        boolean canExecute = false;
        ActionRefreshComments.ActionRefreshCommentsData commentData = new ActionRefreshComments.ActionRefreshCommentsData(requestId);

        // canHandle and execute each scan the map separately, so the matching is computed twice
        // for one refresh.
        if (canHandle(ActionType.RELOAD_COMMENT_STREAM, commentData)) {
            canExecute = true;
            execute(ActionType.RELOAD_COMMENT_STREAM, commentData);
        }

        return canExecute;
    }

    /**
     * Builds an Intent for the request deep link target.
     *
     * @param context           the context
     * @param subject           passed to the request configuration
     * @param tags              passed to the request configuration
     * @param intents           passed to the request configuration
     * @param returnIntent      passed to the request configuration
     * @return a request Intent
     */
    public Intent getRequestIntent(Context context, String subject, String tags, ArrayList<Intent> intents, Intent returnIntent) {
        RequestConfiguration configuration = new RequestConfiguration(subject, tags, intents, returnIntent);
        return new DeepLinkingTargetRequest().getIntent(context, configuration);
    }

    /**
     * Builds an Intent for the request deep link target.
     *
     * @param context           the context
     * @param subject           passed to the request configuration
     * @param tags              passed to the request configuration
     * @param intents           passed to the request configuration
     * @param returnIntent      passed to the request configuration
     * @param contactEmail      passed to the deep link target
     * @param contactName       passed to the deep link target
     * @param requestSubject    passed to the deep link target
     * @return a request Intent
     */
    public Intent getRequestIntent(Context context, String subject, String tags, ArrayList<Intent> intents, Intent returnIntent, String contactEmail, String contactName, String requestSubject) {
        RequestConfiguration configuration = new RequestConfiguration(subject, tags, intents, returnIntent);
        return new DeepLinkingTargetRequest().getIntent(context, configuration, contactEmail, contactName, requestSubject);
    }

    /**
     * Builds an Intent for the article deep link target.
     *
     * @param context           the context
     * @param article           the target article
     * @param tags              passed to the article configuration
     * @param intents           passed to the article configuration
     * @param returnIntent      passed to the article configuration
     * @return an article Intent
     */
    public Intent getArticleIntent(Context context, Article article, String tags, ArrayList<Intent> intents, Intent returnIntent) {
        ArticleConfiguration configuration = new ArticleConfiguration(article, tags, intents, returnIntent);
        return new DeepLinkingTargetArticle().getIntent(context, configuration);
    }

    /**
     * Builds an Intent for the article deep link target.
     *
     * @param context           the context
     * @param article           the target article
     * @param tags              passed to the article configuration
     * @param intents           passed to the article configuration
     * @param returnIntent      passed to the article configuration
     * @param contactEmail      passed to the deep link target
     * @param contactName       passed to the deep link target
     * @param requestSubject    passed to the deep link target
     * @return an article Intent
     */
    public Intent getArticleIntent(Context context, Article article, String tags, ArrayList<Intent> intents, Intent returnIntent, String contactEmail, String contactName, String requestSubject) {
        ArticleConfiguration configuration = new ArticleConfiguration(article, tags, intents, returnIntent);
        return new DeepLinkingTargetArticle().getIntent(context, configuration, contactEmail, contactName, requestSubject);
    }

    /**
     * Builds an Intent for the article deep link target.
     *
     * @param context           the context
     * @param article           the target article
     * @param tags              passed to the article configuration
     * @param intents           passed to the article configuration
     * @param returnIntent      passed to the article configuration
     * @return an article Intent
     */
    public Intent getArticleIntent(Context context, SimpleArticle article, String tags, ArrayList<Intent> intents, Intent returnIntent) {
        ArticleConfiguration configuration = new ArticleConfiguration(article, tags, intents, returnIntent);
        return new DeepLinkingTargetArticle().getIntent(context, configuration);
    }

    /**
     * Builds an Intent for the article deep link target.
     *
     * @param context           the context
     * @param article           the target article
     * @param tags              passed to the article configuration
     * @param intents           passed to the article configuration
     * @param returnIntent      passed to the article configuration
     * @param contactEmail      passed to the deep link target
     * @param contactName       passed to the deep link target
     * @param requestSubject    passed to the deep link target
     * @return an article Intent
     */
    public Intent getArticleIntent(Context context, SimpleArticle article, String tags, ArrayList<Intent> intents, Intent returnIntent, String contactEmail, String contactName, String requestSubject) {
        ArticleConfiguration configuration = new ArticleConfiguration(article, tags, intents, returnIntent);
        return new DeepLinkingTargetArticle().getIntent(context, configuration, contactEmail, contactName, requestSubject);
    }

    /**
     * Execute an action on all stored handlers
     *
     * @param actionType to match handlers for execution
     * @param actionData to compare when filtering handlers
     */
    private void execute(ActionType actionType, ActionData actionData) {
        // The entries are fresh pairs holding only the matching actions, so later changes to the
        // map do not affect what is dispatched here.
        List<Map.Entry<ActionHandler, Action[]>> entryList = getCompatibleEntries(actionType, actionData);

        for (final Map.Entry<ActionHandler, Action[]> entry : entryList) {
            for (final Action action : entry.getValue()) {
                // Each action is posted on its own to the main looper. Handlers therefore run on
                // the main thread whatever thread called refreshComments, in the order they were
                // posted.
                Handler handler = new Handler(Looper.getMainLooper());
                // The runnable holds the entry, which keeps a strong reference to the handler
                // until it runs, so the handler cannot be collected in between.
                handler.post(new ActionRunnable(this, action, entry, actionData));
            }
        }
    }

    /**
     * Obtain a list of all compatible {@link ActionHandler}s, sub {@link Action}s pairs
     *
     * @param actionType to match handlers for execution
     * @param actionData to compare when filtering handlers
     * @return a list of {@link ActionHandler} and {@link Action}[] contexts
     */
    private List<Map.Entry<ActionHandler, Action[]>> getCompatibleEntries(ActionType actionType, ActionData actionData) {
        List<Map.Entry<ActionHandler, Action[]>> foundActionHandlers = new ArrayList<>();

        for (Map.Entry<ActionHandler, Action[]> entry : mActiveHandlers.entrySet()) {
            List<Action> validActions = new ArrayList<>();

            for (Action action : entry.getValue()) {
                // The action type is checked before canHandleData because the call is unchecked.
                // Every action registered under a type must accept that type's data class, or a
                // ClassCastException is thrown here.
                if (action.getActionType() == actionType && action.canHandleData(actionData)) {
                    validActions.add(action);
                }
            }

            // Handlers with no matching action are left out, so each returned entry carries at
            // least one action.
            if (validActions.size() > 0) {
                // A new array is built from the matching actions; the array stored at registration
                // stays unchanged.
                AbstractMap.SimpleEntry<ActionHandler, Action[]> anEntry = new AbstractMap.SimpleEntry<>(entry.getKey(), validActions.toArray(new Action[validActions.size()]));
                foundActionHandlers.add(anEntry);
            }
        }

        return foundActionHandlers;
    }

    /**
     * Determine if the deep linking system can handle the {@link ActionData}
     *
     * @param actionType to match against the registered actions
     * @param actionData to check if the deep linking system can process
     * @return true if the system can process the data
     */
    private boolean canHandle(ActionType actionType, ActionData actionData) {
        // The full list is built only to test whether it is empty.
        return getCompatibleEntries(actionType, actionData).size() > 0;
    }
}
