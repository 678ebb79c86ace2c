/*
 * Image view that loads its URL through Glide and crops the result into a circle via
 * CircleBitmapTransformation.
 */
package im.pubu.androidim.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * 圆形图片
 */
public class CircleAsyncImageView extends AsyncImageView {

    public CircleAsyncImageView(Context context) {
        this(context, null);
    }

    public CircleAsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadImg(String url, Drawable placeholder) {
        // The same placeholder covers loading and error; thumbnail(0.3f) first shows a 30% size
        // version, and mListener gets Glide's load events.
        Glide.with(mContext).load(url).transform(new CircleBitmapTransformation(this, mContext)).placeholder(placeholder).error(placeholder).thumbnail(0.3f).listener(mListener).into(this);
    }
}
