/*
 * Shows channel icon choices in a grid. Each icon's image is drawn over one shared background,
 * chosen from the visibility value given at construction.
 */
package im.pubu.androidim.model.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.ChannelUtils;

public class ChannelIconAdapter extends ArrayAdapter<ChannelIcon> {
    private int mVisibility;
    public ChannelIconAdapter(Context context, ChannelIcon[] icons, int visibility) {
        super(context, R.layout.channel_icon_item, icons);
        mVisibility = visibility;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed and inflates the item layout only when
        // convertView is null.
        convertView = convertView == null ? View.inflate(getContext(), R.layout.channel_icon_item, null) : convertView;
        ImageView view = (ImageView) convertView.findViewById(R.id.channel_icon_view);
        ChannelIcon icon = getItem(position);
        view.setBackgroundResource(ChannelUtils.getChannelBackground(mVisibility));
        view.setImageResource(icon.getResId());
        return convertView;
    }
}
