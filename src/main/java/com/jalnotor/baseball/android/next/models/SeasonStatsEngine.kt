/*
 * Scans the batters and pitchers of every team in a season to find category leaders, league-wide
 * run averages and award picks. calculateEverything is the only way to build an instance. It runs
 * the batter pass and then the pitcher pass, which fill the best-of tuples and the two averages
 * that the VORP-based award methods later read. In the best-of tuples a player replaces the holder
 * only on a strict improvement, so the first player met keeps a tie. The companion functions work
 * straight from the season without an engine: they filter, sort with comparators from the player
 * classes and take the first entries.
 */
package com.jalnotor.baseball.android.next.models

import android.support.v4.util.ArrayMap
import android.support.v4.util.Pair
import com.jalnotor.cyengine.models.IBaseballTeam
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.tools.Tuple
import java.util.Collections

/**
 * This class hold all the best values registered by players, for each stat categories.
 */
class SeasonStatsEngine private constructor() {

    /**
     * League runs allowed per nine innings, computed by calculatePitchersStats as total pitcher
     * runs over total innings times 9. For example, 450 runs over 900 innings gives 4.5. Pitcher
     * VORP in the award methods is measured against it.
     */
    var averageRuns9Average: Double = 0.0
        private set
    /**
     * Runs created per out across all batters, set by calculateBattersStats and passed to each
     * batter's getSeasonVorp in getBatterMvp.
     */
    private var averageRunsPerOut: Double = 0.0

    /**
     * Each best-of tuple holds the player's team in first and the player in second. A null first
     * means no player has been seen yet, and a season without batters or pitchers leaves the tuple
     * that way.
     */
    val bestBatterHits = Tuple<BaseballTeam, BaseballBatter>()
    val bestBatterHr = Tuple<BaseballTeam, BaseballBatter>()
    val bestBatterRuns = Tuple<BaseballTeam, BaseballBatter>()
    val bestBatterRbi = Tuple<BaseballTeam, BaseballBatter>()
    val bestBatterAvg = Tuple<BaseballTeam, BaseballBatter>()
    val bestBatterOps = Tuple<BaseballTeam, BaseballBatter>()
    private val bestBatterRc = Tuple<BaseballTeam, BaseballBatter>()

    val bestPitcherHits = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherIp = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherSo = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherWhip = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherEra = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherWins = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherSaves = Tuple<BaseballTeam, BaseballPitcher>()
    val bestPitcherPlayerWeek = Tuple<BaseballTeam, BaseballPitcher>()
    private val bestMvpPitcher = Tuple<BaseballTeam, BaseballPitcher>()

    /**
     * Makes one pass over all batters, updating the seven batter leaders and summing runs created
     * and outs to derive averageRunsPerOut.
     */
    private fun calculateBattersStats(season: BaseballSeason) {
        var sumOfRunsCreated = 0.0
        var sumOfOuts = 0.0

        (0 until season.listTeams.size).map { season.listTeams[it] as BaseballTeam }
                .forEach { team ->
                    team.listBatters.forEach {
                        // The null check on first seeds the slot with the first batter, so the
                        // second!! dereference runs only once a holder exists. A later batter must
                        // be strictly higher to take over.
                        if (bestBatterAvg.first == null || bestBatterAvg.second!!.seasonAverage < it.seasonAverage) {
                            bestBatterAvg.first = team
                            bestBatterAvg.second = it
                        }
                        if (bestBatterHits.first == null || bestBatterHits.second!!.seasonHits < it.seasonHits) {
                            bestBatterHits.first = team
                            bestBatterHits.second = it
                        }
                        if (bestBatterRuns.first == null || bestBatterRuns.second!!.seasonRuns < it.seasonRuns) {
                            bestBatterRuns.first = team
                            bestBatterRuns.second = it
                        }
                        if (bestBatterRbi.first == null || bestBatterRbi.second!!.seasonRbi < it.seasonRbi) {
                            bestBatterRbi.first = team
                            bestBatterRbi.second = it
                        }
                        if (bestBatterHr.first == null || bestBatterHr.second!!.seasonHomeruns < it.seasonHomeruns) {
                            bestBatterHr.first = team
                            bestBatterHr.second = it
                        }
                        if (bestBatterOps.first == null || bestBatterOps.second!!.seasonOps < it.seasonOps) {
                            bestBatterOps.first = team
                            bestBatterOps.second = it
                        }
                        if (bestBatterRc.first == null || bestBatterRc.second!!.seasonRunsCreated < it.seasonRunsCreated) {
                            bestBatterRc.first = team
                            bestBatterRc.second = it
                        }

                        sumOfRunsCreated += it.seasonRunsCreated
                        // Outs are approximated as at-bats minus hits. For example, 500 at-bats
                        // and 150 hits count as 350 outs.
                        sumOfOuts += it.seasonAtBat - it.seasonHits
                    }
                }
        // For example, 300 runs created over 1500 outs gives 0.2. With no batters both sums stay
        // 0.0, and the Double division yields NaN rather than throwing.
        averageRunsPerOut = sumOfRunsCreated / sumOfOuts
    }

