package com.jalnotor.baseball.android.next.interfaces;

import android.view.View;

import com.jalnotor.cyengine.models.realm.InboxMessage;

/**
 * Clicks in the inbox list.
 */
public interface IInboxListener {

    /**
     * @param senderView the sender badge of the row, for the transition to the message
     */
    void onInboxMessageClick(InboxMessage message, View senderView);
}
