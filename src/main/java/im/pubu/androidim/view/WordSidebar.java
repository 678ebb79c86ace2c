/*
 * Draws 27 fixed labels, each centred in an equal slice of the view's height, and maps a touch's y
 * position to the slice under it. onTouchEvent keeps the last chosen index in selected, so the
 * letter view and the listener are only updated when the finger crosses into a new slice. Lifting
 * or cancelling resets it, so the next touch reports again even on the same letter. Both
 * collaborators are optional and are checked for null before each use.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.R;

/**
 * Vertical A to Z and "#" index. Touching or sliding over a letter shows it in the letter view and
 * reports it to the listener once per change; the letter view hides again on release.
 */
public class WordSidebar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    private TextView letterView;
    /**
     * -1 means no touch in progress; every real index is 0 to 26, so the first slice touched
     * always differs and is reported.
     */
    private int selected = -1;

    public WordSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.word_sidebar_text));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The view that shows the touched letter in large type.
     */
    public void setRecyclerView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setOnslideListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label owns height/27 pixels. Subtracting half of (descent + ascent), which is
        // negative, lowers the baseline so the glyph sits vertically centred in its slot. For
        // example, a height of 540 gives slots of 20, so "A" is centred at y 10 and "#" at y 530.
        float slot = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            if (letterView != null) {
                letterView.setVisibility(GONE);
            }
            return true;
        }
        // Scales y into a slot index and clamps it, since a drag can leave the view. On a 540-high
        // view, y 545 gives 27, clamped to 26 ("#"), and y -30 gives -1, clamped to 0 ("A").
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        if (index != selected) {
            selected = index;
            if (letterView != null) {
                letterView.setText(LETTERS[index]);
                letterView.setVisibility(VISIBLE);
            }
            if (listener != null) {
                listener.onLetterSelected(LETTERS[index]);
            }
        }
        // Returning true for the down event keeps this view receiving the move and up events that
        // follow.
        return true;
    }

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }
}