    /**
     * Makes one pass over all pitchers, updating the pitcher leaders and summing runs and innings
     * to derive averageRuns9Average.
     */
    private fun calculatePitchersStats(season: BaseballSeason) {
        var sumOfRuns = 0.0
        var sumOfInningsPlayed = 0.0

        season.listTeams.forEach { team ->
            team.listPitchers.forEach {
                if (bestPitcherSo.first == null
                        || bestPitcherSo.second!!.seasonStrikeouts < it.seasonStrikeouts) {
                    setPitcherPairAsBest(bestPitcherSo, team, it)
                }
                // Hits, WHIP and ERA use > so that the lowest value wins. The other pitcher
                // categories use < and keep the highest.
                if (bestPitcherHits.first == null
                        || bestPitcherHits.second!!.seasonHits > it.seasonHits) {
                    setPitcherPairAsBest(bestPitcherHits, team, it)
                }
                if (bestPitcherIp.first == null
                        || bestPitcherIp.second!!.seasonInningsPlayed < it.seasonInningsPlayed) {
                    setPitcherPairAsBest(bestPitcherIp, team, it)
                }
                if (bestPitcherWhip.first == null
                        || bestPitcherWhip.second!!.seasonWhip > it.seasonWhip) {
                    setPitcherPairAsBest(bestPitcherWhip, team, it)
                }
                if (bestPitcherEra.first == null
                        || bestPitcherEra.second!!.seasonEra > it.seasonEra) {
                    setPitcherPairAsBest(bestPitcherEra, team, it)
                }
                if (bestPitcherWins.first == null
                        || bestPitcherWins.second!!.seasonWins < it.seasonWins) {
                    setPitcherPairAsBest(bestPitcherWins, team, it)
                }
                if (bestPitcherSaves.first == null
                        || bestPitcherSaves.second!!.seasonSaves < it.seasonSaves) {
                    setPitcherPairAsBest(bestPitcherSaves, team, it)
                }
                if (bestPitcherPlayerWeek.first == null
                        || bestPitcherPlayerWeek.second!!.lastGameGameScore < it.lastGameGameScore) {
                    setPitcherPairAsBest(bestPitcherPlayerWeek, team, it)
                }
                if (bestMvpPitcher.first == null
                        || bestMvpPitcher.second!!.mvpScore < it.mvpScore) {
                    setPitcherPairAsBest(bestMvpPitcher, team, it)
                }
                sumOfRuns += it.seasonRuns
                sumOfInningsPlayed += it.seasonInningsPlayed
            }
        }

        // Multiplies after the division, so the result is runs per inning scaled to nine innings.
        // With zero innings it is NaN or infinite, following Double arithmetic.
        averageRuns9Average = sumOfRuns / sumOfInningsPlayed * 9
    }

    /**
     * Shared setter for the pitcher tuples, writing the team and the pitcher together so the pair
     * never points at two different players.
     */
    private fun setPitcherPairAsBest(tuple: Tuple<BaseballTeam, BaseballPitcher>,
                                     first: BaseballTeam, second: BaseballPitcher) {
        tuple.first = first
        tuple.second = second
    }

