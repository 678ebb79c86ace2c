/*
 * Looks up the four views of a channel list row by id and stores them in the Holder's public
 * fields, then clears them on unbind. Holder's constructor starts the binding by calling
 * ButterKnife.bind.
 */
package im.pubu.androidim.model.contact.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;

public class ChannelRecyclerAdapter$Holder$$ViewBinder<T extends ChannelRecyclerAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every lookup is required, so a row layout that lacks any of these ids fails at bind
        // time, with the quoted field name in the message, instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.channel_list_root, "field 'rootView'");
        // rootView is kept as a plain View, so no cast is needed.
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.channel_list_header, "field 'headView'");
        target.headView = finder.castView(view, R.id.channel_list_header, "field 'headView'");
        view = finder.findRequiredView(source, R.id.channel_list_avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.channel_list_avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.channel_list_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.channel_list_name, "field 'nameText'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.rootView = null;
        target.headView = null;
        target.avatar = null;
        target.nameText = null;
    }
}
