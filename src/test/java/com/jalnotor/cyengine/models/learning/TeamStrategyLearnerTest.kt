/*
 * Checks that the learner keeps its lineup sort strategy, from 0 to 3, through a winning run.
 * After ten straight losses it must switch, each time to a strategy not yet tried.
 */
package com.jalnotor.cyengine.models.learning

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TeamStrategyLearnerTest {

    @Test
    fun poorRunSwitchesTheStrategy() {
        val learner = TeamStrategyLearner()
        val first = learner.lineupSortStrategy
        assertTrue(first in 0..3)

        repeat(10) { learner.onGameEnd(false) }

        assertNotEquals(first, learner.lineupSortStrategy)
        assertTrue(learner.lineupSortStrategy in 0..3)
    }

    @Test
    fun winningRunKeepsTheStrategy() {
        val learner = TeamStrategyLearner()
        val first = learner.lineupSortStrategy

        // it % 3 != 0 loses games 0, 3, 6 and 9. Four losses and six wins in ten must not cause a
        // switch.
        repeat(10) { learner.onGameEnd(it % 3 != 0) }

        assertEquals(first, learner.lineupSortStrategy)
    }

    @Test
    fun abandonedStrategyIsNotChosenAgainWhileOthersAreUntried() {
        val learner = TeamStrategyLearner()
        val tried = mutableSetOf(learner.lineupSortStrategy)

        // Three switches across four strategies: since each new one must be unseen, all four end
        // up tried.
        repeat(3) {
            repeat(10) { learner.onGameEnd(false) }
            assertTrue(tried.add(learner.lineupSortStrategy))
        }
    }
}
