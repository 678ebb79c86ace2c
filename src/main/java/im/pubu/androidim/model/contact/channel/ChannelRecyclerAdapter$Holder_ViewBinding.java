/*
 * Binds four views of a channel list row into a ChannelRecyclerAdapter.Holder, then clears them
 * again. The constructor looks up each view by id in source and stores it in the holder's fields.
 * unbind nulls those fields and drops the target, so it can succeed only once per binding.
 */
package im.pubu.androidim.model.contact.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.pubu.androidim.R;

public class ChannelRecyclerAdapter$Holder_ViewBinding<T extends ChannelRecyclerAdapter.Holder> implements Unbinder {
  protected T target;

  public ChannelRecyclerAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.channel_list_root, "field 'rootView'");
    target.headView = Utils.findRequiredViewAsType(source, R.id.channel_list_header, "field 'headView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.channel_list_avatar, "field 'avatar'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.channel_list_name, "field 'nameText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.headView = null;
    target.avatar = null;
    target.nameText = null;

    this.target = null;
  }
}
