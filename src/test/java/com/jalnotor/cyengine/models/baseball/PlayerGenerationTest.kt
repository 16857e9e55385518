/*
 * Checks generated players: a batter keeps the given name, level and position, with stats in
 * range. Higher levels raise the average rating, a pitcher keeps his starter or reliever role, and
 * random levels cover 0 to 3.
 */
package com.jalnotor.cyengine.models.baseball

import com.jalnotor.cyengine.models.SportsPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerGenerationTest {

    @Test
    fun batterIsGeneratedReadyToPlay() {
        val batter = BaseballBatter.generateBatter("Smith", "SS", 2)

        assertEquals("Smith", batter.name)
        assertEquals(2, batter.playerLevel)
        assertEquals("SS", batter.preferedPosition)
        assertEquals("SS", batter.currentPosition)
        assertEquals("SS", batter.positionLetter)
        assertTrue(batter.potential in 1..5)
        assertTrue(batter.universityId in 0..11)
        assertTrue(batter.atBat > 0 && batter.average in 0.1..0.4)
        assertTrue(batter.playerRating in 1..99)
    }

    @Test
    fun higherLevelsMakeBetterBatters() {
        // Forty batters per level smooth out the randomness. Level 3 must average more than five
        // rating points above level 0, so an unlucky draw could still fail the test.
        val rookies = (1..40).map { BaseballBatter.generateBatter("A", "C", 0).playerRating }.average()
        val stars = (1..40).map { BaseballBatter.generateBatter("B", "C", 3).playerRating }.average()

        assertTrue("rookies $rookies, stars $stars", stars > rookies + 5)
    }

    @Test
    fun pitcherKeepsTheRoleHeIsGeneratedFor() {
        val starter = BaseballPitcher.generatePitcher("Jones", 1, true)
        val reliever = BaseballPitcher.generatePitcher("Brown", 1, false)

        assertTrue(starter.isStarter)
        assertFalse(starter.isSetAsReliever)
        assertEquals("SP", starter.positionLetter)
        assertFalse(reliever.isStarter)
        assertEquals("RP", reliever.positionLetter)
        assertTrue(starter.potential in 1..5 && starter.inningsPlayed > 0)
    }

    @Test
    fun randomLevelsStayWithinTheFourLevels() {
        // With 400 draws, each of the four levels is all but sure to appear. The set must equal
        // exactly 0 to 3, so any other level fails the test.
        val levels = (1..400).map { SportsPlayer.getRandomPlayerLevel() }.toSet()

        assertEquals(setOf(0, 1, 2, 3), levels)
    }
}
