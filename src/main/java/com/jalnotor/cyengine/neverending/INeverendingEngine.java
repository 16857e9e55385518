/*
 * Declares the season lifecycle hooks: a per-day callback that returns a boolean, an end-of-season
 * callback, and operations that send a ballpark sponsor message or create a new rival, several of
 * them through an IPostmanEngine.
 */
package com.jalnotor.cyengine.neverending;

import com.jalnotor.cyengine.models.IPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.postman.IPostmanEngine;

public interface INeverendingEngine {
    void sendBallparkSponsorMessage(SportsTeam selTeam, IPostmanEngine postmanEngine);

    boolean onSeasonDayPassed(IPlayer mPlayer, SportsTeam currentTeam, SportsTeam otherTeam, int currentDay, IPostmanEngine postmanEngine);

    void onSeasonFinished(IPlayer mPlayer, SportsTeam currentTeam, boolean lastDayGame);

    void createNewRival(IPlayer mPlayer, SportsTeam otherTeam, SportsTeam currentTeam, IPostmanEngine postmanEngine);
}
