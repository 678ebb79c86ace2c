/*
 * Turns the chosen row of the avatar picker dialog into a gallery pick, a camera capture or a
 * generic file pick, each started on the settings activity that the avatar click listener holds.
 */
package im.pubu.androidim;

import android.content.DialogInterface;

import im.pubu.androidim.utils.FileAttachmentHelper;

class AvatarChoiceDialogListener implements DialogInterface.OnClickListener {
    final UserSettingAvatarClickListener clickListener;

    AvatarChoiceDialogListener(UserSettingAvatarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows 0, 1 and 2 follow the order of the item array the dialog was built with, and any
        // other index does nothing.
        if (which == 0) {
            FileAttachmentHelper.pickImageFromGallery(clickListener.settingActivity);
        } else if (which == 1) {
            // Only the camera branch returns a file, and it is kept on the activity.
            clickListener.settingActivity.cameraFile = FileAttachmentHelper.capturePhoto(clickListener.settingActivity);
        } else if (which == 2) {
            FileAttachmentHelper.pickAnyFile(clickListener.settingActivity);
        }
    }
}
