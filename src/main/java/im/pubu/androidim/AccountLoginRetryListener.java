/*
 * Positive-button handler for the dialog DialogHolder shows on error code 601; a click sends the
 * sign-in activity to its team login.
 */
package im.pubu.androidim;

import android.content.DialogInterface;

class AccountLoginRetryListener implements DialogInterface.OnClickListener
{
    final DialogHolder parent;

    AccountLoginRetryListener(DialogHolder parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        parent.activity.openTeamLogin();
    }
}
