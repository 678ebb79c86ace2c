/*
 * ButterKnife binder for a photo grid holder: bind fills its two view fields from the item view,
 * and unbind sets them back to null.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;

import butterknife.ButterKnife;

import im.pubu.androidim.R;

/**
 * Looks up and assigns the holder's two views; both item layouts must have both ids.
 */
public class PhotoAdapter$PhotoViewHolder$$ViewBinder<T extends PhotoAdapter.PhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_content, "field 'photoContent'");
    // castView casts to whatever type the target field declares, which is inferred from the
    // assignment.
    target.photoContent = finder.castView(view, R.id.photo_content, "field 'photoContent'");
    view = finder.findRequiredView(source, R.id.photo_checkmark, "field 'photoCheckmark'");
    target.photoCheckmark = finder.castView(view, R.id.photo_checkmark, "field 'photoCheckmark'");
  }

  /**
   * Clearing the fields lets the item views be released while the holder stays alive.
   */
  @Override public void unbind(T target) {
    target.photoContent = null;
    target.photoCheckmark = null;
  }
}
