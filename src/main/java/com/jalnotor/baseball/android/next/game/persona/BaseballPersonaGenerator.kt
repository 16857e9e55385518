/*
 * Builds persona messages (fan posts, interview quotes, stat lines, game summaries and plain text
 * posts) and saves each one through RealmGuardian.savePersonaMessage. The template-based methods
 * pick a random sample, replace its placeholder tokens with player, coach, team or stat values,
 * upper-case the first letter and save the result. The saved sender id depends on the kind of
 * message: "f" for fans, "j" plus an id for interview, trade, draft and generic posts, "a" for
 * analysts, and "c" plus an id for commentators. The two stat methods count integer result codes
 * in the GameHit lists of the map they receive. A longer token is always replaced before the
 * shorter token it starts with, because the shorter replacement would otherwise eat its prefix.
 */
package com.jalnotor.baseball.android.next.game.persona

import android.content.Context

import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.GameHit
import com.jalnotor.cyengine.persona.IPersonaEngineGenerator
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.persona.PersonaData
import com.jalnotor.cyengine.persona.PersonaEngine
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample
import com.jalnotor.cyengine.persona.samples.PersonaSummarySample
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings

import io.realm.Realm

import java.util.Locale

/**
 * BaseballPersonaGenerator
 * This class is responsible for generating persona messages
 */
class BaseballPersonaGenerator : IPersonaEngineGenerator {

    override fun addFanMessage(context: Context, realm: Realm, listMessagesFan: List<PersonaInterviewSample>, personaData: PersonaData, lineup: List<BaseballBatter>, starter: BaseballPitcher, playerTeam: SportsTeam, noPlayerTeam: SportsTeam, gamescoreId: String, timeStamp: Long) {
        val message = RandomExtension.getRandomElementOfList(listMessagesFan)

        // Condition 2 picks the starting pitcher; any other value picks a random lineup batter.
        val player1: BaseballPlayer? = if (message.condition == 2) starter else RandomExtension.getRandomElementOfList(lineup)
        val player2: BaseballPlayer? = if (message.condition2 == 2) starter else RandomExtension.getRandomElementOfList(lineup)

        var content = message.message
        // PLAYER2 must go first: with a player named Ruiz, replacing PLAYER first would turn
        // "PLAYER2" into "Ruiz2".
        if (player2 != null) {
            content = content.replace("PLAYER2", player2.name)
        }
        if (player1 != null) {
            content = content.replace("PLAYER", player1.name)
        }

        content = content.replace("COACH", playerTeam.coachName)

        // TEAM2 is replaced before TEAM for the same prefix reason; TEAM2 is the opponent and TEAM
        // is the player's team.
        content = content.replace("TEAM2", noPlayerTeam.getTeamCompleteName(true))
        content = content.replace("TEAM", playerTeam.getTeamCompleteName(true))
        content = Strings.ucfirst(content)

        val fanName = RandomExtension.getRandomElementOfList(personaData.listFans)

        // The numeric argument is random here, while the summary methods pass a fixed 9 or 0 and
        // the plain text posts pass 10.
        RealmGuardian.savePersonaMessage(realm, "f", fanName, content, gamescoreId, RandomExtension.nextInt(1, 5), timeStamp)
    }

