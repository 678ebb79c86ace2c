/*
 * Connects the five view fields of a ChannelCreateAdapter.ListViewHolder to the child views of its
 * inflated row, and clears them again. bind looks each field up by id in source and casts it to
 * the field's declared type, and unbind sets every field back to null.
 */
package im.pubu.androidim.model.home;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class ChannelCreateAdapter$ListViewHolder$$ViewBinder<T extends ChannelCreateAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a row layout missing any of these five ids makes the
   * bind fail at once rather than leave a field null. The quoted field name is what the failure
   * message names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.root = (View) finder.findRequiredView(source, R.id.im_personal_root, "field 'root'");
    target.header = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.im_personal_header, "field 'header'"), R.id.im_personal_header, "field 'header'");
    target.asyncImageView = (AsyncImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_personal_avatar, "field 'asyncImageView'"), R.id.im_personal_avatar, "field 'asyncImageView'");
    target.wordText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.im_personal_word, "field 'wordText'"), R.id.im_personal_word, "field 'wordText'");
    target.name = (AppCompatCheckedTextView) finder.castView((View) finder.findRequiredView(source, R.id.im_personal_name, "field 'name'"), R.id.im_personal_name, "field 'name'");
  }

  /**
   * Drops the references to the row's views; any code reading these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.root = null;
    target.header = null;
    target.asyncImageView = null;
    target.wordText = null;
    target.name = null;
  }
}
