/*
 * When the picture button is tapped, opens a dialog at the bottom of the screen listing the
 * choices from R.array.chat_pic, and hands the chosen index to ChatPicChooserListener.
 */
package im.pubu.androidim;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

class ChatPicButtonListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatPicButtonListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.chat_pic_choose).setItems(R.array.chat_pic, new ChatPicChooserListener(this));
        AlertDialog picDialog = builder.create();
        // Gravity is set on the window attributes before show, so the dialog appears at the bottom
        // instead of centred.
        picDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        picDialog.show();
    }

}
