package com.jalnotor.baseball.android.next.views.plaid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that can be dragged down (or up) to dismiss its screen. It is a nested-scrolling parent:
 * once a scrolling child reaches its top or bottom, further scrolling moves the frame with some
 * resistance. Released past a threshold, the listeners are told to dismiss; otherwise the frame
 * springs back. The scrolling child must have nested scrolling enabled.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    /**
     * Share of the finger movement the frame follows.
     */
    private static final float DRAG_ELASTICITY = 0.5f;
    /**
     * The frame shrinks by up to this share while dragged.
     */
    private static final float DRAG_SCALE = 0.05f;

    /**
     * Translation, in pixels, past which a release dismisses.
     */
    private final float dragDismissDistance;
    private final List<SimpleDismissListener> listeners = new ArrayList<>();
    /**
     * Sum of the scroll distances taken over: negative while dragging down, positive while up.
     */
    private float totalDrag;

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragDismissDistance = 112 * getResources().getDisplayMetrics().density;
    }

    public void addListener(SimpleDismissListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While dragged, scrolling back towards the rest position moves the frame first.
        if ((totalDrag < 0 && dy > 0) || (totalDrag > 0 && dy < 0)) {
            int taken = totalDrag < 0 ? (int) Math.min(dy, -totalDrag) : (int) Math.max(dy, -totalDrag);
            drag(taken);
            consumed[1] = taken;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        drag(dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (Math.abs(totalDrag) * DRAG_ELASTICITY >= dragDismissDistance) {
            for (SimpleDismissListener listener : new ArrayList<>(listeners)) {
                listener.onDismiss();
            }
        } else if (totalDrag != 0) {
            totalDrag = 0;
            animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(200L).start();
        }
    }

    private void drag(int scroll) {
        if (scroll == 0) {
            return;
        }
        totalDrag += scroll;
        float translation = -totalDrag * DRAG_ELASTICITY;
        float scale = 1f - DRAG_SCALE * Math.min(1f, Math.abs(translation) / dragDismissDistance);
        setTranslationY(translation);
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Told when the frame is released past the threshold; by default it ends the activity.
     */
    public static class SimpleDismissListener {

        private final Activity activity;

        public SimpleDismissListener(Activity activity) {
            this.activity = activity;
        }

        public void onDismiss() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAfterTransition();
            } else {
                activity.finish();
            }
        }
    }
}
