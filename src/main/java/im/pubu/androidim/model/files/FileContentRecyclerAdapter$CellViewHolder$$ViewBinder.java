/*
 * Looks up the views of a file list cell by id, stores them in CellViewHolder's fields and clears
 * them on unbind. Only the date header is looked up as optional, so one binder serves both layouts
 * that createHolder inflates, and headText stays null where the layout has no header view.
 */
package im.pubu.androidim.model.files;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.view.AsyncImageView;

public class FileContentRecyclerAdapter$CellViewHolder$$ViewBinder<T extends FileContentRecyclerAdapter.CellViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing header gives null, which passes through castView and leaves headText null;
        // bindHolder checks for that before setting the date.
        view = finder.findOptionalView(source, R.id.file_content_header, null);
        target.headText = finder.castView(view, R.id.file_content_header, "field 'headText'");
        // The remaining five lookups are required and fail on a missing id, naming the field in
        // the message.
        view = finder.findRequiredView(source, R.id.file_content_root, "field 'rootView'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.file_content_word, "field 'wrod'");
        target.wrod = finder.castView(view, R.id.file_content_word, "field 'wrod'");
        view = finder.findRequiredView(source, R.id.file_content_avatar, "field 'avatra'");
        target.avatra = finder.castView(view, R.id.file_content_avatar, "field 'avatra'");
        view = finder.findRequiredView(source, R.id.file_content_name, "field 'name'");
        target.name = finder.castView(view, R.id.file_content_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.file_content_tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.file_content_tips, "field 'tips'");
    }

    @Override
    public void unbind(T target) {
        target.headText = null;
        target.rootView = null;
        target.wrod = null;
        target.avatra = null;
        target.name = null;
        target.tips = null;
    }
}
