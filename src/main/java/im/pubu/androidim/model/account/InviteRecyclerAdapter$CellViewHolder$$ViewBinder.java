/*
 * ButterKnife binder for invite holders. Both views are looked up as optional, so the footer
 * layout, which uses the same holder class, leaves both fields null.
 */
package im.pubu.androidim.model.account;

import android.view.View;

import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.view.account.InviteEditText;

public class InviteRecyclerAdapter$CellViewHolder$$ViewBinder<T extends InviteRecyclerAdapter.CellViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.invite_name, null);
        // castView is given the view found above, which is null for the footer, and its result is
        // stored in the field.
        target.nameEdit = (InviteEditText) finder.castView(view, R.id.invite_name, "field 'nameEdit'");
        view = finder.findOptionalView(source, R.id.invite_contacts, null);
        target.contactBtn = view;
    }

    @Override public void unbind(T target) {
        target.nameEdit = null;
        target.contactBtn = null;
    }
}
