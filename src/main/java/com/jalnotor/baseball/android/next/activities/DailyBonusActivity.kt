/*
 * Runs the daily bonus screen in one of two modes. When a bonus is due, it rolls a reward, applies
 * it to the user's team at once, and animates a gift to reveal the result. Otherwise it shows a
 * per-second countdown to the next bonus and ten day cards. onCreate picks the mode, and after the
 * reveal hideBonusResultLater switches to the countdown mode. resultShown and bonusApplied keep
 * the reveal and the reward from repeating, and timer holds the countdown until onDestroy cancels
 * it.
 */
package com.jalnotor.baseball.android.next.activities

import android.animation.ValueAnimator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator

import butterknife.OnClick

import com.jalnotor.baseball.android.next.extensions.randomElement
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.services.DailyBonusReceiver
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.baseball.android.next.util.PlayerUtils
import com.jalnotor.baseball.android.next.util.TimeFormatter
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.views.DailyBonusCard
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.tools.RandomExtension
import kotlinx.android.synthetic.main.activity_daily_bonus.*

import java.util.Timer
import java.util.TimerTask

class DailyBonusActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_daily_bonus
    }

    /**
     * Set once the reveal has run, because the animator listener fires on every frame after
     * progress reaches 1.
     */
    private var resultShown = false

    /**
     * Guards applyDailyBonus so one activity instance grants energy and consumes the bonus at most
     * once.
     */
    private var bonusApplied = false
    /**
     * Per-second countdown timer for the progress view; null when none is running.
     */
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentDay = DataContainer.INSTANCE.currentDailyBonusDay
        // Day 0 always picks a bonus, even if a wait is still pending; later days pick only once
        // timeBeforeNextBonus has run out.
        if (currentDay != 0 && DataContainer.INSTANCE.timeBeforeNextBonus > 0) {
            // The gift is shown at 90% of its animation instead of being played.
            this.giftImage.progress = 0.9f
            showBonusProgress()
        } else {
            pickDailyBonus(currentDay)
        }

        sendEvent("SCREEN_DAILY_BONUS")
    }

    private fun showBonusProgress() {
        this.bonusProgressView.visibility = View.VISIBLE

        val currentDayNumber = DataContainer.INSTANCE.currentDailyBonusDay
        // On day 3, for example, 9 - 3 = 6 days remain.
        val remainingDays = 9 - currentDayNumber

        // showBonusProgress is also reached from hideBonusResultLater, so any earlier timer is
        // stopped first to keep two countdowns from running.
        cancelBonusTimer()
        timer = Timer()
        // Starts at once, then ticks every 1000 ms on the Timer's own thread; the label update is
        // posted to the UI thread.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                this@DailyBonusActivity.runOnUiThread {
                    val delta = DataContainer.INSTANCE.timeBeforeNextBonus

                    // The remaining time is in milliseconds; for example, 3,600,500 ms truncates
                    // to 3600 seconds.
                    val formattedTime = TimeFormatter.format(delta.toInt() / 1000)
                    val text = getString(R.string.daily_bonus_next_label, formattedTime)
                    dailyBonusTimerLabel.text = FormatUtils.toHtml(text)
                }
            }
        }, 0, 1000)

        val dailyBonusPlayer = getDailyBonusPlayer()

        val remainingLabel = getString(R.string.daily_bonus_day)
        val remainingDaysLabel = PlayerUtils.formatWithNumber(remainingLabel, remainingDays)
        val baseText = getString(R.string.daily_bonus_player_time, remainingDays, remainingDaysLabel, dailyBonusPlayer?.name)
        this.dailyBonusStarLabel.text = FormatUtils.toHtml(baseText)

        // Cards for days 0 to 4 go in the first row and 5 to 9 in the second, and each card
        // compares its own day with the current one.
        for (i in 0..4) {
            addDayCard(this.daysRowLayout1, i, currentDayNumber)
        }
        for (i in 5..9) {
            addDayCard(this.daysRowLayout2, i, currentDayNumber)
        }

        startGiftLevitation()
    }

    private fun pickDailyBonus(currentDay: Int) {
        // When the day being granted is 9 (currentDay 8), the reward is always type 3, the bonus
        // player, instead of a random energy boost.
        val isLastDay = currentDay + 1 == 9
        val bonusType = when {
            isLastDay -> 3
            else -> {
                // A single roll in [0, 100) picks one of three equally likely bonuses
                val roll = Math.random() * 100
                when {
                    // For example, a roll of 50 is at least 33.3 but below 66.7, so it gives type
                    // 1 (starters).
                    roll < 100.0 / 3 -> 0
                    roll < 200.0 / 3 -> 1
                    else -> 2
                }
            }
        }

        // The reward is applied before any animation, so it is granted even if the screen is
        // closed before the reveal.
        applyDailyBonus(bonusType)

        // The gift starts 60 dp lower and overshoots back up to 0 when the reveal fires.
        this.giftImage.translationY = Toaster.dpToPx(60f, this)
        this.giftImage.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener { _ ->
            if (giftImage.progress == 1f && !resultShown) {
                this.giftImage.animate().setInterpolator(OvershootInterpolator()).translationY(0f)

                bonusResultLabel.text = buildBonusText(bonusType)
                bonusResultLabel.visibility = View.VISIBLE
                hideBonusResultLater()
                resultShown = true
            }
        })

        // The gift animation starts playing after a 550 ms delay.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                this@DailyBonusActivity.runOnUiThread {
                    giftImage.playAnimation()
                }
            }
        }, 550)
    }

    private fun applyDailyBonus(bonusType: Int) {
        if (bonusApplied) {
            return
        }
        bonusApplied = true

        val team = DataContainer.INSTANCE.season.getTeamById(DataContainer.INSTANCE.playerTeamId)
        when (bonusType) {
            // Types 0 to 2 add 50 energy to every batter, starter or reliever; type 3 adds no
            // energy and signs the bonus player below instead.
            0 -> team.listBatters.forEach { it.addOrRemoveEnergy(50) }
            1 -> team.listStarters.forEach { it.addOrRemoveEnergy(50) }
            2 -> team.listRelievers.forEach { it.addOrRemoveEnergy(50) }
        }
        DataContainer.INSTANCE.consumeDailyBonus()
        scheduleNextBonusAlarm()

        if (bonusType == 3) {
            assignDailyBonusPlayers(team)
            sendEvent("EVENT_DAILY_BONUS_PLAYER")
        }
        val bundle = Bundle()
        // The reported day is currentDailyBonusDay - 1, read after consumeDailyBonus has run.
        bundle.putInt("DAY", DataContainer.INSTANCE.currentDailyBonusDay - 1)
        sendEvent("EVENT_DAILY_BONUS_CONSUME", bundle)

        val player = DataContainer.INSTANCE.player
        ChallengeManager.markChallengeWaiting(player, 5)
    }

    private fun assignDailyBonusPlayers(playerTeam: BaseballTeam) {
        // The stored bonus player joins the user's team, and a random free-agent batter joins a
        // random other team.
        val winedBonus = getDailyBonusPlayer()
        signPlayerToTeam(winedBonus, playerTeam)

        val season = DataContainer.INSTANCE.season
        val teamList = season.listTeams.filter { it.id != playerTeam.id }
        val randomOtherTeam = teamList.randomElement<BaseballTeam>()

        val battersMap = DataContainer.INSTANCE.getExistingBatters(this)
        // Copies the free-agent list before picking; the !! operators throw if the map or its
        // "Free Agents" key is missing.
        val freeAgents = ArrayList(battersMap!!["Free Agents"]!!).randomElement<BaseballPlayer>()

        signPlayerToTeam(freeAgents, randomOtherTeam)

        DataContainer.INSTANCE.saveCurrentSeasonInBackground()

        // Clearing the stored name makes getDailyBonusPlayer choose a new player for the next
        // cycle.
        DataContainer.INSTANCE.setPlayerForDailyBonus(null)

        this.openNewPlayerArrival(winedBonus?.id)
        finish()
    }

    private fun signPlayerToTeam(player: BaseballPlayer?, team: BaseballTeam) {
        // A separate contract is created on every call; when the player is null, nothing is signed
        // or logged.
        val playerContract = SportsContract(2, 0.0)
        if (player != null) {
            player.currentContract = playerContract

            team.addNewPlayer(player, true)
            Logger2.log(player.name + " is joining " + team.city)
        }
    }

    private fun scheduleNextBonusAlarm() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The next alarm is set only while the daily bonus preference is on, which is the default.
        if (sharedPreferences.getBoolean(getString(R.string.pref_daily_bonus_key), true)) {
            // A fixed request code with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so each
            // call replaces the previous alarm instead of adding another.
            val nextBonusIntent = PendingIntent.getBroadcast(this, 2004, Intent(this, DailyBonusReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP fires one day from now by wall-clock time and wakes the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, nextBonusIntent)
        }
    }

    /**
     * Shows the result for 1500 ms, then swaps it for the countdown view.
     */
    private fun hideBonusResultLater() {
        Timer().schedule(object : TimerTask() {
            override fun run() {
                this@DailyBonusActivity.runOnUiThread {
                    bonusResultLabel.visibility = View.GONE
                    showBonusProgress()
                }
            }
        }, 1500)
    }

    private fun buildBonusText(bonusType: Int): String {
        val text: String
        when (bonusType) {
            0 -> text = getString(R.string.daily_bonus_batters)
            1 -> text = getString(R.string.daily_bonus_starters)
            2 -> text = getString(R.string.daily_bonus_relievers)
            else -> text = getString(R.string.daily_bonus_player_joins_team, getDailyBonusPlayer()?.name)
        }
        return text
    }

    private fun addDayCard(parentContainer: ViewGroup, dayNumber: Int, currentDay: Int) {
        val card = DailyBonusCard(this)
        parentContainer.addView(card)
        card.updateDayState(dayNumber, currentDay)
    }

    override fun onDestroy() {
        // Stops the countdown before teardown so no more ticks reach destroyed views.
        cancelBonusTimer()
        super.onDestroy()
    }

    private fun cancelBonusTimer() {
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    private fun startGiftLevitation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.levitation)
        giftImage.startAnimation(animation)
    }

    private fun getDailyBonusPlayer(): BaseballPlayer? {
        // Only the player's name is stored, and it is matched against the free-agent lists below.
        var player = DataContainer.INSTANCE.playerForDailyBonus

        // Load pitchers & batters
        val batters = DataContainer.INSTANCE.getExistingBatters(this)
        val ableBaseballBatters = batters!!["Free Agents"] as List<BaseballPlayer>
        val pitchers = DataContainer.INSTANCE.getExistingPitchers(this)
        val ablePitchers = pitchers!!["Free Agents"] as List<BaseballPlayer>
        if (player == null) {
            // A coin flip chooses between batter and pitcher free agents, and the chosen name is
            // saved so later calls return the same player.
            val talentedPlayers = if (RandomExtension.getRandomBoolean()) ableBaseballBatters else ablePitchers
            val randomPlayer = RandomExtension.getRandomElementOfList(talentedPlayers) as BaseballPlayer
            DataContainer.INSTANCE.setPlayerForDailyBonus(randomPlayer.name)
            player = randomPlayer.name
        }

        // Batters are searched first, then pitchers. If the saved name is no longer a free agent,
        // it is cleared and the method calls itself to pick again.
        return ableBaseballBatters.find { it.name == player }
            ?: ablePitchers.find { it.name == player }
            ?: run {
                // Just in case everything went wrong, let's just replay
                DataContainer.INSTANCE.setPlayerForDailyBonus(null)
                return getDailyBonusPlayer()
            }
    }

    @OnClick
    fun onCloseClick() {
        // From Lollipop on, finishAfterTransition plays the exit transition before closing.
        if (BaseActivity.isAtLeastLollipop()) {
            this.finishAfterTransition()
        } else {
            this@DailyBonusActivity.finish()
        }
    }

    companion object
}