    /**
     * Picks the batter with the highest VORP measured against averageRunsPerOut. That field is
     * only meaningful because calculateEverything has already run the batter pass. A season
     * without batters returns a tuple with both members null.
     */
    fun getBatterMvp(season: BaseballSeason): Tuple<IBaseballTeam, BaseballBatter> {
        val tuple = Tuple<IBaseballTeam, BaseballBatter>()
        season.listTeams.forEach { team ->
            team.listBatters.forEach {
                if (tuple.first == null || tuple.second!!.getSeasonVorp(averageRunsPerOut) < it.getSeasonVorp(averageRunsPerOut)) {
                    tuple.first = team
                    tuple.second = it
                }
            }
        }

        return tuple
    }

    /**
     * Same scan as getBatterMvp, but over pitchers and measured against averageRuns9Average.
     */
    fun getMvpPitcher(season: BaseballSeason): Tuple<IBaseballTeam, BaseballPitcher> {
        val tuple = Tuple<IBaseballTeam, BaseballPitcher>()
        season.listTeams.forEach { team ->
            team.listPitchers.forEach {
                if (tuple.first == null || tuple.second!!.getSeasonVorp(averageRuns9Average) < it.getSeasonVorp(averageRuns9Average)) {
                    tuple.first = team
                    tuple.second = it
                }
            }
        }

        return tuple
    }

    fun getBatterOfMonth(season: BaseballSeason): Tuple<BaseballTeam, BaseballBatter> {
        // For example, if the first batter has 10 at-bats, any later batter with 13 takes his
        // place whatever the OPS, and from then on only higher OPS among batters above 12 at-bats
        // wins.
        val tuple = Tuple<BaseballTeam, BaseballBatter>()
        season.listTeams.forEach { team ->
            team.listBatters.forEach {
                // The first batter seeds the slot whatever his at-bats are. A batter with more
                // than 12 at-bats replaces him when he has 12 or fewer, or has a lower OPS.
                if (tuple.first == null || (it.seasonAtBat > 12
                                && (tuple.second!!.seasonAtBat <= 12 || tuple.second!!.seasonOps < it.seasonOps))) {
                    tuple.first = team
                    tuple.second = it
                }
            }
        }

        return tuple
    }

    fun getPitcherOfMonth(season: BaseballSeason): Tuple<BaseballTeam, BaseballPitcher> {
        val tuple = Tuple<BaseballTeam, BaseballPitcher>()
        season.listTeams.forEach { team ->
            team.listPitchers.forEach {
                // Same seeding as getBatterOfMonth: the first pitcher is taken even if he is not a
                // starter. A starter replaces him when he is not one, or has a lower VORP.
                if (tuple.first == null
                        || (it.isStarter && (!tuple.second!!.isStarter
                        || tuple.second!!.getSeasonVorp(averageRuns9Average) < it.getSeasonVorp(averageRuns9Average)))) {
                    tuple.first = team
                    tuple.second = it
                }
            }
        }

        return tuple
    }

    /**
     * Because && binds tighter than ||, a held starter is replaced by whichever pitcher comes
     * next. A held non-starter is replaced only by a non-starter with strictly higher VORP.
     */
    fun getCloserYear(season: BaseballSeason): Tuple<IBaseballTeam, BaseballPitcher> {
        val tuple = Tuple<IBaseballTeam, BaseballPitcher>()
        season.listTeams.forEach { team ->
            team.listPitchers.forEach {
                if (tuple.first == null
                        || (tuple.second!!.isStarter || tuple.second!!.getSeasonVorp(averageRuns9Average) < it.getSeasonVorp(averageRuns9Average) && !it.isStarter)) {
                    tuple.first = team
                    tuple.second = it
                }
            }
        }

        return tuple
    }

    /**
     * Ranks batters by lastGameGameScore alone. The first batter with the top score stays on a
     * tie.
     */
    fun getBestBatterPlayerWeek(season: BaseballSeason): Tuple<BaseballTeam, BaseballBatter> {
        val tuple = Tuple<BaseballTeam, BaseballBatter>()

        season.listTeams.forEach { team ->
            team.listBatters.forEach { batter ->
                if (tuple.first == null || tuple.second!!.lastGameGameScore < batter.lastGameGameScore) {
                    tuple.first = team
                    tuple.second = batter
                }
            }
        }

        return tuple
    }

