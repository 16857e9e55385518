package io.realm;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the Realm RecyclerView adapter: serves the items of a Realm collection and, with
 * autoUpdate, refreshes the whole list after every write while attached to a RecyclerView.
 */
public abstract class RealmRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final OrderedRealmCollection<T> data;
    private final boolean autoUpdate;
    private final Runnable listener = this::notifyDataSetChanged;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (autoUpdate) {
            Realm.DATA_LISTENERS.addIfAbsent(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Realm.DATA_LISTENERS.remove(listener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * @return the item at that position, or null when there is none
     */
    public T getItem(int index) {
        return data != null && index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public OrderedRealmCollection<T> getData() {
        return data;
    }
}
