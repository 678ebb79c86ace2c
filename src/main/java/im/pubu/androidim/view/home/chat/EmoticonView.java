/*
 * A container that, once its XML children are inflated, sets up a two-page emoticon pager of emoji
 * and sticker fragments and links it to the tab row. The context must be a FragmentActivity,
 * because its support fragment manager hosts the pages. With any other context, the cast in the
 * constructor throws ClassCastException.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.model.TabPagerAdapter;

public class EmoticonView extends RelativeLayout{

    private final FragmentActivity mContext;

    private EmoticonTabView mEmotionTab;

    private ViewPager mEmotionPager;

    public EmoticonView(Context context) {
        this(context, null);
    }

    public EmoticonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (FragmentActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated layout under these ids, because initView uses
        // them without checks.
        mEmotionPager = (ViewPager) findViewById(R.id.chat_emoticon_viewpager);
        mEmotionTab = (EmoticonTabView) findViewById(R.id.chat_emoticon_tabview);
        initView();
    }

    private void initView() {
        TabPagerAdapter adapter = new TabPagerAdapter(mContext.getSupportFragmentManager());
        // Page order matters: page 0 is emoji and page 1 is sticker, matching the order of the
        // tabs EmoticonTabView builds.
        adapter.addFragment(createEmojiFragment("emoji"),null);
        adapter.addFragment(createEmojiFragment("sticker"),null);
        // With a limit of 1, the other page stays alive while one is showing, so switching between
        // the two does not recreate their fragments.
        mEmotionPager.setOffscreenPageLimit(1);
        mEmotionPager.setAdapter(adapter);
        // emoji tab 和pager的联动
        mEmotionTab.bindViewPager(mEmotionPager);
    }

    private EmoticonFragment createEmojiFragment(String type){
        Bundle bundle = new Bundle();
        // The set name travels in the fragment's arguments bundle under emoticon_type, so it
        // survives fragment re-creation.
        bundle.putString("emoticon_type", type);
        EmoticonFragment emoticonFragment = new EmoticonFragment();
        emoticonFragment.setArguments(bundle);
        return emoticonFragment;
    }
}
