package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser;

/**
 * Clicks on a multiplayer opponent.
 */
public interface IMpOpponentListener {

    void onOpponentClick(RealmRuthUser opponent);
}
