/*
 * Runs the multiplayer dashboard screen. It shows the coach team and, once an online account
 * exists, its rank, points, gamer tag and energy. From there the player can upload the lineup,
 * play a ranked game against a listed opponent, or play an unranked game against a typed ID.
 * Before the account-bound actions it checks for a stored account and a live session; if either is
 * missing, it records a numeric pending action and logs in through the account manager, whose
 * callback replays that action. Results come back through callback objects passed as weak
 * references, and these hide the loading overlay that the action showed.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.BaseActivity
import com.jalnotor.baseball.android.next.activities.GameScoreActivity
import com.jalnotor.baseball.android.next.activities.mp.MpRankingsActivity
import com.jalnotor.baseball.android.next.adapters.MpOpponentsAdapter
import com.jalnotor.baseball.android.next.api.ruth.RuthApi
import com.jalnotor.baseball.android.next.api.ruth.models.MpGameScore
import com.jalnotor.baseball.android.next.api.ruth.models.TeamLineupResult
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.GameAccountManager
import com.jalnotor.baseball.android.next.interfaces.IMpOpponentListener
import com.jalnotor.baseball.android.next.interfaces.ITaskCallback
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.android.next.util.BrowserLauncher
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.realm.ruth.RealmRuthUser
import com.playfab.PlayFabSettings
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_mp_dashboard.*
import java.lang.ref.WeakReference

/**
 * Implements the opponent listener so the opponents adapter built in showOpponents can report the
 * chosen opponent back through onOpponentClick.
 */
class MpDashboardFragment : BaseFragment(), IMpOpponentListener {

    private lateinit var realm: Realm
    /**
     * Null means no account is stored locally. It is read from Realm in onViewCreated and replaced
     * by the account returned in accountCallback.
     */
    private var ruthUser: RealmRuthUser? = null
    /**
     * Codes read by runPendingAction: -1 means nothing is pending, 0 resumes the session, 1 saves
     * the lineup and 2 plays a ranked game.
     */
    private var pendingAction: Int = -1
    /**
     * Assigned in onViewCreated only when a season is loaded. Bindings, dialog backgrounds,
     * loading texts and the win check all read it.
     */
    private lateinit var coachTeam: BaseballTeam
    /**
     * Assigned each time showOpponents builds the list, so onOpponentClick dismisses the dialog
     * that currently hosts the adapter.
     */
    private lateinit var opponentsDialog: Dialog

    /**
     * Login result used when no account was stored. It saves the returned user and keeps it in
     * ruthUser, so later needsAccount checks only have to look at the session ticket.
     */
    private val accountCallback = object : ITaskCallback<RealmRuthUser> {
        override fun onSuccess(response: RealmRuthUser) {
            // Skips everything when the fragment is detached, because getString and the toast both
            // need a context.
            if (context != null) {
                // Create the user
                if (!realm.isClosed()) {
                    // Save the user
                    GameAccountManager.saveUser(realm, response)
                    ruthUser = response

                    Toaster.show(context, getString(R.string.mp_account_creation_success))

                    logEvent("EVENT_MP_ACCOUNT_CREATED")
                }

                // Replays the action that led to the login, then clears the overlay.
                runPendingAction()
                hideLoading()
            }
        }

        override fun onFailure(error: Throwable?) {
            if (context != null) {
                Toaster.show(context, getString(R.string.mp_account_creation_error))
                hideLoading()
            }
        }
    }

    /**
     * Login result used when an account already exists and only the session must be opened. The
     * user is already stored in Realm, so nothing is saved here.
     */
    private val connectCallback = object : ITaskCallback<RealmRuthUser> {
        override fun onSuccess(response: RealmRuthUser) {
            if (context == null) return
            runPendingAction()
            hideLoading()
        }

        override fun onFailure(error: Throwable?) {
            if (context == null) return
            Toaster.show(context, getString(R.string.mp_account_creation_error))
            hideLoading()
        }
    }

    /**
     * Result of fetchUserAccount. The response is not read; the dashboard is rebound from the
     * ruthUser field and coachTeam.
     */
    private val sessionCallback = object : ITaskCallback<RealmRuthUser> {
        override fun onSuccess(response: RealmRuthUser) {
            bindTeamDashboard()
            hideLoading()
        }

        override fun onFailure(error: Throwable?) {
            hideLoading()
        }
    }

