/*
 * Completion callback for sending a chat message: on success it drops the pending mentions and
 * logs a "SendMessage" event tagged with the message type.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageBean;
import im.pubu.androidim.model.ApiCallback;
import im.pubu.androidim.utils.CommonUtils;

class ChatSendMessageCallback extends ApiCallback<DataModel<Message>>
{
    final ChatActivity activity;
    final MessageBean bean;

    ChatSendMessageCallback(ChatActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog, MessageBean bean)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(DataModel<Message> response)
    {
        // Clearing before nulling also empties the list for any other holder of the same
        // reference; a null list is skipped.
        if (activity.atUsers != null)
        {
            activity.atUsers.clear();
            activity.atUsers = null;
        }
        // The bean is used here only for its type.
        CommonUtils.logEventWithAttr("SendMessage", "type", bean.type);
    }
}
