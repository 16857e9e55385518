/*
 * Lets callers write team.totalRuns() instead of passing the team to TeamStatsKt.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballTeam

// Extension forms of the TeamStatsKt helpers; each delegates to the member of the same name.

fun BaseballTeam.teamBattingAverage() = TeamStatsKt.teamBattingAverage(this)

fun BaseballTeam.teamOps() = TeamStatsKt.teamOps(this)

fun BaseballTeam.totalSteals() = TeamStatsKt.totalSteals(this)

fun BaseballTeam.averageStarterEra() = TeamStatsKt.averageStarterEra(this)

fun BaseballTeam.averageRelieverEra() = TeamStatsKt.averageRelieverEra(this)

fun BaseballTeam.lineupAverage() = TeamStatsKt.lineupAverage(this)

fun BaseballTeam.totalRuns() = TeamStatsKt.totalRuns(this)

fun BaseballTeam.totalHomeruns() = TeamStatsKt.totalHomeruns(this)

/**
 * These properties duplicate the two functions above, and their getters call the helper on every
 * read, so nothing is cached.
 */
val BaseballTeam.totalRuns get() = TeamStatsKt.totalRuns(this)

val BaseballTeam.totalHomeruns get() = TeamStatsKt.totalHomeruns(this)
