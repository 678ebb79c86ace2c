package com.zendesk.sdk.deeplinking;

import com.zendesk.sdk.deeplinking.actions.Action;
import com.zendesk.sdk.deeplinking.actions.ActionData;
import com.zendesk.sdk.deeplinking.actions.ActionHandler;

import java.util.Map;

/**
 * Runs a single {@link Action} against the handler of the given entry
 */
class ActionRunnable implements Runnable {

    final ZendeskDeepLinking deepLinking;
    final Action action;
    /**
     * The entry is raw, but getCompatibleEntries always builds it with an ActionHandler key, which
     * the cast in run relies on.
     */
    final Map.Entry entry;
    final ActionData data;

    ActionRunnable(ZendeskDeepLinking deepLinking, Action action, Map.Entry entry, ActionData data) {
        this.deepLinking = deepLinking;
        this.action = action;
        this.entry = entry;
        this.data = data;
    }

    /**
     * The handler must implement the action's Handler type, or the generic bridge throws a
     * ClassCastException on the main thread.
     */
    @Override
    public void run() {
        //noinspection unchecked - guaranteed to match our generics
        action.execute((ActionHandler) entry.getKey(), data);
    }
}
