/*
 * Computes team-level batting and pitching figures from a team's batter and pitcher lists, and
 * exposes the comparators that sort teams by those figures. The comparator objects call back into
 * the aggregate functions here (totals, positive-only averages, starter and reliever ERA), so
 * changing an aggregate also changes the matching sort order. Leader lookups scan a list once and
 * keep the first best value found. The rating functions turn averages into 0, 1 or 2, and in each
 * of the five ratings 2 marks the weaker side. The season functions sort season-wide lists and
 * return a two-element slice.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.tools.NumberExtension
import java.util.Collections

/**
 * Utility class to handle teams comparisons
 */
object TeamStatsKt {

    /**
     * Exposed as static fields for Java callers; every comparator here puts the higher value first
     * except STARTER_ERA, ERA and PITCHER_RUNS, which put the lower value first.
     */
    @JvmField val RUNS_COMPARATOR: Comparator<BaseballTeam> = RunsComparator

    @JvmField val HOMERUNS_COMPARATOR: Comparator<BaseballTeam> = HomerunsComparator

    @JvmField val BATTING_AVERAGE_COMPARATOR: Comparator<BaseballTeam> = BattingAverageComparator

    @JvmField val OPS_COMPARATOR: Comparator<BaseballTeam> = OpsComparator

    @JvmField val STARTER_ERA_COMPARATOR: Comparator<BaseballTeam> = StarterEraComparator

    @JvmField val ERA_COMPARATOR: Comparator<BaseballTeam> = EraComparator

    @JvmField val STOLEN_BASES_COMPARATOR: Comparator<BaseballTeam> = StolenBasesComparator

    @JvmField val DEFENSE_COMPARATOR: Comparator<BaseballTeam> = DefenseComparator

    @JvmField val PITCHER_RUNS_COMPARATOR: Comparator<BaseballTeam> = PitcherRunsComparator

    @JvmField val POPULARITY_COMPARATOR: Comparator<BaseballTeam> = PopularityComparator

    fun teamBattingAverage(team: BaseballTeam) = averagePositive(team, SeasonAverageRef)

    fun teamOps(team: BaseballTeam) = averagePositive(team, SeasonOpsRef)

    /**
     * Averages the getter's value over batters whose value is above zero; the others are left out
     * of both the sum and the count. Example: .300, .250 and 0.0 give .550 / 2 = .275, not .183.
     * It returns 0.0 when the list is empty or no value is positive, so it never divides by zero.
     */
    @Suppress("ConvertLambdaToReference")
    private fun averagePositive(team: BaseballTeam, getter: (BaseballBatter) -> Double): Double {
        if (team.listBatters.isEmpty()) return 0.0

        var totalAverage = 0.0
        var basePlayers = 0
        team.listBatters.forEach { b ->
            val currentAverage = getter(b)
            if (currentAverage > 0) {
                totalAverage += currentAverage
                basePlayers++
            }
        }
        return if (basePlayers == 0) 0.0 else totalAverage / basePlayers
    }

    /**
     * Each seasonSteals is converted with toInt before it is added; an empty batter list gives 0.
     */
    fun totalSteals(team: BaseballTeam): Int {
        var total = 0
        team.listBatters.forEach { batter ->
            total += batter.seasonSteals.toInt()
        }

        return total
    }

    /**
     * Mean seasonEra over pitchers that are starters and are not set as relievers; an empty staff
     * returns 0.0, which starterRating maps to 0.
     */
    fun averageStarterEra(team: BaseballTeam): Double {
        if (team.listPitchers.isEmpty()) return 0.0

        var totalEra = 0.0
        var teamStarters = 0
        team.listPitchers.forEach { p ->
            if (p.isStarter && !p.isSetAsReliever) {
                teamStarters += 1
                totalEra += p.seasonEra
            }
        }

        return totalEra / teamStarters
    }

    fun averageRelieverEra(team: BaseballTeam): Double {
        if (team.listPitchers.isEmpty()) return 0.0

        var totalEra = 0.0
        var nbReliever = 0
        team.listPitchers.forEach { p ->
            if (!p.isStarter || p.isSetAsReliever) {
                nbReliever += 1
                totalEra += p.seasonEra
            }
        }

        return totalEra / nbReliever
    }

