/*
 * Shows a summary card for a finished game, built around the winning team; on a tied score it
 * shows the away team. showGameScore picks that team and two per-inning maps of hit results.
 * bindNotablePitcher and bindNotableBatter tally result codes from those maps and pass the counts
 * to the show methods, which fill the labels. The card also shows a story button when an article
 * is linked to the game score. Its context must be an Activity, and the box score click further
 * needs a GameScoreActivity.
 */
package com.jalnotor.baseball.android.next.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.annotation.UiThread
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.BillyActivity
import com.jalnotor.baseball.android.next.activities.GameScoreActivity
import com.jalnotor.baseball.android.next.game.GameStatistics
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.GameHit

class GameFactsView(context: Context) : FrameLayout(context) {

    @BindView(R.id.cardTitle) lateinit var cardTitle: TextView

    // Notable Pitcher
    @BindView(R.id.notablePitcherName) lateinit var notablePitcherName: TextView
    @BindView(R.id.notablePitcherStats) lateinit var notablePitcherStats: TextView

    // Notable Batter
    @BindView(R.id.notableBatterName) lateinit var notableBatterName: TextView
    @BindView(R.id.notableBatterStats) lateinit var notableBatterStats: TextView

    // Read story
    @BindView(R.id.readStoryButton) lateinit var readStoryButton: View

    // Box score
    @BindView(R.id.boxscoreButton) lateinit var boxscoreButton: View

    init {
        setupViews()
    }

    private fun setupViews() {
        val view = View.inflate(context, R.layout.view_game_facts, this)
        ButterKnife.bind(this, view)

        // Throws ClassCastException if the view is created with a context that is not an Activity.
        val activity = context as Activity
        // If this is a multiplayer game, hide the boxscore button
        if (activity.intent.hasExtra("INTENT_MP_LEAGUE")) {
            boxscoreButton.visibility = View.GONE
        }
    }

    fun showGameScore(homeTeam: BaseballTeam, awayTeam: BaseballTeam, gameScore: GameScore) {
        // Depending on the score, we will show either the home team or away team
        val teamToShow: BaseballTeam
        val teamHitsResults: Map<Int, ArrayList<GameHit>>
        val teamPitchResults: Map<Int, ArrayList<GameHit>>

        // Equal scores fall to the else branch, so a tie shows the away team.
        if (gameScore.finalHomeTeamScore > gameScore.finalVisitorTeamScore) {
            teamToShow = homeTeam
            // Batting stats come from the shown team's own hit results. Pitching stats come from
            // the opponent's, which are the plate appearances this team's pitchers faced.
            teamHitsResults = gameScore.homeHitResults
            teamPitchResults = gameScore.visitorHitResults
        } else {
            teamToShow = awayTeam
            teamHitsResults = gameScore.visitorHitResults
            teamPitchResults = gameScore.homeHitResults
        }

        bindNotablePitcher(teamToShow, teamPitchResults)
        bindNotableBatter(teamToShow, teamHitsResults)

        // The realm is opened only for this lookup and closed below. The click listener captures
        // gameScore, not the article, so nothing from the realm is used after it closes.
        val realm = RealmGuardian.getRealm()
        val linkedBillyArticle = RealmGuardian.getBillyArticleByGameScoreId(realm, gameScore.id)
        // If a Billy article is linked to this GameScore, show the button to read it
        if (linkedBillyArticle != null) {
            readStoryButton.setVisibility(View.VISIBLE)
            readStoryButton.setOnClickListener { v ->
                val launchBillyIntent = Intent(context, BillyActivity::class.java)
                // The extra carries the game score id, the same id used to look up the linked
                // article above.
                launchBillyIntent.putExtra("INTENT_BILLY_ID", gameScore.getId())
                context.startActivity(launchBillyIntent)
            }
        }
        realm.close()

        // The title changes only when the shown team is the player's team; otherwise the layout's
        // own title stays.
        if (teamToShow.id == DataContainer.INSTANCE.playerTeamId)
            cardTitle.setText(context.getString(R.string.team_win_message, teamToShow.city))
    }

