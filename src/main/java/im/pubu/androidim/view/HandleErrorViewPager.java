/*
 * A ViewPager whose touch and intercept handlers catch IllegalArgumentException from the
 * superclass, print it and return false for that event.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HandleErrorViewPager extends ViewPager {
	public HandleErrorViewPager(Context context) {
		super(context);
	}

	public HandleErrorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays false when the superclass throws, so the event counts as not consumed.
        boolean res = false;
        try {
            res = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean res = false;
		try {
			res = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return res;
	}
}
