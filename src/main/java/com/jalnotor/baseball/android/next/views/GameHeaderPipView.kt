/*
 * A picture-in-picture game header that inflates its own layout, binds its child views, and shows
 * both teams' scores and logos plus the current inning. Call setTeams first and setInning after
 * it. setTeams resets the inning to "-" and hides both half-inning markers, so calling setInning
 * earlier would have its display overwritten.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.eighteen.R
import java.util.Locale

/**
 * Game header view displayed as a Picture In Picture header.
 */
class GameHeaderPipView : FrameLayout {

    @BindView(R.id.header_background)
    lateinit var headerBackground: ImageView

    @BindView(R.id.inning_label)
    lateinit var inningLabel: TextView

    @BindView(R.id.visitor_score)
    lateinit var awayTeamScore: TextView

    @BindView(R.id.home_score)
    lateinit var homeTeamScore: TextView

    @BindView(R.id.visitor_indicator)
    lateinit var awayTeamLogo: ImageView

    @BindView(R.id.home_indicator)
    lateinit var homeTeamLogo: ImageView

    @BindView(R.id.top_inning_indicator)
    lateinit var topInningSign: View

    @BindView(R.id.bottom_inning_indicator)
    lateinit var bottomInningSign: View

    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindViews()
    }

    private fun bindViews() {
        // Passing this as the root attaches the inflated layout to this FrameLayout, and
        // ButterKnife then fills the lateinit fields from it. Every constructor calls this, so the
        // fields are set before any public method runs.
        ButterKnife.bind(this, View.inflate(context, R.layout.view_game_header_pip, this))
    }

    /**
     * Sets the current game teams.
     *
     * @param homeTeam  The home team.
     * @param awayTeam  The away team.
     * @param homeScore The current home score.
     * @param awayScore The current away score.
     */
    fun setTeams(homeTeam: BaseballTeam?, awayTeam: BaseballTeam?, homeScore: Int, awayScore: Int) {
        // The !! throws NullPointerException on a null team. Home is applied first, so a null away
        // team still leaves the home score and logo updated.
        setTeamScore(homeTeam!!, homeScore, homeTeamScore, homeTeamLogo)
        setTeamScore(awayTeam!!, awayScore, awayTeamScore, awayTeamLogo)

        // Clears any inning left from earlier data until setInning is called.
        inningLabel.text = "-"
        topInningSign.visibility = View.GONE
        bottomInningSign.visibility = View.GONE

        headerBackground.setImageResource(TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(context, homeTeam.city))
        headerBackground.setImageResource(TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(context, homeTeam.city))
    }

    /**
     * Sets the current inning and if it is top or bottom.
     *
     * @param inning Inning to display.
     * @param top    True if inning is top, false otherwise.
     */
    fun setInning(inning: Int, top: Boolean) {
        // Locale.US keeps ASCII digits whatever the device locale, so 7 shows as "7".
        inningLabel.text = String.format(Locale.US, "%d", inning)

        // Both markers must be shown again because setTeams hid them.
        topInningSign.visibility = View.VISIBLE
        bottomInningSign.visibility = View.VISIBLE

        // The active half goes to full opacity and the other dims to 0.4, animated from its
        // current alpha. For example, top=true gives top 1.0 and bottom 0.4.
        if (top) {
            topInningSign.animate().alpha(1.0f)
            bottomInningSign.animate().alpha(0.4f)
        } else {
            topInningSign.animate().alpha(0.4f)
            bottomInningSign.animate().alpha(1.0f)
        }
    }

    private fun setTeamScore(team: BaseballTeam, score: Int, scoreView: TextView, logoView: ImageView) {
        scoreView.text = String.format(Locale.US, "%d", score)
        // The logo drawable is looked up by the team.logo index in the shared DataContainer list,
        // and styleTeamLogo then works on the same view.
        logoView.setImageResource(DataContainer.INSTANCE.listTeamLogos[team.logo])

        TeamLogoHelper.TeamLogoBinder.styleTeamLogo(logoView, team)
    }

}