    /**
     * Averages seasonAverage over the first nine batters, taken as the lineup; battingRating calls
     * it only after confirming that at least nine batters exist.
     */
    fun lineupAverage(team: BaseballTeam): Double {
        if (team.listBatters.isEmpty()) return 0.0

        var totalAverage = 0.0
        // Positions 0 through 8 of listBatters form the lineup, so the order of that list decides
        // who counts.
        val lineup = team.listBatters.subList(0, 9)
        lineup.forEach { b ->
            totalAverage += b.seasonAverage
        }

        return totalAverage / lineup.size
    }

    /**
     * Works like lineupAverage but on seasonOps, and returns 0.0 for fewer than nine batters,
     * which opsRating then maps to 2.
     */
    private fun lineupOps(team: BaseballTeam): Double {
        if (team.listBatters.isEmpty() || team.listBatters.size < 9) return 0.0

        var totalOps = 0.0
        val lineup = team.listBatters.subList(0, 9)
        lineup.forEach { b ->
            totalOps += b.seasonOps
        }

        return totalOps / lineup.size
    }

    /**
     * Returns the 1-based position of the first batter whose seasonAverage exactly equals average,
     * after sorting with BaseballBatter.AVERAGE_COMPARATOR. Example: sorted averages .310, .290
     * and .275 with average .290 give 2. An empty list and a value with no match both return 1.
     */
    fun battingAverageRank(average: Double, team: BaseballTeam): Int {
        if (team.listBatters.isEmpty()) return 1

        var rank = 1
        // Sorting a copy leaves the team's own batter order untouched, and the lineup functions
        // rely on that order.
        val sortedBatters = ArrayList(team.listBatters)
        Collections.sort(sortedBatters, BaseballBatter.AVERAGE_COMPARATOR)

        // Because forEach is inline, this return leaves battingAverageRank itself with the current
        // rank.
        sortedBatters.forEach { b ->
            if (b.seasonAverage == average) return rank

            rank++
        }

        return 1
    }

    /**
     * Sums toInt of each batter's seasonRuns; RunsComparator orders teams by this total.
     */
    fun totalRuns(team: BaseballTeam): Int {
        var total = 0
        team.listBatters.forEach { batter ->
            total += batter.seasonRuns.toInt()
        }

        return total
    }

    /**
     * Sums toInt of each batter's seasonHomeruns; HomerunsComparator orders teams by this total.
     */
    fun totalHomeruns(team: BaseballTeam): Int {
        var total = 0
        team.listBatters.forEach { batter ->
            total += batter.seasonHomeruns.toInt()
        }

        return total
    }

    /**
     * Returns the batter with the highest seasonOps. The strict < keeps the earlier batter when
     * two values tie, and the other batter-leader functions below use the same scan.
     */
    @JvmStatic fun bestOpsBatter(team: BaseballTeam): BaseballBatter {
        var bestOpsBatter = null as BaseballBatter?

        team.listBatters.forEach {
            if (bestOpsBatter == null) bestOpsBatter = it
            else if (bestOpsBatter!!.seasonOps < it.seasonOps) bestOpsBatter = it
        }

        return bestOpsBatter ?: team.listBatters[0]
    }

    /**
     * Same scan as bestOpsBatter, on seasonHits.
     */
    @JvmStatic fun bestHitsBatter(team: BaseballTeam): BaseballBatter {
        var bestHitsBatter = null as BaseballBatter?

        team.listBatters.forEach {
            if (bestHitsBatter == null) bestHitsBatter = it
            else if (bestHitsBatter!!.seasonHits < it.seasonHits) bestHitsBatter = it
        }

        return bestHitsBatter ?: team.listBatters[0]
    }

    /**
     * Same scan as bestOpsBatter, on seasonHomeruns.
     */
    @JvmStatic fun bestHomerunsBatter(team: BaseballTeam): BaseballBatter {
        var bestHrBatter = null as BaseballBatter?

        team.listBatters.forEach {
            if (bestHrBatter == null) bestHrBatter = it
            else if (bestHrBatter!!.seasonHomeruns < it.seasonHomeruns) bestHrBatter = it
        }

        return bestHrBatter ?: team.listBatters[0]
    }

