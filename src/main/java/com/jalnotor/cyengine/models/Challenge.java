package com.jalnotor.cyengine.models;

import com.google.firebase.Timestamp;

import java.util.List;

/**
 * A quest, read from data/challenges.json or from the "Challenges" collection. The field names
 * are the keys of both.
 */
public class Challenge {

    public int id;
    /**
     * 0 popularity (fans), 1 energy (+20 to batters and relievers), 2 money.
     */
    public int rewardType;
    public int rewardAmount;
    /**
     * Quests that start once this one is claimed, or null.
     */
    public List<Integer> unlockedQuests;
    /**
     * 1 for a challenge tied to a city (challengeTypeCity).
     */
    public int challengeType;
    public String challengeTypeCity;
    /**
     * 0 always completes, 1 needs a home score of at least challengeCompletionValue, 2 a visiting
     * score of at most challengeCompletionValue.
     */
    public int challengeCompletionType;
    public int challengeCompletionValue;
    /**
     * Live challenges only; null means not set.
     */
    public Boolean enabled;
    /**
     * Live challenges only; null means no end.
     */
    public Timestamp endTime;

    public Challenge() {
    }
}
