package com.jalnotor.baseball.android.next.util

import android.content.Context
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian

/**
 * Seeds the Realm store at app start. A saved game whose persona feed is empty (a store lost or
 * cleared under a kept save) gets the new-season message, so the team screen never opens blank.
 * Runs on the main thread at every start: once the feed holds a message it only counts it.
 */
class DatabaseSeeder(private val context: Context) {

    fun seed() {
        if (DataContainer.INSTANCE.getPlayer() == null) {
            return
        }
        val realm = RealmGuardian.realm
        val isFeedEmpty = RealmGuardian.getPersonnaMessages(realm).isEmpty()
        realm.close()
        if (isFeedEmpty) {
            DataContainer.INSTANCE.getPersonaEngine(context).createNewSeasonMessage()
        }
    }
}