    /**
     * Same scan as bestOpsBatter, on seasonRuns.
     */
    @JvmStatic fun bestRunsBatter(team: BaseballTeam): BaseballBatter {
        var bestRunsBatter = null as BaseballBatter?

        team.listBatters.forEach {
            if (bestRunsBatter == null) bestRunsBatter = it
            else if (bestRunsBatter!!.seasonRuns < it.seasonRuns) bestRunsBatter = it
        }

        return bestRunsBatter ?: team.listBatters[0]
    }

    /**
     * Same scan as bestOpsBatter, on seasonRbi.
     */
    @JvmStatic fun bestRbiBatter(team: BaseballTeam): BaseballBatter {
        var bestRbiBatter = null as BaseballBatter?

        team.listBatters.forEach {
            if (bestRbiBatter == null) bestRbiBatter = it
            else if (bestRbiBatter!!.seasonRbi < it.seasonRbi) bestRbiBatter = it
        }

        return bestRbiBatter ?: team.listBatters[0]
    }

    /**
     * Same scan as bestOpsBatter, on seasonAverage.
     */
    @JvmStatic fun bestAverageBatter(team: BaseballTeam): BaseballBatter {
        var bestAvgBatter = null as BaseballBatter?

        team.listBatters.forEach {
            if (bestAvgBatter == null) bestAvgBatter = it
            else if (bestAvgBatter!!.seasonAverage < it.seasonAverage) bestAvgBatter = it
        }

        return bestAvgBatter ?: team.listBatters[0]
    }

    /**
     * Pitcher lookups mirror the batter ones over listPitchers; here a strict > keeps the pitcher
     * with the lowest seasonHits, and the earliest one on ties.
     */
    fun fewestHitsPitcher(team: BaseballTeam): BaseballPitcher {
        var fewHitsPitcher = null as BaseballPitcher?

        team.listPitchers.forEach {
            if (fewHitsPitcher == null) fewHitsPitcher = it
            else if (fewHitsPitcher!!.seasonHits > it.seasonHits) fewHitsPitcher = it
        }

        return fewHitsPitcher ?: team.listPitchers[0]
    }

    /**
     * Keeps the pitcher with the most seasonInningsPlayed; the earliest wins a tie.
     */
    fun mostInningsPitcher(team: BaseballTeam): BaseballPitcher {
        var mostInningsPitcher = null as BaseballPitcher?

        team.listPitchers.forEach {
            if (mostInningsPitcher == null) mostInningsPitcher = it
            else if (mostInningsPitcher!!.seasonInningsPlayed < it.seasonInningsPlayed) mostInningsPitcher = it
        }

        return mostInningsPitcher ?: team.listPitchers[0]
    }

    /**
     * Keeps the pitcher with the most seasonStrikeouts; the earliest wins a tie.
     */
    fun mostStrikeoutsPitcher(team: BaseballTeam): BaseballPitcher {
        var mostStrikeoutsPitcher = null as BaseballPitcher?

        team.listPitchers.forEach {
            if (mostStrikeoutsPitcher == null) mostStrikeoutsPitcher = it
            else if (mostStrikeoutsPitcher!!.seasonStrikeouts < it.seasonStrikeouts) mostStrikeoutsPitcher = it
        }

        return mostStrikeoutsPitcher ?: team.listPitchers[0]
    }

    /**
     * Keeps the pitcher with the lowest seasonWhip; the earliest wins a tie.
     */
    fun lowestWhipPitcher(team: BaseballTeam): BaseballPitcher {
        var lowestWhipPitcher = null as BaseballPitcher?

        team.listPitchers.forEach {
            if (lowestWhipPitcher == null) lowestWhipPitcher = it
            else if (lowestWhipPitcher!!.seasonWhip > it.seasonWhip) lowestWhipPitcher = it
        }

        return lowestWhipPitcher ?: team.listPitchers[0]
    }

