/*
 * Reports each scroll change of this ScrollView, after the base class has handled it, to at most
 * one listener, with the view itself as the source.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position, e.g. to fade an action bar in.
 */
public class ListenableScrollView extends ScrollView {

    public interface OnScrollChangedListener {

        void onScrollChanged(ScrollView source, int l, int t, int oldl, int oldt);
    }

    /**
     * Setting a new listener replaces the old one; null stops the reports.
     */
    private OnScrollChangedListener listener;

    public ListenableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the change is handled by ScrollView alone.
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
