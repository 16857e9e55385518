/*
 * Loads challenge definitions from a bundled JSON asset and moves challenge ids through a player's
 * in-progress, waiting and finished lists. loadChallenges must succeed before anything reads
 * listChallenges. markChallengeWaiting moves an id from in-progress to waiting on a background
 * thread. claimChallengeReward then moves it from waiting to finished, queues any unlocked
 * follow-up ids and applies the reward to the team. Both lock on the Player object, so a mark and
 * a claim for the same player never interleave their list edits.
 */
package com.jalnotor.baseball.android.next.game

import android.content.Context
import android.os.AsyncTask
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.Challenge
import com.jalnotor.cyengine.tools.Logger
import com.jalnotor.cyengine.tools.Strings
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Callable

object ChallengeManager {

    /**
     * Only loadChallenges assigns this; reading it before a successful load throws
     * UninitializedPropertyAccessException, and that includes getChallenges and
     * markChallengeWaiting.
     */
    lateinit var listChallenges: Array<Challenge>
        private set
    /**
     * When false, markChallengeWaiting returns without doing anything; claiming and the other
     * helpers ignore this flag.
     */
    var enabled = true

    /**
     * The loaded challenges as a list.
     */
    fun getChallenges(): List<Challenge> = listChallenges.toList()

    /**
     * Any exception while reading or parsing the asset is logged and swallowed, so a failed load
     * leaves listChallenges uninitialized, or holding an earlier load, instead of throwing to the
     * caller.
     */
    fun loadChallenges(context: Context) {
        try {
            val jsonChallenges = Strings.getStringFromAssets(context, "data/challenges.json")
            // The TypeToken carries the array type so Gson builds an Array<Challenge> rather than
            // a raw collection.
            val listType = object : TypeToken<Array<Challenge>>() {}.type

            listChallenges = Gson().fromJson(jsonChallenges, listType)

        } catch (ex: Exception) {
            Logger.log("Can't load quests")
            ex.printStackTrace()
        }

    }

    /**
     * Mark a challenge as completed (waiting to claim)
     *
     * @param player      current player
     * @param challengeId Challenge id completed
     */
    @JvmStatic
    fun markChallengeWaiting(player: Player, challengeId: Int, save: Boolean = true, extra: Int = 0) {
        // The work runs asynchronously on the shared AsyncTask pool, so the player's lists are not
        // yet updated when this call returns.
        if (enabled) {
            Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, Callable<Unit> {
            // Locks the same monitor as claimChallengeReward, so the check on the in-progress list
            // and the remove/add pair below happen as one step.
            synchronized(player) {
                // Only an id that is currently in progress can move, so repeat calls or ids that
                // are already waiting do nothing.
                if (!player.listChallengesInProgress.contains(challengeId)) {
                    return@Callable
                }

                // Linear search by id; the first match wins if the asset contains duplicate ids.
                var challenge: Challenge? = null
                for (c in listChallenges) {
                    if (c.id == challengeId) {
                        challenge = c
                        break
                    }
                }

                // An unknown id is dropped only when it is below 10000; ids of 10000 or more move
                // to waiting even with no matching definition loaded.
                if (challenge == null && challengeId < 10000) {
                    return@Callable
                }

                player.listChallengesInProgress.remove(challengeId)
                player.listWaitingChallenges.add(challengeId)

                // Callers that mark several challenges can pass save = false and persist once
                // themselves.
                if (save) {
                    DataContainer.INSTANCE.savePlayer()
                }
            }
            })
        }
    }

    /**
     * Apply reward of a challenge and mark it as completed
     */
    fun claimChallengeReward(player: Player, team: BaseballTeam, challenge: Challenge): Boolean {
        // The result of the synchronized block is returned, and the inner return true exits the
        // function while still inside that inline block.
        return synchronized(player) {
        // Claiming needs the id to be waiting, so a second claim of the same challenge returns
        // false and grants nothing.
        if (player.listWaitingChallenges.contains(challenge.id)) {
            player.listWaitingChallenges.remove(challenge.id)
            player.listFinishedChallenges.add(challenge.id)

            // Unlocked ids go straight into the in-progress list and are not checked against the
            // other lists, so an id may appear twice.
            if (challenge.unlockedQuests != null) {
                player.listChallengesInProgress.addAll(challenge.unlockedQuests!!.toList())
            }

            // The reward is applied before the player save; applyReward also starts its own season
            // save.
            applyReward(challenge, team)
            DataContainer.INSTANCE.savePlayer()

            return true
        }

        return false
        }
    }

    /**
     * Reward type 1 gives +20 energy to every batter and every reliever, type 0 adds rewardAmount
     * popularity, and type 2 adds rewardAmount as a money bonus. Any other type changes nothing,
     * but the season is still saved.
     */
    private fun applyReward(challenge: Challenge, team: BaseballTeam) {
        when (challenge.rewardType) {
            1 -> {
                for (batter in team.listBatters) {
                    batter.addOrRemoveEnergy(20)
                }

                for (pitcher in team.listRelievers) {
                    pitcher.addOrRemoveEnergy(20)
                }
            }

            0 -> team.addPopularity(challenge.rewardAmount)

            2 -> team.addMoneyBonus(challenge.rewardAmount.toDouble())
        }

        DataContainer.INSTANCE.saveCurrentSeasonInBackground()
    }

    /**
     * Types 0 and 2 fill rewardAmount into their format string. Every other type, including 1,
     * uses the energy text with no amount.
     */
    fun getRewardText(context: Context, challenge: Challenge): String {
        val rewardLabelTemplate: String
        when (challenge.rewardType) {
            0 -> rewardLabelTemplate = context.getString(R.string.challenge_reward_formatter_fans, challenge.rewardAmount)
            2 -> rewardLabelTemplate = context.getString(R.string.challenge_reward_formatter_money, challenge.rewardAmount)
            else -> rewardLabelTemplate = context.getString(R.string.challenge_reward_formatter_energy)
        }

        return rewardLabelTemplate
    }

    /**
     * True if the id is in any of the player's three lists, whatever its stage.
     */
    fun isChallengeTracked(player: Player, challengeId: Int): Boolean {
        return player.listChallengesInProgress.contains(challengeId) ||
                player.listWaitingChallenges.contains(challengeId) ||
                player.listFinishedChallenges.contains(challengeId)
    }

    /**
     * Only type-1 challenges whose city equals the given city are checked. Completion type 0
     * always completes. Type 1 needs homeScore >= challengeCompletionValue, and type 2 needs
     * visitingScore <= challengeCompletionValue. For example, with value 3 a visiting score of 2
     * completes type 2, and a home score of 2 does not complete type 1.
     */
    fun updateCityChallenges(player: Player, listLiveChallenges: List<Challenge>, city: String, homeScore: Int, visitingScore: Int) {
        val cityChallenges = ArrayList<Challenge>()
        for (c in listLiveChallenges) {
            if (c.challengeType == 1) {
                if (c.challengeTypeCity == city) {
                    cityChallenges.add(c)
                }
            }
        }

        for (c in cityChallenges) {
            if (c.challengeCompletionType == 0) {
                // Each call uses the default save = true and runs on its own background task, so
                // several matches here each trigger a separate save.
                markChallengeWaiting(player, c.id)

            } else if (c.challengeCompletionType == 1 && homeScore >= c.challengeCompletionValue) {
                markChallengeWaiting(player, c.id)

            } else if (c.challengeCompletionType == 2 && visitingScore <= c.challengeCompletionValue) {
                markChallengeWaiting(player, c.id)
            }
        }
    }
}
