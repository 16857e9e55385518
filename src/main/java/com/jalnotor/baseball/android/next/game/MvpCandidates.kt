package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher

/**
 * The MVP candidates who follow the MVPs: the next players of the rankings the MVP race mails use.
 */
object MvpCandidates {

    /**
     * @param replacementLevel the runs per nine innings of a replacement pitcher
     */
    fun getTopPitchers(season: BaseballSeason, replacementLevel: Double): List<BaseballPitcher> =
            TeamStatsKt.pitchersRankedByVorp(season, replacementLevel)

    fun getTopBatters(season: BaseballSeason): List<BaseballBatter> = TeamStatsKt.battersRankedByRc(season)
}