    /**
     * Keeps the pitcher with the lowest seasonEra; the earliest wins a tie.
     */
    fun lowestEraPitcher(team: BaseballTeam): BaseballPitcher {
        var lowestEraPitcher = null as BaseballPitcher?

        team.listPitchers.forEach {
            if (lowestEraPitcher == null) lowestEraPitcher = it
            else if (lowestEraPitcher!!.seasonEra > it.seasonEra) lowestEraPitcher = it
        }

        return lowestEraPitcher ?: team.listPitchers[0]
    }

    /**
     * Takes a plain list instead of a team, and compares the era property rather than seasonEra;
     * the highest value wins, and the earliest one on ties.
     */
    fun highestEraPitcher(listPitchers: List<BaseballPitcher>): BaseballPitcher {
        var highestEraPitcher = null as BaseballPitcher?

        listPitchers.forEach {
            if (highestEraPitcher == null) highestEraPitcher = it
            else if (highestEraPitcher!!.era < it.era) highestEraPitcher = it
        }

        return highestEraPitcher ?: listPitchers[0]
    }

    /**
     * Maps the lineup average to 2 below .220, to 1 below .240 and to 0 otherwise, so .230 gives
     * 1. The size check returns 0 first and keeps the nine-player sublist in lineupAverage within
     * range.
     */
    fun battingRating(team: BaseballTeam): Int {
        if (team.listBatters.size < 9) return 0

        val avg = lineupAverage(team)
        return when {
            avg < 0.220 -> 2
            avg < 0.240 -> 1
            else -> 0
        }
    }

    /**
     * An ERA under 2.7 gives 0, under 4 gives 1 and anything else gives 2; for example, 3.25 gives
     * 1.
     */
    fun starterRating(team: BaseballTeam): Int {
        val avg = averageStarterEra(team)
        return when {
            avg < 2.7 -> 0
            avg < 4 -> 1
            else -> 2
        }
    }

    /**
     * Applies the same bands as starterRating to the reliever average.
     */
    fun relieverRating(team: BaseballTeam): Int {
        val avg = averageRelieverEra(team)
        return when {
            avg < 2.7 -> 0
            avg < 4 -> 1
            else -> 2
        }
    }

    /**
     * A lineup OPS below .600 gives 2, below .700 gives 1 and anything else gives 0; fewer than
     * nine batters yields 0.0 from lineupOps and therefore 2.
     */
    fun opsRating(team: BaseballTeam): Int {
        val avg = lineupOps(team)
        return when {
            avg < 0.600 -> 2
            avg < 0.700 -> 1
            else -> 0
        }
    }

    /**
     * Returns 0, 1 or 2 from the team defense rating; a higher defense rating gives a lower value.
     */
    fun defenseRating(team: BaseballTeam): Int {
        // Example: a defense rating of 55 falls in the middle band and gives 1.
        return when {
            team.teamDefenseRating < 50 -> 2
            team.teamDefenseRating < 60 -> 1
            else -> 0
        }
    }

    /**
     * Sorts the list from allListPitchers by getSeasonVorp at the given replacement level, with
     * the NumberExtension.compareTo result negated to reverse its order. It then returns the
     * subList view of positions 1 and 2, which needs at least three pitchers.
     */
    @JvmStatic fun pitchersRankedByVorp(season: BaseballSeason, replacementLevel: Double): List<BaseballPitcher> {
        val pitchers = season.allListPitchers
        Collections.sort(pitchers, object : Comparator<BaseballPitcher> {
            override fun compare(pitcher: BaseballPitcher, pitcher1: BaseballPitcher): Int {
                return -NumberExtension.compareTo(pitcher.getSeasonVorp(replacementLevel), pitcher1.getSeasonVorp(replacementLevel))
            }
        })

        return pitchers.subList(1, 3)
    }

    /**
     * Sorts allListBatters with BaseballBatter.RC_COMPARATOR and returns positions 1 and 2 as a
     * subList view, which needs at least three batters.
     */
    @JvmStatic fun battersRankedByRc(season: BaseballSeason): List<BaseballBatter> {
        val batters = season.allListBatters
        Collections.sort(batters, BaseballBatter.RC_COMPARATOR)

        return batters.subList(1, 3)
    }
}
