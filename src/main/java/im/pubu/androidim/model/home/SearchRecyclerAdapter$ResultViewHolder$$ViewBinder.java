/*
 * ButterKnife binder for a search result row: bind looks up each view by id in the row and stores
 * it in the holder's fields, and unbind clears those fields again. bind must run before the holder
 * uses its views.
 */
package im.pubu.androidim.model.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class SearchRecyclerAdapter$ResultViewHolder$$ViewBinder<T extends SearchRecyclerAdapter.ResultViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source for each id, and castView checks that the found view fits the
   * field's type, naming the field in its error when it does not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // word and time are optional, so they may be null; the other views are required.
    target.word = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.im_search_result_word, null), R.id.im_search_result_word, "field 'word'");
    target.time = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.im_search_result_time, null), R.id.im_search_result_time, "field 'time'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.im_search_result_name, "field 'name'"), R.id.im_search_result_name, "field 'name'");
    target.tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.im_search_result_tips, "field 'tips'"), R.id.im_search_result_tips, "field 'tips'");
    target.avatar = (AsyncImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_search_result_avatar, "field 'avatar'"), R.id.im_search_result_avatar, "field 'avatar'");
    // more and root are stored as plain Views, so they need no cast.
    target.more = (View) finder.findRequiredView(source, R.id.im_search_result_more, "field 'more'");
    target.header = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.im_search_result_header, "field 'header'"), R.id.im_search_result_header, "field 'header'");
    target.root = (View) finder.findRequiredView(source, R.id.im_search_result_root, "field 'root'");
  }

  /**
   * Clearing all eight references lets the row's views be released while the holder object lives
   * on.
   */
  @Override public void unbind(T target) {
    target.word = null;
    target.time = null;
    target.name = null;
    target.tips = null;
    target.avatar = null;
    target.more = null;
    target.header = null;
    target.root = null;
  }
}
