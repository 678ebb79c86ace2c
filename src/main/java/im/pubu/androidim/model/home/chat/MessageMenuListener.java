/*
 * Handles a pick from a message's long-press menu. Recall deletes the message through the API,
 * copy puts its text on the clipboard, and favorite adds the message or its file to favorites. The
 * two network actions show the shared progress dialog after sending, and each action logs an
 * analytics event. A label that matches none of these does nothing.
 */
package im.pubu.androidim.model.home.chat;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.auth.AuthSession;
import im.pubu.androidim.common.data.api.FavRepository;
import im.pubu.androidim.common.data.api.MessageApiClient;
import im.pubu.androidim.model.ApiCallback;
import im.pubu.androidim.utils.CommonUtils;

class MessageMenuListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener messageMenu;

    MessageMenuListener(MessageLongClickListener messageMenu) {
        this.messageMenu = messageMenu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows are matched by their localized label, not by index, so the order of the options in
        // the adapter does not matter.
        String name = messageMenu.options.getItem(which);
        if (messageMenu.chatAdapter.activity.getString(R.string.chat_cancel).equals(name)) {
            // The request is sent first and the progress dialog is shown right after, with the
            // same dialog handed to the ApiCallback.
            new MessageApiClient(AuthSession.INSTANCE.getToken())
                    .deleteMessage(messageMenu.message.getId(), new ApiCallback<Void>(messageMenu.chatAdapter.activity, messageMenu.chatAdapter.progressDialog));
            messageMenu.chatAdapter.progressDialog.show();
            CommonUtils.logEvent("RecallMessage");
        } else if (messageMenu.chatAdapter.activity.getString(R.string.chat_copy).equals(name)) {
            // Uses the text shown in the row's view when the content view is a TextView, and the
            // raw message text when it is not.
            CharSequence text = messageMenu.message.getText();
            View contentView = messageMenu.holder.content;
            if (contentView instanceof TextView) {
                text = ((TextView) contentView).getText();
            }
            CommonUtils.copyToClipboard(messageMenu.chatAdapter.activity, text);
            CommonUtils.logEvent("CopyMessage");
        } else if (messageMenu.chatAdapter.activity.getString(R.string.chat_fav).equals(name)) {
            String type = "message";
            String id = messageMenu.message.getId();
            // Types 2 through 8 (image, system, file, comment) favorite the attached file by its
            // id; text and voice favorite the message. A comment without a file favorites the
            // message instead.
            if (messageMenu.itemViewType > 1 && messageMenu.itemViewType < 9
                    && messageMenu.message.getFile() != null) {
                type = "file";
                id = messageMenu.message.getFile().getId();
            }
            new FavRepository().addFavorite(type, id, new FavoriteCallback(this, messageMenu.chatAdapter.activity, messageMenu.chatAdapter.progressDialog));
            messageMenu.chatAdapter.progressDialog.show();
            CommonUtils.logEvent("FavMessage");
        }
    }
}
