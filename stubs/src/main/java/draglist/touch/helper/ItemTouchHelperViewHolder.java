package draglist.touch.helper;

/**
 * Stand-in for the view-holder side of drag-to-reorder that no library serves (imported by the
 * callers also as itemtouch.helper.base.ItemTouchViewHolder).
 */
public interface ItemTouchHelperViewHolder {

    /**
     * The row was picked up for a drag or swipe (the ItemTouchHelper action state).
     */
    void onItemSelected(int actionState);

    /**
     * The row was dropped.
     */
    void onItemClear();
}
