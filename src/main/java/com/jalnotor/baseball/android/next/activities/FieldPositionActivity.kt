/*
 * Shows the player's team on a field diagram with one label per defensive position. It lets the
 * user open a detail screen for a position and swap batters between positions. onCreate loads the
 * team from the shared DataContainer and tints the position images with the team color. It then
 * runs organizeFieldPositions, which settles positions, draws the labels and saves the season if
 * anything changed. Tapping a position image starts FieldDetailsActivity with request code 1002,
 * and an OK result comes back through onActivityResult to swapPositions, which exchanges two
 * batters' positions, redraws and saves. Every step reads the team field, so onCreate must assign
 * it before any of them run.
 */
package com.jalnotor.baseball.android.next.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_field_position.*
import java.util.Locale

/**
 * Activity used to manage the defense of a team.
 */
class FieldPositionActivity : BaseActivity() {

    /**
     * Set once in onCreate; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var team: BaseballTeam

    override fun getLayoutResId() = R.layout.activity_field_position

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val season = DataContainer.INSTANCE.season
        val player = DataContainer.INSTANCE.player

        // The team comes from the current season and is picked by the player's own team id, so the
        // screen always edits the player's team.
        team = season.getTeamById(player.getPlayerTeamId())

        // The team color drives the action bar, the status bar and the tint of every position
        // image.
        val startColor = team.colorAsInt
        this.createActionBar(startColor)
        this.setStatusBarColor2(startColor)
        showTitle(getString(R.string.fielding_positions))

        // Colorize the bases
        val baseDrawable = ColorUtils.tintDrawable(this, R.drawable.base_square, startColor)
        // One tinted drawable instance is set on all nine position images, so they all show the
        // same team color.
        leftField.setImageDrawable(baseDrawable)
        centerField.setImageDrawable(baseDrawable)
        rightField.setImageDrawable(baseDrawable)
        firstBaseField.setImageDrawable(baseDrawable)
        secondBaseField.setImageDrawable(baseDrawable)
        thirdBaseField.setImageDrawable(baseDrawable)
        shortstopField.setImageDrawable(baseDrawable)
        catcherField.setImageDrawable(baseDrawable)
        dhField.setImageDrawable(baseDrawable)

        // Show the hints
        fieldingHint.text = FormatUtils.html(getString(R.string.fielding_hint))

        // Calculate the new fielding of the team
        organizeFieldPositions()

        // Analytics
        sendEvent("SCREEN_FIELD")

        // Update the current challenge progress
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1002 matches the one used in openFieldDetails; cancelled results, other
        // request codes or a missing Intent lead to no swap.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            swapPositions(data)
        }
    }

    /**
     * Organize the team field positions to make sure each player has its position.
     */
    private fun organizeFieldPositions() {
        // Any exception from organizing or drawing is printed and, when Fabric is initialized,
        // reported to Crashlytics, so the activity keeps running with whatever labels were already
        // set.
        try {
            // organizePositions reports whether it changed the team; it runs before
            // showFieldingPlayers so the labels show the settled positions.
            val seasonWasModified = team.organizePositions()
            showFieldingPlayers()

            // Save the season if something has changed
            if (seasonWasModified) {
                DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()

            if (Fabric.isInitialized()) {
                Crashlytics.logException(exception)
            }
        }

    }

    /**
     * Show the current field positions of a team.
     */
    private fun showFieldingPlayers() {
        // Each batter's currentPosition is compared with the localized position strings; a batter
        // matching none gets no label, and if two batters share a position the later one in the
        // lineup overwrites the label. Labels are never cleared here, so a position with no batter
        // keeps its previous text.
        for (batter in team.battingLineup) {
            if (batter.currentPosition == getString(R.string.position_left_field)) {
                setPlayerLabel(leftFieldPlayer, batter)
                styleBatterLabel(leftFieldPlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_center_field)) {
                setPlayerLabel(centerFieldPlayer, batter)
                styleBatterLabel(centerFieldPlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_right_field)) {
                setPlayerLabel(rightFieldPlayer, batter)
                styleBatterLabel(rightFieldPlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_shortstop)) {
                setPlayerLabel(shortstopPlayer, batter)
                styleBatterLabel(shortstopPlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_first_base)) {
                setPlayerLabel(firstBasePlayer, batter)
                styleBatterLabel(firstBasePlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_second_base)) {
                setPlayerLabel(secondBasePlayer, batter)
                styleBatterLabel(secondBasePlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_third_base)) {
                setPlayerLabel(thirdBasePlayer, batter)
                styleBatterLabel(thirdBasePlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_catcher)) {
                setPlayerLabel(catcherPlayer, batter)
                styleBatterLabel(catcherPlayer, batter)
            } else if (batter.currentPosition == getString(R.string.position_dh)) {
                setPlayerLabel(dhPlayer, batter)
                styleBatterLabel(dhPlayer, batter)
            }
        }

        // Show the defense rating.
        val defenseRating = team.teamDefenseRating
        // Locale.US keeps the digits fixed regardless of device locale; for example a rating of 72
        // shows as "72%".
        defenseRatingLabel.text = String.format(Locale.US, "%d%%", defenseRating)

        // Is this a great defense
        if (defenseRating >= 60) {
            // A rating of 60 or more marks challenge 33 as waiting; this runs on every redraw,
            // including after each swap.
            ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 33)
        }
    }

