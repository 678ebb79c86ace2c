/*
 * Binder that ButterKnife.bind uses for ListViewHolder: bind looks up each annotated view id in
 * the item view and assigns it to the holder's public fields, and unbind clears them.
 */
package im.pubu.androidim.model;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class PersonalCommonRecyclerAdapter$ListViewHolder$$ViewBinder<T extends PersonalCommonRecyclerAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup: an id absent from the layout leaves the field null instead of failing; root
    // needs no cast since it is a plain View.
    view = finder.findOptionalView(source, R.id.im_personal_root, null);
    target.root = view;
    view = finder.findOptionalView(source, R.id.im_personal_header, null);
    // castView checks the type, using the quoted field name in the error if the view is of the
    // wrong class.
    view = finder.castView(view, R.id.im_personal_header, "field 'header'");
    target.header = (TextView) view;
    view = finder.findOptionalView(source, R.id.im_personal_avatar, null);
    view = finder.castView(view, R.id.im_personal_avatar, "field 'asyncImageView'");
    target.asyncImageView = (AsyncImageView) view;
    view = finder.findOptionalView(source, R.id.im_personal_word, null);
    view = finder.castView(view, R.id.im_personal_word, "field 'wordText'");
    target.wordText = (TextView) view;
    view = finder.findOptionalView(source, R.id.im_personal_name, null);
    view = finder.castView(view, R.id.im_personal_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findOptionalView(source, R.id.im_personal_tips, null);
    view = finder.castView(view, R.id.im_personal_tips, "field 'tips'");
    target.tips = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to its views.
    target.root = null;
    target.header = null;
    target.asyncImageView = null;
    target.wordText = null;
    target.name = null;
    target.tips = null;
  }
}
