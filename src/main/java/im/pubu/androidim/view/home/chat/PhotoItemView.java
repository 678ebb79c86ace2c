/*
 * An image view that sizes itself from a photoScale attribute instead of taking its width from the
 * measure spec.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import im.pubu.androidim.R;
import im.pubu.androidim.common.app.AppContext;
import im.pubu.androidim.utils.CommonUtils;

public class PhotoItemView extends AppCompatImageView{

    private float mScale;

    public PhotoItemView(Context context) {
        this(context, null);
    }

    public PhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoItemView);
        // The default of 1.0 selects the square grid sizing below.
        mScale = a.getFloat(R.styleable.PhotoItemView_photoScale, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is an exact float comparison, so only a value of exactly 1.0 or no attribute gives
        // the grid size. On a 1080px screen at 3x density, for example, 6dp is 18px and each side
        // is (1080 - 18) / 3 = 354px.
        if(mScale == 1.0f){
            // three square items per row across the screen width
            int width = AppContext.getScreenWidth(getContext())
                    - CommonUtils.dpToPx(3 * 2);
            int size = width / 3;
            setMeasuredDimension(size, size);
        } else {
            // Otherwise the height comes from the parent's spec and the width is height times
            // scale, truncated. For example, 200px at scale 0.75 gives a width of 150px.
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension((int) (size * mScale), size);
        }
    }
}
