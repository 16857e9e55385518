/*
 * Creates and ranks university records. generateUniversitiesForTeams makes one UniversityData per
 * metadata entry. generateUniversitiesRanking replaces each university's points with a fresh
 * score, assigns ranks and gives the two lowest ranked a new coach before reporting through the
 * postman.
 */
package com.jalnotor.cyengine.game

import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.university.UniversityData
import com.jalnotor.cyengine.models.university.UniversityMetadata
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.RandomExtension

object UniversityEngine {
    /**
     * The third argument is the entry's position counting from 0, and the name is a random last
     * name, so repeats are possible.
     */
    fun generateUniversitiesForTeams(
        listUniversitiesMetadata: List<UniversityMetadata>,
        listLastNames: List<String>
    ): ArrayList<UniversityData> {
        val universities = ArrayList<UniversityData>()

        var id = 0
        for (i in listUniversitiesMetadata) {
            universities.add(
                UniversityData(
                    i.id,
                    listLastNames.sample(),
                    id
                )
            )
            id++
        }
        return universities
    }

    fun generateUniversitiesRanking(
        listUniversities: MutableList<UniversityData>?,
        listUniversitiesMetadata: List<UniversityMetadata>,
        listLastNames: List<String>,
        postmanEngine: IPostmanEngine
    ) {
        if (listUniversities != null) {
            for (i in listUniversities) {
                // The score is the average points per drafted player (integer division, 0 with no
                // drafts), plus 10 per draft, plus a random term. For example, 300 points over 5
                // drafts give 60 + 50 + random.
                val score =
                    (if (i.draftedPlayers == 0) 0 else i.rankingPoints / i.draftedPlayers) + i.draftedPlayers * 10 + RandomExtension.nextInt(
                        0,
                        40
                    )

                i.addRankingPoints(-i.rankingPoints)

                i.addRankingPoints(score)
            }

            // Rank 0 goes to the highest score; ties keep list order.
            val universitiesRanked = listUniversities.sortedByDescending { i -> i.rankingPoints }

            var ranking = 0
            for (i in universitiesRanked) {
                i.ranking = ranking
                ranking++
            }

            // The second-to-last and last ranked universities each get a coach with a random last
            // name.
            universitiesRanked[universitiesRanked.size - 2].fireCoach(listLastNames.sample())
            universitiesRanked.last().fireCoach(listLastNames.sample())

            postmanEngine.sendUniversitiesRankingMessage(universitiesRanked, listUniversitiesMetadata)
        }
    }
}
