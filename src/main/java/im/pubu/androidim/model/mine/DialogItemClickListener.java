package im.pubu.androidim.model.mine;

import android.content.DialogInterface;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.api.FavRepository;
import im.pubu.androidim.utils.AppUtils;

/**
 * Matches the chosen entry by its displayed string rather than by index, because copy is not
 * always present.
 */
class DialogItemClickListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener longClickListener;
    final FavDialogArrayAdapter dialogAdapter;

    DialogItemClickListener(MessageLongClickListener longClickListener, FavDialogArrayAdapter dialogAdapter) {
        this.longClickListener = longClickListener;
        this.dialogAdapter = dialogAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String item = dialogAdapter.getItem(which);

        if (longClickListener.adapter.activity.getString(R.string.chat_copy).equals(item)) { // 复制
            // This copies the rendered content text of the cell, which can be null on layouts
            // without a content view.
            AppUtils.copyToClipboard(longClickListener.adapter.activity, longClickListener.holder.content.getText());
        } else if (longClickListener.adapter.activity.getString(R.string.im_delete).equals(item)) { // 删除
            FavRepository repository = new FavRepository();
            repository.deleteFav(longClickListener.info.oid, longClickListener.info.type, new FavDeleteCallback(this, longClickListener.adapter.activity, longClickListener.adapter.progressDialog));
            // The wait dialog is shown after the request starts, and the callback is given it so
            // it can be dismissed.
            longClickListener.adapter.progressDialog.show();
        }
    }
}
