package com.zendesk.sdk.deeplinking.actions;

/**
 * An Action pairs an {@link ActionType} and its {@link Data} with the {@link Handler}
 * that consumes it.
 *
 * The {@link Data} instances are utilised for the purposes of matching correct actions with the same
 * data where as the {@link Handler} will consume the specific action.
 *
 * @see com.zendesk.sdk.deeplinking.ZendeskDeepLinking
 */
public abstract class Action<Handler extends ActionHandler, Data extends ActionData> {

    /**
     * The type lets the dispatcher filter actions before calling canHandleData.
     */
    private ActionType mActionType;
    /**
     * This data is the action's own filter value. execute receives the dispatched data, not this
     * field.
     */
    private Data mActionData;

    /**
     * Type parameters are erased at run time, so the dispatcher relies on each handler
     * implementing the Handler type of the actions it registers.
     */
    public Action(ActionType actionType, Data actionData) {
        mActionType = actionType;
        mActionData = actionData;
    }

    /**
     * Execute this {@link Action} with a given handler.
     *
     * @param handler
     * @param data
     */
    public abstract void execute(Handler handler, Data data);

    /**
     * Determine whether the {@link Action} has been configured to handle the given {@link Data}
     *
     * @param data
     * @return true if the data can be handled
     */
    public abstract boolean canHandleData(Data data);

    public ActionType getActionType() {
        return mActionType;
    }

    public Data getActionData() {
        return mActionData;
    }
}
