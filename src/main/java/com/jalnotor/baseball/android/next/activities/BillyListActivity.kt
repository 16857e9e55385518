/*
 * Shows up to three articles about games from the season's game day at currentDay - 1, writing new
 * articles for games that lack one. onCreate orders that day's game scores so games with the
 * player's team come first, keeps those that already have a stored article, then has the article
 * engine write more until three are chosen or no games remain. The chosen scores live in
 * articleScores, which showTopArticles, the click handlers and openArticle all index into, so
 * onCreate fills it before any of them run. The Realm taken in onCreate is closed in onDestroy.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.extensions.toSpanned
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.extensions.sample
import com.jalnotor.cyengine.models.IGameScore
import com.flaviofaria.kenburnsview.KenBurnsView
import io.realm.Realm
import kotlin.math.max
import kotlin.math.min

class BillyListActivity : BaseActivity() {

    /**
     * Read when the activity object is built, so the !! throws if DataContainer has no season yet.
     */
    private val season: BaseballSeason = DataContainer.INSTANCE.season!!
    private lateinit var realm: Realm

    /**
     * Scores chosen for display, in slot order; only indexes 0 to 2 are ever bound or opened.
     */
    private val articleScores: MutableList<GameScore> = mutableListOf()

    public override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature only takes effect before the content view is set, so it comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setTranslucentStatusBar()
        super.onCreate(savedInstanceState)
        setActionBarTitle("")
        getSupportActionBar()!!.hide()
        setStatusBarColor2(Color.TRANSPARENT)

        // Assigned before either early return, so onDestroy always has a Realm to close.
        realm = RealmGuardian.realm

        val gameDay = season.getGameDay(season.currentDay - 1)
        // With no game day the screen closes at once, but still reports its screen event.
        if (gameDay == null) {
            finish()
            sendEvent("SCREEN_BILLY_LIST")
            return
        }

        val billyEngine = DataContainer.INSTANCE.getNewBillyEngine(this@BillyListActivity)
        val playerTeamId = DataContainer.INSTANCE.playerTeamId

        // Retrieve all gamescores with existing article
        val scores = gameDay.listGameScores.sortedWith(com.jalnotor.baseball.android.next.activities.BillyListActivity.TeamIdComparator(playerTeamId))
        // Thanks to the sort, stored articles about the player's team's games take the first
        // slots.
        for (score in scores) {
            val billy = RealmGuardian.getBillyArticleByGameScoreId(realm, score.id)
            if (billy != null) {
                articleScores.add(score)
            }
        }

        // Create missing articles
        for (i in articleScores.size until 3) {
            // The loop runs 3 - size times: once when two stored articles exist, not at all with
            // three or more, and extras beyond three are never shown.
            val gameScores = gameDay.listGameScores.filter { !articleScores.contains(it) }
            // A null here means every game of the day has already been chosen.
            val score = gameScores.sample()

            if (score != null) {
                createArticle(billyEngine, season, score)
                articleScores.add(score)
            } else {
                // The day has no games at all, so there is nothing to list.
                if (articleScores.isEmpty()) {
                    finish()
                    sendEvent("SCREEN_BILLY_LIST")
                    return
                }
                // With one or two articles and no games left, the first article opens straight
                // away while the list below is still bound.
                openArticle(0)
                break
            }
        }
        showTopArticles()

        sendEvent("SCREEN_BILLY_LIST")
    }

    private fun showTopArticles() {
        // Binding is posted 48 ms later on a Handler made on the main thread, after onCreate has
        // returned.
        Handler().postDelayed({
            // First article
            val firstGameScore = articleScores[0]
            // The first slot gets title and summary but no background.
            bindArticleViews(
                firstGameScore,
                findViewById<KenBurnsView>(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleImage),
                findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleTitle),
                findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleSummary),
                findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleWinnerScore),
                findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleWinnerCity),
                findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleLoserScore),
                findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.firstArticleLoserCity),
                null
            )

            if (articleScores.size >= 2) {
                // Second article
                val secondGameScore = articleScores[1]
                // The second slot shows only image, scores, cities and background.
                bindArticleViews(
                    secondGameScore,
                    findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.secondArticleImage),
                    null,
                    null,
                    findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.secondArticleWinnerScore),
                    findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.secondArticleWinnerCity),
                    findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.secondArticleLoserScore),
                    findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.secondArticleLoserCity),
                    findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.secondArticleBackground)
                )

                if (articleScores.size >= 3) {
                    val thirdGameScore = articleScores[2]
                    // The third slot passes a title but no summary; the summary is set only inside
                    // the title block anyway.
                    bindArticleViews(
                        thirdGameScore,
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleImage),
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleTitle),
                        null,
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleWinnerScore),
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleWinnerCity),
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleLoserScore),
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleLoserCity),
                        findViewById(com.jalnotor.baseball.android.next.Ids.ViewIds.thirdArticleBackground)
                    )
                }
            }
        }, 48L)
    }

    private fun bindArticleViews(gameScore: GameScore, image: ImageView, title: TextView?, summary: TextView?, winnerScore: TextView, winnerCity: TextView, loserScore: TextView, loserCity: TextView, background: View?) {
        // Null when no stored article exists for this score; the title then gets null text.
        val firstBillyArticle = RealmGuardian.getBillyArticleByGameScoreId(realm, gameScore.id)

        // Get the winner team & loser team
        val homeTeam = season.getTeamById(gameScore.homeTeamId)
        val visitorTeam = season.getTeamById(gameScore.visitorTeamId)
        // Ties go to the visitor: home 4, visitor 2 makes home the winner; home 3, visitor 3 names
        // the visitor winner and home loser.
        val winnerTeam = if (gameScore.homeTeamScore > gameScore.visitorTeamScore) homeTeam else visitorTeam
        val loserTeam = if (gameScore.homeTeamScore > gameScore.visitorTeamScore) visitorTeam else homeTeam

        // The picture always uses the home team's city, whoever won.
        image.setImageResource(TeamLogoHelper.getCityDrawableResId(this@BillyListActivity, homeTeam.city))

        title?.let {
            title.text = firstBillyArticle?.title

            summary?.let {
                // The summary is the text before the first period: "Rain fell. Fans left." shows
                // "Rain fell".
                val articleContentSplit = firstBillyArticle?.content!!.split(".")
                summary.text = articleContentSplit[0].toSpanned()
            }
        }

        // The background is the home team's colour passed through adjustColor with 0.4f.
        background?.setBackgroundColor(ColorUtils.adjustColor(homeTeam.colorAsInt, 0.4f))

        // max and min line up with the winner and loser picked above, including ties where both
        // are equal.
        winnerScore.text = max(gameScore.homeTeamScore, gameScore.visitorTeamScore).toString()
        winnerCity.text = winnerTeam.city
        loserScore.text = min(gameScore.homeTeamScore, gameScore.visitorTeamScore).toString()
        loserCity.text = loserTeam.city
    }

    /**
     * Winner and loser come from winnerTeamId and loserTeamId rather than from comparing scores;
     * if either team is not found, the engine is not called.
     */
    private fun createArticle(billyEngine: INewBillyEngine, season: BaseballSeason, score: IGameScore) {

        // Get a random reporter to write an article
        val personaEngine = DataContainer.INSTANCE.getPersonaEngine(this@BillyListActivity)
        val persona = personaEngine.getRandomReporter()

        val winnerTeam = season.getTeamById(score.winnerTeamId)
        val loserTeam = season.getTeamById(score.loserTeamId)

        if (winnerTeam !== null && loserTeam !== null) {
            // Each side's stats are converted using the season's full team and stats lists.
            val billyWinnerTeam = INewBillyEngine.getBillyTeamStatsFromTeamStats(
                season.listTeams,
                season.listTeamsStats,
                winnerTeam,
                season.getTeamStatsById(winnerTeam.id)
            )

            val billyLoserTeam = INewBillyEngine.getBillyTeamStatsFromTeamStats(
                season.listTeams,
                season.listTeamsStats,
                loserTeam,
                season.getTeamStatsById(loserTeam.id)
            )

            billyEngine.createArticleAboutGamescore(season, score, winnerTeam, loserTeam, billyWinnerTeam, billyLoserTeam, persona, false)
        }
    }

    /**
     * Orders game scores so those involving teamId come first. The local names are swapped:
     * hasPlayerInGame1 describes o2. With false below true, o1 with the team and o2 without gives
     * compareValues(false, true), a negative result, so o1 goes first; sortedWith is stable, so
     * ties keep the day's order.
     */
    class TeamIdComparator(val teamId: String?) : Comparator<GameScore> {
        override fun compare(o1: GameScore, o2: GameScore): Int {
            val hasPlayerInGame1 = (o2.homeTeamId == teamId || o2.visitorTeamId == teamId)
            val hasPlayerInGame2 = (o1.homeTeamId == teamId || o1.visitorTeamId == teamId)

            return compareValues(hasPlayerInGame1, hasPlayerInGame2)
        }

    }

    /**
     * The click target is bound through Butter Knife; articleScores[0] exists whenever onCreate
     * did not finish early.
     */
    @OnClick
    fun onFirstArticleLayoutClick() {
        openArticle(0)
    }

    @OnClick
    fun onSecondArticleLayoutClick() {
        // Guards slots that stayed empty because fewer than two articles were chosen.
        if (articleScores.size >= 2) {
            openArticle(1)
        }
    }

    @OnClick
    fun onThirdArticleLayoutClick() {
        if (articleScores.size >= 3) {
            openArticle(2)
        }
    }

    private fun openArticle(index: Int) {
        val score = articleScores[index]
        val intent = Intent(this@BillyListActivity, BillyActivity::class.java)
        // The extra holds the game score's id, not an article's.
        intent.putExtra("INTENT_BILLY_ID", score.id)
        startActivity(intent)
    }

    override fun getLayoutResId(): Int {
        return com.jalnotor.baseball.eighteen.R.layout.activity_billy_list
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the Realm taken from RealmGuardian in onCreate.
        realm.close()
    }
}
