/*
 * Delegates to CareerOpsGetter, so invoking it yields the batter's careerOps value unchanged.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.cyengine.models.baseball.BaseballBatter

internal object CareerOpsRef : (BaseballBatter) -> Double {
    override fun invoke(p1: BaseballBatter): Double {
        return CareerOpsGetter.invoke(p1)
    }
}
