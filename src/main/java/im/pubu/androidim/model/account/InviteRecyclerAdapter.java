/*
 * RecyclerView adapter for the invite form, with one editable row per InviteInfo followed by a
 * single footer holding the submit button. The same invites list is handed to each row's
 * InviteEditText and is read by InviteSubmitListener, which sends it with teamId. Listeners reach
 * the activity through this adapter's package-visible fields.
 */
package im.pubu.androidim.model.account;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import im.pubu.androidim.R;
import im.pubu.androidim.common.data.model.InviteInfo;
import im.pubu.androidim.view.account.InviteEditText;

import java.util.List;

public class InviteRecyclerAdapter extends RecyclerView.Adapter<InviteRecyclerAdapter.CellViewHolder> {
    FragmentActivity activity;
    String teamId;
    List<InviteInfo> invites;

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        bindCellViewHolder(holder, position);
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCellViewHolder(parent, viewType);
    }

    public InviteRecyclerAdapter(FragmentActivity activity, String teamId, List<InviteInfo> invites){
        this.activity = activity;
        this.teamId = teamId;
        this.invites = invites;
    }

    public CellViewHolder createCellViewHolder(ViewGroup parent, int i){
        View view = null;
        LayoutInflater mInflater = LayoutInflater.from(activity);
        // 0: invite row, 1: footer with the submit button
        switch (i){
            case 0:
                view = mInflater.inflate(R.layout.user_invite_listitem, parent, false);
                break;
            case 1:
                view = mInflater.inflate(R.layout.user_invite_listfoot, parent, false);
                view.findViewById(R.id.invite_btn).setOnClickListener(new InviteSubmitListener(this));
                break;
        }

        // The view type decides the layout, and only the footer wires the submit button, to one
        // InviteSubmitListener per created footer.
        return view != null ? new CellViewHolder(view) : null;

    }

    public void bindCellViewHolder(CellViewHolder holder,int position) {
        // The footer sits at position invites.size() and has null fields, so binding is skipped
        // there.
        if(position < invites.size()) {
            InviteInfo info = invites.get(position);
            holder.nameEdit.initView(position,this, invites);
            holder.nameEdit.setText(info.value);
            // The row position goes to the contact picker as its request code, so a rebound holder
            // gets a listener for its new position.
            holder.contactBtn.setOnClickListener(new InviteContactPickListener(this,position));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the footer. For example, 3 invites give 4 items, with the footer at
        // position 3.
        return invites.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the switch in createCellViewHolder: 0 for an invite row, 1 for the footer.
        return position<invites.size()?0:1;
    }

    public static class CellViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.invite_name) @Nullable
        InviteEditText nameEdit;
        @Bind(R.id.invite_contacts) @Nullable
        View contactBtn;

        public CellViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
