package com.jalnotor.cyengine.models;

import com.jalnotor.cyengine.models.baseball.BaseballPlayer;

import java.util.List;

/**
 * What a major league team and a minor team have in common.
 */
public interface IBaseballTeam {

    String getCompleteName();

    String getTeamId();

    void removeGivenBatters(List<BaseballPlayer> listBatters);

    void removeGivenPitchers(List<BaseballPlayer> listPitchers);
}
