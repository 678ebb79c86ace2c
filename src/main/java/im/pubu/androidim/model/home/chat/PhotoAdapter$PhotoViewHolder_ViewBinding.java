/*
 * Fills a PhotoViewHolder's two image fields by looking up their ids in a row view, and later
 * clears them. The constructor throws if either view is missing or is not an ImageView. unbind may
 * run at most once, because a second call finds target null and throws IllegalStateException.
 */
package im.pubu.androidim.model.home.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.pubu.androidim.R;

public class PhotoAdapter$PhotoViewHolder_ViewBinding<T extends PhotoAdapter.PhotoViewHolder> implements Unbinder {
  protected T target;

  public PhotoAdapter$PhotoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.photoContent = Utils.findRequiredViewAsType(source, R.id.photo_content, "field 'photoContent'", ImageView.class);
    target.photoCheckmark = Utils.findRequiredViewAsType(source, R.id.photo_checkmark, "field 'photoCheckmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoContent = null;
    target.photoCheckmark = null;

    this.target = null;
  }
}
