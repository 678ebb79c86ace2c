/*
 * Fills the view fields of a contact list row holder with widgets looked up by id in the row view,
 * and sets them back to null on unbind, which works once per binding.
 */
package im.pubu.androidim.model.contact;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class ContactRecyclerAdapter$ListViewHolder_ViewBinding<T extends ContactRecyclerAdapter.ListViewHolder> implements Unbinder {
  protected T target;

  public ContactRecyclerAdapter$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Root is fetched without a type check, while the five fields after it use optional lookups,
    // so a missing id leaves that field null.
    target.root = source.findViewById(R.id.im_personal_root);
    target.header = Utils.findOptionalViewAsType(source, R.id.im_personal_header, "field 'header'", TextView.class);
    target.asyncImageView = Utils.findOptionalViewAsType(source, R.id.im_personal_avatar, "field 'asyncImageView'", AsyncImageView.class);
    target.wordText = Utils.findOptionalViewAsType(source, R.id.im_personal_word, "field 'wordText'", TextView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.im_personal_name, "field 'name'", TextView.class);
    target.tips = Utils.findOptionalViewAsType(source, R.id.im_personal_tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root = null;
    target.header = null;
    target.asyncImageView = null;
    target.wordText = null;
    target.name = null;
    target.tips = null;

    // Clearing the reference marks this binding as used up.
    this.target = null;
  }
}
