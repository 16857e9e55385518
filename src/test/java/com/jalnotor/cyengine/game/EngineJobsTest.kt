/*
 * Runs StadiumEngine and UniversityEngine against a newly created season, using the app's own
 * stadium data, engines and Realm store. Each test first clears or sets the state it needs, then
 * calls one engine job. It then checks money, attendance, awards or rankings, and the unread inbox
 * where the job mails the player.
 */
package com.jalnotor.cyengine.game

import com.jalnotor.baseball.android.next.AppDriver
import com.jalnotor.baseball.android.next.game.StadiumCache
import com.jalnotor.baseball.android.next.game.UniversityRepository
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.stadium.Stadium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stadium and university engines as the app runs them on its own season, engines and store.
 */
@RunWith(RobolectricTestRunner::class)
class EngineJobsTest {

    private val data = DataContainer.INSTANCE

    private fun newSeason() = AppDriver().launch().take("validateButton").take("announcementCloseButton")

    /** When the player's team has no game on the first day, that rest day is played at the start, filling stands. */
    private fun emptyStands(stadiums: List<Stadium>) = stadiums.forEach { it.listSeasonAttendances.clear() }

    @Test
    fun aHomeGameBringsItsTakingsAndAttendanceToTheStadium() {
        val context = newSeason().current
        val season = data.season
        val score = season.currentGameDay.listGameScores[0]
        val stadium = StadiumCache.findStadiumByTeamId(score.homeTeamId)!!
        // Cleared so that the single attendance checked below comes from this game.
        emptyStands(listOf(stadium))
        val money = stadium.money

        // Returns the takings, which are added to the stadium's money.
        val takings = StadiumEngine.onGameEnded(data.getStadiumData(context), stadium, 60, 40, 2, false,
                season.currentGameDay.id, score.id, false, data.getPersonaEngine(context), data.getPostmanEngine(context))

        assertEquals(money + takings, stadium.money)
        // Attendance falls between 35% and 100% of capacity; for 20000 seats, that is 7000 to
        // 20000.
        assertTrue(stadium.listSeasonAttendances.single() in (stadium.maxAttendance * 35 / 100)..stadium.maxAttendance)
        // With one game, the average equals that game's attendance.
        assertEquals(stadium.listSeasonAttendances.single(), stadium.averageAttendance)
    }

    @Test
    fun ballparkAwardsGoToFourStadiumsWithAnArticleLinkedFromTheInbox() {
        val context = newSeason().current
        val stadiums = StadiumCache.getStadiums()!!
        emptyStands(stadiums)
        // After clearing, only stadium 3 has any attendance, a full house, and the test expects it
        // to get award 3.
        stadiums[3].addAttendance(stadiums[3].maxAttendance)

        StadiumEngine.giveAwards(data.getStadiumData(context), stadiums, data.getPersonaEngine(context),
                data.getNewBillyEngine(context), data.getPostmanEngine(context))

        // Awards 0 to 3 are each given exactly once across all stadiums.
        assertEquals(listOf(0, 1, 2, 3), stadiums.flatMap { it.listAwards }.sorted())
        assertTrue(3 in stadiums[3].listAwards)
        val realm = RealmGuardian.getRealm()
        val mail = RealmGuardian.getUnreadMessages(realm).first { it.tag == "Ballpark Awards" }
        // The mail's tagId is the key of the awards article.
        assertTrue(RealmGuardian.getBillyArticleByGameScoreId(realm, mail.tagId)!!.content.isNotBlank())
        realm.close()
    }

    @Test
    fun universitiesAreRankedTheLastTwoFireTheirCoachAndTheRankingIsMailed() {
        val context = newSeason().current
        val universities = UniversityRepository.instance.listUniversities!!
        // Every university starts with friendship 5.
        universities.forEach { it.addFrienship(5) }
        val realm = RealmGuardian.getRealm()
        val unread = RealmGuardian.getUnreadMessagesCount(realm)

        UniversityEngine.generateUniversitiesRanking(universities, data.getListUniversitiesMetadata(context),
                data.getListLastNames(context), data.getPostmanEngine(context))

        val ranked = universities.sortedBy { it.ranking }
        assertEquals(universities.indices.toList(), ranked.map { it.ranking })
        assertEquals(ranked.map { it.rankingPoints }.sortedDescending(), ranked.map { it.rankingPoints })
        // The last two in the ranking drop to friendship 0, while the third from last keeps 5.
        assertEquals(listOf(5, 0, 0), ranked.takeLast(3).map { it.friendship })
        // The ranking is mailed as a single message.
        assertEquals(unread + 1, RealmGuardian.getUnreadMessagesCount(realm))
        realm.close()
    }
}