    /**
     * Show the name and the preferred position of the batter.
     *
     * @param playerLabel The label of the player.
     * @param batter The batter currently at the position.
     */
    private fun setPlayerLabel(playerLabel: TextView, batter: BaseballBatter) {
        // For example, a batter named Doe who prefers shortstop shows as "Doe (SS)" if
        // preferedPosition holds "SS".
        playerLabel.text = String.format(Locale.US, "%s (%s)", batter.name, batter.preferedPosition)
    }

    /**
     * Style the player label depending on its position.
     * Put the printed characters to bold if the player is at his natural fielding position or at a utility spot.
     */
    private fun styleBatterLabel(playerLabel: TextView, batter: BaseballBatter) {
        // Bold means the batter plays the position they prefer or a utility spot; any other spot
        // is drawn in normal weight so mismatches stand out.
        if (batter.currentPosition == batter.preferedPosition || batter.isPlayingAtUtilitySpot) {
            playerLabel.setTypeface(null, Typeface.BOLD)
        } else {
            playerLabel.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * @param position The position requested.
     */
    @SuppressLint("RestrictedApi")
    private fun openFieldDetails(view: View, @StringRes position: Int) {
        // Find the player with this position
        val baseballPosition = getString(position)
        // Only the first batter holding the tapped position opens the details; if no batter holds
        // it, the tap does nothing.
        for (baseballBatter in team.battingLineup) {
            if (baseballBatter.currentPosition == baseballPosition) {
                // Open the details of the position
                val intent = Intent(this, FieldDetailsActivity::class.java)
                // swapPositions later reads the INTENT_BATTER_ID and INTENT_POSITION extras back
                // from the result Intent.
                intent.putExtra("INTENT_POSITION", baseballPosition)
                intent.putExtra("INTENT_TEAM_ID", team.id)
                intent.putExtra("INTENT_BATTER_ID", baseballBatter.id)

                // Open with transition for lollypop
                if (isAtLeastLollipop()) {
                    // The tapped view is mapped to both shared-element names, so the details
                    // screen can animate its image and its position text from the same source
                    // view.
                    startActivityForResult(intent, 1002,
                            ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                                    Pair.create(view, getString(R.string.transition_fielding_image)),
                                    Pair.create(view, getString(R.string.transition_fielding_position))).toBundle())
                }
                // Old way
                else {
                    startActivityForResult(intent, 1002)
                }

                break
            }
        }
    }

    /**
     * Swap two positions to the given batters.
     *
     * @param data The data given in the finishing activity.
     */
    private fun swapPositions(data: Intent) {
        // The result names the batter the user picked; if no batter on the team has that id, the
        // method returns with nothing changed or saved.
        val batterIdToSwap = data.getStringExtra("INTENT_BATTER_ID")
        val batterToSwap = team.getBatterById(batterIdToSwap)

        if (batterToSwap == null) {
            return
        }

        // Find the batters and swap the positions
        val swappedPosition = data.getStringExtra("INTENT_POSITION")

        // Find the first batter
        for (baseballBatter in team.battingLineup) {
            // Example: the picked batter B plays second base and the returned position is
            // shortstop, held by A; A moves to second base and B to shortstop. If B already holds
            // the returned position, A is B and nothing changes, but the season is still saved. If
            // no batter holds the position, nothing happens.
            if (baseballBatter.currentPosition == swappedPosition) {
                // Swap the positions and refresh the field
                baseballBatter.currentPosition = batterToSwap.currentPosition
                batterToSwap.currentPosition = swappedPosition
                showFieldingPlayers()

                // Save
                DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)

                break
            }
        }
    }

    /*
     * UI EVENTS
     */

    @OnClick(R.id.centerField)
    fun onCenterFieldClick(v: View) {
        // Each click handler maps one position image to its position string resource and delegates
        // to openFieldDetails, passing the tapped view for the shared-element transition.
        openFieldDetails(v, R.string.position_center_field)
    }

    @OnClick(R.id.leftField)
    fun onLeftFieldClick(v: View) {
        openFieldDetails(v, R.string.position_left_field)
    }

    @OnClick(R.id.rightField)
    fun onRightFieldClick(v: View) {
        openFieldDetails(v, R.string.position_right_field)
    }

    @OnClick(R.id.catcherField)
    fun onCatcherFieldClick(v: View) {
        openFieldDetails(v, R.string.position_catcher)
    }

    @OnClick(R.id.shortstopField)
    fun onShortStopFieldClick(v: View) {
        openFieldDetails(v, R.string.position_shortstop)
    }

    @OnClick(R.id.secondBaseField)
    fun onSecondBaseFieldClick(v: View) {
        openFieldDetails(v, R.string.position_second_base)
    }

    @OnClick(R.id.firstBaseField)
    fun onFirstBaseFieldClick(v: View) {
        openFieldDetails(v, R.string.position_first_base)
    }

    @OnClick(R.id.thirdBaseField)
    fun onThirdBaseFieldClick(v: View) {
        openFieldDetails(v, R.string.position_third_base)
    }

    @OnClick(R.id.dhField)
    fun onDhFieldClick(v: View) {
        openFieldDetails(v, R.string.position_dh)
    }

    companion object

}
