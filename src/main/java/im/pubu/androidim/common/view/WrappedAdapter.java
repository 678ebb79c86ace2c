/*
 * Passes view creation, binding, view types and item count straight through to one wrapped
 * adapter, so both adapters see the same positions.
 */
package im.pubu.androidim.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter that hands every call to an inner adapter, which getInnerAdapter returns. A full
 * refresh of the inner adapter refreshes this one.
 */
@SuppressWarnings("unchecked")
public class WrappedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once at construction; the observer registered below stays attached to it.
     */
    private final RecyclerView.Adapter innerAdapter;

    public WrappedAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Only full refreshes are forwarded, because the observer overrides just onChanged, so
        // range notifications on the inner adapter, such as item inserts, do not reach this
        // adapter's observers.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount();
    }
}