    override fun addPersonaInterview(context: Context, realm: Realm, mgr: PersonaEngine, commentator: PersonaCommentator, listMessages: List<PersonaInterviewSample>, winnerTeam: SportsTeam, loserTeam: SportsTeam, gamescoreId: String, timeStamp: Long) {
        // The cast fails with ClassCastException for any other engine type; after it succeeds,
        // Kotlin smart-casts mgr so the getRandomBatter and getStarter calls compile.
        mgr as BaseballPersonaEngine

        var finalWinnerTeam = winnerTeam
        var finalLoserTeam = loserTeam

        val message = RandomExtension.getRandomElementOfList(listMessages)

        var player1: BaseballPlayer? = null
        var player2: BaseballPlayer? = null

        var teamName = ""
        var content = message.message

        // Conditions 0, 1 and 3 take a random batter and 2 takes the starter; any other value
        // leaves the player null, so its token stays in the text.
        if (message.isFromWinner) {
            if (message.condition == 1 || message.condition == 0 || message.condition == 3) {
                player1 = mgr.getRandomBatter(winnerTeam)
            } else if (message.condition == 2) {
                player1 = mgr.getStarter(winnerTeam)
            }

            // For the second player, isFromTeammate decides whether the batter or starter comes
            // from the winning side or from the losing side.
            if (message.condition2 == 1 || message.condition2 == 0 || message.condition2 == 3) {
                if (message.isFromTeammate) {
                    player2 = mgr.getRandomBatter(winnerTeam)
                } else {
                    player2 = mgr.getRandomBatter(loserTeam)
                }
            } else if (message.condition2 == 2) {
                if (message.isFromTeammate) {
                    player2 = mgr.getStarter(winnerTeam)
                } else {
                    player2 = mgr.getStarter(loserTeam)
                }
            }

            teamName = winnerTeam.coachName

            // The swap makes TEAM resolve to the winner and TEAM2 to the loser below, so TEAM
            // always names the speaker's side in both branches.
            val temp = finalLoserTeam
            finalLoserTeam = finalWinnerTeam
            finalWinnerTeam = temp
        } else {
            if (message.condition == 1 || message.condition == 0 || message.condition == 3) {
                player1 = mgr.getRandomBatter(loserTeam)
            } else if (message.condition == 2) {
                player1 = mgr.getStarter(loserTeam)
            }

            if (message.condition2 == 1 || message.condition2 == 0 || message.condition2 == 3) {
                player2 = mgr.getRandomBatter(winnerTeam)
            } else if (message.condition2 == 2) {
                player2 = mgr.getStarter(winnerTeam)
            }

            // COACH takes the losing coach's name, and the team variables stay unswapped, so TEAM
            // is again the speaker's (losing) side.
            teamName = loserTeam.coachName
        }

        if (player2 != null) {
            content = content.replace("PLAYER2", player2.name)
        }
        if (player1 != null) {
            content = content.replace("PLAYER", player1.name)
        }
        content = content.replace("COACH", teamName)
        content = content.replace("TEAM2", finalWinnerTeam.getTeamCompleteName(true))
        content = content.replace("TEAM", finalLoserTeam.getTeamCompleteName(true))
        content = Strings.ucfirst(content)

        RealmGuardian.savePersonaMessage(realm, "j" + commentator.id, commentator.name, content, gamescoreId, RandomExtension.nextInt(1, 5), timeStamp)
    }

    override fun addAnalyticsMessage(context: Context, realm: Realm, analyst: PersonaCommentator, listMessagesStats: List<PersonaStatsSample>, lineup: List<BaseballBatter>, playerTeam: SportsTeam, noPlayerTeam: SportsTeam, hitResults: Map<Int, java.util.ArrayList<GameHit>>, gameScoreId: String, timestamp: Long) {
        val message = RandomExtension.getRandomElementOfList(listMessagesStats).message

        val player = RandomExtension.getRandomElementOfList(lineup)

        // On prépare les données
        var content = message
        content = content.replace("PLAYER", player.name)
        // HOMERUNS is replaced before RUNS further down; otherwise RUNS would match inside it and
        // leave "HOME" plus a run count.
        content = content.replace("HOMERUNS", Math.round(player.seasonHomeruns).toString())
        // Locale.US forces a dot separator with three decimals, so 0.2874 becomes "0.287" on any
        // device locale.
        content = content.replace("AVG", String.format(Locale.US, "%.3f", player.seasonAverage))

        // On calcule les informations pour remplacer les hits et les runs
        val hits = hitResults.keys.flatMap { hitResults[it]!! }.filter { it.hitterId == player.id }
        var hitsCount = 0
        var runs = 0
        var bats = 0

        // Codes 2 to 5 count as hits, 6 as runs, and 8 or 0 as at-bats without a hit; any other
        // code is ignored.
        for (hit in hits) {
            if (hit.result == 3 || hit.result == 2 ||
                hit.result == 4 || hit.result == 5) {
                hitsCount++
            } else if (hit.result == 6) {
                runs++
            } else if (hit.result == 8 || hit.result == 0) {
                bats++
            }
        }

        // Example: three entries with codes 2 to 5, one code 8 and one code 0 give 3 + 2 = 5, so
        // HITS becomes "3 for 5".
        val allHits = hitsCount + bats
        content = content.replace("HITS", "$hitsCount for $allHits")
        // Strings.pluralize receives the count and the " run" suffix, so 2 runs gives "2" followed
        // by the result.
        content = content.replace("RUNS", runs.toString() + Strings.pluralize(" run", runs))

        // BAT reuses the same total, so it shows 5 in the example above.
        content = content.replace("BAT", allHits.toString())

        content = content.replace("TEAM2", noPlayerTeam.getTeamCompleteName(true))
        content = content.replace("TEAM", playerTeam.getTeamCompleteName(true))
        content = Strings.ucfirst(content)

        // On enregistre
        RealmGuardian.savePersonaMessage(realm, "a" + analyst.id, analyst.name, content, gameScoreId, RandomExtension.nextInt(1, 5), timestamp)
    }

