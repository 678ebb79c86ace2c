/*
 * Glide transformation that crops a bitmap to its centered square and paints it as a circle,
 * reusing a pooled bitmap when one is available.
 */
package im.pubu.androidim.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

class CircleBitmapTransformation extends BitmapTransformation {
    final CircleAsyncImageView view;

    CircleBitmapTransformation(CircleAsyncImageView view,Context context) {
        super(context);
        this.view = view;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The square's side is the shorter edge; for a 400x300 image size is 300 and the offsets
        // are 50 and 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // offsets of the centered square
        int width = (toTransform.getWidth() - size) / 2;
        int height = (toTransform.getHeight() - size) / 2;

        toTransform = Bitmap.createBitmap(toTransform, width, height, size, size);

        // Reuses a pooled bitmap when available, else allocates ARGB_8888, whose alpha keeps the
        // corners outside the circle transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key; the class name makes every instance share it.
        return getClass().getName();
    }
}
