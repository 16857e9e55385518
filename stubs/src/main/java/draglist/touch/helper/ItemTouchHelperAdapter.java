package draglist.touch.helper;

/**
 * Stand-in for the adapter side of drag-to-reorder that no library serves (imported by the
 * callers also as itemtouch.helper.base.ItemTouchAdapter).
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row moved over another one.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away, in that direction.
     */
    void onItemDismiss(int position, int direction);
}
