/*
 * Shows one player's details screen and the roster actions that go with it, using the team and
 * player ids passed in the launching intent. onCreate resolves the team and player from the shared
 * DataContainer season, picks a batter or pitcher details view, and binds it into the scrolling
 * container. onPrepareOptionsMenu trims the menu to the actions allowed for this player, and each
 * action changes the shared season or minor team, saves in the background, and refreshes the view
 * or menu. Scrolling fades in the team-coloured action bar.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.baseball.android.next.util.PlayerUtils
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.views.BasePlayerView
import com.jalnotor.baseball.android.next.views.ListenableScrollView
import com.jalnotor.baseball.android.next.views.PlayerBatterDetailsView
import com.jalnotor.baseball.android.next.views.PlayerPitcherDetailsView
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

/**
 * Team and player are lateinit and only assigned once onCreate gets past its early finish()
 * checks, so code reached after an early exit must not read them.
 */
class PlayerDetailsActivity : BaseActivity(), ListenableScrollView.OnScrollChangedListener {
    override fun getLayoutResId() = R.layout.activity_player_details

    /**
     * Flags set in onCreate that drive menu filtering; isMinorTeam also flips when the player is
     * moved into or out of the minor team.
     */
    private var isPlayerTeam: Boolean = false
    private var isFreeAgent: Boolean = false
    private var isMinorTeam: Boolean = false

    private lateinit var selectedTeam: BaseballTeam
    private lateinit var selectedPlayer: BaseballPlayer
    private lateinit var detailsView: BasePlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires requestWindowFeature before the content view is set, so it runs ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setTranslucentStatusBar()

        super.onCreate(savedInstanceState)

        // Both ids are required; without either there is nothing to display, so the activity
        // closes without showing anything.
        if (intent.extras == null || !intent.hasExtra("INTENT_TEAM_ID") || !intent.hasExtra("INTENT_PLAYER_ID")) {
            // Should never happen
            Logger2.log("No correct extras")
            finish()
            return
        }

        // Find the selected team and set it as the selected one
        val season = DataContainer.INSTANCE.season
        val teamId = intent.extras?.getString("INTENT_TEAM_ID")
        if (teamId == null) {
            finish()
            return
        }

