/*
 * Supplies rows for the home menu popup, each a title with an icon. Entries are decided once, in
 * the constructor, from two UserUtils checks on the activity and the static customerServiceHidden
 * flag. Later changes to any of these are not reflected until a new adapter is built.
 */
package im.pubu.androidim.model.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.ServerConfig;
import im.pubu.androidim.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出窗口的Adapter
 */
public class HomePopupWindowAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mTitles;
    private List<Integer> mImages;
    public HomePopupWindowAdapter(Activity activity) {
        mContext = activity;
        // mTitles and mImages are parallel lists. Every branch below adds to both, which keeps a
        // title and its icon at the same index.
        mTitles = new ArrayList<>(3);
        mImages = new ArrayList<>(3);

        // Because entries can be skipped, positions are not fixed. A user who cannot create
        // channels but can invite sees the invite entry at position 0, and the list may hold zero
        // to three entries.
        if (UserUtils.canCreateChannel(activity)) {
            mTitles.add(activity.getString(R.string.channelcreate));
            mImages.add(R.mipmap.ic_menu_message);
        }
        if (UserUtils.canInviteMember(activity)) {
            mTitles.add(activity.getString(R.string.user_invite));
            mImages.add(R.mipmap.ic_menu_invite);
        }
        if (!ServerConfig.customerServiceHidden) {
            mTitles.add(activity.getString(R.string.im_customer_service));
            mImages.add(R.mipmap.ic_menu_customer);
        }
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.home_menu_item, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.menu_title);
        textView.setText(mTitles.get(position));
        ImageView imageView = (ImageView) convertView.findViewById(R.id.menu_image);
        imageView.setImageResource(mImages.get(position));
        return convertView;
    }

}
