/*
 * Fills the view fields of a ContactListAdapter.ListViewHolder by looking up each view by its id
 * in the given source, and clears them again on unbind. Every lookup uses findOptionalView, so an
 * id that is absent from the inflated layout leaves its field null instead of failing. castView
 * turns each found view into the field's declared type, using the field description for error
 * reporting.
 */
package im.pubu.androidim.model.contact;

import android.view.View;

import butterknife.ButterKnife;

import im.pubu.androidim.R;

public class ContactListAdapter$ListViewHolder$$ViewBinder<T extends ContactListAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Called from ButterKnife.bind in the ListViewHolder constructor, so the fields are ready
     * before the adapter binds any data.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.im_personal_root, null);
        // Kept as a plain View because only click listeners are set on it.
        target.root = view;
        view = finder.findOptionalView(source, R.id.im_personal_header, null);
        target.header = finder.castView(view, R.id.im_personal_header, "field 'header'");
        view = finder.findOptionalView(source, R.id.im_personal_avatar, null);
        target.asyncImageView = finder.castView(view, R.id.im_personal_avatar, "field 'asyncImageView'");
        view = finder.findOptionalView(source, R.id.im_personal_word, null);
        target.wordText = finder.castView(view, R.id.im_personal_word, "field 'wordText'");
        view = finder.findOptionalView(source, R.id.im_personal_name, null);
        target.name = finder.castView(view, R.id.im_personal_name, "field 'name'");
        view = finder.findOptionalView(source, R.id.im_personal_tips, null);
        target.tips = finder.castView(view, R.id.im_personal_tips, "field 'tips'");
    }

    /**
     * Drops all six view references so the holder no longer keeps the views alive.
     */
    @Override public void unbind(T target) {
        target.root = null;
        target.header = null;
        target.asyncImageView = null;
        target.wordText = null;
        target.name = null;
        target.tips = null;
    }
}
