/*
 * Copies the spinner choice into the channel creation screen's visibility field as a number.
 */
package im.pubu.androidim;

import android.view.View;
import android.widget.AdapterView;

class ChannelCreateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ChannelCreateActivity channelActivity;

    ChannelCreateSpinnerListener(ChannelCreateActivity channelActivity) {
        this.channelActivity = channelActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to -1 and position 1 to 0, and every other position maps to 1, so
        // position 2 gives 1.
        if (position == 0) {
            channelActivity.visibility = -1;
        } else if (position == 1) {
            channelActivity.visibility = 0;
        } else {
            channelActivity.visibility = 1;
        }
    }

    /**
     * With nothing selected, the previous visibility value stays as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
