/*
 * Sends story mail for the endless mode from plot data read out of an asset JSON file. On each
 * season day it sends at most one hidden plot message and one rival message that match the day and
 * the player's chapter, and it records the sent ids on the player so neither repeats. It also
 * starts mutual rivalries with an intro mail, sends a random stadium sponsor mail and moves the
 * player between chapters when a season ends. loadNeverendingData must succeed before any method
 * that reads the lateinit data.
 */
package com.jalnotor.baseball.android.next.game.neverending

import android.content.Context

import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.IPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.neverending.INeverendingEngine
import com.jalnotor.cyengine.neverending.NeverendingData
import com.jalnotor.cyengine.neverending.NeverendingPlotMessage
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.Strings
import com.google.gson.Gson

import java.io.IOException

class DefaultNeverendingEngine : INeverendingEngine {

    /**
     * This is set only by loadNeverendingData, and reading it before a successful load throws.
     */
    private lateinit var neverendingData: NeverendingData

    fun loadNeverendingData(context: Context) {
        try {
            val jsonData = Strings.getStringFromAssets(context, "data/neverending.json")
            neverendingData = Gson().fromJson<NeverendingData>(jsonData, NeverendingData::class.java)
        } catch (e: IOException) {
            // An IOException is only logged, which leaves the data unset.
            e.printStackTrace()
        }
    }

    override fun onSeasonDayPassed(player: IPlayer,
                                team: SportsTeam,
                                rivalTeam: SportsTeam?,
                                day: Int,
                                postmanEngine: IPostmanEngine): Boolean {
        // The hidden plot message alone decides the result through its offersReward flag, and the
        // rival message adds nothing to it.
        val coachHasReward = sendHiddenPlotMessage(player, team, day, postmanEngine)
        sendRivalPlotMessage(player, team, rivalTeam, day, postmanEngine)

        return coachHasReward
    }

    private fun sendHiddenPlotMessage(player: IPlayer, team: SportsTeam, day: Int, postmanEngine: IPostmanEngine): Boolean {
        val listHiddenMessages = arrayListOf<NeverendingPlotMessage>()

        neverendingData.listHiddenPlotMessages.forEach {
            // A message qualifies only with an id above the last sent one. For example, with
            // lastSentPlotMessageId 4, entries 3 and 5 for this day and chapter leave only 5.
            val shouldSendMessage = it.day == day
                    && it.chapter == player.currentChapter
                    && it.id > player.lastSentPlotMessageId

            if (shouldSendMessage) {
                listHiddenMessages += it
            }
        }

        // Only the first match in data order is sent, so at most one plot mail goes out per call.
        val currentMail = listHiddenMessages.firstOrNull()
        if (currentMail != null) {

            // COACH is replaced before TEAM here, and TEAM means the player's own full team name,
            // unlike in the rival fill.
            val messageContent = currentMail
                    .message
                    .replace("COACH", team.coachName)
                    .replace("TEAM", team.teamCompleteName)

            postmanEngine.sendGenericMessage(currentMail.sender,
                    currentMail.subject,
                    messageContent,
                    "The Long Game")

            // Recording the id keeps this message and any lower-id one from qualifying on later
            // calls.
            player.lastSentPlotMessageId = currentMail.id

            if (currentMail.offersReward) {
                return true
            }
        }

        return false
    }

    override fun createNewRival(player: IPlayer, team: SportsTeam, rivalTeam: SportsTeam, postmanEngine: IPostmanEngine) {
        team.createNewRival(rivalTeam.id)
        rivalTeam.createNewRival(team.id)

        // The first entry of the rival list is used as the intro mail, and first() throws on an
        // empty list.
        val rivalMessage = neverendingData.listRivalMessages.first()

        val dynamicRivalMessage = fillRivalPlaceholders(rivalMessage.message, team, rivalTeam)

        postmanEngine.sendGenericMessage(rivalTeam.coachName,
                rivalMessage.subject,
                dynamicRivalMessage,
                "The Rivalry")
    }

    private fun sendRivalPlotMessage(player: IPlayer,
                                     team: SportsTeam,
                                     rivalTeam: SportsTeam?,
                                     day: Int,
                                     postmanEngine: IPostmanEngine) {
        if (rivalTeam == null) {
            return
        }

        val listRivalMessages = arrayListOf<NeverendingPlotMessage>()

        neverendingData.listRivalMessages.forEach {
            val shouldSendMessage = it.day == day
                    && it.chapter == player.currentChapter
                    && it.id > player.lastSentRivalMessageId

            if (shouldSendMessage) {
                listRivalMessages += it
            }
        }

        val currentMail = listRivalMessages.firstOrNull()
        if (currentMail != null) {
            var messageContent = fillRivalPlaceholders(currentMail.message, team, rivalTeam)
            // PLAYER becomes the rival's best player name, or an empty string if it has none.
            messageContent = messageContent.replace("PLAYER", rivalTeam.bestPlayer?.name ?: "")

            postmanEngine.sendGenericMessage(
                    rivalTeam.coachName,
                    currentMail.subject,
                    messageContent,
                    "The Rivalry"
            )

            player.lastSentRivalMessageId = currentMail.id
        }
    }

    override fun sendBallparkSponsorMessage(team: SportsTeam, postmanEngine: IPostmanEngine) {
        val stadiumOfTeam = StadiumCache.getStadiumByTeamId(team.id)
        // The sponsor is picked with sample() from the loaded sponsor list.
        postmanEngine.sendBallparkSponsorMessage(stadiumOfTeam, neverendingData.listSponsors.sample())
    }

    override fun onSeasonFinished(player: IPlayer, team: SportsTeam?, isPlayerWin: Boolean) {
        val currentChapter = player.currentChapter

        // In chapter 1, a win skips to chapter 3 with a bonus of 10, and a loss goes to chapter 2.
        if (currentChapter == 1) {
            if (isPlayerWin) {
                player.startNewChapter(3)
                team?.addMoneyBonus(10.toDouble())
            } else {
                player.startNewChapter(2)
            }
        }

        // currentChapter was read before the first branch, so a player just moved from chapter 1
        // to chapter 2 is not moved again in the same call.
        if (currentChapter == 2 && isPlayerWin) {
            player.startNewChapter(3)
        }

        // Title checks run last and for any chapter. For example, a chapter-1 win holding title 11
        // calls startNewChapter(3) and then startNewChapter(4), and pays bonuses of 10 and 20.
        if (player.listTitles.contains(12)) {
            player.startNewChapter(5)
        } else if (player.listTitles.contains(11)) {
            player.startNewChapter(4)
            team?.addMoneyBonus(20.toDouble())
        }
    }

    /**
     * COACH is the player's coach and RIVAL the rival's coach, while TEAM uses the rival's short
     * name. Each replace runs on the prior output, so a name containing a later placeholder word
     * would be rewritten too.
     */
    private fun fillRivalPlaceholders(initialMessage: String, team: SportsTeam, rivalTeam: SportsTeam): String {
        return initialMessage
                .replace("COACH", team.coachName)
                .replace("RIVAL", rivalTeam.coachName)
                .replace("TEAM", rivalTeam.name)
                .replace("CITY", rivalTeam.city)
    }

    companion object
}
