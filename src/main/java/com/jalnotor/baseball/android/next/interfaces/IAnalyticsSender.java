package com.jalnotor.baseball.android.next.interfaces;

import android.os.Bundle;

/**
 * Sends analytics events (every activity is one).
 */
public interface IAnalyticsSender {

    void sendEvent(String eventType);

    /**
     * @param bundle the event's parameters
     */
    void sendEvent(String eventType, Bundle bundle);
}
