/*
 * Hands out season honors: each entry point picks winners from the season's player objects, tags
 * them with numeric title codes, and sends the result as a message or article. When the user's
 * team is involved it calls markChallengeWaiting on DataContainer.INSTANCE.player. Most functions
 * rebuild a SeasonStatsEngine from the season on every call and keep no state of their own, so
 * results depend only on the season passed in. awardPlayersOfTheWeek clears every
 * lastGameGameScore after picking, so each weekly pick only sees scores accumulated since the
 * previous call.
 */
package com.jalnotor.baseball.android.next.game

import android.content.Context
import android.support.v4.util.ArrayMap
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.android.next.models.SeasonStatsEngine
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.cyengine.billy.BillyEngine
import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.Tuple

class SeasonAwards {

    companion object {

        @JvmStatic
        fun awardMvp(context: Context, season: BaseballSeason, personaEngine: BaseballPersonaEngine, postmanEngine: IPostmanEngine, playerTeamId: String) {
            // The picks below are pairs whose first holds the team and whose second holds the
            // player, which is why titles go on second and team checks read first.
            val seasonStatsEngine = SeasonStatsEngine.calculateEverything(season)
            val bestPitcher = seasonStatsEngine.getMvpPitcher(season)
            val bestCloser = seasonStatsEngine.getCloserYear(season)
            val bestBatter = seasonStatsEngine.getBatterMvp(season)
            val listTopPitchers = MvpCandidates.getTopPitchers(season, seasonStatsEngine.averageRuns9Average)
            val listTopBatters = MvpCandidates.getTopBatters(season)

            // Listed candidates get title 11 before the winners get their own codes, so a winner
            // who also appears in a top list ends up with both.
            for (topPitcher in listTopPitchers) {
                topPitcher.addTitle(11)
            }

            for (topBatter in listTopBatters) {
                topBatter.addTitle(11)
            }

            // This is read before the titles below are added, so it reflects the flags as they
            // stood on entry.
            val awardMvp = bestPitcher.second.isMvp || bestBatter.second.isMvp

            bestPitcher.second.addTitle(12)
            bestCloser.second.addTitle(13)
            bestBatter.second.addTitle(12)

            personaEngine.addMvpMessage(context, bestBatter, bestPitcher, bestCloser, postmanEngine)

            // Challenge 15 needs only the user's team to hold the best batter or pitcher.
            // Challenge 17 also needs awardMvp, and it can never be marked without 15.
            if (bestBatter.first.teamId == playerTeamId || bestPitcher.first.teamId == playerTeamId) {
                markChallengeWaiting(DataContainer.INSTANCE.player, 15)

                if (awardMvp) {
                    markChallengeWaiting(DataContainer.INSTANCE.player, 17)
                }
            }

            if (bestCloser.first.teamId == playerTeamId) {
                markChallengeWaiting(DataContainer.INSTANCE.player, 16)
            }

            // Keeps every non-starter plus starters flagged as relievers. Sorted by saves, highest
            // first, and the sort is stable, so the earlier pitcher in allListPitchers wins a tie.
            val bestRpYear = season.allListPitchers.filter {
                !(it.isStarter && !it.isSetAsReliever)
            }.sortedWith(PitcherSavesComparator()).firstOrNull()

            // firstOrNull yields null when no pitcher passes the filter, and then no title is
            // given.
            bestRpYear?.addTitle(6)
        }

        @JvmStatic
        fun awardPlayersOfTheWeek(context: Context, season: BaseballSeason, personaEngine: BaseballPersonaEngine, playerTeamId: String, postmanEngine: IPostmanEngine) {
            val seasonStatsEngine = SeasonStatsEngine.calculateEverything(season)

            val bestPitcher = seasonStatsEngine.bestPitcherPlayerWeek
            val bestBatter = seasonStatsEngine.getBestBatterPlayerWeek(season)

            // Logged before the reset below, while the winning scores are still set.
            Logger2.log("Batter of the week GS: ${bestBatter.second.lastGameGameScore}")
            Logger2.log("Pitcher of the week GS: ${bestPitcher.second.lastGameGameScore}")

            bestPitcher.second.addTitle(1)
            bestBatter.second.addTitle(1)

            personaEngine.addPlayersOfTheWeekMessage(context, bestBatter, bestPitcher, postmanEngine)

            // Clears every pitcher and batter on every team after the winners and message are
            // settled, so next week's picks start from zero.
            for (team in season.listTeams) {
                for (pitcher in team.listPitchers) {
                    pitcher.lastGameGameScore = 0
                }

                for (batter in team.listBatters) {
                    batter.lastGameGameScore = 0
                }
            }

            // Unlike awardMvp, this compares first.id rather than first.teamId.
            if (bestBatter.first.id == playerTeamId || bestPitcher.first.id == playerTeamId) {
                markChallengeWaiting(DataContainer.INSTANCE.player, 9)
            }
        }

        @JvmStatic
        fun awardPlayersOfTheMonth(context: Context, season: BaseballSeason, personaEngine: BaseballPersonaEngine, playerTeamId: String, postmanEngine: IPostmanEngine) {
            val seasonStatsEngine = SeasonStatsEngine.calculateEverything(season)
            val bestPitcher = seasonStatsEngine.getPitcherOfMonth(season)
            val bestBatter = seasonStatsEngine.getBatterOfMonth(season)

            bestPitcher.second.addTitle(2)
            bestBatter.second.addTitle(2)

            personaEngine.addPlayersOfTheMonthMessage(context, bestBatter, bestPitcher, postmanEngine)

            if (bestBatter.first.id == playerTeamId || bestPitcher.first.id == playerTeamId) {
                markChallengeWaiting(DataContainer.INSTANCE.player, 11)
            }
        }

        @JvmStatic
        fun awardAllStars(season: BaseballSeason, personaEngine: BaseballPersonaEngine, billyEngine: BillyEngine, postmanEngine: IPostmanEngine, playerTeamId: String) {
            val seasonStatsEngine = SeasonStatsEngine.calculateEverything(season)
            val allStarBatters = seasonStatsEngine.getAllStarBatters(season)
            val allStarPitchers = seasonStatsEngine.getAllStarPitchers(season)

            // Only one flag covers both lists, so challenge 14 is marked at most once per call,
            // however many representatives the team has.
            var playerHasRepresentative = false

            for (batter in allStarBatters) {
                batter.second.becomesAllStar()

                if (batter.first.id == playerTeamId) {
                    playerHasRepresentative = true
                }
            }

            for (pitcher in allStarPitchers) {
                pitcher.second.becomesAllStar()

                if (pitcher.first.id == playerTeamId) {
                    playerHasRepresentative = true
                }
            }

            if (playerHasRepresentative) {
                markChallengeWaiting(DataContainer.INSTANCE.player, 14)
            }

            // The article is built and sent whether or not the user's team has a representative.
            postmanEngine.sendLegendsContestMessage(
                    billyEngine.createArticleAboutAllStarGame(personaEngine.randomReporter, allStarBatters, allStarPitchers)
            )
        }

        @JvmStatic
        fun awardTripleCrown(season: BaseballSeason) {
            // The !! operators throw NullPointerException if either element of a returned pair is
            // null.
            for (batterAndTitle in SeasonStatsEngine.getTripleCrownBatters(season)) {
                batterAndTitle.first!!.addTitle(batterAndTitle.second!!)
            }

            for (pitcherAndTitle in SeasonStatsEngine.getTripleCrownPitchers(season)) {
                pitcherAndTitle.first!!.addTitle(pitcherAndTitle.second!!)
            }
        }

        @JvmStatic
        fun awardCoachOfTheYear(season: BaseballSeason, player: Player, postmanEngine: IPostmanEngine) {
            // Team whose win percentage most exceeds its expected strength; teams with 41 wins or fewer score 0
            val bestTheoriticalTeam = season.listTeams.maxBy { team ->
                val teamStrength = GameStatistics.computeTeamStrength(team)
                val teamStats = season.getTeamStatsById(team.id)

                // For example, a win percentage of 0.600 against a strength of 0.520 gives a delta
                // of 0.080, which only counts if the team has at least 42 wins.
                var delta = teamStats.percentage - teamStrength

                if (teamStats.wins <= 41) {
                    delta = 0.0
                }

                delta
            }

            // maxBy returns null only when listTeams is empty, and on a tie it keeps the first
            // team found. The message goes out whatever team wins.
            if (bestTheoriticalTeam != null) {
                if (bestTheoriticalTeam.id == player.playerTeamId) {
                    player.addAwardTitle(5)
                }

                postmanEngine.sendCoachOfTheYearAwardMessage(bestTheoriticalTeam)
            }
        }

        @JvmStatic
        fun awardPositionPlayers(season: BaseballSeason, positionsAcronyms: Array<String>, positions: Array<String>, personaEngine: BaseballPersonaEngine, postmanEngine: IPostmanEngine, billyEngine: INewBillyEngine) {
            // Batters are sorted by score, highest first, so the first batter met at each
            // preferred position is that position's best.
            val listBatters = season.allListBatters.sortedWith(BatterRunsComparator())

            val bestPositionPlayers = ArrayMap<String, BaseballBatter>()

            for (batter in listBatters) {
                // Later batters at a position already filled are skipped, which keeps the
                // highest-ranked one.
                if (!bestPositionPlayers.containsKey(batter.preferedPosition)) {
                    bestPositionPlayers.put(batter.preferedPosition, batter)
                }

                // Exits early once the number of distinct positions matches positions.size. If
                // some positions have no batter, the loop runs through the whole list.
                if (bestPositionPlayers.keys.size == positions.size) {
                    break
                }
            }

            for (position in bestPositionPlayers.values) {
                position.addTitle(6)
            }

            // Each winner is paired with its team, looked up by the batter's id, to match the
            // Tuple form the article builder takes.
            val listBestPlayers = bestPositionPlayers.entries.map {
                Tuple(season.getBatterTeamById(it.value.id), it.value)
            }.toMutableList()

            postmanEngine.sendPositionPlayersOfYearMessage(
                    billyEngine.createArticleAboutPositionPlayersOfYear(personaEngine.randomReporter, listBestPlayers, positionsAcronyms, positions)
            )
        }

        @JvmStatic
        fun awardRookieOfTheYear(context: Context, season: BaseballSeason, personaEngine: BaseballPersonaEngine, postmanEngine: IPostmanEngine, playerTeamId: String) {
            // Either lookup may return null. Titles go to whichever rookie exists, but the message
            // and challenge need both.
            val bestRookieHitter = SeasonStatsEngine.getBatterRookieOfTheYear(season)
            val bestRookiePitcher = SeasonStatsEngine.getPitcherRookieOfTheYear(season)

            bestRookieHitter?.addTitle(10)
            bestRookiePitcher?.addTitle(10)

            if (bestRookieHitter != null && bestRookiePitcher != null) {
                personaEngine.addRookieOfTheYearMessage(
                        context,
                        Tuple(season.getPlayerTeamById(bestRookieHitter.id), bestRookieHitter),
                        Tuple(season.getPlayerTeamById(bestRookiePitcher.id), bestRookiePitcher),
                        postmanEngine
                )

                // The team check uses the batter- and pitcher-specific lookups, while the message
                // above uses getPlayerTeamById.
                if (season.getBatterTeamById(bestRookieHitter.id).id == playerTeamId
                        || season.getPitcherTeamById(bestRookiePitcher.id).id == playerTeamId) {
                    markChallengeWaiting(DataContainer.INSTANCE.player, 34)
                }
            }
        }

        private class BatterRunsComparator : Comparator<BaseballBatter> {
            override fun compare(o1: BaseballBatter, o2: BaseballBatter): Int {
                // Score is runs created plus a tenth of defense rating, negated so higher scores
                // sort first. For example, 50 runs created with a defense rating of 30 scores 53.
                return compareValues(
                        -(o1.seasonRunsCreated + o1.defenseRating / 10),
                        -(o2.seasonRunsCreated + o2.defenseRating / 10)
                )
            }

        }

        private class PitcherSavesComparator : Comparator<BaseballPitcher> {
            override fun compare(o1: BaseballPitcher, o2: BaseballPitcher): Int {
                // o2 comes before o1, so pitchers with more saves sort first.
                return compareValues(o2.seasonSaves, o1.seasonSaves)
            }
        }
    }
}
