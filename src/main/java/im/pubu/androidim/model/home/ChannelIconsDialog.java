/*
 * Builds a dialog that lets the user pick a channel icon from two swipeable pages of four-column
 * grids. showIcons inflates the layout and installs a two-page PagerAdapter that gives each page
 * its own ChannelIconAdapter. It also keeps the page indicator in step with the selected page.
 * Picks go to the listener stored by setOnIconSelectListener, which is read as each page is built.
 */
package im.pubu.androidim.model.home;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.PointTabView;

public class ChannelIconsDialog extends AlertDialog {
    private final Context context;
    private OnIconSelectListener iconSelectListener;
    public ChannelIconsDialog(Context context) {
        this(context, 0);
    }

    public ChannelIconsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Only prepares the dialog content; showing it is a separate call. The captured visibility is
     * handed to every page's adapter, so all icons share one background.
     */
    public void showIcons(final int visibility){
        setCanceledOnTouchOutside(true);
        View iconLayout = LayoutInflater.from(context).inflate(R.layout.channel_icon_dialog, null, false);
        setView(iconLayout);
        final ViewPager viewPager = (ViewPager) iconLayout.findViewById(R.id.icon_viewpager);
        final PointTabView pointTab = (PointTabView) iconLayout.findViewById(R.id.icon_pointtab);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // First page shows 12 icons, second page the remaining 8
                ChannelIcon icons[] = ChannelIcon.values();
                ChannelIcon pageIcons[];
                // Page 0 copies icons 0 to 11 and page 1 copies 12 to 19. ChannelIcon must declare
                // at least 20 constants or arraycopy throws, and any beyond 20 are not shown.
                if(position == 0){
                    pageIcons = new ChannelIcon[12];
                    System.arraycopy(icons, 0, pageIcons, 0, pageIcons.length);
                }else{
                    pageIcons = new ChannelIcon[8];
                    System.arraycopy(icons, 12, pageIcons, 0, pageIcons.length);
                }
                GridView gridView = new GridView(context);
                // With four columns, the twelve icons fill three rows and the eight icons fill
                // two.
                gridView.setNumColumns(4);
                gridView.setVerticalSpacing(CommonUtils.dpToPx(30));
                final ChannelIconAdapter adapter = new ChannelIconAdapter(context, pageIcons, visibility);
                gridView.setAdapter(adapter);

                // Read when the page is built. A listener set after the pages exist is not
                // attached to them, and a null one leaves the grid without click handling.
                if(iconSelectListener != null){
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position is local to the page, so it is resolved through that page's
                            // adapter; tapping the first cell of page 1 yields values()[12].
                            iconSelectListener.onIconSelected(adapter.getItem(position));
                        }
                    });
                }
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeViewAt(position);
            }
        });

        // Passes 2, matching the pager adapter's getCount.
        pointTab.addTabItem(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pointTab.tabItemSeleted(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void setOnIconSelectListener(OnIconSelectListener listener){
        iconSelectListener = listener;
    }

    public interface OnIconSelectListener{
        public void onIconSelected(ChannelIcon icon);
    }
}
