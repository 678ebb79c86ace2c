/*
 * Handles a tap on a voice message: it plays the cached audio file when that file exists, and
 * otherwise shows the progress bar and asks the message view to download the file.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.model.home.chat.ChatAdapter;

import java.io.File;

class VoiceClickListener implements View.OnClickListener {
    final VoiceMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;
    final File file;
    final Message.VoiceEntity entity;

    VoiceClickListener(VoiceMessageView voiceMessageView,
                       ChatAdapter.ChatViewHodler holder, File file, Message.VoiceEntity entity) {
        this.messageView = voiceMessageView;
        this.holder = holder;
        this.file = file;
        this.entity = entity;
    }

    @Override
    public void onClick(final View v) {
        // A visible progress bar marks a fetch in progress, so taps are ignored until the bar is
        // hidden again, which keeps one file from being requested twice.
        if (holder.pb.getVisibility() == View.GONE) {
            if (file.exists()) {
                messageView.playVoice(holder, file.getPath());
            } else {
                // Set before downloadFile, so a second tap during the fetch is dropped by the
                // check above.
                holder.pb.setVisibility(View.VISIBLE);
                messageView.downloadFile(holder, entity, file);
            }
        }
    }
}
