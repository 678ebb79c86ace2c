/*
 * Binds the views of a personal list row to the fields of its view holder by resource id, and
 * clears them again. The constructor does every lookup at once. unbind nulls each field and then
 * the target, so a second call to unbind throws.
 */
package im.pubu.androidim.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class PersonalCommonRecyclerAdapter$ListViewHolder_ViewBinding<T extends PersonalCommonRecyclerAdapter.ListViewHolder> implements Unbinder {
    protected T target;

    public PersonalCommonRecyclerAdapter$ListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Uses plain findViewById, so root is null when the layout has no view with that id.
        target.root = source.findViewById(R.id.im_personal_root);
        // An optional lookup leaves the field null when its id is missing from the layout.
        target.header = Utils.findOptionalViewAsType(source, R.id.im_personal_header, "field 'header'", TextView.class);
        target.asyncImageView = Utils.findOptionalViewAsType(source, R.id.im_personal_avatar, "field 'asyncImageView'", AsyncImageView.class);
        target.wordText = Utils.findOptionalViewAsType(source, R.id.im_personal_word, "field 'wordText'", TextView.class);
        target.name = Utils.findOptionalViewAsType(source, R.id.im_personal_name, "field 'name'", TextView.class);
        target.tips = Utils.findOptionalViewAsType(source, R.id.im_personal_tips, "field 'tips'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this check is what makes a repeated
        // unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.root = null;
        target.header = null;
        target.asyncImageView = null;
        target.wordText = null;
        target.name = null;
        target.tips = null;

        this.target = null;
    }
}
