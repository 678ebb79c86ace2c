package im.pubu.androidim;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Closes the image viewer on a tap on the photo or on the space around it.
 */
class ShowImagePhotoListener implements PhotoViewAttacher.OnPhotoTapListener,
        PhotoViewAttacher.OnViewTapListener {
    final ShowImageActivity activity;

    ShowImagePhotoListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.finish();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }

}
