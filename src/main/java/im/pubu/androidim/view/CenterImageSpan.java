/*
 * Draws an image from a drawable resource as a text span, scaled to a fixed height while keeping
 * its aspect ratio, and centred vertically in the line when the alignment is ALIGN_BASELINE. Both
 * getSize and draw fetch the image through loadDrawable. loadDrawable keeps a weak reference
 * filled from getDrawable, and getDrawable caches a strong field. The resource is therefore loaded
 * and its bounds computed only once, on the first measure or draw.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int drawableRes;
    private final int size;

    /**
     * Height of the line box the image is centred in; used only to derive topOffset.
     */
    private final int containerHeight;
    private Drawable drawable;
    private int width, height, topOffset;

    private WeakReference<Drawable> drawableRef;

    public CenterImageSpan(Context context, int drawableId, int size, int alignment, int containerHeight) {
        super(alignment);
        this.context = context;
        this.drawableRes = drawableId;
        this.size = size;
        // Placeholder dimensions until getDrawable replaces width with the value scaled from the
        // real aspect ratio.
        this.width = this.height = size;
        this.containerHeight = containerHeight;
    }

    /**
     * 获取绘制的drawable, 此处需要重写, 初始化Drawable时需要宽度、高度等信息
     */
    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                drawable = ContextCompat.getDrawable(context, drawableRes);
                height = size;
                // Scales width to the fixed height, e.g. size 40 with an intrinsic 60x30 image
                // gives width 40*60/30 = 80.
                width = (height * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
                // Half the spare vertical space, e.g. containerHeight 60 and height 40 give 10, so
                // the bounds become (0, 10, 80, 50).
                topOffset = (containerHeight - height) / 2;
                drawable.setBounds(0, topOffset, width, topOffset + height);
            } catch (Exception e) {
            }
        }
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        int size = 0;
        try {
            // If the drawable cannot be loaded the span reports width 0 and takes no horizontal
            // space; otherwise the base class reports the bounds' right edge.
            if (loadDrawable() != null) {
                size = super.getSize(paint, text, start, end, fontMetricsInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 继承ReplacementSpan需要覆写的方法，在此方法中绘制内容
     * 对齐方式为ALIGN_BASELINE时图片垂直居中
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable drawable = loadDrawable();
            if (drawable != null) {
                canvas.save();
                // Default placement puts the bottom of the drawable's bounds on the line's bottom.
                float transY = bottom - drawable.getBounds().bottom;
                if (mVerticalAlignment == ALIGN_BASELINE) {
                    // Centres the image in the line and subtracts topOffset, which is already
                    // baked into the bounds; e.g. top 0, bottom 60, bounds 10..50 gives 30 - 20 -
                    // 10 = 0, so the image is drawn at 10..50.
                    transY = (bottom - top) / 2 + top - (drawable.getBounds().bottom - drawable.getBounds().top) / 2 - topOffset;
                }

                // 绘制图片位置
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Drawable loadDrawable() {
        // Recreated whenever the reference has been cleared; because getDrawable still holds its
        // field, the same instance comes back.
        if (drawableRef == null || drawableRef.get() == null) {
            drawableRef = new WeakReference<>(getDrawable());
        }
        return drawableRef.get();
    }
}
