package im.pubu.androidim;

import android.view.View;
import android.widget.ImageButton;

import im.pubu.androidim.common.data.local.MessageTypePreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;

/**
 * Switches the input bar between typing and hold-to-talk, and remembers the mode for the channel.
 */
class VoiceToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final View holdButton;
    final ImageButton toggle;
    final MessageTypePreferencesFactory preferences;

    VoiceToggleClickListener(ChatActivity activity, View holdButton, ImageButton toggle, MessageTypePreferencesFactory preferences) {
        this.activity = activity;
        this.holdButton = holdButton;
        this.toggle = toggle;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // The hold button shows only in voice mode, so its visibility tells the mode to leave.
        final boolean voiceMode = holdButton.getVisibility() != View.VISIBLE;
        holdButton.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
        activity.messageInput.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        toggle.setImageResource(voiceMode ? R.drawable.chat_mode_keyboard : R.drawable.chat_mode_voice);
        if (voiceMode) {
            CommonUtils.hideKeyboard(activity);
        }
        preferences.putBoolean(activity.channelId, voiceMode);
    }
}
