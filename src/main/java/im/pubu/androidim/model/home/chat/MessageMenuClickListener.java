/*
 * Runs the action chosen from a message's long-press menu by matching the entry text against the
 * recall, copy, favorite and top strings. Recall, favorite and top start a network request whose
 * callback gets the content view and the adapter's actionMenu, and the progress dialog is shown
 * right after each request starts. Copy works locally. Each branch logs its own analytics event.
 */
package im.pubu.androidim.model.home.chat;

import android.content.DialogInterface;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.api.FavoriteService;
import im.pubu.androidim.common.data.api.MessageApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;

class MessageMenuClickListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener owner;

    MessageMenuClickListener(MessageLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the menu adapter, so the text is one of the strings initDialog added; text
        // that matches none of the four branches leaves the click with no effect.
        String text = owner.menuAdapter.getItem(which);

        if (owner.adapter.activity.getString(R.string.chat_cancel).equals(text)) {
            // Recall deletes the message through MessageApi, for the site name stored in login
            // preferences.
            new MessageApi(LoginPreferencesFactory.getInstance(owner.adapter.activity).getSiteName())
                    .deleteMessage(owner.message.getId(),
                            new RequestCallback(owner.adapter.activity, owner.hodler.content, owner.adapter.actionMenu));
            owner.adapter.actionMenu.showProgress(owner.adapter.activity);
            CommonUtils.logEvent("RecallMessage");
        } else if (owner.adapter.activity.getString(R.string.chat_copy).equals(text)) {
            // Copy starts from the raw message text but uses the displayed text when the content
            // view is a TextView, so the clipboard gets what the row shows.
            CharSequence copyText = owner.message.getText();
            if(owner.hodler.content instanceof TextView) {
                copyText = ((TextView) owner.hodler.content).getText();
            }
            CommonUtils.copyToClipboard(owner.adapter.activity, copyText);
            CommonUtils.logEvent("CopyMessage");
        } else if (owner.adapter.activity.getString(R.string.chat_fav).equals(text)) {
            String type = "message";
            String id = owner.message.getId();
            // View types 2 to 8 save the attached file by its file id. Text (0, 1), voice (9, 10)
            // and comments without a file save the message itself.
            if (owner.viewType > 1 && owner.viewType < 9 && owner.message.getFile() != null) {
                type = "file";
                id = owner.message.getFile().getId();
            }

            // FavoriteCallback receives this listener along with the content view and progress
            // dialog.
            new FavoriteService().addFavorite(type, id,
                    new FavoriteCallback(this, owner.adapter.activity, owner.hodler.content, owner.adapter.actionMenu));
            owner.adapter.actionMenu.showProgress(owner.adapter.activity);
            CommonUtils.logEvent("FavMessage");
        } else if (owner.adapter.activity.getString(R.string.channelinfo_top).equals(text)) {
            // Top sends the message id to the adapter's channel through ChannelApi, again for the
            // site name stored in login preferences.
            new ChannelApi(LoginPreferencesFactory.getInstance(owner.adapter.activity).getSiteName())
                    .sendTopMessage(owner.adapter.channelId, owner.message.getId(),
                            new TopCallback(this, owner.adapter.activity, owner.hodler.content, owner.adapter.actionMenu));
            owner.adapter.actionMenu.showProgress(owner.adapter.activity);
            CommonUtils.logEvent("TopMessage");
        }
    }
}
