package com.zendesk.sdk.deeplinking.actions;

/**
 * {@link Action} that passes {@link ActionRefreshComments.ActionRefreshCommentsData} to an
 * {@link ActionRefreshComments.ActionRefreshCommentsListener}
 */
public class ActionRefreshComments extends Action<ActionRefreshComments.ActionRefreshCommentsListener, ActionRefreshComments.ActionRefreshCommentsData> {

    public ActionRefreshComments(String requestId) {
        // The type is fixed, so the dispatcher only ever passes ActionRefreshCommentsData to
        // canHandleData.
        super(ActionType.RELOAD_COMMENT_STREAM, new ActionRefreshCommentsData(requestId));
    }

    @Override
    public void execute(ActionRefreshCommentsListener handler, ActionRefreshCommentsData data) {
        // Runs on the main looper, because ZendeskDeepLinking posts every execution there.
        handler.refreshComments(data);
    }

    @Override
    public boolean canHandleData(ActionRefreshCommentsData data) {
        // The match is exact and case-sensitive: an action for "42" handles refreshComments("42")
        // but not "042".
        return getActionData().getRequestId().equals(data.getRequestId());
    }

    /**
     * ActionData for ZendeskDeepLinking pertaining to the refreshing of comments of a request.
     */
    public static class ActionRefreshCommentsData implements ActionData {

        private final String requestId;

        /**
         * Create data which will refresh comments
         *
         * @param requestId
         */
        public ActionRefreshCommentsData(String requestId) {
            // The id is stored without validation.
            this.requestId = requestId;
        }

        /**
         * @return the request identifier
         */
        public String getRequestId() {
            return requestId;
        }
    }

    /**
     * {@link ActionHandler} pairing for {@link ActionRefreshCommentsData}
     */
    public interface ActionRefreshCommentsListener extends ActionHandler {
        /**
         * Called when the comments of the request should be refreshed
         */
        void refreshComments(ActionRefreshCommentsData data);
    }

}
