/*
 * Maps the chosen attachment item to a FileAttachmentHelper action started from the chat activity.
 */
package im.pubu.androidim;

import android.content.DialogInterface;

import im.pubu.androidim.utils.FileAttachmentHelper;

class ChatAttachDialogListener implements DialogInterface.OnClickListener
{
    final ChatAttachClickListener parent;

    ChatAttachDialogListener(ChatAttachClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Indexes follow the item order of R.array.chat_pic: 0 gallery, 1 camera, 2 any file. Any
        // other index does nothing.
        if (which == 0)
        {
            FileAttachmentHelper.pickImageFromGallery(parent.activity);
        }
        else if (which == 1)
        {
            // The camera branch keeps the File returned by capturePhoto on the activity, replacing
            // any earlier value.
            parent.activity.cameraFile = FileAttachmentHelper.capturePhoto(parent.activity);
        }
        else if (which == 2)
        {
            FileAttachmentHelper.pickAnyFile(parent.activity);
        }
    }
}
