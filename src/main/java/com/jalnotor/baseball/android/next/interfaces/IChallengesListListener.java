package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.Challenge;

/**
 * Clicks in the challenges list.
 */
public interface IChallengesListListener {

    /**
     * Called when the reward of a completed challenge is tapped.
     */
    void onChallengeRewardClick(Challenge challenge);
}
