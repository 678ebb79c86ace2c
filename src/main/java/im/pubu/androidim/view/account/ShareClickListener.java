package im.pubu.androidim.view.account;

import android.view.View;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.model.account.WechatInviteHelper;

/**
 * Shares an invite to the dialog's title, with a link made by formatting the displayed code into
 * ApiUrls.invitationUrlFormat, through WechatInviteHelper.
 */
class ShareClickListener implements View.OnClickListener {
    final InviteCodeGenDialog dialog;

    ShareClickListener(InviteCodeGenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        WechatInviteHelper.shareInvite(dialog.activity, dialog.title, String.format(ApiUrls.invitationUrlFormat,
                dialog.codeText.getText()));
    }
}
