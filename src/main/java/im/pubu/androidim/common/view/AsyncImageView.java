package im.pubu.androidim.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * ImageView that loads an image URL through Glide, showing the placeholder while loading and on
 * failure.
 */
public class AsyncImageView extends ImageView {
    protected Context mContext;
    protected RequestListener<Object, GlideDrawable> mListener = new ImageLoadOptions();
    /**
     * Read by loadImg; set by each setImageUrl call.
     */
    protected boolean mSkipMemoryCache;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    /**
     * placeholderRes is a drawable or colour resource, or 0 for none.
     */
    public void setImageUrl(String url, int placeholderRes) {
        setImageUrl(url, placeholderRes, false);
    }

    /**
     * skipMemoryCache keeps the loaded image out of Glide's memory cache. Without a URL the view
     * shows nothing, so what stands under it (an avatar's initials badge) shows.
     */
    public void setImageUrl(String url, int placeholderRes, boolean skipMemoryCache) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageDrawable(null);
            return;
        }
        mSkipMemoryCache = skipMemoryCache;
        loadImg(url, placeholderRes == 0 ? null : ContextCompat.getDrawable(mContext, placeholderRes));
    }

    protected void loadImg(String url, Drawable placeholder) {
        Glide.with(mContext).load(url).placeholder(placeholder).error(placeholder)
                .skipMemoryCache(mSkipMemoryCache).listener(mListener).into(this);
    }

    /**
     * Glide listener that leaves the default handling to Glide; subclasses add to it.
     */
    public static class ImageLoadOptions implements RequestListener<Object, GlideDrawable> {
        @Override
        public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    }
}
