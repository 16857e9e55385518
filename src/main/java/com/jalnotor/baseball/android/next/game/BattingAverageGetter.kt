/*
 * Function object that returns a batter's average property, usable wherever a (BaseballBatter) ->
 * Double is expected.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object BattingAverageGetter : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return p1.average
    }
}
