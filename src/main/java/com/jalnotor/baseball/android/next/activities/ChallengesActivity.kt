/*
 * Shows the player's challenges in a list and lets the player claim their rewards. The list merges
 * built-in challenges from ChallengeManager with live ones read from the Firestore "Challenges"
 * collection. onCreate seeds challenge 0, resolves the team and its colour, then starts the
 * Firestore load. Every batch of documents goes through processChallengeDocuments, which splits
 * live from ended challenges, caches the live ones in currentChallenges and rebuilds the adapter
 * through refreshAdapter. The player's in-progress, waiting and finished id lists are shared state
 * that is changed here and saved when changed. A claimed reward swaps the list for a reward panel,
 * which a Timer hides again after 2.5 seconds.
 */
package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.jalnotor.baseball.android.next.adapters.ChallengesAdapter
import com.jalnotor.baseball.android.next.api.a.AnalyticsHelper
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.interfaces.IChallengesListListener
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.android.next.util.Logger
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.Challenge
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_challenges.*
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class ChallengesActivity : BaseActivity(), IChallengesListListener {
    private lateinit var player: Player

    private var teamColor: Int = 0
    private var rewardTimer: Timer? = null

    private var currentChallenges: List<Challenge>? = null

    override fun getLayoutResId() = R.layout.activity_challenges

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = DataContainer.INSTANCE.player
        // Challenge 0 goes into in-progress only when no list holds it, so it is seeded once and
        // is not re-added after it is finished.
        if (!player.listChallengesInProgress.contains(0)
                && !player.listWaitingChallenges.contains(0)
                && !player.listFinishedChallenges.contains(0)) {
            player.listChallengesInProgress.add(0)
        }

        // playerTeam must be set here, before any reward click, because onChallengeRewardClick
        // passes it to claimChallengeReward.
        playerTeam = DataContainer.INSTANCE.season.getTeamById(player.playerTeamId)
        teamColor = TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(this, playerTeam.city)

        loadChallengesFromFirebase()
        
        sendEvent("SCREEN_CHALLENGES")
    }

    override fun onChallengeRewardClick(challenge: Challenge) {
        // Rewards can only be claimed while no game is running; during a game only a toast is
        // shown.
        if (DataContainer.INSTANCE.currentGame == null) {
            val wasClaimed = ChallengeManager.claimChallengeReward(DataContainer.INSTANCE.player, playerTeam, challenge)
            if (wasClaimed) {
                val player = DataContainer.INSTANCE.player
                // The current adapter gets the updated lists first, then refreshAdapter replaces
                // it with a new one built from the cached live challenges, so no Firestore fetch
                // is needed.
                adapter.setInProgressChallenges(player.listChallengesInProgress)
                adapter.setWaitingChallenges(player.listWaitingChallenges)
                refreshAdapter(currentChallenges)

                showRewardView(challenge)
            }
        } else {
            Toaster.show(this, getString(R.string.challenge_reward_error))
        }
    }

    private fun loadChallengesFromFirebase() {

        val config = FirebaseRemoteConfig.getInstance()
        val firestoreInstance = FirebaseFirestore.getInstance()
        val challengesReference = firestoreInstance.collection("Challenges")

        // The one-off fetch runs only when the remote config flag is on. The snapshot listener
        // below is always registered, so with the flag on the same documents can be processed
        // twice.
        if (config.getBoolean(getString(R.string.config_live_challenges_enabled))) {
            challengesReference.get().addOnCompleteListener { task ->

                if (task.isSuccessful) {
                    val result = task.result
                    val documentSnapshots = result.documents
                    processChallengeDocuments(documentSnapshots)
                } else {
                    Logger.log("Can't get challenges from Firebase")
                }
            }
        }

        // Passing the activity scopes the listener to it, so Firestore detaches it when the
        // activity stops. On error the snapshot is null and processChallengeDocuments treats that
        // as an empty list.
        challengesReference.addSnapshotListener(this) { snapshot, _ ->
            val documentSnapshots = snapshot?.documents
            processChallengeDocuments(documentSnapshots)
        }

    }

    lateinit var playerTeam: BaseballTeam

    @OnClick
    fun onCloseClick() {
        if (isAtLeastLollipop()) {
            // On Lollipop and later the exit transition plays before the activity closes.
            finishAfterTransition()
        } else {
            finish()
        }
    }

    lateinit var adapter: ChallengesAdapter

    private fun refreshAdapter(challenges: List<Challenge>?) {

        val availableChallenges = getAvailableChallenges(player)
        val challengesToDisplay = ArrayList<Challenge>()

        var shouldSave = false

        // Live challenges only show up once challenge 7 is finished
        if (player.listFinishedChallenges.contains(7) && challenges != null) {
            for (challenge in challenges) {
                // Any live challenge the player has never seen is started here. For example, a new
                // id 42 that is absent from all three lists is added to in-progress and flags a
                // save.
                if (!player.listWaitingChallenges.contains(challenge.id)
                        && !player.listFinishedChallenges.contains(challenge.id)
                        && !player.listChallengesInProgress.contains(challenge.id)) {
                    player.listChallengesInProgress.add(challenge.id)
                    shouldSave = true
                }
                // Only in-progress or waiting live challenges are displayed, so finished ones drop
                // out of the list.
                if (player.listChallengesInProgress.contains(challenge.id)
                        || player.listWaitingChallenges.contains(challenge.id)) {
                    challengesToDisplay.add(challenge)
                }
            }
        }

        // Drop challenge 16 when the in-progress list holds duplicate ids
        if (player.listChallengesInProgress.contains(16)) {
            // For example, in-progress [0, 3, 3, 16] gives a set of 3 ids against a list size of
            // 4, so 16 is removed and the player is saved.
            val uniqueChallengeIds = player.listChallengesInProgress.toSet()
            val uniqueSize = uniqueChallengeIds.size
            if (uniqueSize != player.listChallengesInProgress.size) {
                player.listChallengesInProgress.remove(16)
                shouldSave = true
            }
        }

        if (shouldSave) {
            DataContainer.INSTANCE.savePlayer()
        }

        // Sorting by id gives one stable order whichever source a challenge came from.
        val mergedChallenges = (availableChallenges + challengesToDisplay).sortedBy { it.id }

        adapter = ChallengesAdapter(this,
                teamColor,
                mergedChallenges,
                player.listChallengesInProgress,
                player.listWaitingChallenges)
        if (recyclerView.adapter == null) {
            recyclerView.adapter = adapter
        } else {
            // swapAdapter with false keeps the existing item views instead of removing and
            // recycling them.
            recyclerView.swapAdapter(adapter, false)
        }
    }

    private fun showRewardView(challenge: Challenge) {
        recyclerView.visibility = View.GONE
        rewardsLayout.visibility = View.VISIBLE

        rewardsImage.playAnimation()
        val customHtmlRewardText = ChallengeManager.getRewardText(this, challenge)

        val rewardText = FormatUtils.fromHtml(customHtmlRewardText)

        rewardsLabel.text = rewardText

        val season = DataContainer.INSTANCE.season
        sendEvent("EVENT_CHALLENGE_REWARDED", bundleOf(
                Pair("ITEM_ID", challenge.id),
                Pair("DAY", season.currentDay)))

        AnalyticsHelper.instance.logDesignEvent("EVENT_CHALLENGE_REWARDED", challenge.id.toString())

        // Any earlier timer is cancelled first, so only one hide task is ever pending.
        cancelRewardTimer()
        val rewardTimer = Timer()
        rewardTimer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so hiding the panel is posted to the
                // UI thread.
                runOnUiThread { onRewardsLayoutClick() }
            }
        }, 2500)
        this.rewardTimer = rewardTimer
    }

    @OnClick
    fun onRewardsLayoutClick() {
        recyclerView.visibility = View.VISIBLE
        rewardsLayout.visibility = View.GONE
    }

    /**
     * Returns the built-in challenges whose id is in either the in-progress or the waiting list.
     */
    private fun getAvailableChallenges(player: Player): List<Challenge> {
        val allChallenges = ChallengeManager.getChallenges()
        return allChallenges
                .filter { player.listChallengesInProgress.contains(it.id) || player.listWaitingChallenges.contains(it.id) }
                .toList()
    }

    private fun processChallengeDocuments(documentSnapshots: List<DocumentSnapshot>?) {

        val now = Date()

        val allChallenges = documentSnapshots.orEmpty().map { it.toObject(Challenge::class.java)!! }

        // A challenge is live when it is enabled and either has no endTime or ends after now; an
        // endTime of yesterday excludes it.
        val liveChallenges = allChallenges.filter { challenge ->
            challenge.enabled == true &&
                    challenge.endTime?.toDate()?.after(now) ?: true
        }

        currentChallenges = liveChallenges

        // A challenge counts as ended only when it is explicitly disabled or its endTime has
        // passed. An enabled value of null with no endTime is therefore neither live nor ended.
        val endedChallenges = allChallenges.filter { it.enabled == false || it.endTime?.toDate()?.before(now) ?: false }

        endedChallenges.let {
            for (endedChallenge in it) {
                // Each ended challenge's id is handed to the player's removeChallengeInProgress;
                // the waiting and finished lists are not touched here.
                player.removeChallengeInProgress(endedChallenge.id)
            }
        }

        refreshAdapter(currentChallenges)

    }

    override fun onDestroy() {
        cancelRewardTimer()
        super.onDestroy()
    }

    /**
     * cancel stops pending tasks, purge drops cancelled ones, and nulling the field makes a second
     * call a no-op.
     */
    private fun cancelRewardTimer() {
        if (rewardTimer != null) {
            rewardTimer?.cancel()
            rewardTimer?.purge()
            rewardTimer = null
        }
    }
}
