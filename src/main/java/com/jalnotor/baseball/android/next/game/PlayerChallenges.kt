package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.Player

/**
 * Marks one of the player's challenges as completed (waiting to claim); see
 * ChallengeManager.markChallengeWaiting.
 */
fun Player.markChallengeWaiting(challengeId: Int, save: Boolean = true, extra: Int = 0) =
        ChallengeManager.markChallengeWaiting(this, challengeId, save, extra)
