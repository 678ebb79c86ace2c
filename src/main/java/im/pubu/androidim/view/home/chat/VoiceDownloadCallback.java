/*
 * Reports a voice download back to its row. Success only hides the progress bar; failure also
 * shows the row's staus view and deletes any partly written file.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.model.files.FileDownloadTask;
import im.pubu.androidim.model.home.chat.ChatAdapter;

import java.io.File;

class VoiceDownloadCallback implements FileDownloadTask.DownloadCallback {
    final VoiceMessageView messageView;
    final ChatAdapter.ChatViewHodler holder;
    final File file;

    VoiceDownloadCallback(VoiceMessageView voiceMessageView,
                          ChatAdapter.ChatViewHodler holder, File file) {
        this.messageView = voiceMessageView;
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        holder.pb.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        holder.pb.setVisibility(View.GONE);
        holder.staus.setVisibility(View.VISIBLE);
        // VoiceClickListener plays any file that exists, so a partial file left here would be
        // played on the next tap instead of being downloaded again.
        if (file.exists()) {

            file.delete();
        }
    }
}