    private fun bindNotableBatter(teamToShow: BaseballTeam, teamHitsResults: Map<Int, ArrayList<GameHit>>) {
        val notableBatterId = GameStatistics.getTopHitterId(teamHitsResults)
        // May return null; the stat line is then counted but never shown, see below.
        val notableBatter = teamToShow.getBatterById(notableBatterId)

        var notableBatterAtBat = 0
        var notableBatterHits = 0
        var notableBatterRuns = 0
        var notableBatterHomeRuns = 0
        var notableBatterWalks = 0

        // For every at bat..
        for (inningIndex in teamHitsResults.keys) {
            // ..retrieve the hit results
            val inningResults = teamHitsResults[inningIndex]!!

            // ..for every hit this inning..
            for (hitResult in inningResults) {
                // ..if the batter is the notable batter..
                if (hitResult.hitterId == notableBatterId) {
                    // Results 1 and 6 are not at-bats: 1 is a walk and 6 a run scored.
                    if (hitResult.result != 1 && hitResult.result != 6)
                        notableBatterAtBat++

                    // ..count the standard hit..
                    if (hitResult.result != 1
                            && hitResult.result != 8
                            && hitResult.result != 6
                            && hitResult.result != 0) {
                        // Hits exclude results 0, 1, 6 and 8, and 5 also counts as a home run.
                        // Example: results 2, 5, 1, 6, 8 give 3 at-bats, 2 hits, 1 home run, 1 walk
                        // and 1 run.
                        notableBatterHits++

                        if (hitResult.result == 5)
                            notableBatterHomeRuns++
                    }

                    // ..count the walk..
                    if (hitResult.result == 1)
                        notableBatterWalks++

                    // ..count the run
                    if (hitResult.result == 6)
                        notableBatterRuns++
                }
            }
        }

        // With no matching batter, the batter labels keep whatever text the layout gives them.
        if (notableBatter != null) {
            showNotableBatter(teamToShow, notableBatter, notableBatterAtBat, notableBatterHits, notableBatterRuns, notableBatterHomeRuns, notableBatterWalks)
        }
    }

    private fun showNotableBatter(teamToShow: BaseballTeam, notableBatter: BaseballBatter, notableBatterAtBat: Int, notableBatterHits: Int, notableBatterRuns: Int, notableBatterHomeRuns: Int, notableBatterWalks: Int) {
        notableBatterName.setText(String.format("%s - %s", notableBatter.name, teamToShow.city))

        val notableBatterStatLine = context.getString(R.string.notable_batter_stats, notableBatterAtBat, notableBatterHits, notableBatterRuns, notableBatterHomeRuns, notableBatterWalks)
        notableBatterStats.text = notableBatterStatLine
    }

    private fun bindNotablePitcher(teamToShow: BaseballTeam, teamPitchResults: Map<Int, ArrayList<GameHit>>) {
        // No declared pitcher -- we will compute one
        var notablePitcher: BaseballPitcher? = null
        // Sorting the inning keys makes the scan follow game order, so the cut at the second
        // pitcher lands in the right place.
        val innings = teamPitchResults.keys.sorted()

        var pitCountHits = 0
        // Counts whole innings scanned before the second pitcher appears. If the change comes in
        // inning 3 of innings 1, 2 and 3, the count is 2. Any hits in inning 3 before the change
        // are still counted.
        var pitCountIp = 0
        var pitCountRuns = 0
        var pitCountWalks = 0
        var pitCountStrikeouts = 0

        // Compute the pitcher stat line
        labelMain@ for (inningIndex in innings) {
            // ..for each hit result
            for (hitResult in teamPitchResults[inningIndex]!!) {
                // Results 2 to 5 all add to pitCountHits; 0 and any other code are ignored.
                when (hitResult.result) {
                    // Results before the first code 7 are counted too, even though no pitcher is
                    // known yet.
                    1 -> pitCountWalks++
                    2,
                    3,
                    4,
                    5 -> pitCountHits++
                    6 -> pitCountRuns++
                    7 -> {
                        // Pitcher change: stop at the second pitcher
                        if (notablePitcher == null)
                            // For code 7, hitterId holds the incoming pitcher's id, so the first
                            // code 7 names the notable pitcher.
                            notablePitcher = teamToShow.getPitcherById(hitResult.hitterId)
                        else if (notablePitcher!!.id != hitResult.hitterId)
                            // A later code 7 with the same id goes on counting; only a different
                            // id ends the scan, skipping that inning's innings-pitched increment.
                            break@labelMain
                    }

                    8 -> pitCountStrikeouts++
                }
            }

            pitCountIp++
        }

        // With no code 7 in any inning, no pitcher is found and the pitcher labels keep their
        // layout text.
        if (notablePitcher != null) {
            showNotablePitcher(teamToShow, notablePitcher!!, pitCountIp, pitCountHits, pitCountRuns, pitCountWalks, pitCountStrikeouts)
        }

    }

    @UiThread
    private fun showNotablePitcher(teamToShow: BaseballTeam, notablePitcher: BaseballPitcher, pitCountIp: Int, pitCountHits: Int, pitCountRuns: Int, pitCountWalks: Int, pitCountStrikeouts: Int) {
        notablePitcherName.setText(String.format("%s - %s", notablePitcher.name, teamToShow.city))

        val pitcherStats = context.getString(R.string.notable_pitcher_stats, pitCountIp, pitCountHits, pitCountRuns, pitCountWalks, pitCountStrikeouts)
        notablePitcherStats.setText(pitcherStats)
    }

    /**
     * Throws ClassCastException unless the context is a GameScoreActivity. In multiplayer games
     * this button is hidden in setupViews.
     */
    @OnClick(R.id.boxscoreButton)
    fun onBoxScoreClick() {
        (context as GameScoreActivity).openBoxScore()
    }

    companion object
}
