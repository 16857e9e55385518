/*
 * Forwards to SeasonOpsGetter; TeamStatsKt.teamOps passes it to averagePositive as the per-batter
 * value.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object SeasonOpsRef : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return SeasonOpsGetter.invoke(p1)
    }
}
