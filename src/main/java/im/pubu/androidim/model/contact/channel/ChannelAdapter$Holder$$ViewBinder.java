/*
 * Looks up the four views of a channel list row by resource id and stores them on the holder's
 * fields, then clears those same fields in unbind. Each description string names the target field
 * and is used in the error raised when a required id is absent from the row layout. castView
 * converts the found view to the field's declared type.
 */
package im.pubu.androidim.model.contact.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;

public class ChannelAdapter$Holder$$ViewBinder<T extends im.pubu.androidim.model.contact.channel.ChannelAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // rootView is declared as a plain View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.channel_list_root, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.channel_list_header, "field 'headView'");
    target.headView = finder.castView(view, R.id.channel_list_header, "field 'headView'");
    view = finder.findRequiredView(source, R.id.channel_list_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.channel_list_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.channel_list_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.channel_list_name, "field 'nameText'");
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.headView = null;
    target.avatar = null;
    target.nameText = null;
  }
}
