/*
 * Lets Kotlin code in this package call the TeamStatsKt helpers unqualified, passing the team as
 * an argument. Each function only forwards its arguments, so the results, and what happens on an
 * empty roster, come from TeamStatsKt.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.cyengine.models.baseball.BaseballPitcher

// Top-level forms of the TeamStatsKt helpers; each delegates to the member of the same name.

fun teamBattingAverage(team: BaseballTeam) = TeamStatsKt.teamBattingAverage(team)

/**
 * The average to rank comes first and the team second, the same order as in TeamStatsKt.
 */
fun battingAverageRank(average: Double, team: BaseballTeam) = TeamStatsKt.battingAverageRank(average, team)

fun totalRuns(team: BaseballTeam) = TeamStatsKt.totalRuns(team)

fun fewestHitsPitcher(team: BaseballTeam) = TeamStatsKt.fewestHitsPitcher(team)

fun mostInningsPitcher(team: BaseballTeam) = TeamStatsKt.mostInningsPitcher(team)

fun mostStrikeoutsPitcher(team: BaseballTeam) = TeamStatsKt.mostStrikeoutsPitcher(team)

fun lowestWhipPitcher(team: BaseballTeam) = TeamStatsKt.lowestWhipPitcher(team)

fun lowestEraPitcher(team: BaseballTeam) = TeamStatsKt.lowestEraPitcher(team)

/**
 * Unlike the other functions, this one takes a list of pitchers rather than a team, so the caller
 * picks which pitchers are compared.
 */
fun highestEraPitcher(listPitchers: List<BaseballPitcher>) = TeamStatsKt.highestEraPitcher(listPitchers)

fun battingRating(team: BaseballTeam) = TeamStatsKt.battingRating(team)

fun starterRating(team: BaseballTeam) = TeamStatsKt.starterRating(team)

fun relieverRating(team: BaseballTeam) = TeamStatsKt.relieverRating(team)

fun opsRating(team: BaseballTeam) = TeamStatsKt.opsRating(team)

fun defenseRating(team: BaseballTeam) = TeamStatsKt.defenseRating(team)
