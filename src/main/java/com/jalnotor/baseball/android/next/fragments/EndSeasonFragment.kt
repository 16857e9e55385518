/*
 * Shows the end-of-season screen for the coach's team and lets the coach either keep the team for
 * another season or start over with a new one. On view creation it reads the current season and
 * team from DataContainer.INSTANCE, fills in the logo, name and city background, then computes
 * conference and playoff ranks, marks challenges and unlocks achievements. Both actions share the
 * actionStarted flag, so only the first one to start runs. Each hides the choice layout, shows the
 * loading overlay, does its data work on AsyncTask.THREAD_POOL_EXECUTOR and then continues on the
 * main thread. The keep-team task reads isChampion and conferenceRank, so it relies on
 * updateStandings having run in onViewCreated.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.Ids
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.util.Logger2
import com.jalnotor.baseball.android.next.util.TeamLogoHelper
import com.jalnotor.baseball.android.next.util.Toaster
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.eighteen.R
import com.airbnb.lottie.LottieAnimationView
import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.Locale
import java.util.concurrent.Callable

class EndSeasonFragment : BaseFragment() {

    /**
     * Set to true only when the playoff ranking is 1, and read later by the keep-team task to
     * grant titles and to tell the neverending engine.
     */
    private var isChampion: Boolean = false
    /**
     * One-based rank of the coach's team inside its conference, never below 1. A value of 1 grants
     * title 8 on keep-team and tries the conference champion achievement.
     */
    private var conferenceRank: Int = 0
    /**
     * Shared by keep-team and restart, so repeated taps, or tapping both actions, start at most
     * one background task. Nothing in this class resets it.
     */
    private var actionStarted: Boolean = false
    /**
     * Loaded in onViewCreated, so showLoading must not run before that.
     */
    private lateinit var rollingBallAnimation: Animation
    internal lateinit var coachTeam: BaseballTeam

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rollingBallAnimation = AnimationUtils.loadAnimation(context, R.anim.rolling_ball)
        // The season and the player's team must both exist here, because each `!!` throws if
        // DataContainer has no season or the team id is not found in it.
        val season = DataContainer.INSTANCE.season!!
        coachTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)!!

        // Texts
        val endSeasonKeepTeam = view.findViewById<TextView>(Ids.ViewIds.endSeasonKeepTeam)
        endSeasonKeepTeam.text = FormatUtils.toHtml(getString(R.string.end_season_keep_team))
        val endSeasonNewTeam = view.findViewById<TextView>(Ids.ViewIds.endSeasonNewTeam)
        endSeasonNewTeam.text = FormatUtils.toHtml(getString(R.string.end_season_new_team))

        // Logo
        val teamLogo = DataContainer.INSTANCE.listTeamLogos[coachTeam.logo]
        // The team's logo value is used as the key into listTeamLogos to get the drawable resource
        // id.
        view.findViewById<ImageView>(Ids.ViewIds.teamLogo).setImageResource(teamLogo)
        TeamLogoHelper.TeamLogoBinder.styleTeamLogo(view.findViewById(Ids.ViewIds.teamLogo),
                coachTeam)

        // Name and background
        val teamName = view.findViewById<TextView>(Ids.ViewIds.teamName)
        teamName.text = coachTeam.teamCompleteName
        val background = view.findViewById<KenBurnsView>(Ids.ViewIds.teamBackground)
        background.setImageResource(TeamLogoHelper.TeamLogoBinder.getCityDrawableResId(context!!, coachTeam.city))

        // Besides filling in the rank texts, this sets conferenceRank and isChampion, which the
        // click handlers depend on.
        updateStandings(season)

        trackEvent("SCREEN_END_SEASON")
    }

    /**
     * The conference rank comes from the order in which StandingsAdapter returns teams, after the
     * list is filtered to the coach's conference. The displayed rank is then replaced by the
     * playoff rank when the team reached the playoffs.
     */
    private fun updateStandings(season: BaseballSeason) {
        val baseballTeams = season.listTeams
        val baseballTeamsStats = season.listTeamsStats
        val standings = StandingsAdapter(baseballTeams, baseballTeamsStats)
        val teams = standings.getTeams().filter {
            team ->
                team.conference == coachTeam.conference
        }

        // One-based rank in the conference, first place when the team is not found
        var index = teams.indexOfFirst {
            team ->
                team.id == coachTeam.id
        } + 1
        if (index == 0) {
            index = 1
        }
        conferenceRank = index
        // A value of 1 or more means the team is in the playoffs. For example, with conference
        // rank 4 and playoff rank 2, "index" becomes 2 for display while conferenceRank stays 4.
        val playoffRank = season.getTeamPlayoffsRanking(coachTeam.id)
        if (playoffRank >= 1) {
            Logger2.log("Playoffs ranking is " + playoffRank)
            if (playoffRank == 1) {
                isChampion = true

                val player = DataContainer.INSTANCE.player!!
                // When title 10 is already held, challenge 24 is also marked, on top of challenges
                // 22 and 23.
                if (player.listPlayerTitles.contains(10)) {
                    ChallengeManager.markChallengeWaiting(player, 22, false)
                    ChallengeManager.markChallengeWaiting(player, 23)
                    ChallengeManager.markChallengeWaiting(player, 24)
                } else {
                    ChallengeManager.markChallengeWaiting(player, 22, false)
                    ChallengeManager.markChallengeWaiting(player, 23)
                }
            }
            index = playoffRank
        }
        // Unlock achievements
        unlockAchievements(conferenceRank, playoffRank)

        val standing = FormatUtils.toOrdinal(index)
        val endSeasonStanding = view!!.findViewById<TextView>(Ids.ViewIds.endSeasonStanding)
        endSeasonStanding.text = standing

        // Team stats
        val endSeasonLabel = view!!.findViewById<TextView>(Ids.ViewIds.endSeasonLabel)
        val stats = season.getTeamStatsById(coachTeam.id)!!
        // Locale.US keeps a dot as the decimal separator, and three decimals turn 0.6 into
        // "0.600".
        val percentage = String.format(Locale.US, "%.3f", stats.percentage)
        endSeasonLabel!!.text = getString(R.string.end_season_label, standing, percentage)

        // Ranks 1 to 3 show the award animation. Rank 1 also covers a team that missed the
        // playoffs but finished first in its conference, so the champion line is appended in that
        // case as well.
        if (index <= 3) {
            val animation = view!!.findViewById<LottieAnimationView>(Ids.ViewIds.awardImage)
            animation.visibility = View.VISIBLE
            animation.playAnimation()
            if (index == 1) {
                val resultsLabel = view!!.findViewById<TextView>(Ids.ViewIds.endSeasonLabel)
                resultsLabel.text = FormatUtils.toHtml(endSeasonLabel.text.toString() + "\n" +
                        getString(R.string.end_season_playoffs_champion))
            }
        }
    }

    /**
     * The unlock call sits on the left of each `||`, so every eligible achievement is attempted
     * even after an earlier one returned true. For example, playoff rank 2 with conference rank 3
     * tries "road" and "almost there", but not the cup or the conference achievement. Pending
     * achievements are saved once, only if any call returned true.
     */
    private fun unlockAchievements(index: Int, playoffRank: Int) {
        var shouldUnlockPlayingPlayoffs = false
        if (index == 1) {
            shouldUnlockPlayingPlayoffs = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_conference_champion), false)
        }

        if (playoffRank > 0) {
            // Reached the playoffs
            shouldUnlockPlayingPlayoffs = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_road_to_the_baseball_cup), false) || shouldUnlockPlayingPlayoffs
            if (playoffRank <= 2) {
                // Ranked first or second in the playoffs
                shouldUnlockPlayingPlayoffs = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_almost_there), false) || shouldUnlockPlayingPlayoffs

                if (playoffRank == 1) {
                    // Playoffs winner
                    shouldUnlockPlayingPlayoffs = DataContainer.INSTANCE.unlockAchievement(getString(R.string.achievement_baseball_cup_champion), false) || shouldUnlockPlayingPlayoffs
                }
            }
        }
        if (shouldUnlockPlayingPlayoffs) {
            DataContainer.INSTANCE.saveAchievementsToUnlock()
        }
    }

    @OnClick
    fun onEditLineupClick() {
        // Opens the lineup screen for the coach's team, passing its id under "INTENT_TEAM_ID".
        val intent = Intent(context, LineupActivity::class.java)
        intent.putExtra("INTENT_TEAM_ID", coachTeam.id)
        startActivity(intent)
    }

    @OnClick
    fun onEndSeasonKeepTeamClick() {
        // Clicks arrive on the main thread, so once the flag below is set, any later click returns
        // here.
        if (actionStarted) {
            return
        }

        val newGameLayout = view!!.findViewById<LinearLayout>(Ids.ViewIds.newGameLayout)
        newGameLayout.visibility = View.GONE
        showLoading(getString(R.string.end_season_keep_team_loading))

        actionStarted = true
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR,
                object : Callable<Void> {

                    // Runs on a pool thread, so it must not touch views and only updates player
                    // and season data.
                    override fun call(): Void? {
                        val player = DataContainer.INSTANCE.player!!
                        val season = DataContainer.INSTANCE.season!!
                        val team = season.getTeamById(player.playerTeamId)
                        val postman = DataContainer.INSTANCE
                                .getPostmanEngine(context)

                        // Persist some awards to player
                        if (conferenceRank == 1) {
                            player.addAwardTitle(8)
                        }
                        if (isChampion) {
                            // With title 10 already held, the first missing title among 11 and 12
                            // is granted together with its message, and 12 also marks challenge
                            // 35. When both are held, nothing extra is granted. Title 10 itself is
                            // added on every championship.
                            if (player.listPlayerTitles.contains(10)) {
                                // Title 10 already won before: grant the next missing title
                                if (!player.hasAward(11)) {
                                    player.addAwardTitle(11)
                                    postman.sendDerekAwardMessage(team!!)
                                } else if (!player.hasAward(12)) {
                                    player.addAwardTitle(12)
                                    ChallengeManager.markChallengeWaiting(player, 35)
                                    postman.sendJohnAwardMessage(team!!)
                                }
                            }

                            DataContainer.INSTANCE.player.addAwardTitle(10)
                        }

                        // Get the rival team (will be null if the team doesn't have one)
                        val rivalTeam = if (team.rivalTeamId == null) null else season.getTeamById(team.rivalTeamId)

                        // Notify the neverending engine that the season is finished
                        val engine = DataContainer.INSTANCE
                                .getNeverendingEngine(context)
                        // The engine is told about the finished season, with its rival and
                        // champion flag, before startNextSeason runs.
                        engine!!.onSeasonFinished(player, rivalTeam, isChampion)

                        DataContainer.INSTANCE.startNextSeason(context)
                        return null
                    }
                }).continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void, Any?> {
            // Runs on the main thread. If the fragment has lost its activity, it stops without
            // tracking, toasting or navigating.
            if (activity == null) {
                return@Continuation null
            }

            trackEvent("EVENT_END_SEASON_KEEP")
            Toaster.show(context, getString(R.string.season_new_season))
            // Go to the next game screen
            val mainActivity = mainActivity
            // mainActivity may be null, in which case the season has still advanced but no
            // navigation happens.
            mainActivity?.navigateTo(R.id.menu_next_game, true)
            null
        })
    }

    @OnClick
    fun onEndSeasonNewTeamClick() {
        // Only the positive button calls restartGame; the cancel button has no listener and just
        // closes the dialog.
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.end_season_new_team_title)
                .setMessage(R.string.end_season_new_team_confirm)
        builder.setPositiveButton(R.string.end_season_new_team_go, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                restartGame()
            }
        })
        builder.setNegativeButton(R.string.cancel, null)
        builder.create()
                .show()
    }

    private fun restartGame() {
        // Uses the same guard as keep-team, so a restart cannot start while a keep-team task is
        // running, or the other way round.
        if (actionStarted) {
            return
        }
        actionStarted = true

        val newGameLayout = view!!.findViewById<LinearLayout>(Ids.ViewIds.newGameLayout)
        newGameLayout.visibility = View.GONE
        showLoading(getString(R.string.end_season_keep_team_loading))

        // The game reset runs off the main thread, and the loading overlay stays visible until the
        // continuation moves on.
        Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Void> {
            DataContainer.INSTANCE.resetGame()
            null
        })
                .continueWith(TaskExecutors.MAIN_THREAD, Continuation<Void, Any?> {
                    if (activity == null) {
                        return@Continuation null
                    }

                    trackEvent("EVENT_END_SEASON_RESTART")
                    Toaster.show(activity,
                            getString(R.string.new_game_success))
                    val intent = Intent(context,
                            CreateTeamActivity::class.java)
                    startActivity(intent)
                    // Finishing the hosting activity after starting CreateTeamActivity keeps back
                    // navigation from returning to this ended game.
                    baseActivity?.finish()
                    null
                })
    }

    private fun showLoading(message: String) {
        val loadingText = view!!.findViewById<TextView>(Ids.ViewIds.loadingText)
        loadingText.text = message
        val image = view!!.findViewById<ImageView>(Ids.ViewIds.loadingImage)
        // Needs rollingBallAnimation, which is loaded in onViewCreated.
        image.startAnimation(rollingBallAnimation)

        val rel = view!!.findViewById<RelativeLayout>(Ids.ViewIds.loadingScreen)
        // The overlay is never hidden again in this class, because both callers leave the screen
        // when their work finishes.
        rel.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_end_season
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
