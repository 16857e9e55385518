/*
 * Shows the player's minor-league affiliate: its name, a city background, a tinted logo, its
 * win-loss record with advice text, and a tappable roster. onCreate resolves the player's major
 * team for its color and city, then loads or creates the minor team. onResume redraws the screen
 * through refreshTeamView, which calls refreshPlayerList, which calls addPlayerRow for each
 * player. playerTeam, playerColor and minorTeam are set in onCreate and read by every later
 * method, so onCreate must run first. Tapping a row opens PlayerDetailsActivity with a flag
 * marking the player as belonging to the minor team.
 */
package com.jalnotor.baseball.android.next.activities

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnotor.baseball.android.next.R.id as ViewIds
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.MinorTeam
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.flaviofaria.kenburnsview.KenBurnsView
import java.util.Locale

class MinorTeamActivity : BaseActivity() {

    /**
     * Major team's color, used for the action bar, the status bar and the tint of every roster
     * icon.
     */
    private var playerColor: Int = 0
    /**
     * Set in onCreate by casting the season's lookup for the player's team id to SportsTeam.
     */
    private lateinit var playerTeam: SportsTeam
    /**
     * Null until onCreate loads or creates it; while it is null, refreshTeamView draws nothing.
     */
    private var minorTeam: MinorTeam? = null

