/*
 * A ViewPager whose height follows its tallest visible child instead of filling the parent.
 * onMeasure first lets the pager measure as usual. It then measures each child that is not gone
 * again with the pager's own specs and keeps the tallest one. The final height comes from
 * measureHeight, which checks that child against the parent's height spec, and the width stays as
 * already measured.
 */
package im.pubu.androidim.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The standard pass comes first so that getMeasuredWidth below returns the pager's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View mCurrentView = getChildAt(0);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
                // Compares getMeasuredHeight(), the size just measured with the pager's spec.
                int height = child.getMeasuredHeight();
                if (height > mCurrentView.getMeasuredHeight()) {
                    mCurrentView = child;
                }
            }
        }
        if (mCurrentView != null) {
            int height = measureHeight(heightMeasureSpec, mCurrentView);
            int width = getMeasuredWidth();
            setMeasuredDimension(width, height);
        }
    }

    /**
     * EXACTLY returns the spec size. AT_MOST caps the child height, so a 600 child with a 400
     * limit gives 400. UNSPECIFIED returns the child height unchanged.
     */
    private int measureHeight(int measureSpec, View view) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (view == null) ? 0 : view.getMeasuredHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
