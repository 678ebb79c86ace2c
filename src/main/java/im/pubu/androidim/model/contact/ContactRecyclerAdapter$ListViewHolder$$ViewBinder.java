/*
 * Binds the six views of a contact row layout into a ListViewHolder's fields by resource id, and
 * clears those fields again on unbind.
 */
package im.pubu.androidim.model.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class ContactRecyclerAdapter$ListViewHolder$$ViewBinder<T extends ContactRecyclerAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findOptionalView tolerates a missing id, so a layout without one of these views leaves
        // that field null instead of throwing.
        view = (View) finder.findOptionalView(source, R.id.im_personal_root, null);
        target.root = view;
        view = (View) finder.findOptionalView(source, R.id.im_personal_header, null);
        // castView casts the found view to the field's declared type; the id and the field
        // description identify the view if the cast fails.
        target.header = finder.castView(view, R.id.im_personal_header, "field 'header'");
        view = (View) finder.findOptionalView(source, R.id.im_personal_avatar, null);
        target.asyncImageView = finder.castView(view, R.id.im_personal_avatar, "field 'asyncImageView'");
        view = (View) finder.findOptionalView(source, R.id.im_personal_word, null);
        target.wordText = finder.castView(view, R.id.im_personal_word, "field 'wordText'");
        view = (View) finder.findOptionalView(source, R.id.im_personal_name, null);
        target.name = finder.castView(view, R.id.im_personal_name, "field 'name'");
        view = (View) finder.findOptionalView(source, R.id.im_personal_tips, null);
        target.tips = finder.castView(view, R.id.im_personal_tips, "field 'tips'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the item views.
        target.root = null;
        target.header = null;
        target.asyncImageView = null;
        target.wordText = null;
        target.name = null;
        target.tips = null;
    }
}
