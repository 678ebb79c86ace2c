/*
 * Saves the channel settings when the tips field's keyboard action is triggered.
 */
package im.pubu.androidim;

import android.view.KeyEvent;
import android.widget.TextView;

class ChannelSettingEditorListener implements TextView.OnEditorActionListener
{
    final ChannelSettingActivity activity;

    ChannelSettingEditorListener(ChannelSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean result = false;
        // Matches only when actionId equals the whole imeOptions value set on tipsEdit. Returning
        // true consumes the action, while false leaves other editor actions to default handling.
        if (actionId == activity.tipsEdit.getImeOptions())
        {
            activity.saveChannel();
            result = true;
        }
        return result;
    }
}
