/*
 * Checks that universities made from metadata keep the metadata ids in order, with the coach's
 * name drawn from the given last names, zero friendship and two strategies from 0 to 6.
 */
package com.jalnotor.cyengine.game

import com.jalnotor.cyengine.models.university.UniversityMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UniversityEngineTest {

    @Test
    fun universitiesAreMadeInMetadataOrderWithTheirRanking() {
        val metadata = listOf(4, 7, 9).map { UniversityMetadata().apply { id = it } }
        val lastNames = listOf("Smith", "Jones")

        val universities = UniversityEngine.generateUniversitiesForTeams(metadata, lastNames)

        assertEquals(listOf(4, 7, 9), universities.map { it.id })
        // Ranking follows the list position and not the id, so ids 4, 7 and 9 get rankings 0, 1
        // and 2.
        assertEquals(listOf(0, 1, 2), universities.map { it.ranking })
        assertTrue(universities.all { it.coachName in lastNames && it.friendship == 0 })
        assertTrue(universities.all { it.firstStrategy in 0..6 && it.secondStrategy in 0..6 })
    }
}
