package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.stadium.StadiumEvent;

/**
 * Clicks on a stadium event.
 */
public interface IStadiumEventListener {

    void onEventClick(StadiumEvent event);
}