    private val lineupSaveCallback = object : ITaskCallback<TeamLineupResult> {
        override fun onSuccess(response: TeamLineupResult) {
            if (context != null) {
                Toaster.show(context, getString(R.string.mp_save_lineup_success))
                hideLoading()

                logEvent("EVENT_MP_SAVE_LINEUP")
            }
        }

        override fun onFailure(error: Throwable?) {
            if (context != null) {
                Toaster.show(context, getString(R.string.mp_save_lineup_error))
                hideLoading()
            }
        }
    }

    private val gameResultCallback = object : ITaskCallback<MpGameScore> {
        override fun onSuccess(response: MpGameScore) {
            if (context != null) {
                // A tie goes to the visitor: with 3–3 the winner is visitorTeamId, while with 5–2
                // it is homeTeamId.
                val winnerId = if (response.homeTeamScore > response.visitorTeamScore) response.homeTeamId else response.visitorTeamId

                // Matching the winner against the coach team's id picks the win message naming the
                // loser's city, or the loss message naming the winner's city.
                if (winnerId == coachTeam.id) {
                    Toaster.show(context, getString(R.string.mp_game_win, response.loserCity))
                } else {
                    Toaster.show(context, getString(R.string.mp_game_loss, response.winnerCity))
                }

                // Navigate to gamescore
                val intent = Intent(context, GameScoreActivity::class.java)
                // These extras make GameScoreActivity open the league game with this score id.
                intent.putExtra("INTENT_MP_LEAGUE", true)
                intent.putExtra("INTENT_GAMESCORE_ID", response.id)
                context?.startActivity(intent)

                hideLoading()

                logEvent("EVENT_MP_PLAY_GAME")
            }
        }

        override fun onFailure(error: Throwable?) {
            if (context != null) {
                Toaster.show(context, getString(R.string.mp_play_game_error))
                hideLoading()
            }
        }
    }

    private val opponentsCallback = object : ITaskCallback<List<RealmRuthUser>> {
        override fun onSuccess(response: List<RealmRuthUser>) {
            if (context != null) {
                // An empty list only shows a toast, while a non-empty one opens the picker dialog.
                showOpponents(response)

                hideLoading()
            }
        }

        override fun onFailure(error: Throwable?) {
            if (context != null) {
                Toaster.show(context, getString(R.string.mp_play_game_error))
                hideLoading()
            }
        }
    }

