/*
 * Sends a finished voice recording as a "voice" file message, passing its path, name and length to
 * the chat activity's sendFile.
 */
package im.pubu.androidim;

import im.pubu.androidim.model.home.chat.VoiceTouchListener;

/**
 * 语音录制完毕时, 发送语音消息
 */
class ChatVoiceRecordListener implements VoiceTouchListener.RecordListener {
    final ChatActivity activity;

    ChatVoiceRecordListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordFinished(String filePath, String fileName, double fileLen) {
        activity.sendFile(filePath, fileName, "voice", fileLen);
    }
}
