/*
 * Wraps a non-cancelable, indeterminate ProgressDialog in a fragment. showProgress adds the
 * fragment under the tag "progress_dialog" and uses a flag to skip repeated calls until the dialog
 * has started. Both dismiss paths go through dismissAllowingStateLoss, which does nothing unless
 * the fragment is currently added.
 */
package im.pubu.androidim.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import im.pubu.androidim.R;

public class ProgressDialogFragment extends DialogFragment {
    private int progressStyle = ProgressDialog.STYLE_SPINNER;

    /**
     * True from a showProgress call until onStart, so repeated calls while the dialog is still
     * being added do not show it twice.
     */
    private boolean shown;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(activity.getString(R.string.im_wait));
        // The style is read only here, so setProgressStyle must be called before the dialog is
        // created.
        progressDialog.setProgressStyle(progressStyle);
        // 不允许点击取消
        setCancelable(false);
        return progressDialog;
    }

    public void showProgress(final FragmentActivity activity) {
        if (!shown) {
            shown = true;
            show(activity.getSupportFragmentManager(), "progress_dialog");
        }
    }

    public void setProgressStyle(int progressStyle) {
        this.progressStyle = progressStyle;
    }

    public ProgressDialog getProgressDialog() {
        return (ProgressDialog) super.getDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag once visible lets a later showProgress, after a dismissal, show the
        // dialog again.
        shown = false;
    }

    // dismiss with removing from FragmentManager
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Guards against dismissing a fragment that was never shown or has already been removed.
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }
}
