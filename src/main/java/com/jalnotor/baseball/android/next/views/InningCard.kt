/*
 * Builds a card that sums up one inning for both teams. Construction inflates the layout, binds
 * the text views with ButterKnife and fades the card in. Callers then pass setInning the inning
 * number, both hit lists and both teams. setInning runs bindTeamScore once per side, which turns
 * each hit into an HTML line, counts that side's score and colours its team label.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.format.toHtml
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.GameHit
import com.crashlytics.android.Crashlytics
import java.util.ConcurrentModificationException
import java.util.Locale

class InningCard(context: Context) : FrameLayout(context) {

    @BindView(R.id.team_home_name)
    lateinit var homeTeamLabel: TextView
    @BindView(R.id.team_away_name)
    lateinit var awayTeamLabel: TextView

    @BindView(R.id.inning_label)
    lateinit var inningLabel: TextView
    @BindView(R.id.score_home_team_score)
    lateinit var scoreHomeTeamScore: TextView
    @BindView(R.id.score_away_team_score)
    lateinit var scoreAwayTeamScore: TextView
    @BindView(R.id.score_home_team_hits_details)
    lateinit var scoreHomeTeamHitsDetails: TextView
    @BindView(R.id.score_away_team_hits_details)
    lateinit var scoreAwayTeamHitsDetails: TextView

    init {
        inflateView()
    }

    private fun inflateView() {
        val rootView = View.inflate(context, R.layout.view_inning_card, this)
        ButterKnife.bind(this, rootView)
        // The card starts fully transparent, so the animation below fades it in over 350 ms after
        // a 50 ms delay.
        rootView.alpha = 0F
        rootView.animate().setDuration(350).setStartDelay(50).alpha(1F)
    }

    fun setInning(currentInning: Int, homeTeamHits: List<GameHit>?, awayTeamHits: List<GameHit>?, homeBaseballTeam: BaseballTeam, awayBaseballTeam: BaseballTeam) {
        inningLabel.text = context.getString(R.string.inning_label, currentInning)
        // If a ConcurrentModificationException escapes, it is printed and sent to Crashlytics.
        // Views bound before the failure keep their new text, so a failure on the home side leaves
        // the away side untouched.
        try {
            // The same helper serves both sides with the teams swapped: the first team supplies
            // batter names, the second supplies pitcher names for result 7.
            bindTeamScore(homeBaseballTeam, awayBaseballTeam, homeTeamHits, homeTeamLabel, scoreHomeTeamHitsDetails, scoreHomeTeamScore)
            bindTeamScore(awayBaseballTeam, homeBaseballTeam, awayTeamHits, awayTeamLabel, scoreAwayTeamHitsDetails, scoreAwayTeamScore)
        } catch (e: ConcurrentModificationException) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }
    }

    /**
     * Each hit adds one line ending in <br/>. Results other than 0 and 8 index the hit_results
     * string array, so those codes must fall within the array's range.
     */
    private fun bindTeamScore(baseballTeam1: BaseballTeam, baseballTeam2: BaseballTeam, teamHits: List<GameHit>?, teamLabel: TextView, detailsView: TextView, scoreView: TextView) {
        var teamScoreThisInning = 0

        val resources = context.resources
        val aHitResults = resources.getStringArray(R.array.hit_results)

        val stringBuilder = StringBuilder()
        if (teamHits != null && !teamHits.isEmpty()) {
            // Iterate over a copy of the hits list
            for (teamHit in teamHits.toList()) {
                val hitResult = teamHit.result
                // Result 7 writes text only while the builder is still empty, so at most one such
                // line appears, and only as the first. Each later 7 still adds a bare <br/>. If
                // the pitcher id is not found, the line still prints in bold with an empty name.
                if (hitResult == 7) {
                    if (stringBuilder.isEmpty()) {
                        val stealingBatterId = teamHit.hitterId
                        val batter = baseballTeam2.getPitcherById(stealingBatterId)
                        if (batter != null) {
                            stringBuilder.append("<b>").append(String.format(aHitResults[hitResult], batter.getName())).append("</b>")
                        } else {
                            stringBuilder.append("<b>").append(String.format(aHitResults[hitResult], "")).append("</b>")
                        }
                    }
                } else if (hitResult == 0 || hitResult == 8) {
                    val batter = baseballTeam1.getBatterById(teamHit.hitterId)
                    if (batter != null) {
                        if (hitResult == 0) {
                            stringBuilder.append(context.getString(R.string.hit_result_out, batter.getName()))
                        } else {
                            stringBuilder.append(context.getString(R.string.hit_result_strikeout, batter.getName()))
                        }
                    }
                } else {
                    // Only result 6 raises the score. For example, results 6, 0 and 6 give a score
                    // of 2.
                    if (hitResult == 6) {
                        teamScoreThisInning++
                    }
                    val batter = baseballTeam1.getBatterById(teamHit.hitterId)
                    if (context != null && batter != null) {
                        stringBuilder.append(String.format(aHitResults[hitResult], batter.getName()))
                    }
                }
                stringBuilder.append("<br/>")
            }
        }

        detailsView.text = stringBuilder.toString().toHtml()
        // Locale.US keeps the digits in ASCII form whatever the device locale.
        scoreView.text = String.format(Locale.US, "%d", teamScoreThisInning)

        teamLabel.text = baseballTeam1.teamCompleteName
        // On Marshmallow and later the existing background is tinted by multiplying it with the
        // team colour. Older versions instead get the drawable that
        // ColorUtils.getObliqueBackground builds for that colour.
        if (BaseActivity.isAtLeastMarshmallow()) {
            teamLabel.background.setColorFilter(baseballTeam1.colorAsInt, PorterDuff.Mode.MULTIPLY)
        } else {
            teamLabel.background = ColorUtils.getObliqueBackground(context, R.drawable.team_oblique_bg_left, baseballTeam1.colorAsInt)
        }
        stringBuilder.setLength(0)
    }

    companion object
}
