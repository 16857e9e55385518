package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.realm.PersonaMessage;

/**
 * Clicks on a persona message.
 */
public interface IPersonaListener {

    void onPersonaMessageClick(PersonaMessage message);
}