    private val newsCallback = object : ITaskCallback<List<Any>> {
        override fun onSuccess(response: List<Any>) {
            Toaster.show(context, "News: " + response.size)
        }

        override fun onFailure(error: Throwable?) {
            Toaster.show(context, "Can't load news")
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_mp_dashboard
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Taken before super.onCreateView so the Realm is ready for onViewCreated. It is closed in
        // onDestroyView.
        realm = RealmGuardian.realm
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Listeners are removed before the Realm is closed.
        realm.removeAllChangeListeners()
        realm.close()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null result means this device has no stored multiplayer account yet.
        ruthUser = GameAccountManager.getRealmUser(realm)
        val season = DataContainer.INSTANCE.season
        if (season != null) {
            coachTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

            // The connection flag is logged as the string "true" or "false".
            logEvent("SCREEN_MP_DASHBOARD", bundleOf("ARG_MP_IS_CONNECTED" to (ruthUser != null).toString()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Revalidates the session each time the screen returns to the foreground.
        loginWithSession()
    }

    /**
     * Does nothing without a stored user. With a user but no session ticket, it sets pending
     * action 0. showTermsDialog then goes straight to connectAccount, and once login succeeds,
     * runPendingAction calls this again; the ticket now exists, so the account is fetched and
     * sessionCallback binds the dashboard.
     */
    private fun loginWithSession() {
        if (ruthUser != null) {
            if (PlayFabSettings.ClientSessionTicket == null) {
                pendingAction = 0

                showTermsDialog()

            } else {
                RuthApi.fetchUserAccount(realm, WeakReference(sessionCallback))
            }
        }
    }

    private fun bindTeamDashboard() {
        // Synthetic view properties are null when the layout is not present, so binding is skipped
        // then.
        if (teamNameLabel != null) {
            teamNameLabel.text = coachTeam.teamCompleteName

            val listTeamLogos = DataContainer.INSTANCE.listTeamLogos
            // The team's logo value is used as a key into the shared list of logo resource ids.
            val logoResId = listTeamLogos[coachTeam.logo]
            teamLogo.setImageResource(logoResId)
            TeamLogoHelper.styleTeamLogo(teamLogo, coachTeam)

            playButton.background = ColorDrawable(coachTeam.colorAsInt)

            if (ruthUser != null) {
                // Display the team points as well as the gamer tag
                val rankText = FormatUtils.toOrdinal(ruthUser?.ranking ?: 99)

                teamPtsLabel.text = getString(R.string.mp_rank_formatter, rankText, ruthUser?.pts)

                gamerTag.text = ruthUser?.gamerTag

                // Display the energy status
                statusEnergyLabel.text = getString(R.string.mp_energy_formatter, ruthUser?.energy)
                statusEnergyLayout.visibility = View.VISIBLE

                // With zero energy the play button is disabled and dimmed to 70% opacity; any
                // other value re-enables it at full opacity.
                if (ruthUser?.energy == 0) {
                    playButton.isEnabled = false
                    playButton.alpha = 0.7f

                } else {
                    playButton.isEnabled = true
                    playButton.alpha = 1f
                }

            } else {
                statusEnergyLayout.visibility = View.GONE
            }
        }
    }

    @OnClick
    fun onPlayClick() {
        // The overlay is shown first. Each branch then hides it, either directly or through a
        // callback.
        showLoading(getString(R.string.mp_play_loading, coachTeam.name))

        if (needsAccount()) {
            pendingAction = 2

            showTermsDialog()

        } else {
            // Zero energy blocks matchmaking before any request is sent.
            if (ruthUser != null && ruthUser!!.energy == 0) {
                Toaster.show(context, getString(R.string.mp_energy_error))

                hideLoading()

            } else {
                // Search a good match for the user
                RuthApi.fetchRandomOpponents(WeakReference(opponentsCallback))
            }
        }
    }

    private fun showOpponents(opponents: List<RealmRuthUser>) {
        if (opponents.isEmpty()) {
            Toaster.show(context, getString(R.string.mp_no_opponent_found))

        } else {
            val ctx = context
            val builder = AlertDialog.Builder(ctx, R.style.DialogTheme)

            // Inflated without a parent because the dialog supplies its own container.
            val dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_mp_opponents, null)
            val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)

            val adapter = MpOpponentsAdapter(this, opponents)
            recyclerView.adapter = adapter

            builder.setView(dialogView)
                    .setCancelable(true)

            // Kept in the field so that picking an opponent can close it.
            opponentsDialog = builder.create()
            opponentsDialog.window?.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))
            opponentsDialog.show()

            // The reveal is posted so it runs after the dialog view has been laid out and has a
            // size.
            if (BaseActivity.isAtLeastLollipop()) {
                dialogView.post { BaseActivity.revealWithCircularViewFromMiddle(dialogView) }
            }
        }
    }

    /**
     * Ranked game against the picked opponent. The result goes to gameResultCallback, which opens
     * the score screen.
     */
    override fun onOpponentClick(opponent: RealmRuthUser) {
        showLoading(getString(R.string.mp_play_loading, coachTeam.name))

        opponentsDialog.dismiss()

        // Play against the opponent
        RuthApi.playAgainstOpponent(opponent.id, WeakReference(gameResultCallback))
    }

