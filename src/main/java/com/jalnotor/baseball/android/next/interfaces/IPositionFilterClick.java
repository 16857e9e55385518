package com.jalnotor.baseball.android.next.interfaces;

/**
 * Clicks on a position filter.
 */
public interface IPositionFilterClick {

    /**
     * @param index the index of the filter in the list
     */
    void onPositionFilterClick(int index);
}
