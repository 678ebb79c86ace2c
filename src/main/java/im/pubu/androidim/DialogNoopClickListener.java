package im.pubu.androidim;

import android.content.DialogInterface;

/**
 * Handles "no" in DialogHolder's code 601 dialog: it only closes the dialog.
 */
class DialogNoopClickListener implements DialogInterface.OnClickListener
{
    final DialogHolder parent;

    DialogNoopClickListener(DialogHolder parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
