/*
 * Builds one page of the feature introduction from the page number in its arguments, filling an
 * image, a title and a subtitle from app resources.
 */
package im.pubu.androidim.view.feature;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import im.pubu.androidim.R;

public class FeatureFragment extends Fragment {
    /**
     * 新功能介绍页
     * 每一页的数据App内置，没有网络请求
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) return null;

        // The arguments bundle must exist; a missing page key reads as 0, which is the first page.
        int page = getArguments().getInt("page");

        View view = inflater.inflate(R.layout.feature_fragment_item, container, false);

        ImageView img = (ImageView) view.findViewById(R.id.feature_img);
        TextView title = (TextView) view.findViewById(R.id.feature_title);
        TextView subTitle = (TextView) view.findViewById(R.id.feature_subtitle);

        // Only pages 0 and 1 get their own content; any other value, negative or larger, falls
        // through to the third page, so page 7 shows feature_3.
        if (page==0) {
            img.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.feature_1));
            title.setText(R.string.feature_1);
            subTitle.setText(R.string.feature_1_sub);
        }
        else if (page==1) {
            img.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.feature_2));
            title.setText(R.string.feature_2);
            subTitle.setText(R.string.feature_2_sub);
        }
        else {
            img.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.feature_3));
            title.setText(R.string.feature_3);
            subTitle.setText(R.string.feature_3_sub);
        }

        return view;
    }
}
