/*
 * Serializable trade proposal between two teams, listing offered and wanted player ids plus pick
 * flags; each offer gets a random UUID.
 */
package com.jalnotor.baseball.android.next.models

import java.io.Serializable
import java.util.UUID

class TradeOffer(
        val proposingTeamId: String,
        val secondTeamId: String,
        val listProposingTeamPlayersId: List<String>,
        val listWantedPlayersId: List<String>,
        val proposingTeamOffersPick: Boolean = false,
        val secondTeamOffersPick: Boolean = false
) : Serializable {

    val id: String = UUID.randomUUID().toString()

}
