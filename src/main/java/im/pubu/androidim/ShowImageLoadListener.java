/*
 * Hides the image viewer's progress bar once Glide finishes, whether the image arrived or loading
 * failed, and otherwise keeps the base options' behaviour.
 */
package im.pubu.androidim;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;

import im.pubu.androidim.common.view.AsyncImageView;

class ShowImageLoadListener extends AsyncImageView.ImageLoadOptions {
    final ShowImageActivity activity;
    final ProgressBar progressBar;

    ShowImageLoadListener(ShowImageActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onException(Exception e, Object url,
                     Target<GlideDrawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // The base class's return value is passed through. In Glide's listener contract, true
        // means the event was handled and the target is not updated.
        return super.onException(e, url, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, Object model,
                     Target<GlideDrawable> target,
                     boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // The progress bar is hidden before delegating, just as in the failure case.
        return super.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
    }
}
