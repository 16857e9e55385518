/*
 * Shows the current at-bat of a baseball game: the batter and pitcher names, tinted icons and stat
 * lines, a field image showing which bases are occupied, and the outs count. setGame is the entry
 * point. It uses currentTurn to decide which slot, home or away, holds the batter, then hands each
 * slot to bindBatter or bindPitcher, which set the icon and stats, animate a name change and wire
 * a click to the player's details. A skip preference read once in init decides whether the skip
 * button appears. Clicks reach the host by casting context to GameActivity or SportsActivity, so
 * the view must be inflated inside such an activity.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnLongClick
import com.jalnotor.baseball.android.next.activities.GameActivity
import com.jalnotor.baseball.android.next.activities.SportsActivity
import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.game.GameStatistics
import com.jalnotor.baseball.android.next.models.BaseballGame
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.android.next.util.PlayerUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.crashlytics.android.Crashlytics
import kotlinx.android.synthetic.main.view_game_progress.view.*

class GameProgressView : FrameLayout {

    @BindView(R.id.fieldImage)
    lateinit var fieldImage: ImageView
    @BindView(R.id.awayPlayerIcon)
    lateinit var awayPlayerIcon: ImageView
    @BindView(R.id.homePlayerIcon)
    lateinit var homePlayerIcon: ImageView
    @BindView(R.id.awayTeamPlayerName)
    lateinit var awayTeamPlayerName: TextView
    @BindView(R.id.homeTeamPlayerName)
    lateinit var homeTeamPlayerName: TextView
    @BindView(R.id.outsLabel)
    lateinit var outsLabel: TextView
    @BindView(R.id.changePitcherButton)
    lateinit var changePitcherButton: View
    @BindView(R.id.awayTeamPlayerStats)
    lateinit var awayTeamPlayerStats: TextView
    @BindView(R.id.homeTeamPlayerStats)
    lateinit var homeTeamPlayerStats: TextView
    // Read once from shared preferences in init and cleared by onSkipGameClick, so after one skip
    // later setGame calls no longer show the button for this view instance.
    private var skipGameEnabled: Boolean = false

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        // The layout is inflated with this view as root, and ButterKnife binds its fields and
        // click handlers; the synthetic skipGameButton also resolves from this same hierarchy.
        val view = android.view.View.inflate(context, R.layout.view_game_progress, this)
        ButterKnife.bind(this, view)

        skipGameEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_skip_game), false)
    }

    fun setGame(game: BaseballGame) {
        val batter = game.currentBatter
        val pitcher = game.currentPitcher
        val homeTeam = game.homeTeam
        val visitorTeam = game.visitorTeam
        // A turn of 0 means the home team bats and the visitors pitch; any other value swaps them.
        // Each slot always shows its own team's player, so only the role changes.
        if (game.currentTurn == 0) {
            bindBatter(game, homePlayerIcon, homeTeamPlayerName, homeTeamPlayerStats, batter, homeTeam, true)
            bindPitcher(game, awayPlayerIcon, awayTeamPlayerName, awayTeamPlayerStats, pitcher, visitorTeam, false)
        } else {
            bindBatter(game, awayPlayerIcon, awayTeamPlayerName, awayTeamPlayerStats, batter, visitorTeam, false)
            bindPitcher(game, homePlayerIcon, homeTeamPlayerName, homeTeamPlayerStats, pitcher, homeTeam, true)
        }
        setFieldImage(game)
        outsLabel.text = PlayerUtils.formatQuantity(context.getString(R.string.game_progress_outs, game.numberOfOuts), game.numberOfOuts)

        // setFieldImage has just reset rotationY to 0, so each home-run spin runs from 0 to 360
        // rather than adding onto an earlier spin.
        if (game.isLastHitHomerun) {
            animateFieldRotation()
        }

        if (skipGameEnabled) {
            val button = skipGameButton
            button.visibility = VISIBLE
        }

        // This runs after the skip step, so a finished game hides the skip button even when the
        // preference made it visible.
        if (game.isFinished) {
            //Remove Change pitcher
            changePitcherButton.visibility = GONE

            //Hide skip Button
            val button = skipGameButton
            button.visibility = GONE
        }
    }

    private fun setFieldImage(game: BaseballGame) {
        val firstBase = game.playerIdOnFirstBase != null
        val secondBase = game.playerIdOnSecondBase != null
        val thirdBase = game.playerIdOnThirdBase != null
        // Each base maps to one digit; for example, runners on first and third give
        // "field_color_1_0_1". getIdentifier returns 0 when no drawable has that name.
        val fieldImageName = String.format("field_color_%d_%d_%d", if (firstBase) 1 else 0, if (secondBase) 1 else 0, if (thirdBase) 1 else 0)
        val imageResId = context.resources.getIdentifier(fieldImageName, "drawable", context.packageName)
        fieldImage.setImageResource(imageResId)

        //Always reset rotation after having set the new image
        fieldImage.rotationY = 0f
    }

    private fun bindBatter(game: BaseballGame, playerIcon: ImageView, nameView: TextView, statsView: TextView, batter: BaseballBatter, team: BaseballTeam, isHomeTeam: Boolean) {
        //Setup Icon
        playerIcon.setImageDrawable(ColorUtils.tintDrawable(context, PlayerDescriptions.getPlayerIcon(true, batter.playerLevel), team.color))

        //Setup stats
        val hitResults = if (isHomeTeam) game.homeHitResults else game.visitorHitResults
        // The batter is shown with his own team's hit results. A formatting failure is printed and
        // reported to Crashlytics, and the stats view keeps its previous text.
        try {
            statsView.text = GameStatistics.formatBatterStats(context.getString(R.string.notable_batter_stats), batter, hitResults)
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }

        // This must run before nameView.text is assigned, because it compares the old text with
        // the new name to decide whether to animate.
        animateNameChange(nameView, playerIcon, batter.name)

        //Setup Name
        nameView.text = batter.name
        setPlayerClickListener(nameView, batter, team)
    }

    private fun bindPitcher(game: BaseballGame, playerIcon: ImageView, nameView: TextView, statsView: TextView, pitcher: BaseballPitcher, team: BaseballTeam, isHomeTeam: Boolean) {
        //Setup Icon
        playerIcon.setImageDrawable(ColorUtils.tintDrawable(context, PlayerDescriptions.getPlayerIcon(false, pitcher.playerLevel), team.color))

        //Setup stats
        val hitResults = if (isHomeTeam) game.visitorHitResults else game.homeHitResults
        // A pitcher is measured against the opposing team's hits, hence the swapped lists;
        // failures here are silently dropped and the old stats text remains.
        try {
            statsView.text = GameStatistics.formatPitcherStats(context.getString(R.string.notable_pitcher_stats), pitcher, hitResults, false)
        } catch (e: Exception) {
            //Nothing to do
        }

        animateNameChange(nameView, playerIcon, pitcher.name)

        //Setup Name
        nameView.text = pitcher.name
        setPlayerClickListener(nameView, pitcher, team)
    }

    private fun animateNameChange(nameView: TextView, icon: ImageView, name: String) {
        val currentName = nameView.text

        //Do not animate change if it's the initial set
        if (currentName.length > 0 && nameView.text.toString() != name) {
            // Animation happens only when a name is already shown and it differs, so the first
            // bind and repeated binds of the same player stay still. The parent container and the
            // icon start 32 px higher and transparent, then settle over 400 ms with an overshoot.
            val container = nameView.parent as View
            container.alpha = 0f
            icon.alpha = 0f

            container.translationY = -32f
            icon.translationY = -32f

            container.animate().setDuration(400).setInterpolator(OvershootInterpolator())
                    .alpha(1f)
                    .translationY(0f)

            icon.animate().setDuration(400).setInterpolator(OvershootInterpolator())
                    .alpha(1f)
                    .translationY(0f)
        }
    }

    private fun animateFieldRotation() {
        // rotationYBy is relative to the current angle, which is why setFieldImage resets the
        // rotation first.
        val animate = fieldImage.animate()
                .rotationYBy(360f)
                .setDuration(400)

        animate.interpolator = OvershootInterpolator()
    }

    // The listener goes on the name's parent container, the same view animated above, and each
    // bind replaces the previous listener so it always opens the latest player.
    private fun setPlayerClickListener(nameView: View, sportsPlayer: SportsPlayer, team: BaseballTeam) {
        (nameView.parent as View).setOnClickListener { (context as SportsActivity).openPlayerDetails(team, sportsPlayer) }
    }

    @OnClick(R.id.changePitcherButton)
    fun onChangePitcherClick() {
        (context as GameActivity).showBullpenDialog()
    }

    @OnClick(R.id.skipGameButton)
    fun onSkipGameClick() {
        val button = skipGameButton
        // The visibility check ignores clicks once the button is hidden, so skipGame is requested
        // at most once per visible button.
        if (button.visibility == VISIBLE) {
            skipGameEnabled = false
            val skipButton = skipGameButton
            skipButton.visibility = GONE
            (context as GameActivity).skipGame()
        }
    }

    @OnLongClick(R.id.changePitcherButton)
    fun onChangePitcherLongClick(): Boolean {
        // Returning true consumes the long press, so it does not also trigger the regular click
        // that opens the bullpen dialog.
        return true
    }

    companion object {
    }
}
