/*
 * Builds a one-item list dialog for a search attachment and serves as its own click handler. With
 * a single item, onClick ignores which and always copies the description of the attachment given
 * at construction.
 */
package im.pubu.androidim.view.home;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.SearchBean;
import im.pubu.androidim.utils.CommonUtils;

/**
 * Long-press menu of an attachment search result; its one entry copies the attachment's
 * description.
 */
public class AttachmentMenuDialog implements DialogInterface.OnClickListener {
    private final FragmentActivity activity;
    private final SearchBean.SearchAttachment attachment;

    public AttachmentMenuDialog(FragmentActivity activity, SearchBean.SearchAttachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.chat_copy)}, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A tap on a setItems entry already closes the dialog, so no dismiss call is needed here.
        CommonUtils.copyToClipboard(activity, attachment.getDescription());
    }
}
