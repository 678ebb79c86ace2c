/*
 * Fills a string adapter with the two actions for a file: forward at position 0 and delete at
 * position 1. Each initDialog call appends both again.
 */
package im.pubu.androidim.model.files;

import android.content.Context;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;

public class FileDialogArrayAdapter extends ArrayAdapter<String> {
    public FileDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }
    public void initDialog(){
        Context context = getContext();
        add(context.getString(R.string.im_forward));
        add(context.getString(R.string.im_delete));
    }
}
