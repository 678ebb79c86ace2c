/*
 * Updates the six volume bar views on the UI thread: bars 1 to level are shown and the rest are
 * hidden. Each bar's view id is looked up by name from its number.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;

class VolumeBarTask implements Runnable {
    final AmplitudeTask owner;
    final int level;

    VolumeBarTask(AmplitudeTask owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        // The level comes from AmplitudeTask and lies between 1 and 6.
        for (int i = 1; i <= level; i++) {
            int id = owner.activity.getResources().getIdentifier("chat_voice_volum_" + i, "id", owner.activity.getApplicationContext().getPackageName());
            owner.activity.findViewById(id).setVisibility(View.VISIBLE);
        }
        // Bars above the level, up to 6, are hidden; at level 6 this loop does nothing.
        for (int i = level + 1; i <= 6; i++) {
            int id = owner.activity.getResources().getIdentifier("chat_voice_volum_" + i, "id", owner.activity.getApplicationContext().getPackageName());
            owner.activity.findViewById(id).setVisibility(View.INVISIBLE);
        }
    }
}