        // Chooses the team in order: the free agents team when its id matches, otherwise the
        // player's own team when INTENT_MINOR_TEAM is present (the passed team id is then not used
        // for the lookup), otherwise the team with the given id.
        if (teamId == season.getFreeAgentsTeam(this).id) {
            selectedTeam = season.getFreeAgentsTeam(this)
            isPlayerTeam = false
            isFreeAgent = true
        } else if (intent.hasExtra("INTENT_MINOR_TEAM")) {
            selectedTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)
            isPlayerTeam = true
            isMinorTeam = true
        } else {
            selectedTeam = season.getTeamById(teamId)
            // A regular team counts as the player's team only when its id equals DataContainer's
            // playerTeamId.
            isPlayerTeam = selectedTeam.id == DataContainer.INSTANCE.playerTeamId
        }

        // Find the corresponding player
        val playerId = intent.extras?.getString("INTENT_PLAYER_ID")!!
        // Minor-team players are looked up in the minor team rather than in selectedTeam, even
        // though selectedTeam is the player's own team.
        val player = if (isMinorTeam) DataContainer.INSTANCE.getMinorTeamOrCreateIt(this).getPlayerById(playerId) else selectedTeam.getPlayerById(playerId)

        if (player == null) {
            finish()
            return
        }

        selectedPlayer = player

        showTitle(selectedPlayer.name)
        setStatusBarColor2(selectedTeam.colorAsInt)

        // The action bar starts transparent in the team colour; onScrollChanged raises its alpha
        // later.
        mActionBarBackgroundDrawable = createTransparentActionBar(selectedTeam.colorAsInt)

        val scrollView = findViewById(R.id.listenableScrollView) as ListenableScrollView
        scrollView.setOnScrollChangedListener(this)

        // Set the main view
        detailsView = if (selectedPlayer is BaseballBatter) {
            PlayerBatterDetailsView(this)
        } else {
            PlayerPitcherDetailsView(this)
        }

        // The free agent and minor flags are passed so the view can adapt to how the player was
        // opened.
        detailsView.bindPlayer(selectedTeam, selectedPlayer, isFreeAgent, isMinorTeam)

        val container = findViewById(R.id.container) as LinearLayout
        container.addView(detailsView)

        sendEvent("SCREEN_PLAYER_DETAILS")

        // Track
        if (Fabric.isInitialized()) {
            Crashlytics.setBool("minor_team", isMinorTeam)
            Crashlytics.setBool("free_agent", isFreeAgent)
            Crashlytics.setBool("is_player_team", isPlayerTeam)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_player_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The chosen action runs and then the call still falls through to the superclass.
        when {
            item.itemId == R.id.action_rename -> showRenameDialog()
            item.itemId == R.id.action_convert_reliever -> convertToReliever()
            item.itemId == R.id.action_contract -> showContractDialog()
            item.itemId == R.id.action_set_back_starter -> setBackAsStarter()
            item.itemId == R.id.action_minor_team_add -> addToMinorTeam()
            item.itemId == R.id.action_minor_team_remove -> removeFromMinorTeam()
            item.itemId == R.id.action_release_player -> showReleaseDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // During a game, or for any team other than the player's, every management action is
        // removed; only the contract action may stay, unless the player is a free agent.
        if (DataContainer.INSTANCE.currentGame != null || !isPlayerTeam) {
            menu.removeItem(R.id.action_rename)
            menu.removeItem(R.id.action_convert_reliever)
            menu.removeItem(R.id.action_set_back_starter)
            menu.removeItem(R.id.action_minor_team_add)
            menu.removeItem(R.id.action_minor_team_remove)
            menu.removeItem(R.id.action_release_player)
        } else if (this::selectedPlayer.isInitialized) {
            // If the player is a batter, don't display reliever options
            if (selectedPlayer is BaseballBatter) {
                menu.removeItem(R.id.action_convert_reliever)
                menu.removeItem(R.id.action_set_back_starter)
            } else {
                val pitcher = selectedPlayer as BaseballPitcher

                // For pitchers exactly one of the two conversion actions stays: a starter set as
                // reliever keeps "set back as starter", a plain starter keeps "convert to
                // reliever", and a non-starter keeps neither.
                if (pitcher.isStarter) {
                    // If the starter is a starter and an extra reliever, reconvert to starter
                    if (pitcher.isSetAsReliever) {
                        menu.removeItem(R.id.action_convert_reliever)
                    } else {
                        menu.removeItem(R.id.action_set_back_starter)
                    }
                } else {
                    // Relievers have no starter options
                    menu.removeItem(R.id.action_convert_reliever)
                    menu.removeItem(R.id.action_set_back_starter)
                }
            }

            // Can't release someone who's not ready for retirement
            if (!selectedPlayer.isReadyForRetirement) {
                menu.removeItem(R.id.action_release_player)
            }

            // A minor-team player keeps only the remove action (plus contract when allowed);
            // everyone else loses the remove action.
            if (isMinorTeam) {
                menu.removeItem(R.id.action_minor_team_add)
                menu.removeItem(R.id.action_convert_reliever)
                menu.removeItem(R.id.action_set_back_starter)
                menu.removeItem(R.id.action_rename)
                menu.removeItem(R.id.action_release_player)
            } else {
                menu.removeItem(R.id.action_minor_team_remove)
            }
        }

        if (isFreeAgent) {
            menu.removeItem(R.id.action_contract)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 301 is the request code used by openTrade; a successful result closes this screen too.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    private fun showRenameDialog() {
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
        val layout = layoutInflater.inflate(R.layout.dialog_rename, null)

        val nameField = layout.findViewById(R.id.playerNameField) as EditText
        nameField.setText(selectedPlayer.name)

        val name = layout.findViewById(R.id.playerName) as TextView
        name.text = selectedPlayer.name

        if (!PlayerUtils.isEmpty(selectedPlayer.nickname)) {
            (layout.findViewById(R.id.playerNicknameField) as EditText).setText(selectedPlayer.nickname)
        }

        // The nickname field stays hidden unless the player's level is at least 3.
        if (selectedPlayer.playerLevel >= 3) {
            layout.findViewById<View>(R.id.playerNicknameFieldLayout).visibility = View.VISIBLE
        }

        // Move the cursor to the end
        try {
            // Puts the cursor at the length of the whitespace-trimmed name; any exception from
            // setSelection is printed and ignored so the dialog still opens.
            nameField.setSelection(selectedPlayer.name.trim { it <= ' ' }.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        builder.setView(layout)

        val dialog = builder.create()
        layout.findViewById<View>(R.id.renameValidateButton).setOnClickListener {
            val newName = nameField.text.toString()
            val newNickname = (layout.findViewById(R.id.playerNicknameField) as EditText).text.toString()

            // Length is checked on the raw text, inclusive range 3 to 16; e.g. "Al" shows the
            // error toast and keeps the dialog open.
            if (newName.length < 3 || newName.length > 16) {
                Toaster.show(this@PlayerDetailsActivity, getString(R.string.player_rename_invalid))
            } else {
                // Saving and events only happen when the name or nickname actually changed; the
                // dialog closes either way once the length is valid.
                if (newName != selectedPlayer.name || newNickname != selectedPlayer.nickname) {
                    applyRename(newName, newNickname)
                }
                dialog.dismiss()
            }
        }

        dialog.show()

        // Tinting and the circular reveal are applied only on Lollipop or later; the reveal is
        // posted so it runs after the layout has been laid out.
        if (isAtLeastLollipop()) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(selectedTeam.colorAsInt))
            }

            layout.post {
                revealWithCircularViewFromMiddle(layout)
            }
        }
    }

    /**
     * Applies the given rename to the player
     *
     * @param name The new name
     * @param nickname The player's nickname
     */
    private fun applyRename(name: String, nickname: String) {
        var nameFinal = name
        var nicknameFinal = nickname
        // Double quotes, backslashes and forward slashes are removed after the length check, so
        // the stored name can be shorter than what was validated.
        nameFinal = nameFinal.replace("\"", "").replace("\\", "").replace("/", "")
        nicknameFinal = nicknameFinal.replace("\"", "").replace("\\", "").replace("/", "")
        selectedPlayer.name = nameFinal

        // When PlayerUtils.isEmpty reports the cleaned nickname empty, the existing nickname is
        // kept rather than cleared.
        if (!PlayerUtils.isEmpty(nicknameFinal)) {
            selectedPlayer.nickname = nicknameFinal
        }

        // Save the changes
        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)

        // Refreshes the details view and title so they show the cleaned name rather than the typed
        // one.
        detailsView.setupViews()

        setActionBarTitle(nameFinal)

        // Keep in mind the rename
        sendEvent("EVENT_RENAME")
    }

    fun openTrade() {
        val intent = Intent(this@PlayerDetailsActivity, TradeActivity::class.java)
            .putExtra("INTENT_TEAM_ID", selectedTeam.id)
            .putExtra("INTENT_PLAYER_ID", selectedPlayer.id)
        // Started for a result so onActivityResult can close this screen when the trade reports
        // RESULT_OK.
        startActivityForResult(intent, 301)
    }

    private fun setBackAsStarter() {
        // Blocked when the team's reliever list holds exactly 2 pitchers; the toast is formatted
        // with 2 and the player's name.
        if (selectedTeam.listRelievers.size == 2) {
            Toaster.show(this@PlayerDetailsActivity, getString(R.string.starter_convert_back_reliever_error, 2, selectedPlayer.name))
            return
        }

        setRelieverStatus(false)
    }

    private fun convertToReliever() {
        // Blocked when the team's starter list holds exactly 4 pitchers; the toast is formatted
        // with 4 and the player's name.
        if (selectedTeam.listStarters.size == 4) {
            Toaster.show(this@PlayerDetailsActivity, getString(R.string.starter_convert_reliever_error, 4, selectedPlayer.name))
            return
        }

        setRelieverStatus(true)
    }

    /**
     * Callers have already checked that selectedPlayer is a pitcher, as the menu only offers these
     * actions for pitchers.
     */
    private fun setRelieverStatus(reliever: Boolean) {
        val pitcher = selectedPlayer as BaseballPitcher
        pitcher.setIsSetAsReliever(reliever)

        // Reorganizing runs before setupViews so the refreshed view reads the team's pitcher lists
        // after the change.
        selectedTeam.reorganizePitchers()

        val msg = if (reliever) R.string.start_set_reliever_success else R.string.start_set_back_reliever_success
        Toaster.show(this, getString(msg, selectedPlayer.name))
        detailsView.setupViews()

        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
    }

    /**
     * Opens the offer activity
     */
    fun openContractOffer() {
        // Checks for an existing offer from the player's own team, not from selectedTeam, before
        // opening the offer screen.
        val team = DataContainer.INSTANCE.playerTeamId

        if (selectedPlayer.hasAlreadyReceivedOfferFromTeam(team)) {
            Toaster.show(this, getString(R.string.contract_offer_already_sent, selectedPlayer.name))
        } else {
            val intent = Intent(this, ContractOfferActivity::class.java)
                .putExtra("INTENT_TEAM_ID", selectedTeam.id)
                .putExtra("INTENT_PLAYER_ID", selectedPlayer.id)

            startActivity(intent)
        }
    }

    private fun addToMinorTeam() {
        val megaTeam = DataContainer.INSTANCE.getMinorTeamOrCreateIt(this)

        // Make sure the team keeps enough players at the player's position
        if (selectedTeam.listBatters.size <= 12 && selectedPlayer is BaseballBatter) {
            Toaster.show(this, getString(R.string.minor_team_limit_error_batters))
            return
        } else if (selectedPlayer is BaseballPitcher) {
            val pitcher = selectedPlayer as BaseballPitcher

            // Starters that are not set as relievers are limited by the starter count, while true
            // relievers and starters set as relievers are limited by the reliever count.
            if (selectedTeam.listStarters.size <= 4 && pitcher.isStarter && !pitcher.isSetAsReliever) {
                Toaster.show(this, getString(R.string.minor_team_limit_error_starters))
                return
            } else if (selectedTeam.listRelievers.size <= 2 && (!pitcher.isStarter || pitcher.isSetAsReliever)) {
                Toaster.show(this, getString(R.string.minor_team_limit_error_relievers))
                return
            }
        }

        // Both the season and the minor team are saved because the move changes each of them.
        megaTeam.addPlayerToMinorTeam(selectedTeam, selectedPlayer)

        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
        DataContainer.INSTANCE.saveMinorTeam()

        // Flipping the flag and invalidating the menu makes onPrepareOptionsMenu rebuild with the
        // minor-team rules, leaving the remove action available.
        isMinorTeam = true
        invalidateOptionsMenu()

        Toaster.show(this, getString(R.string.minor_team_add_success, selectedPlayer.name))

        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_school_of_baseball), true)

        // Challenge
        ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.player, 31)

        sendEvent("EVENT_PLAYER_SEND_MINOR_TEAM")
    }

    private fun removeFromMinorTeam() {
        val megaTeam = DataContainer.INSTANCE.getMinorTeamOrCreateIt(this)
        // Mirrors addToMinorTeam without any roster limit checks, then saves both the season and
        // the minor team.
        megaTeam.recalPlayerToMinorTeam(selectedTeam, selectedPlayer)

        DataContainer.INSTANCE.saveCurrentSeasonInBackground(false)
        DataContainer.INSTANCE.saveMinorTeam()

        // Resetting the flag restores the regular-team menu on the next preparation.
        isMinorTeam = false
        invalidateOptionsMenu()

        Toaster.show(this, getString(R.string.minor_team_remove_success, selectedPlayer.name))

        DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_a_new_hope), true)

        sendEvent("EVENT_PLAYER_RELEASE_MINOR_TEAM")
    }

    /**
     * Shows a dialog with the current contract of the player
     */
    fun showContractDialog() {
        // Nothing is shown for a player without a current contract.
        if (selectedPlayer.currentContract == null) return

        val layout = View.inflate(this, R.layout.dialog_contract, null)
        val name = layout.findViewById(R.id.playerName) as TextView
        name.text = selectedPlayer.name

        val age = layout.findViewById(R.id.playerAge) as TextView
        age.text = getString(R.string.contract_player_age_formatter, selectedPlayer.age)

        val money = layout.findViewById(R.id.contractMoney) as TextView
        money.text = FormatUtils.toHtml(getString(R.string.contract_money_formatter,
            selectedPlayer.currentContract!!.money))

        val duration = layout.findViewById(R.id.contractDuration) as TextView
        // The current contract shows its remaining duration, while the extension below shows its
        // full duration; both are pluralized from the same year string.
        duration.text = FormatUtils.toHtml(getString(R.string.contract_duration_formatter,
            selectedPlayer.currentContract!!.remainingDuration,
            PlayerUtils.pluralize(getString(R.string.contract_year), selectedPlayer.currentContract!!.remainingDuration)
        ))

        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
            .setView(layout)

        // Extension rows are hidden by default and shown only when a next contract exists.
        if (selectedPlayer.nextContract != null) {
            layout.findViewById<View>(R.id.contractExtensionTitle).visibility = View.VISIBLE
            layout.findViewById<View>(R.id.contractExtensionMoney).visibility = View.VISIBLE
            layout.findViewById<View>(R.id.contractExtensionDuration).visibility = View.VISIBLE

            val extensionMoney = layout.findViewById(R.id.contractExtensionMoney) as TextView
            extensionMoney.text = FormatUtils.toHtml(getString(R.string.contract_money_formatter, selectedPlayer.nextContract!!.money))

            val extensionDuration = layout.findViewById(R.id.contractExtensionDuration) as TextView
            extensionDuration.text = FormatUtils.toHtml(getString(R.string.contract_duration_formatter, selectedPlayer.nextContract!!.duration, PlayerUtils.pluralize(getString(R.string.contract_year), selectedPlayer.nextContract!!.duration)))
        }

        val dialog = builder.create()
        dialog.show()

        // Can offer a contract in case it's eligible
        if (isPlayerTeam && selectedPlayer.isEligibleForExtension) {
            layout.findViewById<View>(R.id.offerContractButton).visibility = View.VISIBLE
            layout.findViewById<View>(R.id.offerContractButton).setOnClickListener {
                offerContract()
                dialog.dismiss()
            }

            // Remove paddings
            layout.setPadding(0, 0, 0, 0)
        }

        if (isAtLeastLollipop()) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(selectedTeam.colorAsInt))
            }

            layout.post {
                revealWithCircularViewFromMiddle(layout)
            }
        }
    }

    /**
     * Prompts a contract offer
     */
    private fun offerContract() {
        // Offers are refused while a game is in progress, when this team has already made an
        // offer, or when a contracted player's morale is under 25.
        if (DataContainer.INSTANCE.currentGame != null) {
            Toaster.show(this, getString(R.string.contract_offer_game_error, selectedPlayer.name))
            return
        }

        if (selectedPlayer.hasAlreadyReceivedOfferFromTeam(DataContainer.INSTANCE.playerTeamId)) {
            Toaster.show(this, getString(R.string.contract_offer_already_sent, selectedPlayer.name))
            return
        }

        // The morale check only applies to players who currently have a contract; e.g. morale 24
        // with a contract blocks the offer, while morale 24 without one does not.
        if (selectedPlayer.currentContract != null && selectedPlayer.morale < 25) {
            Toaster.show(this, getString(R.string.contract_offer_low_morale, selectedPlayer.name))
            return
        }

        val intent = Intent(this@PlayerDetailsActivity, ContractOfferActivity::class.java)
            .putExtra("INTENT_TEAM_ID", selectedTeam.id)
            .putExtra("INTENT_PLAYER_ID", selectedPlayer.id)

        startActivity(intent)
    }

    private fun showReleaseDialog() {
        // Only the positive button releases; cancel just closes the dialog.
        val builder = AlertDialog.Builder(this, R.style.DialogTheme)
            .setTitle(selectedPlayer.name)
            .setMessage(getString(R.string.release_player_message, selectedPlayer.name))
            .setPositiveButton(R.string.validate, {_, _ ->
                // Validated
                releasePlayer()
            })
            .setNegativeButton(android.R.string.cancel, {_, _ -> /* no-op */})

        val dialog = builder.create()
        dialog.show()
    }

    private fun releasePlayer() {
        // The release always applies to the player's own team found by playerTeamId, which the
        // menu rules make the same team as selectedTeam.
        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        team.releasePlayer(selectedPlayer)

        DataContainer.INSTANCE.saveCurrentSeasonInBackground()

        Toaster.show(this, getString(R.string.release_player_success, selectedPlayer.name, selectedTeam.getTeamCompleteName(true)))

        // Reports RESULT_OK to whoever started this screen before closing, since the released
        // player no longer belongs here.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Alpha is the scroll offset divided by 1.5, clamped to 0..255; e.g. t = 150 gives 100, t =
     * 450 gives 300 clamped to 255, and a negative overscroll gives 0.
     */
    override fun onScrollChanged(source: ScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
        // Fade the action bar background in as the content scrolls
        var alpha = (t.toDouble() / 1.5).toInt()

        if (alpha > 255) {
            alpha = 255
        } else if (alpha < 0) {
            alpha = 0
        }

        setDrawableAlpha(mActionBarBackgroundDrawable, alpha)
        // The status bar takes the drawable's colour after the alpha change so both bars fade
        // together.
        setStatusBarColor2(mActionBarBackgroundDrawable.color)
    }
}