    /**
     * Collects every batter with a map from batter id to team id, sorts with RC_COMPARATOR and
     * takes the first nine. The teams are looked up again by id through season.getTeamById.
     * subList(0, 9) needs at least nine batters and throws IndexOutOfBoundsException otherwise.
     * Batters sharing an id keep the team id written last.
     */
    fun getAllStarBatters(season: BaseballSeason): List<Tuple<SportsTeam, BaseballBatter>> {
        val listOfBatters = mutableListOf<BaseballBatter>()
        val listBatterTeam = ArrayMap<String, String>()
        season.listTeams.forEach { team ->
            team.listBatters.forEach {
                listOfBatters.add(it)
                listBatterTeam[it.id] = team.id
            }
        }
        Collections.sort(listOfBatters, BaseballBatter.RC_COMPARATOR)
        val filteredList = listOfBatters.subList(0, 9)
        val listOfAllStars = mutableListOf<Tuple<SportsTeam, BaseballBatter>>()
        filteredList.forEach {
            listOfAllStars.add(Tuple(season.getTeamById(listBatterTeam[it.id]), it))
        }
        return listOfAllStars
    }

    fun getAllStarPitchers(season: BaseballSeason): ArrayList<Tuple<SportsTeam, BaseballPitcher>> {
        val listOfPitchers = mutableListOf<BaseballPitcher>()
        val listPitchersTeam = ArrayMap<String, String>()
        season.listTeams.forEach { team ->
            team.listPitchers.forEach { pitcher ->
                listOfPitchers.add(pitcher)
                listPitchersTeam[pitcher.id] = team.id
            }
        }

        // Five starters first, then four bullpen pitchers
        Collections.sort(listOfPitchers, BaseballPitcher.QUALITY_STARTS_COMPARATOR)
        // The copy matters because subList is a view of listOfPitchers, which the next sort
        // reorders.
        val allStarPitchers = ArrayList(listOfPitchers.subList(0, 5))
        Collections.sort(listOfPitchers, BaseballPitcher.BULLPEN_ALL_STAR_COMPARATOR)
        // Needs at least five pitchers for the first subList, and four for this one, or subList
        // throws.
        allStarPitchers.addAll(listOfPitchers.subList(0, 4))

        val listOfAllStars = ArrayList<Tuple<SportsTeam, BaseballPitcher>>()

        allStarPitchers.forEach {
            listOfAllStars.add(Tuple(season.getTeamById(listPitchersTeam[it.id]), it))
        }
        return listOfAllStars
    }