    override fun getLayoutResId() = R.layout.activity_minor_team

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleRes(R.string.minor_team)
        // Load team color
        playerTeam = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId) as SportsTeam
        playerColor = playerTeam.colorAsInt
        // Update statusbar/actionbar
        createActionBar(playerColor)
        setStatusBarColor2(playerColor)

        // Reads the existing minor team, if any; when none exists, one is created below.
        minorTeam = DataContainer.INSTANCE.minorTeam

        // If no minor team yet, create one
        if (minorTeam == null) {
            // A newly created team is drawn here, and onResume redraws it again right after
            // onCreate.
            minorTeam = DataContainer.INSTANCE.createMinorTeam(this)
            refreshTeamView()
        }

        sendEvent("SCREEN_MINOR_TEAM")
        // Marks challenge 4 as waiting for the current player each time this screen is created.
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 4)
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the whole view on every return to the foreground, so the record and roster are
        // re-read from minorTeam.
        refreshTeamView()
    }

    private fun refreshTeamView() {
        // Shadows the field with a non-null local, so the rest of the method can use it without
        // null checks.
        val minorTeam = minorTeam ?: return

        findViewById<TextView>(ViewIds.teamName).text = minorTeam.getTeamCompleteName(playerTeam.city)
        findViewById<KenBurnsView>(ViewIds.teamBackground).setImageResource(TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(this, playerTeam.city))
        // A logo of -1 is written back as 0 before it is used as an index into listTeamLogos, so
        // the lookup never receives -1.
        if (minorTeam.logo == -1) {
            minorTeam.logo = 0
        }
        val logoIcon = DataContainer.INSTANCE.listTeamLogos[minorTeam.logo]
        findViewById<ImageView>(ViewIds.teamLogo).setImageResource(logoIcon)
        findViewById<ImageView>(ViewIds.teamLogo).background.setColorFilter(minorTeam.color, PorterDuff.Mode.MULTIPLY)

        // On Marshmallow and later, the logo starts 100 pixels higher and invisible, then slides
        // down and fades in. It starts after 200 ms and runs for 350 ms with an overshoot; older
        // versions show it in place.
        if (isAtLeastMarshmallow()) {
            findViewById<ImageView>(ViewIds.teamLogo).translationY = -100f
            findViewById<ImageView>(ViewIds.teamLogo).alpha = 0f
            findViewById<ImageView>(ViewIds.teamLogo).animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(200)
                    .setDuration(350)
                    .interpolator = OvershootInterpolator()
        }

        val winningPercentage = minorTeam.winningPercentage
        findViewById<TextView>(ViewIds.teamWins).text = getString(R.string.pitcher_wins_format, minorTeam.wins, minorTeam.losses)
        // Locale.US keeps a dot as the decimal separator, so a .500 team shows "(0.500)".
        findViewById<TextView>(ViewIds.teamWinningRecord).text = String.format(Locale.US, "(%.3f)", winningPercentage)

        // Only records below .500 get the losing advice; exactly 0.5, such as 10-10, gets the
        // winning text.
        if (winningPercentage < 0.5) {
            findViewById<TextView>(ViewIds.teamDescription).text = getString(R.string.minor_team_advice_losing, minorTeam.getTeamCompleteName(playerTeam.city))
        } else {
            findViewById<TextView>(ViewIds.teamDescription).text = getString(R.string.minor_team_advice_winning, minorTeam.getTeamCompleteName(playerTeam.city))
        }

        // An empty roster hides the list container and shows the HTML-formatted empty message
        // instead of building any rows.
        if (minorTeam.listAllPlayers.isEmpty()) {
            findViewById<LinearLayout>(ViewIds.playersContainer).visibility = View.GONE
            findViewById<TextView>(ViewIds.emptyListPlayers).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.emptyListPlayers).text = FormatUtils.toHtml(getString(R.string.minor_team_empty_players))
        } else {
            refreshPlayerList()
        }
    }

    private fun refreshPlayerList() {
        // Clears the old rows first, because this runs on every resume and would otherwise append
        // duplicate rows.
        findViewById<LinearLayout>(ViewIds.playersContainer).removeAllViews()
        // Repeats the empty check, so this method also handles an empty roster when it is called
        // directly.
        if (minorTeam?.listAllPlayers?.isEmpty() == true) {
            findViewById<TextView>(ViewIds.emptyListPlayers).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.playersContainer).visibility = View.GONE
            return
        }

        val pitchPosition = getString(R.string.position_pitcher)
        // Resolves the theme's selectable background once and shares that resource id across all
        // rows. The typed array is recycled only after every row has been built.
        val attrs = obtainStyledAttributes(intArrayOf(android.support.design.R.attr.selectableItemBackground))
        val selectableItemBackgroundRes = attrs.getResourceId(0, 0)
        // Batters are listed before pitchers; every row receives the localized pitcher label.
        minorTeam!!.listBatters.forEach { batter -> addPlayerRow(pitchPosition, selectableItemBackgroundRes, batter) }
        minorTeam!!.listPitchers.forEach { pitcher -> addPlayerRow(pitchPosition, selectableItemBackgroundRes, pitcher) }
        attrs.recycle()
        findViewById<TextView>(ViewIds.emptyListPlayers).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.playersContainer).visibility = View.VISIBLE
    }

    private fun addPlayerRow(pitchPosition: String, selectableItemBackgroundRes: Int, player: BaseballPlayer) {
        val batterView = View.inflate(this, R.layout.item_lineup_batter, null)
        batterView.findViewById<TextView>(R.id.playerName).text = player.name
        // Batters show their preferred position in the row's average field; any other player shows
        // the pitcher label.
        val position = if (player is BaseballBatter) {
            player.preferedPosition
        } else {
            pitchPosition
        }
        batterView.findViewById<TextView>(R.id.playerAverage).text = position
        // Morale and energy indicators from the lineup layout are hidden in this list.
        batterView.findViewById<View>(R.id.moraleIndicator).visibility = View.GONE
        batterView.findViewById<View>(R.id.energyIndicator).visibility = View.GONE
        batterView.setOnClickListener { startPlayerDetails(player) }
        // Picks the icon by batter-or-not and by player level, then tints it with the major team's
        // color.
        batterView.findViewById<ImageView>(R.id.playerIcon).setImageDrawable(ColorUtils.getTintedPlayerIcon(this@MinorTeamActivity, PlayerDescriptions.getPlayerIcon(player is BaseballBatter, player.playerLevel), playerColor))

        // Players whose contracts expire soon get a bold name.
        if (player.isContractSoonExpiring) {
            batterView.findViewById<TextView>(R.id.playerName).typeface = Typeface.DEFAULT_BOLD
        }

        batterView.setBackgroundResource(selectableItemBackgroundRes)
        findViewById<LinearLayout>(ViewIds.playersContainer).addView(batterView)
    }

    private fun startPlayerDetails(player: BaseballPlayer) {
        val intent = Intent(this, PlayerDetailsActivity::class.java)
        // Sends the major team's id along with the player's id and a minor-team flag to the
        // details screen.
        intent.putExtra("INTENT_TEAM_ID", playerTeam.id)
        intent.putExtra("INTENT_PLAYER_ID", player.id)
        intent.putExtra("INTENT_MINOR_TEAM", true)
        startActivity(intent)
    }
}
