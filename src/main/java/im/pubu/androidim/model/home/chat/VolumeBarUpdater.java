/*
 * Runs on the UI thread to show a volume level as bars. It looks up the views named
 * chat_voice_volum_1 through chat_voice_volum_6 by resource name, shows those up to the level and
 * hides the rest.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;

class VolumeBarUpdater implements Runnable {
    final VolumeMonitor monitor;
    final int level;

    VolumeBarUpdater(VolumeMonitor monitor, int level) {
        this.monitor = monitor;
        this.level = level;
    }

    @Override
    public void run() {
        //有效显示的音量条
        for (int i = 1; i <= level; ++i) {
            // For example, level 3 shows bars 1 to 3 and hides 4 to 6, and level 6 shows all six;
            // ids are resolved by name on every run.
            int id = monitor.activity.getResources().getIdentifier("chat_voice_volum_" + i, "id", monitor.activity.getApplicationContext().getPackageName());
            View view = monitor.activity.findViewById(id);
            view.setVisibility(View.VISIBLE);
        }
        //隐藏的音量条
        for (int i = level + 1; i <= 6; ++i) {
            int id = monitor.activity.getResources().getIdentifier("chat_voice_volum_" + i, "id", monitor.activity.getApplicationContext().getPackageName());
            View view = monitor.activity.findViewById(id);
            view.setVisibility(View.INVISIBLE);
        }
    }
}
