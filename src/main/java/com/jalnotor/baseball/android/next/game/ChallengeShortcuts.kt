package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.Player

/**
 * Marks a challenge as completed (waiting to claim); see ChallengeManager.markChallengeWaiting.
 */
fun markChallengeWaiting(player: Player, challengeId: Int, save: Boolean = true, extra: Int = 0) =
        ChallengeManager.markChallengeWaiting(player, challengeId, save, extra)
