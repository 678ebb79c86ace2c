/*
 * Adds 25 dp of space below the last item of the adapter and leaves every other item's offsets
 * untouched, so the final row is not flush with the bottom edge.
 */
package im.pubu.androidim.model.home.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import im.pubu.androidim.utils.CommonUtils;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int lastItem = parent.getAdapter().getItemCount() - 1;
        if (parent.getChildAdapterPosition(view) == lastItem) {
            outRect.bottom = CommonUtils.dpToPx(25);
        }
    }
}
