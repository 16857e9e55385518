package com.jalnotor.baseball.android.next.fragments;

/**
 * Base of the pages inside the tabs (team overview, scoreboard, season stats, standings,
 * playoffs overview); it behaves as BaseFragment.
 */
public abstract class BaseFragment2 extends BaseFragment {
}