    companion object {

        /**
         * The private constructor leaves this as the only way to get an engine. Batters are
         * processed before pitchers, and both passes must run before the award methods that read
         * the averages.
         */
        @JvmStatic
        fun calculateEverything(season: BaseballSeason): SeasonStatsEngine {
            val engine = SeasonStatsEngine()
            engine.calculateBattersStats(season)
            engine.calculatePitchersStats(season)
            return engine
        }

        /**
         * Recomputes averageRunsPerOut from the season without building an engine, using the same
         * outs approximation and the same NaN result when there are no outs.
         */
        @JvmStatic
        fun getAverageRunsPerOut(season: BaseballSeason): Double {
            var sumOfRunsCreated = 0.0
            var sumOfOuts = 0.0
            for (team in season.listTeams) {
                team.listBatters.forEach {
                    sumOfRunsCreated += it.seasonRunsCreated
                    sumOfOuts += it.seasonAtBat - it.seasonHits
                }
            }

            return sumOfRunsCreated / sumOfOuts
        }

        /**
         * Same figure as averageRuns9Average, computed without an engine.
         */
        @JvmStatic
        fun getAverageEra(season: BaseballSeason): Double {
            var sumOfRuns = 0.0
            var sumOfInningsPlayed = 0.0
            for (team in season.listTeams) {
                team.listPitchers.forEach {
                    sumOfRuns += it.seasonRuns
                    sumOfInningsPlayed += it.seasonInningsPlayed
                }
            }

            return sumOfRuns / sumOfInningsPlayed * 9
        }

        /**
         * A playerLevel of -1 matches every level, and a null playerName matches every name. The
         * name test uses String.contains, so it is case-sensitive and matches substrings.
         */
        @JvmStatic
        fun getFilteredListBatters(season: BaseballSeason, playerLevel: Int, playerName: String?): List<BaseballBatter> {
            val listPlayers = mutableListOf<BaseballBatter>()
            season.listTeams.forEach { team ->
                listPlayers.addAll(team.listBatters
                        .filter {
                            (playerLevel == -1 || it.playerLevel == playerLevel)
                                    && (playerName == null || it.name.contains(playerName))
                        })
            }

            return listPlayers
        }

        /**
         * Same filters as getFilteredListBatters. A null isStarter keeps both starters and
         * non-starters.
         */
        @JvmStatic
        fun getFilteredListPitchers(season: BaseballSeason, playerLevel: Int, playerName: String?, isStarter: Boolean?): List<BaseballPitcher> {
            val listPlayers = mutableListOf<BaseballPitcher>()
            season.listTeams.forEach { team ->
                listPlayers.addAll(team.listPitchers
                        .filter {
                            (playerLevel == -1 || it.playerLevel == playerLevel)
                                    && (playerName == null || it.name.contains(playerName))
                                    && (isStarter == null || it.isStarter == isStarter)
                        })
            }

            return listPlayers
        }

        /**
         * Limits the candidates to level 0 and returns the first batter after sorting with
         * RC_COMPARATOR, or null when no batter has that level.
         */
        @JvmStatic
        fun getBatterRookieOfTheYear(season: BaseballSeason): BaseballBatter? {
            val listBatters = getFilteredListBatters(season, 0, null)
            Collections.sort(listBatters, BaseballBatter.RC_COMPARATOR)
            return if (listBatters.isNotEmpty()) listBatters[0] else null
        }

        /**
         * Like getBatterRookieOfTheYear, but for level-0 pitchers of either role, sorted with
         * QUALITY_STARTS_COMPARATOR.
         */
        @JvmStatic
        fun getPitcherRookieOfTheYear(season: BaseballSeason): BaseballPitcher? {
            val listPitchers = getFilteredListPitchers(season, 0, null, null)
            Collections.sort(listPitchers, BaseballPitcher.QUALITY_STARTS_COMPARATOR)
            return if (listPitchers.isNotEmpty()) listPitchers[0] else null
        }

        @JvmStatic
        fun getTripleCrownBatters(season: BaseballSeason): List<Pair<BaseballBatter, Int>> {
            val tripleCrownBatters = ArrayList<Pair<BaseballBatter, Int>>()
            val listBatters = ArrayList<BaseballBatter>()
            season.listTeams.forEach { it.listBatters.filterTo(listBatters) { it.seasonAtBat >= 246 } }

            Collections.sort(listBatters, BaseballBatter.AVERAGE_COMPARATOR)
            tripleCrownBatters.add(Pair(listBatters[0], 7))
            Collections.sort(listBatters, BaseballBatter.RBI_COMPARATOR)
            tripleCrownBatters.add(Pair(listBatters[0], 8))
            Collections.sort(listBatters, BaseballBatter.HR_COMPARATOR)
            tripleCrownBatters.add(Pair(listBatters[0], 9))

            return tripleCrownBatters
        }

        @JvmStatic
        fun getTripleCrownPitchers(season: BaseballSeason): List<Pair<BaseballPitcher, Int>> {
            val tripleCrownPitchers = ArrayList<Pair<BaseballPitcher, Int>>()

            val listPitchers = ArrayList<BaseballPitcher>()
            season.listTeams.forEach { it.listPitchers.filterTo(listPitchers) { it.seasonInningsPlayed >= 82 } }

            Collections.sort(listPitchers, BaseballPitcher.ERA_COMPARATOR)
            tripleCrownPitchers.add(Pair(listPitchers[0], 9))
            Collections.sort(listPitchers, BaseballPitcher.WINS_COMPARATOR)
            tripleCrownPitchers.add(Pair(listPitchers[0], 7))
            Collections.sort(listPitchers, BaseballPitcher.SO_COMPARATOR)
            tripleCrownPitchers.add(Pair(listPitchers[0], 8))

            return tripleCrownPitchers
        }
    }
}
