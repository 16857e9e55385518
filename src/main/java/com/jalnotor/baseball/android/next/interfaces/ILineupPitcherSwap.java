package com.jalnotor.baseball.android.next.interfaces;

/**
 * Told when two pitchers swap places in a lineup list.
 */
public interface ILineupPitcherSwap {

    /**
     * @param isStarter true for the starters list, false for the bullpen
     */
    void onPitcherSwap(boolean isStarter, int fromPosition, int toPosition);
}
