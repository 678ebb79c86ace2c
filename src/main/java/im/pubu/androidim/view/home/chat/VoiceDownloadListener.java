/*
 * Updates a voice message's row when its audio download finishes, hiding the progress bar either
 * way.
 */
package im.pubu.androidim.view.home.chat;

import android.view.View;

import im.pubu.androidim.model.files.DownloadTask;
import im.pubu.androidim.model.home.chat.ChatAdapter;

import java.io.File;

class VoiceDownloadListener implements DownloadTask.DownloadCallback {
    final VoiceMessageView view;
    final ChatAdapter.ChatViewHodler holder;
    final File file;

    VoiceDownloadListener(VoiceMessageView vmv, ChatAdapter.ChatViewHodler chatViewHodler, File file) {
        this.view = vmv;
        this.holder = chatViewHodler;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        this.holder.pb.setVisibility(View.GONE);
    }

    /**
     * On failure the status view is shown and whatever was written to the file is deleted, so the
     * failed download leaves nothing at that path.
     */
    @Override
    public void onFailure() {
        this.holder.pb.setVisibility(View.GONE);
        this.holder.staus.setVisibility(View.VISIBLE);
        if (this.file.exists()) {
            this.file.delete();
        }
    }
}
