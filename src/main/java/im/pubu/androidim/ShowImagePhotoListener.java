package im.pubu.androidim;

import android.view.View;

/**
 * Closes the image viewer from either callback.
 */
class ShowImagePhotoListener implements uk.co.senab.photoview.d.d_2 {
    final ShowImageActivity activity;

    ShowImagePhotoListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float x, float y) {
        activity.finish();
    }

    @Override
    public void a() {
        activity.finish();
    }

}
