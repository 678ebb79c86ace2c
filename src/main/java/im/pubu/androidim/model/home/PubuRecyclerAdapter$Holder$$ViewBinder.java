/*
 * Connects the eight view fields of a PubuRecyclerAdapter.Holder to the views of a channel row,
 * and clears them again. bind finds each child of source by id and casts it to the field's type,
 * and unbind sets every field back to null.
 */
package im.pubu.androidim.model.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.CircleAsyncImageView;
import im.pubu.androidim.view.EmojiTextView;

public class PubuRecyclerAdapter$Holder$$ViewBinder<T extends PubuRecyclerAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The first five lookups use findOptionalView. A layout without these ids leaves avatar,
    // unreadPoint, unreadField, channelMsgtime and channelMessage null instead of failing. The
    // adapter's bindHolder calls methods on all five, so the row layout it inflates needs them.
    target.avatar = (CircleAsyncImageView) finder.castView((View) finder.findOptionalView(source, R.id.contact_guest_avatar, null), R.id.contact_guest_avatar, "field 'avatar'");
    target.unreadPoint = (View) finder.findOptionalView(source, R.id.unread_point, null);
    target.unreadField = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.unread_field, null), R.id.unread_field, "field 'unreadField'");
    target.channelMsgtime = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.channel_msgtime, null), R.id.channel_msgtime, "field 'channelMsgtime'");
    target.channelMessage = (EmojiTextView) finder.castView((View) finder.findOptionalView(source, R.id.channel_message, null), R.id.channel_message, "field 'channelMessage'");
    // The last three are required: a missing title, badge or root view makes the bind fail with a
    // message naming the field.
    target.channelTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_title, "field 'channelTitle'"), R.id.channel_title, "field 'channelTitle'");
    target.colorAvatar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.channel_color_avatar, "field 'colorAvatar'"), R.id.channel_color_avatar, "field 'colorAvatar'");
    target.rootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.contact_root, "field 'rootView'"), R.id.contact_root, "field 'rootView'");
  }

  /**
   * Releases the references to the row's views; the holder's fields read null from here on.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.unreadPoint = null;
    target.unreadField = null;
    target.channelMsgtime = null;
    target.channelMessage = null;
    target.channelTitle = null;
    target.colorAvatar = null;
    target.rootView = null;
  }
}
