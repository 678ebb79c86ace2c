/*
 * A RecyclerView for chat lists that schedules a ScrollToBottomTask whenever its height shrinks,
 * so the last item comes back into view.
 */
package im.pubu.androidim.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ChatRecyclerView  extends RecyclerView {

    public ChatRecyclerView(Context context) {
        this(context, null, 0);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a shrink triggers it, e.g. h 800 after oldh 1200; the scroll is posted to run 100
        // ms after this size change.
        if (h < oldh) {
            postDelayed(new ScrollToBottomTask(this), 100);
        }
    }
}