    override fun addAnalyticsMessageForStarter(context: Context, realm: Realm, listMessagesStats: List<PersonaStatsSample>, starter: BaseballPitcher, playerTeam: SportsTeam, noPlayerTeam: SportsTeam, hitResults: Map<Int, ArrayList<GameHit>>, gameScoreId: String, timestamp: Long) {
        val message = RandomExtension.getRandomElementOfList(listMessagesStats)

        // On prépare le texte
        var content = message.message
        content = content.replace("PLAYER", starter.name)

        // On calcule les informations pour remplacer les hits et les runs
        var ip = 0
        var hits = 0
        var runs = 0
        var walks = 0
        var strikeouts = 0

        // The label lets the inner break leave both loops. Iteration follows the key order of the
        // given Map, so counting stops at the first code 7 entry whose hitter is not the starter.
        innings@ for (key in hitResults.keys) {
            val hitsList = hitResults[key]!!

            for (hit in hitsList) {
                // On est arrivé à un relan, on s'arrête donc
                if (hit.result == 7 && hit.hitterId != starter.id) {
                    break@innings
                }

                // Each code 7 entry credited to the starter adds one to IP; two such entries
                // followed by one from another hitter give "2IP".
                if (hit.result == 7) {
                    ip++
                }
                if (hit.result == 2 || hit.result == 3 ||
                    hit.result == 4 || hit.result == 5) {
                    hits++
                }
                if (hit.result == 6) {
                    runs++
                }
                if (hit.result == 1) {
                    walks++
                }
                if (hit.result == 8) {
                    strikeouts++
                }
            }
        }

        // Each token gets its count plus a unit letter, for example 3 walks becomes "3BB" and 7
        // strikeouts becomes "7K".
        content = content.replace("IP", "${ip}IP")
        content = content.replace("HITS", "${hits}H")
        content = content.replace("RUNS", "${runs}R")
        content = content.replace("WALKS", "${walks}BB")
        content = content.replace("SO", "${strikeouts}K")

        content = content.replace("TEAM2", noPlayerTeam.getTeamCompleteName(true))
        content = content.replace("TEAM", playerTeam.getTeamCompleteName(true))
        content = Strings.ucfirst(content)

        // On enregistre
        RealmGuardian.savePersonaMessage(realm, "a", "Jenny", content, gameScoreId, RandomExtension.nextInt(1, 5), timestamp)
    }

