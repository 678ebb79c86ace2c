/*
 * Supplies emoji cells to a list or grid: each position's Emojicon text is set on a chat_emoj_item
 * view, reused when the list offers one.
 */
package im.pubu.androidim.model.home.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import im.pubu.androidim.R;
import im.pubu.androidim.view.EmojiTextView;
import im.pubu.androidim.view.Emojicon;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {

    public EmojiAdapter(Context context, Emojicon[] data) {
        super(context, R.layout.chat_emoj_item, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView leads to inflation, so every row view comes from chat_emoj_item.
        View activityRootView = convertView;
        if (activityRootView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            activityRootView = inflater.inflate(R.layout.chat_emoj_item, null);
        }

        Emojicon s = getItem(position);

        // The root of chat_emoj_item must itself be an EmojiTextView, or this cast throws
        // ClassCastException.
        EmojiTextView item = (EmojiTextView) activityRootView;
        item.setText(s.getText());
        return activityRootView;
    }
}
