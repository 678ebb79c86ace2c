/*
 * Handles a choice from the favourites long-press menu. The chosen item's label is compared with
 * the chat_copy string. A match copies the row's content text to the clipboard. Any other item
 * calls ChannelApi.removeTopMessage for this message and channel, with a ChannelApi built for the
 * adapter's site name.
 */
package im.pubu.androidim.model.home;

import android.content.DialogInterface;
import android.text.TextUtils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.utils.CommonUtils;

class MessageMenuClickListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener owner;
    final TopsDialogArrayAdapter adapter;

    MessageMenuClickListener(MessageLongClickListener owner, TopsDialogArrayAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The match is by displayed text, so it relies on the menu using the same chat_copy string
        // resource.
        if(TextUtils.equals(this.adapter.getItem(which), this.owner.owner.activity.getString(R.string.chat_copy))) {
            CommonUtils.copyToClipboard(this.owner.owner.activity, this.owner.holder.content.getText());
        } else {
            ChannelApi api = new ChannelApi(this.owner.owner.siteName);
            api.removeTopMessage(this.owner.message.getChannelId(), this.owner.message.getId(), new DeleteMessageCallback(this, this.owner.owner.activity, this.owner.holder.rootView, this.owner.owner.loader));
            // The shared loader is shown after the request is sent. DeleteMessageCallback receives
            // the same loader and removes the row on success.
            this.owner.owner.loader.showProgress(this.owner.owner.activity);
        }

    }
}
