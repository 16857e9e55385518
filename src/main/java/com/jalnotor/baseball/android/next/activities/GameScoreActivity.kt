/*
 * Shows one finished game's score screen in a RecyclerView. The game comes either from the local
 * season in DataContainer or, when INTENT_MP_LEAGUE is present, from RuthApi asynchronously. Both
 * paths end in bindGameScore, which needs homeTeam and awayTeam already assigned. It installs the
 * adapter, a scroll listener that fades the action bar, and the action bar drawable. Only the
 * local path stores the gameScore field, which the share action and the picture-in-picture header
 * read.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import butterknife.BindView
import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.adapters.GameScoreAdapter
import com.jalnotor.baseball.android.next.api.ruth.RuthApi
import com.jalnotor.baseball.android.next.api.ruth.models.MpGameScore
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.markChallengeWaiting
import com.jalnotor.baseball.android.next.interfaces.ITaskCallback
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.util.BrowserLauncher
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.views.GameHeaderPipView
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.SportsTeam
import com.google.gson.Gson
import java.lang.ref.WeakReference

class GameScoreActivity : BaseActivity() {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    /**
     * Set only on the local-season path and stays null for multiplayer games, so shareGameScore
     * does nothing for them.
     */
    private var gameScore: GameScore? = null
    /**
     * Both teams must be assigned before bindGameScore or the picture-in-picture callback runs,
     * since reading an unassigned lateinit property throws.
     */
    private lateinit var homeTeam: BaseballTeam
    private lateinit var awayTeam: BaseballTeam

    override fun getLayoutResId() = R.layout.activity_gamescore

    override fun onCreate(savedInstanceState: Bundle?) {

        // Window features have to be requested before content is set, so this call and the status
        // bar call come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setTranslucentStatusBar()
        super.onCreate(savedInstanceState)

        // Without a game score id there is nothing to show, and the return stops the rest of the
        // setup.
        if (!intent.hasExtra(INTENT_GAMESCORE_ID)) {
            finish()
            return
        }

        showTitle("")
        sendEvent(EVENT_SCREEN_GAMESCORE)

        val layoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = layoutManager

        // Multiplayer games load asynchronously and are bound in onGameScoreLoaded, while local
        // games are looked up and bound right away.
        if (intent.hasExtra(INTENT_MP_LEAGUE)) {
            val gameScoreId = intent.getStringExtra(INTENT_GAMESCORE_ID)
            loadGameScore(gameScoreId)
        } else {
            val mySeason = DataContainer.INSTANCE.season
            // The local lookup needs both the game day and the score within it; if either is
            // missing the activity finishes.
            val gameDay = mySeason.getGameDayById(intent.getStringExtra("INTENT_GAMEDAY_ID"))
            if (gameDay != null) {
                gameScore = gameDay.getGameScoreById(intent.getStringExtra(INTENT_GAMESCORE_ID))
                if (gameScore != null) {
                    val myGameScore = gameScore!!
                    homeTeam = mySeason.getTeamById(myGameScore.homeTeamId)
                    awayTeam = mySeason.getTeamById(myGameScore.visitorTeamId)

                    bindGameScore(myGameScore)

                    // Opens directly in the compact header layout by calling the mode-change
                    // handler by hand with the current configuration.
                    if (intent.hasExtra(INTENT_PIP)) {
                        onPictureInPictureModeChanged(true, resources.configuration)
                        intent.removeExtra(INTENT_PIP)
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the scroll listener added in bindGameScore, which holds a reference to this
        // activity.
        recyclerView.clearOnScrollListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_gamescore, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            shareGameScore()
        }

        // Sharing does not consume the event, so the result still comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        // In picture-in-picture only the score header shows, with the final scores from the
        // gameScore field. The list and the action bar are hidden, and they are restored when the
        // mode ends.
        if (isInPictureInPictureMode) {
            (findViewById<View>(Ids.ViewIds.pipGameHeader)).visibility = View.VISIBLE
            (findViewById<View>(Ids.ViewIds.pipGameHeader) as GameHeaderPipView).setTeams(homeTeam, awayTeam, gameScore!!.finalHomeTeamScore, gameScore!!.finalVisitorTeamScore)
            recyclerView.visibility = View.GONE
            supportActionBar?.hide()
        } else {
            (findViewById<View>(Ids.ViewIds.pipGameHeader)).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            supportActionBar?.show()
        }
    }

    /**
     * Called after homeTeam and awayTeam are set. The listener reads mActionBarBackgroundDrawable,
     * which is assigned at the end of this method, before any scroll callback can run on the main
     * thread.
     */
    private fun bindGameScore(gameScore: GameScore) {
        val adapter = GameScoreAdapter(gameScore, homeTeam, awayTeam)
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Uses the total vertical offset rather than the dy delta, so the alpha always
                // matches the current scroll position.
                updateToolbarAlpha(recyclerView!!.computeVerticalScrollOffset())
            }
        })

        mActionBarBackgroundDrawable = createTransparentActionBar(homeTeam.colorAsInt)
    }

    /**
     * Forwards this screen's game day id and game score id to BoxScoreActivity; the score id goes
     * under the "INTENT_BILLY_ID" key.
     */
    fun openBoxScore() {
        val intent = Intent(this, BoxScoreActivity::class.java)
        intent.putExtra("INTENT_GAMEDAY_ID", getIntent().getStringExtra("INTENT_GAMEDAY_ID"))
        intent.putExtra("INTENT_BILLY_ID", getIntent().getStringExtra(INTENT_GAMESCORE_ID))
        startActivity(intent)
    }

    private fun loadGameScore(gameScoreId: String) {
        // RuthApi gets only a weak reference, and responseCallback stays reachable through the
        // field below for as long as this activity is.
        RuthApi.fetchGameScore(gameScoreId, WeakReference<ITaskCallback<MpGameScore>>(responseCallback))
    }

    /**
     * Property initializers run during construction, so this is set before onCreate calls
     * loadGameScore.
     */
    private val responseCallback = object : ITaskCallback<MpGameScore> {

        override fun onSuccess(response: MpGameScore) {
            onGameScoreLoaded(response)
        }

        override fun onFailure(throwable: Throwable) {
            // A failed load leaves nothing to display, so the user is told and the screen closes.
            Toaster.showToast(this@GameScoreActivity, getString(R.string.mp_gamescore_loading_error))
            finish()
        }

    }

    private fun onGameScoreLoaded(response: MpGameScore) {
        // The score details come as JSON; the teams come from the response itself
        val gameScoreMp: MpGameScore
        // The details JSON is parsed into a second MpGameScore and then copied into a GameScore
        // model for the adapter.
        gameScoreMp = Gson().fromJson(response.detailsAsJson, MpGameScore::class.java)
        val gameScoreModel = GameScore()
        gameScoreModel.copy(gameScoreMp)
        // A response without a home or visitor team, or without its teamJson, throws
        // NullPointerException here.
        homeTeam = response.homeTeam?.teamJson!!
        awayTeam = response.visitorTeam?.teamJson!!
        bindGameScore(gameScoreModel)
    }

    // Fades the action bar in as the list scrolls down
    private fun updateToolbarAlpha(verticalScroll: Int) {
        // Alpha is the offset divided by 1.5, truncated and clamped to 0..255. For example, 150px
        // gives 100, and 450px gives 300, which clamps to 255, so the bar is opaque from 383px on.
        var color = (verticalScroll / 1.5).toInt()
        color = if (color > 255) 255 else if (color < 0) 0 else color
        setDrawableAlpha(mActionBarBackgroundDrawable, color)
        // The status bar is given the drawable's color after the alpha change.
        setStatusBarColor2(mActionBarBackgroundDrawable.color)
    }

    private fun shareGameScore() {
        val gameScore = gameScore
        if (gameScore != null) {
            // The score string puts the winner's score first, for example "5-3".
            val scoreString = gameScore.winnerScore.toString() + "-" + gameScore.loserScore.toString()
            val mySeason = DataContainer.INSTANCE.season
            // Teams are looked up in the local season again rather than taken from the homeTeam
            // and awayTeam fields.
            val homeTeam = mySeason.getTeamById(gameScore.homeTeamId)
            val visitorTeam = mySeason.getTeamById(gameScore.visitorTeamId)

            val finalWinnerTeam: SportsTeam
            val finalLoserTeam: SportsTeam
            // The winner is picked by final scores: home 5 against visitor 3 makes the home team
            // the winner, and a tie falls to the else branch, which names the visitor as winner.
            if (gameScore.finalHomeTeamScore > gameScore.finalVisitorTeamScore) {
                finalWinnerTeam = homeTeam
                finalLoserTeam = visitorTeam
            } else {
                finalWinnerTeam = visitorTeam
                finalLoserTeam = homeTeam
            }

            // The share text combines the winner and loser names, an adjective from FormatUtils
            // for the score gap, and the score string.
            val shareContent = getString(R.string.share_gamescore, finalWinnerTeam.teamCompleteName, finalLoserTeam.teamCompleteName,
                    FormatUtils.getDifferenceAdjective(this, gameScore.winnerScore, gameScore.loserScore, false), scoreString)
            BrowserLauncher.shareText(this, getString(com.jalnotor.cyengine.R.string.app_name), shareContent)

            sendEvent("EVENT_GAME_SHARE")
            val player = DataContainer.INSTANCE.player
            markChallengeWaiting(player, 36)
        }
    }

    companion object {

        /**
         * INTENT_MP_LEAGUE and INTENT_PIP are checked only for presence; their values are never
         * read.
         */
        const val INTENT_GAMESCORE_ID = "INTENT_GAMESCORE_ID"
        const val INTENT_PIP = "INTENT_PIP"
        const val INTENT_MP_LEAGUE = "INTENT_MP_LEAGUE"
        const val EVENT_SCREEN_GAMESCORE = "SCREEN_GAMESCORE"
    }

}
