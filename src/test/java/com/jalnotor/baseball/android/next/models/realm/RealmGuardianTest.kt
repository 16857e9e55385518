/*
 * Checks what RealmGuardian stores and returns. A mail sent through the postman engine shows up
 * unread and can be marked read, and persona messages exist. An article from getArticleAboutGame
 * on the engine from getNewBillyEngine can be looked up by the id it returns.
 */
package com.jalnotor.baseball.android.next.models.realm

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.cyengine.billy.INewBillyEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RealmGuardianTest {

    private val data = DataContainer.INSTANCE

    @Test
    fun engineMailsFeedMessagesAndGameArticlesAreStoredAndReadBack() {
        val app = AppDriver().launch().take("validateButton").take("announcementCloseButton")
        val context = app.current
        val realm = RealmGuardian.getRealm()
        val unread = RealmGuardian.getUnreadMessagesCount(realm)

        // The arguments map to sender, subject, body and tag, as the checks below show.
        data.getPostmanEngine(context).sendGenericMessage("Scout", "Report", "Body", "Draft")
        val mail = RealmGuardian.getUnreadMessages(realm).first { it.subject == "Report" }
        assertEquals(listOf("Scout", "Body", "Draft"), listOf(mail.senderName, mail.body, mail.tag))
        assertEquals(unread + 1, RealmGuardian.getUnreadMessagesCount(realm))
        RealmGuardian.markInboxMessageAsRead(realm, mail)
        // Marking the mail read brings the unread count back to where it started.
        assertEquals(unread, RealmGuardian.getUnreadMessagesCount(realm))
        assertTrue(RealmGuardian.getPersonnaMessages(realm).isNotEmpty())

        val season = data.season
        season.finishCurrentGameDay(context, data.playerTeamId, data.getPostmanEngine(context), data.getNeverendingEngine(context), context as IAnalyticsSender)
        // currentDay has already moved on, so the day just played is currentDay - 1.
        val score = season.getGameDay(season.currentDay - 1).listGameScores[0]
        val winner = season.getTeamById(score.winnerTeamId)
        val loser = season.getTeamById(score.loserTeamId)
        // The same stats object is passed for both teams.
        val stats = INewBillyEngine.getBillyTeamStatsFromTeamStats(season.listTeams, season.listTeamsStats, winner, null)
        val id = data.getNewBillyEngine(context).getArticleAboutGame(data.getPersonaEngine(context).randomReporter, score,
                winner, loser, stats, stats, false, false, false)
        // The id returned by getArticleAboutGame is the key the article is stored under.
        val article = RealmGuardian.getBillyArticleByGameScoreId(realm, id)!!
        assertTrue(article.title.isNotBlank() && article.content.isNotBlank())
        realm.close()
    }
}
