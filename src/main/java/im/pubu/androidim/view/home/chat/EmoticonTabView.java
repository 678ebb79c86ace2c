/*
 * A row of two fixed-width icon tabs kept in step with a ViewPager. The tabs are built in the
 * constructor with the first one selected. bindViewPager makes a tap on tab i switch the pager to
 * page i, and makes page changes move the selected state. The selected index is the shared state
 * between the two directions, and pager page indices are used directly as child positions.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;

public class EmoticonTabView extends LinearLayout{

    private final Context mContext;
    private int mWidth;
    /**
     * -1 means no tab is selected yet. initView relies on it to select only the first tab it
     * builds.
     */
    private int mSelectedIndex = -1;

    public EmoticonTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Each tab is 54dp wide and fills the row's height.
        mWidth = CommonUtils.dpToPx(54);
        initView();
    }

    public EmoticonTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonTabView(Context context) {
        this(context, null);
    }

    private void initView() {
        LayoutParams params = new LayoutParams(mWidth, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        for(int i = 0; i < 2; i++){
            ImageView tabView = new AppCompatImageView(mContext);
            tabView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tabView.setBackgroundResource(R.drawable.emotion_tab_bg);
            if(i == 0){
                tabView.setImageResource(R.mipmap.ic_emoticon_emoji);
            } else {
                tabView.setImageResource(R.mipmap.ic_emoticon_consum);
            }
            // This is true only on the first pass, so tab 0 starts selected and mSelectedIndex
            // becomes 0.
            if(mSelectedIndex == -1) {
                tabView.setSelected(true);
                mSelectedIndex = i;
            }
            // No layout request is made per child, because the view is still being constructed and
            // its first layout pass will include the tabs.
            addViewInLayout(tabView, -1, params, false);
        }
    }

    // 绑定emoticon viewPager
    public void bindViewPager(final ViewPager viewPager){
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++){
            // The index is copied into a final local so each anonymous listener captures its own
            // tab position.
            final int index = i;
            getChildAt(index).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is used as a child index. Selecting page 1 from page 0, for
                // example, deselects child 0, selects child 1 and records 1. Reselecting the
                // current page does nothing.
                if( position != mSelectedIndex) {
                    getChildAt(mSelectedIndex).setSelected(false);
                    getChildAt(position).setSelected(true);
                    mSelectedIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
