/*
 * Function object that reads a batter's careerOps value for use as a (BaseballBatter) -> Double.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object CareerOpsGetter : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return p1.careerOps
    }
}
