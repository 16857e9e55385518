/*
 * Function object that forwards each call to BattingAverageGetter and returns the batter's average
 * property unchanged.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object BattingAverageRef : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return BattingAverageGetter.invoke(p1)
    }
}
