/*
 * A photo list that resets itself when hidden: on becoming GONE it scrolls back to the first item
 * and clears the photo selection in its inner adapter. Its adapter must be a WrappedAdapter around
 * a PhotoAdapter, because both are cast without checks.
 */
package im.pubu.androidim.view.home.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import im.pubu.androidim.common.view.WrappedAdapter;
import im.pubu.androidim.model.home.chat.PhotoAdapter;

public class KeyboardPhotoView  extends RecyclerView{

    public KeyboardPhotoView(Context context) {
        super(context);
    }

    public KeyboardPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE triggers the reset, so INVISIBLE keeps the scroll position and selection. The
        // change reported here may come from an ancestor rather than this view.
        if(visibility == GONE){
            WrappedAdapter adapter = (WrappedAdapter) getAdapter();
            if(adapter != null){
                scrollToPosition(0);
                PhotoAdapter photoAdapter = (PhotoAdapter) adapter.getInnerAdapter();
                if(photoAdapter != null){
                    photoAdapter.clearSelection();
                }
            }
        }
    }
}
