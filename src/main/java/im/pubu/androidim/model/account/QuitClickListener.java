/*
 * Click handler that asks for confirmation before quitting. The confirm button runs
 * QuitConfirmListener and the cancel button only dismisses. The fields stay package-visible
 * because QuitConfirmListener reads them: quitType "account" clears local data directly, and any
 * other value logs out on the server first.
 */
package im.pubu.androidim.model.account;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.view.ProgressDialogFragment;

public class QuitClickListener implements View.OnClickListener {
    FragmentActivity activity;
    ProgressDialogFragment loadingDialog;
    String quitType;

    public QuitClickListener(FragmentActivity activity, ProgressDialogFragment loadingDialog, String quitType) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.quitType = quitType;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.mine_confirm_quit));
        builder.setTitle(activity.getString(R.string.im_tips));
        // The clicked view travels through QuitConfirmListener into QuitCallback.
        builder.setPositiveButton(activity.getString(R.string.im_confirm), new QuitConfirmListener(this, view));
        builder.setNegativeButton(activity.getString(R.string.im_cancel), new QuitCancelListener(this));
        builder.create().show();
    }
}
