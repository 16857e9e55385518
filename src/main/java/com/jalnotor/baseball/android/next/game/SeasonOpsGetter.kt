/*
 * Function object that returns a batter's seasonOps value, reached through SeasonOpsRef.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object SeasonOpsGetter : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return p1.seasonOps
    }
}
