/*
 * Fills a game article template by swapping fixed placeholder words for the two teams' cities, the
 * final scores and each side's win and loss counts. An instance is used as a plain
 * String-to-String function.
 */
package com.jalnotor.baseball.android.next.game.billy

import com.jalnotor.cyengine.billy.BillyTeamStats
import com.jalnotor.cyengine.models.SportsTeam

internal class ArticleConclusionReplacer(
        private val winnerTeam: SportsTeam,
        private val loserTeam: SportsTeam,
        private val winnerScore: Int,
        private val loserScore: Int,
        private val winnerStats: BillyTeamStats,
        private val loserStats: BillyTeamStats) : (String) -> String {

    override fun invoke(text: String): String {
        // Each replace works on the output of the one before it, so text brought in by a city name
        // could still be matched by a later placeholder.
        return text.replace("WINNERCITY", winnerTeam.city)
                .replace("LOSERCITY", loserTeam.city)
                .replace("WINNERSCORE", winnerScore.toString())
                .replace("LOSERSCORE", loserScore.toString())
                .replace("WWINS", winnerStats.wins.toString())
                .replace("WLOSSES", winnerStats.loses.toString())
                .replace("LWINS", loserStats.wins.toString())
                .replace("LLOSSES", loserStats.loses.toString())
    }

}
