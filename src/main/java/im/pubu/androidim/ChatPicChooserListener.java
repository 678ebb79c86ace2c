/*
 * Acts on the item picked in the picture dialog by its index, each choice going through
 * FileAttachmentHelper with the chat activity.
 */
package im.pubu.androidim;

import android.content.DialogInterface;

import im.pubu.androidim.utils.FileAttachmentHelper;

class ChatPicChooserListener implements DialogInterface.OnClickListener {
    final ChatPicButtonListener chooser;

    ChatPicChooserListener(ChatPicButtonListener picButtonListener) {
        this.chooser = picButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes follow the order of R.array.chat_pic, and any index other than 0, 1 or 2 does
        // nothing. Only the camera case stores state, in activity.cameraFile.
        if (which == 0) {
            // 从相册中选择
            FileAttachmentHelper.pickImageFromGallery(chooser.activity);
        } else if (which == 1) {
            // 拍一张照
            chooser.activity.cameraFile = FileAttachmentHelper.capturePhoto(chooser.activity);
        } else if (which == 2) {
            FileAttachmentHelper.pickAnyFile(chooser.activity);
        }
    }

}
