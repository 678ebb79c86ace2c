/*
 * A LinearLayout of indicator views in which at most one child is marked selected. addTabItem
 * appends either plain dots with the im_point background or a caller's view sized h by h, each
 * with left and right margins equal to the dot size, and tabItemSeleted moves the selected state
 * to the child at an index.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import im.pubu.androidim.R;
import im.pubu.androidim.utils.CommonUtils;

public class PointTabView extends LinearLayout {
    private View mSelectedView;
    private Context mContext;
    private int mSize;


    public PointTabView(Context context) {
        this(context, null, 0);
    }

    public PointTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // Dots are 6 dp square, and the same value is used for their side margins.
        mSize = CommonUtils.dpToPx(6);
    }

    public void addTabItem(int count) {

        for(int i=0; i<count; i++ ) {
            View v = new View(mContext);
            v.setBackgroundResource(R.drawable.im_point);
            LayoutParams params = new LayoutParams(mSize, mSize);
            params.leftMargin = mSize;
            params.rightMargin = mSize;
            // Only the first dot added while nothing is selected gets selected; later dots start
            // unselected.
            if(mSelectedView == null){
                v.setSelected(true);
                mSelectedView = v;
            }
            // Index -1 appends the dot after the existing children.
            addViewInLayout(v, -1, params, false);
        }

    }
    /**
     * Views added here are never selected automatically, unlike the dots above.
     */
    public void addTabItem(View v,int h){
        LayoutParams params = new LayoutParams(h, h);
        params.leftMargin = mSize;
        params.rightMargin = mSize;
        addViewInLayout(v, -1, params, false);
    }

    public void tabItemSeleted(int index) {
        View v = getChildAt(index);
        // Does nothing for an index out of range, where getChildAt returns null, or for the child
        // already selected.
        if(v != mSelectedView && v != null) {
            if(mSelectedView != null){
                mSelectedView.setSelected(false);
            }
            v.setSelected(true);
            mSelectedView = v;
        }
    }

}