    /**
     * The terms are shown only when no account is stored; an existing account goes straight to
     * connectAccount. Accepting starts the login, while refusing only dismisses the dialog and
     * hides the overlay.
     */
    private fun showTermsDialog() {
        if (ruthUser == null) {
            val ctx = context
            val builder = AlertDialog.Builder(ctx, R.style.DialogTheme)

            val dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_mp_terms, null)
            val termsHint = dialogView.findViewById<TextView>(R.id.termsHint)
            termsHint.text = FormatUtils.toHtml(getString(R.string.mp_terms_hint))
            termsHint.setOnClickListener { BrowserLauncher.openUrl(context, "https://app-website.example/terms") }

            builder.setView(dialogView)
                    .setCancelable(true)

            val dialog = builder.create()

            dialogView.findViewById<View>(R.id.acceptButton).setOnClickListener {
                dialog.dismiss()
                connectAccount()
            }
            dialogView.findViewById<View>(R.id.refuseButton).setOnClickListener {
                dialog.dismiss()
                hideLoading()
            }

            dialog.window?.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))
            dialog.show()

            if (BaseActivity.isAtLeastLollipop()) {
                dialogView.post { BaseActivity.revealWithCircularViewFromMiddle(dialogView) }
            }

        } else {
            connectAccount()
        }
    }

    @OnClick
    fun onSaveLineupClick() {
        showLoading(getString(R.string.mp_save_lineup_loading))

        if (needsAccount()) {
            // Code 1 makes runPendingAction call this method again after a successful login.
            pendingAction = 1

            showTermsDialog()

        } else {
            // Upload the team lineup
            GameAccountManager.uploadTeam(coachTeam, WeakReference(lineupSaveCallback))
        }
    }

    /**
     * Unranked game against a typed ID. The field suggests IDs saved by earlier unranked games.
     */
    @OnClick
    fun onPlayUnrankedGameClick() {
        val ctx = context
        val builder = AlertDialog.Builder(ctx, R.style.DialogTheme)

        val dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_mp_unranked_game, null)

        val acText = dialogView.findViewById<AutoCompleteTextView>(R.id.friendIdField)
        acText.setAdapter(ArrayAdapter<String>(context!!, android.R.layout.simple_dropdown_item_1line, GameAccountManager.getOpponentIds()))

        builder.setView(dialogView)
                .setCancelable(true)

        val dialog = builder.create()

        dialogView.findViewById<View>(R.id.validateButton).setOnClickListener {
            val friendIdText = dialogView.findViewById<EditText>(R.id.friendIdField).text.toString()
            // Entries shorter than 10 characters, such as "abc", only show a toast and leave the
            // dialog open for correction.
            if (friendIdText.isBlank() || friendIdText.length < 10) {
                Toaster.show(context, getString(R.string.mp_gamer_tag_error))

            } else {
                dialog.dismiss()

                // Uppercased so the same ID is used both for the game request and for the saved
                // suggestion list.
                val upperId = friendIdText.toUpperCase()

                // Play against the given ID
                startGame(upperId)
            }
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(coachTeam.colorAsInt))
        dialog.show()

        if (BaseActivity.isAtLeastLollipop()) {
            dialogView.post { BaseActivity.revealWithCircularViewFromMiddle(dialogView) }
        }
    }

    /**
     * Starts the request with the typed ID and false as its third argument, then stores the ID so
     * it appears in the field's suggestions next time.
     */
    private fun startGame(gamerTag: String) {
        showLoading(getString(R.string.mp_play_loading, coachTeam.name))

        // Start the game
        RuthApi.playAgainstOpponent(gamerTag, WeakReference(gameResultCallback), false)

        // Save this opponent ID - gamer tag
        GameAccountManager.addOpponentId(gamerTag)
    }

    @OnClick
    fun onGamerTagClick() {
        Toaster.show(context, getString(R.string.mp_gamer_tag_hint))
    }

    @OnClick
    fun onRankingsClick() {
        // Null when the fragment has no base activity, in which case the click does nothing.
        val opponent = getBaseActivity()
        if (opponent != null) {
            val intent = Intent(opponent, MpRankingsActivity::class.java)
            opponent.startActivity(intent, null)
        }
    }

    private fun connectAccount() {
        // A brand-new account needs accountCallback to save the user; an existing one only needs
        // connectCallback to replay the action.
        val callback = if (ruthUser == null) accountCallback else connectCallback

        // Validate the account
        GameAccountManager.loginWithPlayFab(ruthUser, WeakReference(callback))
    }

    private fun needsAccount(): Boolean {
        // An account is needed when none is stored or when no session ticket is open.
        return ruthUser == null || PlayFabSettings.ClientSessionTicket == null
    }

    /**
     * Runs the recorded action and then resets the code to -1. Any code that the replayed call
     * sets on its own path is overwritten by that reset.
     */
    private fun runPendingAction() {
        if (pendingAction >= 0) {
            when (pendingAction) {
                0 -> loginWithSession()
                1 -> onSaveLineupClick()
                2 -> onPlayClick()
            }

            pendingAction = -1
        }
    }

    /**
     * Hiding the action buttons while a request runs keeps a second request from starting.
     */
    private fun showLoading(loadingMessage: String) {
        loadingLayout.visibility = View.VISIBLE
        loadingText.text = loadingMessage

        saveLineupButton.visibility = View.GONE
        playButton.visibility = View.GONE
        playUnrankedButton.visibility = View.GONE
    }

    private fun hideLoading() {
        // Callbacks can arrive after the view is gone, when the synthetic properties are null, so
        // the overlay is only changed while the layout exists.
        if (loadingLayout != null) {
            loadingLayout.visibility = View.GONE

            saveLineupButton.visibility = View.VISIBLE
            playButton.visibility = View.VISIBLE
            playUnrankedButton.visibility = View.VISIBLE
        }
    }

    companion object
}
