/*
 * Builds the action list for an image dialog, with the favourite entry present only when enableFav
 * is true.
 */
package im.pubu.androidim.model.files;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;

public class ImageDialogArrayAdapter extends ArrayAdapter<String> {
    public ImageDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }
    public void initDialog(boolean enableFav){
        // The adapter's context must be an Activity, or this cast throws. Positions shift with the
        // flag: with favourite, save is 2 and share is 3; without it, save is 1 and share is 2.
        Activity activity = (Activity) getContext();
        add(activity.getString(R.string.file_image_forword));
        if(enableFav){
            add(activity.getString(R.string.chat_fav));
        }
        add(activity.getString(R.string.file_image_save));
        add(activity.getString(R.string.file_image_share));
    }
}
