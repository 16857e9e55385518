/*
 * Shows one batter's fielding slot and lets the user pick a replacement from the same team,
 * returning the choice as the activity result. onCreate reads the shared season and player from
 * DataContainer, checks the launching intent's extras and stores the team, position and batter,
 * which setupFieldViews and every later handler rely on. setupFieldViews fills the batter's card,
 * up to two suggestion cards and a spinner of the remaining lineup. A tap on a suggestion card and
 * the validate menu action both end in returnReplacement, which puts the position and chosen
 * batter id into RESULT_OK and finishes.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.jalnotor.baseball.android.next.format.PlayerDescriptions
import com.jalnotor.baseball.android.next.game.GameStatistics
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.ColorUtils
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter

import kotlinx.android.synthetic.main.activity_field_details.*

import java.util.Locale

class FieldDetailsActivity : BaseActivity() {
    @BindView(R.id.opsLabel)
    lateinit var opsLabel: View

    private lateinit var selectedTeam: BaseballTeam
    private lateinit var selectedPosition: String
    private lateinit var selectedBatter: BaseballBatter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate sets the content view, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)

        super.onCreate(savedInstanceState)

        val season = DataContainer.INSTANCE.season
        val player = DataContainer.INSTANCE.player

        // The team comes from the player's own team id, not from the INTENT_TEAM_ID extra.
        selectedTeam = season.getTeamById(player.playerTeamId)
        val primaryColor = selectedTeam.colorAsInt
        setStatusBarColor2(primaryColor)

        actionBarBackground = createActionBar(primaryColor)
        // The action bar background starts fully transparent over the overlaid content.
        actionBarBackground.alpha = 0

        // All three extras must be present, although only the position and batter id are read.
        if (intent.hasExtra(INTENT_TEAM_ID) &&
                intent.hasExtra(INTENT_POSITION) &&
                intent.hasExtra(INTENT_BATTER_ID)) {
            selectedPosition = intent.getStringExtra(INTENT_POSITION)
            // The !! assumes the batter id belongs to the player's team; otherwise onCreate throws
            // a NullPointerException.
            selectedBatter = selectedTeam.getBatterById(intent.getStringExtra(INTENT_BATTER_ID))!!

            opsLabel.visibility = View.VISIBLE
            // Searching inside the suggestions header reaches that header's own opsLabel view as
            // well.
            findViewById<View>(R.id.lineupSuggestionsHeader)
                    .findViewById<View>(R.id.opsLabel).visibility = View.VISIBLE
        } else {
            // Returning right after finish keeps the uninitialised lateinit fields from being read
            // below.
            finish()
            return
        }

        showTitle(selectedBatter.name)
        setupFieldViews()

        sendEvent("SCREEN_FIELD_DETAILS")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_field_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_validate -> {
                // Spinner items are built in setupFieldViews as "name (position)", so the name
                // must be cut back out before lookup.
                val spinner = suggestionsSpinner
                var playerName = spinner.selectedItem.toString()
                if (playerName.contains(" (")) {
                    // For an item such as "X (1B)", splitting on " (" leaves "X".
                    playerName = playerName.split(" (")[0].trim()
                }

                val batter = selectedTeam.getBatterByName(playerName)
                if (batter != null) {
                    returnReplacement(batter)
                }
            }
        }

        // When no batter matches the name, nothing is returned and the activity stays open.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Needs selectedTeam and selectedBatter set by onCreate; fills the header, cards and spinner
     * from them.
     */
    private fun setupFieldViews() {
        val position = GameStatistics.getPositionLabel(
                selectedBatter,
                resources.getStringArray(R.array.batter_positions_acronyms),
                resources.getStringArray(R.array.batter_positions)
        )

        val fieldLabel = findViewById<TextView>(R.id.fieldLabel)
        fieldLabel.text = selectedBatter.getCurrentPosition()

        val playerName = findViewById<TextView>(R.id.playerName)
        playerName.text = String.format(Locale.US, "%s%s%s",
                selectedBatter.name,
                getString(R.string.best_at_),
                position
        )

        val fieldImage = findViewById<ImageView>(R.id.fieldImage)
        val color = ColorUtils.getTintedDrawable(this,
                R.drawable.base_square,
                selectedTeam.colorAsInt)
        fieldImage.setImageDrawable(color)

        // Setup current
        val currentCardView = findViewById<View>(R.id.playerCard)
        bindPlayerCard(selectedBatter, currentCardView, false)

        // Find 2 replacements
        var replacement: BaseballBatter? = null
        // Holds the second match; stays null when fewer than two lineup batters fit.
        var otherReplacement: BaseballBatter? = null
        for (batter in selectedTeam.battingLineup) {
            if (batter.id == selectedBatter.id) {
                continue
            }

            // Candidates are taken in lineup order: the first two other batters whose preferred
            // position equals the selected batter's current position.
            if (batter.preferedPosition == selectedBatter.getCurrentPosition()) {
                if (replacement != null) {
                    otherReplacement = batter
                    break
                } else {
                    replacement = batter
                }
            }
        }

        val suggestionsLabel = findViewById<TextView>(R.id.suggestionsLabel)
        suggestionsLabel.text = getString(R.string.fielding_suggestions, selectedBatter.name)

        // Sizes assume a nine-batter lineup: dropping the selected batter leaves 8; with one
        // replacement also removed 7, with two removed 6.
        var adapterSize = 8
        if (replacement != null) {
            if (otherReplacement != null) {
                adapterSize = 6
            } else {
                adapterSize = 7
            }
        }

        val adapterValues = arrayOfNulls<String>(adapterSize)
        var adapterValuesSize = 0

        // Every batter not already shown on a card becomes a spinner entry, so suggested players
        // do not appear twice.
        for (batter in selectedTeam.battingLineup) {
            if ((batter.id == selectedBatter.id) ||
                    (replacement != null && replacement.id == batter.id) ||
                    (otherReplacement != null && otherReplacement.id == batter.id)) {
                continue
            }

            // The " (" separator here is what onOptionsItemSelected splits on to recover the name.
            adapterValues[adapterValuesSize++] = String.format(Locale.US, "%s (%s)",
                    batter.name,
                    batter.preferedPosition)
        }

        // With no replacement the header and both suggestion cards are hidden; with one only the
        // second card is hidden.
        if (replacement != null) {
            val firstSuggestedCard = findViewById<View>(R.id.suggestionPlayerCard)
            bindPlayerCard(replacement, firstSuggestedCard)

            val secondSuggestedCard = findViewById<View>(R.id.suggestionSecondPlayerCard)
            if (otherReplacement == null) {
                secondSuggestedCard.visibility = View.GONE
            } else {
                bindPlayerCard(otherReplacement, secondSuggestedCard)
            }
        } else {
            findViewById<View>(R.id.lineupSuggestionsHeader).visibility = View.GONE
            findViewById<View>(R.id.suggestionPlayerCard).visibility = View.GONE
            findViewById<View>(R.id.suggestionSecondPlayerCard).visibility = View.GONE
        }

        val adapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                adapterValues)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = suggestionsSpinner
        spinner.adapter = adapter
    }

    /**
     * Fills a shared card layout with a batter's season line; the card's tag holds the batter id
     * that onSuggestionClick reads back.
     */
    private fun bindPlayerCard(player: BaseballBatter, playerCard: View, onClickReplace: Boolean = true) {
        // onSuggestionClick turns this tag back into a batter through getBatterById.
        playerCard.tag = player.id
        playerCard.findViewById<View>(R.id.energyIndicator).visibility = View.GONE
        playerCard.findViewById<View>(R.id.moraleIndicator).visibility = View.GONE

        val playerName = playerCard.findViewById<TextView>(R.id.playerName)
        playerName.text = player.name
        playerCard.contentDescription = getString(R.string.fielding_position_replace_with, player.name)

        val icon = PlayerDescriptions.getPlayerIcon(true, player.playerLevel)
        val color = ColorUtils.getTintedDrawable(this,
                icon,
                selectedTeam.colorAsInt)
        val playerIcon = playerCard.findViewById<ImageView>(R.id.playerIcon)
        playerIcon.setImageDrawable(color)

        val playerAtBats = playerCard.findViewById<TextView>(R.id.playerAtBat)
        // Counts are rounded to whole numbers, while average and OPS below keep three decimals.
        playerAtBats.text = String.format(Locale.US, "%d", Math.round(player.seasonAtBat))
        val playerHits = playerCard.findViewById<TextView>(R.id.playerHits)
        playerHits.text = String.format(Locale.US, "%d", Math.round(player.seasonHits))
        val playerRuns = playerCard.findViewById<TextView>(R.id.playerRuns)
        playerRuns.text = String.format(Locale.US, "%d", Math.round(player.seasonRuns))
        val playerAverage = playerCard.findViewById<TextView>(R.id.playerAverage)
        playerAverage.text = String.format(Locale.US, "%.3f", player.seasonAverage)
        val playerOps = playerCard.findViewById<TextView>(R.id.playerOps)
        playerCard.findViewById<View>(R.id.playerOps).visibility = View.VISIBLE
        playerOps.text = String.format(Locale.US, "%.3f", player.seasonOps)

        // Suggestion cards keep the short tap for choosing a replacement, so details open on a
        // long press; the current batter's card opens details on a normal tap.
        if (onClickReplace) {
            playerCard.setOnLongClickListener {
                openPlayerDetails(selectedTeam, player)
                true
            }
        } else {
            playerCard.setOnClickListener {
                openPlayerDetails(selectedTeam, player)
            }
        }
    }

    /**
     * The same INTENT_POSITION and INTENT_BATTER_ID keys used to launch this screen carry the
     * chosen replacement back to the caller.
     */
    private fun returnReplacement(batter: BaseballBatter) {
        val returnIntent = Intent()
        returnIntent.putExtra(INTENT_POSITION, selectedPosition)
        returnIntent.putExtra(INTENT_BATTER_ID, batter.id)
        setResult(Activity.RESULT_OK, returnIntent)
        sendEvent("EVENT_FIELD_DETAILS_REPLACE")
        finish()
    }

    /**
     * Bound to both suggestion cards; a tap picks that card's batter as the replacement.
     */
    @OnClick(R.id.suggestionPlayerCard, R.id.suggestionSecondPlayerCard)
    fun onSuggestionClick(view: View) {
        // The tag is the batter id stored by bindPlayerCard.
        val playerId = view.tag.toString()
        val player = selectedTeam.getBatterById(playerId)
        if (player != null) {
            returnReplacement(player)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_field_details
    }

    /**
     * Keys shared by the launching intent and the result intent.
     */
    companion object {
        const val INTENT_TEAM_ID = "INTENT_TEAM_ID"
        const val INTENT_POSITION = "INTENT_POSITION"
        const val INTENT_BATTER_ID = "INTENT_BATTER_ID"
    }
}
