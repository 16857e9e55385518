package com.jalnotor.cyengine.models.baseball;

import java.io.Serializable;

/**
 * One play of a game log, stored per inning (starting at 1). Result codes: 0 out in play,
 * 1 walk, 2 single, 3 double, 4 triple, 5 home run, 6 run scored by hitterId, 7 pitcher entry
 * (hitterId is the pitcher, one per half-inning pitched), 8 strikeout, 9 other positive event,
 * 10 RBI credit (box score only, never stored).
 */
public class GameHit implements Serializable {

    public String hitterId;
    public int result;

    public GameHit() {
    }

    public GameHit(String hitterId, int result) {
        this.hitterId = hitterId;
        this.result = result;
    }
}
