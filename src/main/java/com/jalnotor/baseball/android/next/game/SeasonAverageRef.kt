/*
 * Forwards to SeasonAverageGetter; TeamStatsKt.teamBattingAverage passes this object to
 * averagePositive as its getter.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object SeasonAverageRef : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return SeasonAverageGetter.invoke(p1)
    }
}
