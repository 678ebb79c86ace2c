/*
 * Adds a 25 dp gap above the first adapter item of a RecyclerView and leaves the offsets of every
 * other item untouched.
 */
package im.pubu.androidim.model.home.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.pubu.androidim.utils.CommonUtils;

/**
 * RecyclerView首项顶部间距
 */
public class ChatItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get -1 here, so they get no gap.
        if (position == 0) {
            outRect.top = CommonUtils.dpToPx(25);
        }
    }
}
