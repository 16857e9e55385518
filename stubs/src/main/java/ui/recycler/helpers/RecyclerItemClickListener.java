package ui.recycler.helpers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the item-click touch listener that no library serves (imported by the callers
 * also as recycler.ui.helpers / ui.recyclerview.listener.RecyclerItemClickListener and
 * common.recycler.helpers.ItemClickTouchListener): reports a tap on a row with the row's view
 * and adapter position, and leaves scrolls to the RecyclerView.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Called with the tapped row's view (null if the tap hit no row) and its adapter position
     * ({@link RecyclerView#NO_POSITION} if none).
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {
            View child = view.findChildViewUnder(e.getX(), e.getY());
            listener.onItemClick(child, child == null ? RecyclerView.NO_POSITION : view.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
