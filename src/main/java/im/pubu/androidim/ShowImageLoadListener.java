package im.pubu.androidim;

import android.view.View;
import android.widget.ProgressBar;

import im.pubu.androidim.common.view.AsyncImageView;

/**
 * Hides the progress bar whichever callback fires, then returns the base class's result unchanged.
 */
class ShowImageLoadListener extends AsyncImageView.LoadListener {
    final ShowImageActivity activity;
    final ProgressBar progressBar;

    ShowImageLoadListener(ShowImageActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean a(Exception e, String url,
                     com.bumptech.glide.f.b.j<com.bumptech.glide.load.resource.a.b> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return super.a(e, url, target, isFirstResource);
    }

    @Override
    public boolean a(com.bumptech.glide.load.resource.a.b resource, String model,
                     com.bumptech.glide.f.b.j<com.bumptech.glide.load.resource.a.b> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return super.a(resource, model, target, isFromMemoryCache, isFirstResource);
    }
}
