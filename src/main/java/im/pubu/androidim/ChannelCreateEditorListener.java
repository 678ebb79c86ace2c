/*
 * Submits the channel-create form from the keyboard: when an editor action's ID equals the
 * description field's IME options, it calls the activity's submit.
 */
package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.TextView;

class ChannelCreateEditorListener implements TextView.OnEditorActionListener {
    final ChannelCreateActivity activity;

    ChannelCreateEditorListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Any other action returns false, so the default editor handling still runs.
        if (actionId == activity.descInput.getImeOptions()) {
            activity.submit();
            handled = true;
        }
        return handled;
    }
}
