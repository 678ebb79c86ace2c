/*
 * Fills a CellViewHolder's view fields from a row layout by resource id, and clears them again on
 * unbind. The same holder serves every favorite layout, so views that only some layouts have are
 * looked up as optional, while the root, avatar, name and tips views are required in every layout.
 */
package im.pubu.androidim.model.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class FavRecyclerAdapter$CellViewHolder$$ViewBinder<T extends FavRecyclerAdapter.CellViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An optional lookup leaves the field null when the layout lacks the view; castView then
        // casts the view to the field's type and uses the quoted field name in any error.
        view = finder.findOptionalView(source, R.id.fav_list_header, null);
        target.headText = finder.castView(view, R.id.fav_list_header, "field 'headText'");
        view = finder.findOptionalView(source, R.id.fav_list_word, null);
        target.word = finder.castView(view, R.id.fav_list_word, "field 'word'");
        view = finder.findOptionalView(source, R.id.fav_list_content, null);
        target.content = finder.castView(view, R.id.fav_list_content, "field 'content'");
        view = finder.findOptionalView(source, R.id.fav_list_avatarword, null);
        target.wordAvatar = finder.castView(view, R.id.fav_list_avatarword, "field 'wordAvatar'");
        target.tempView = finder.findOptionalView(source, R.id.fav_list_temp, null);
        target.statusView = finder.findOptionalView(source, R.id.fav_list_status, null);
        target.progressView = finder.findOptionalView(source, R.id.fav_list_progress, null);
        // A required lookup makes binding fail when the view is missing, which is why the adapter
        // uses these four fields without null checks.
        target.rootView = finder.findRequiredView(source, R.id.fav_list_root, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.fav_list_avatar, "field 'avatra'");
        target.avatra = finder.castView(view, R.id.fav_list_avatar, "field 'avatra'");
        view = finder.findRequiredView(source, R.id.fav_list_name, "field 'name'");
        target.name = finder.castView(view, R.id.fav_list_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.fav_list_tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.fav_list_tips, "field 'tips'");
    }

    /**
     * Setting every field to null releases the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.headText = null;
        target.word = null;
        target.content = null;
        target.wordAvatar = null;
        target.tempView = null;
        target.statusView = null;
        target.progressView = null;
        target.rootView = null;
        target.avatra = null;
        target.name = null;
        target.tips = null;
    }
}
