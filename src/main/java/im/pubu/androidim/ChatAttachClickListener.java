/*
 * Opens an attachment chooser at the bottom of the screen. Its items come from R.array.chat_pic,
 * and ChatAttachDialogListener handles the choice.
 */
package im.pubu.androidim;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

class ChatAttachClickListener implements View.OnClickListener
{
    final ChatActivity activity;

    ChatAttachClickListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.chat_pic_choose).setItems(R.array.chat_pic, new ChatAttachDialogListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        // Gravity is set on the window after create and before show, so the dialog first appears
        // at the bottom.
        alertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        alertDialog.show();
    }
}