    /**
     * Picks a playoff or regular-season template, fills its format arguments with the two team
     * names, and saves it with the fixed value 9.
     */
    override fun addEndSummaryForGame(realm: Realm, context: Context, personaData: PersonaData, winnerTeamName: String, loserTeamName: String, winnerScore: Int, loserScore: Int, isPlayoffs: Boolean, gameScoreId: String, timestamp: Long) {
        var message: PersonaSummarySample

        if (isPlayoffs) {
            message = RandomExtension.getRandomElementOfList(personaData.listMessagesPlayoffsEndSummary)
        } else {
            message = RandomExtension.getRandomElementOfList(personaData.listMessagesEndSummary)
        }

        val commentator= RandomExtension.getRandomElementOfList(personaData.listCommentators)

        val score = "$winnerScore-$loserScore"

        // The template's format specifiers get the winner name first and the loser name second.
        var content = message.message.format(winnerTeamName, loserTeamName)
        // ADJSCORE is replaced before SCORE because SCORE is a substring of it; with 5 and 3 the
        // score text is "5-3".
        content = content.replace("ADJSCORE", FormatUtils.getDifferenceAdjective(context, winnerScore, loserScore, false))
        content = content.replace("SCORE", score)
        content = Strings.ucfirst(content)

        // On enregistre
        RealmGuardian.savePersonaMessage(realm, "c" + commentator.id, commentator.name, content, gameScoreId, 9, timestamp)
    }

    override fun addStartingSummaryForGame(realm: Realm, context: Context, personaData: PersonaData, firstTeam: SportsTeam, secondTeam: SportsTeam, isPlayoffs: Boolean, gameScoreId: String, timestamp: Long) {
        // Each team's conference value is used directly as an index into this string array.
        val conferences = context.resources.getStringArray(R.array.conferences)

        val message: PersonaSummarySample

        if (isPlayoffs) {
            message = RandomExtension.getRandomElementOfList(personaData.listMessagesPlayoffsSummary)
        } else {
            message = RandomExtension.getRandomElementOfList(personaData.listMessagesSummary)
        }

        val commentator1 = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        // The second commentator is entry 1 when the first is entry 0, and entry 0 otherwise, so
        // the list needs at least two entries.
        val commentator2 = if (personaData.listCommentators!!.indexOf(commentator1) == 0) personaData.listCommentators!![1] else personaData.listCommentators!![0]

        var content = message.message.format(firstTeam.getTeamCompleteName(true), secondTeam.getTeamCompleteName(true))
        // CONFERENCE2 is replaced before CONFERENCE for the prefix reason; the second team fills
        // CONFERENCE2.
        content = content.replace("CONFERENCE2", conferences[secondTeam.conference])
        content = content.replace("CONFERENCE", conferences[firstTeam.conference])
        content = content.replace("COMMENTATOR2", commentator2.name)
        content = Strings.ucfirst(content)

        // On enregistre
        RealmGuardian.savePersonaMessage(realm, "c" + commentator1.id, commentator1.name, content, gameScoreId, 0, timestamp)
    }

    override fun createInGameMessage(realm: Realm, commentator: PersonaCommentator, content: String, gameScoreId: String) {
        // Saves the given text unchanged under the commentator, stamped with the current time and
        // value 0.
        RealmGuardian.savePersonaMessage(realm, "c" + commentator.id, commentator.name, content, gameScoreId, 0, System.currentTimeMillis())
    }

    override fun addTradeMessage(realm: Realm, commentator: PersonaCommentator, content: String) {
        // Trade, draft and generic posts carry no game id, use value 10 and the current time.
        RealmGuardian.savePersonaMessage(realm, "j" + commentator.id, commentator.name, content, null, 10, System.currentTimeMillis())
    }

    override fun addGenericMessage(realm: Realm, commentator: PersonaCommentator, content: String) {
        RealmGuardian.savePersonaMessage(realm, "j" + commentator.id, commentator.name, content, null, 10, System.currentTimeMillis())
    }

    override fun addGenericMessage(realm: Realm, fanName: String, content: String) {
        // This overload takes a bare fan name and saves with the "f" prefix instead of a
        // commentator id.
        RealmGuardian.savePersonaMessage(realm, "f", fanName, content, null, 10, System.currentTimeMillis())
    }

    override fun addDraftMessage(realm: Realm, commentator: PersonaCommentator, content: String) {
        RealmGuardian.savePersonaMessage(realm, "j" + commentator.id, commentator.name, content, null, 10, System.currentTimeMillis())
    }

}
