/*
 * ButterKnife binder that fills the four view fields of an account team row holder from the row's
 * view tree, and nulls them again on unbind.
 */
package im.pubu.androidim.model.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.pubu.androidim.R;

public class AccountTeamRecyclerAdapter$CellViewHolder$$ViewBinder<T extends AccountTeamRecyclerAdapter.CellViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent, so the row layout must contain all four
        // ids. The quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.account_team_name, "field 'name'");
        target.name = finder.castView(view, R.id.account_team_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.account_team_uri, "field 'uri'");
        target.uri = finder.castView(view, R.id.account_team_uri, "field 'uri'");
        view = finder.findRequiredView(source, R.id.account_team_selected, "field 'selectedView'");
        target.selectedView = view;
        view = finder.findRequiredView(source, R.id.account_team_root, "field 'rootView'");
        target.rootView = view;
    }

    /**
     * Dropping the references means the holder no longer points at the row's views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.name = null;
        target.uri = null;
        target.selectedView = null;
        target.rootView = null;
    }
}
