/*
 * Copies the eight views of one search-result row into the fields of a ResultViewHolder, looking
 * each one up by id in the row's root view. word and time are optional lookups and are left null
 * when the row layout lacks them. The other six use required lookups, which throw if the id is
 * missing. unbind nulls every field and then the target, so each binding can be cleared once.
 */
package im.pubu.androidim.model.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class SearchRecyclerAdapter$ResultViewHolder_ViewBinding<T extends SearchRecyclerAdapter.ResultViewHolder> implements Unbinder {
  protected T target;

  public SearchRecyclerAdapter$ResultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.word = Utils.findOptionalViewAsType(source, R.id.im_search_result_word, "field 'word'", TextView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.im_search_result_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.im_search_result_name, "field 'name'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.im_search_result_tips, "field 'tips'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.im_search_result_avatar, "field 'avatar'", AsyncImageView.class);
    target.more = Utils.findRequiredView(source, R.id.im_search_result_more, "field 'more'");
    target.header = Utils.findRequiredViewAsType(source, R.id.im_search_result_header, "field 'header'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.im_search_result_root, "field 'root'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.word = null;
    target.time = null;
    target.name = null;
    target.tips = null;
    target.avatar = null;
    target.more = null;
    target.header = null;
    target.root = null;

    this.target = null;
  }
}
