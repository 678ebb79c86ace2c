/*
 * Turns a finished upload into a chat message. The upload's key becomes the attachment path, and
 * the bean is handed to ChatActivity.sendMessage for the current channel.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;

import im.pubu.androidim.common.data.model.FileUploadInfo;
import im.pubu.androidim.common.data.model.MessageBean;
import im.pubu.androidim.model.ApiCallback;

import java.io.File;

class ChatUploadCallback extends ApiCallback<FileUploadInfo>
{
    final ChatActivity activity;
    final String type;
    final String name;
    final String mimeType;
    final File file;
    final double duration;

    ChatUploadCallback(ChatActivity activity, android.app.Activity hostActivity, ProgressDialog progressDialog,
                       String type, String name, String mimeType, File file, double duration)
    {
        super(hostActivity, progressDialog);
        this.activity = activity;
        this.type = type;
        this.name = name;
        this.mimeType = mimeType;
        this.file = file;
        this.duration = duration;
    }

    @Override
    public void onSuccess(FileUploadInfo response)
    {
        super.onSuccess(response);
        MessageBean messageBean = new MessageBean();
        messageBean.type = type;
        // Only the type "file" builds a file part; every other type, including null, builds a
        // voice part with the recorded duration.
        if ("file".equals(messageBean.type))
        {
            messageBean.file = new MessageBean.File();
            messageBean.file.name = name;
            messageBean.file.type = mimeType;
            messageBean.file.path = response.key;
            // Size is the local file length in bytes as a decimal string, so a 2048-byte file
            // gives "2048". File.length returns 0 when the file does not exist.
            messageBean.file.size = String.valueOf(file.length());
        }
        else
        {
            messageBean.voice = new MessageBean.Voice();
            messageBean.voice.name = name;
            messageBean.voice.path = response.key;
            messageBean.voice.duration = duration;
            messageBean.voice.size = String.valueOf(file.length());
        }
        // Text, mentions and broadcast are cleared so the message carries only the attachment.
        messageBean.text = null;
        messageBean.channel = activity.channelId;
        messageBean.mentions = null;
        messageBean.broadcast = null;
        activity.sendMessage(messageBean);
    }
}
