/*
 * Runs one baseball season: it simulates each day's games, carries results into team stats, Elo,
 * popularity and rosters, and drives the daily message, award, trade and contract side effects.
 * Each game day is a list of GameScore pairings, stored by id through DataContainer and held in a
 * transient cache. finishCurrentGameDay is the daily entry point: it simulates the pending games,
 * runs the side effects, advances currentDay, and moves the season from the regular phase
 * (seasonType 0) into a four-team playoff and then a one-game finale (seasonType 1). A separate
 * offseason flow, startOffseason, then advanceOffseason for each day, then endOffseason, handles
 * contract offers, free agency and retirements through a lazily built free-agent team.
 */
package com.jalnotor.baseball.android.next.models;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.jalnotor.baseball.android.next.util.Logger2;
import com.jalnotor.baseball.android.next.util.StringHelper;
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter;
import com.jalnotor.baseball.android.next.game.SeasonAwards;
import com.jalnotor.baseball.android.next.game.ChallengeManager;
import com.jalnotor.baseball.android.next.game.FreeAgentSigner;
import com.jalnotor.baseball.android.next.game.TeamStatsKt;
import com.jalnotor.baseball.android.next.game.TradeManager;
import com.jalnotor.baseball.android.next.game.UniversityRepository;
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine;
import com.jalnotor.baseball.android.next.interfaces.IAnalyticsSender;
import com.jalnotor.baseball.eighteen.R;
import com.jalnotor.cyengine.BaseballGameConsts;
import com.jalnotor.cyengine.billy.BillyEngine;
import com.jalnotor.cyengine.game.UniversityEngine;
import com.jalnotor.cyengine.models.IBaseballTeam;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.SportsTeamStats;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;
import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.neverending.INeverendingEngine;
import com.jalnotor.cyengine.persona.PersonaEngine;
import com.jalnotor.cyengine.postman.IPostmanEngine;
import com.jalnotor.cyengine.tools.NumberExtension;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class BaseballSeason extends Season {

    /**
     * Kept parallel to listTeamsStats: addNewTeam appends a team and its stats entry together, and
     * stats are found by team id.
     */
    private List<BaseballTeam> listTeams = new ArrayList<>();
    private List<BaseballTeamStats> listTeamsStats = new ArrayList<>();
    /**
     * Lazily built cache of team ids. It is not serialized, and generateGameDayForDay shuffles it
     * in place, so its order changes on each call.
     */
    private transient List<String> listTeamIds;

    /**
     * Cache of game days keyed by id. Because it is transient it is null after deserialization,
     * which is why getGameDayById and saveGamedays check for null before using it.
     */
    private transient Map<String, BaseballGameDay> listGamedays = new HashMap<>();
    /**
     * Created on first use by getFreeAgentsTeam; its name "Free Agents" is what considerContract
     * checks to tell free agents from players on a roster.
     */
    private BaseballTeam freeAgentsTeam;

    @Override
    public boolean isSeasonComplete() {
        // The regular season ends once currentDay passes getDaysInSeason() (82); the playoffs end
        // only when the finale sets arePlayoffsFinished.
        return (currentDay > getDaysInSeason() && seasonType == 0)
                || (seasonType == 1 && arePlayoffsFinished);
    }

    @Override
    public void addNewTeam(SportsTeam team) {
        // The cast requires every team added to this season to be a BaseballTeam; each team gets a
        // fresh stats entry keyed by its id.
        listTeams.add((BaseballTeam) team);
        BaseballTeamStats teamStats = new BaseballTeamStats(team.getId());
        listTeamsStats.add(teamStats);
    }

    private List<String> getListTeamIds() {

        // Built once from listTeams and then reused, so later calls return the same list object.
        if (listTeamIds == null) {
            listTeamIds = new ArrayList<>();
            for (BaseballTeam team : listTeams) {
                listTeamIds.add(team.getId());
            }
        }
        return listTeamIds;
    }

    @Override
    public BaseballTeam getTeamById(String id) {
        // Linear search by id; returns null when no team matches, and callers such as relaxTeam
        // rely on that.
        for (int i = 0; i < listTeams.size(); i++) {
            BaseballTeam team = listTeams.get(i);
            if (team.getId().equals(id)) {
                return team;
            }
        }
        return null;
    }

    public GameScore getTodayTeamGameScore(String teamId) {

        // Returns null when currentDay has no game day, for example past the last stored day.
        BaseballGameDay gameDay = getCurrentGameDay();
        if (gameDay != null) {
            return gameDay.getGameScoreByTeamId(teamId);
        } else {
            return null;
        }
    }


    public void updateTeamsFromGame(BaseballGame game, String userTeamId, IPostmanEngine postman) {

        // Elo is updated once per game, and before the per-team updates, so both teams use their
        // Elo ratings from before the game.
        if (game == null) return;

        BaseballTeam homeTeam = game.getHomeTeam();
        BaseballTeam visitorTeam = game.getVisitorTeam();
        BaseballTeam winnerTeam = game.getWinnerTeam();
        updateEloFromGame(homeTeam, visitorTeam, winnerTeam.getId());

        // Called once per side. Simulated games pass an empty userTeamId and a null postman, so no
        // team takes the user branch, and that branch is the only one that uses postman.
        updateTeamFromGame(game, userTeamId, homeTeam, postman);
        updateTeamFromGame(game, userTeamId, visitorTeam, postman);
    }

    private void updateTeamFromGame(BaseballGame game, String userTeamId, BaseballTeam team, IPostmanEngine postman) {
        String teamId = team.getId();
        BaseballTeam teamToUpdate = getTeamById(teamId);
        SportsTeamStats teamStats = getTeamStatsById(teamId);
        boolean isWinner = game.getWinnerTeam().getId().equals(teamId);
        // The user's team only rotates its pitchers. AI teams also reshuffle their lineup, adapt
        // their steal strategy and feed the result to their strategy learner.
        if (userTeamId.equals(teamId)) {
            team.rotateBullpen();
            team.rotateStarters();
        } else {
            // The first flag is true only after day 12 for a team outside the 0.48 to 0.60 winning
            // range. For example, a .450 team on day 20 reshuffles, while a .550 team does not.
            // The second flag marks a team playing in the playoff finale.
            team.rotateLineup(teamStats != null && currentDay > 12
                    && (teamStats.getPercentage() < 0.48 || teamStats.getPercentage() > 0.60), isInPlayoffs() && listPlayoffsFinaleTeamIds.contains(team.getId()));
            team.updateStealsStrategy();

            team.getTeamStrategyLearner().onGameEnd(isWinner);
        }

        // Writes copies of the game team's rosters into the season's own team instance found by
        // id, so the season holds the post-game rotation.
        teamToUpdate.setListBatters(new ArrayList<BaseballBatter>(team.getListBatters()));
        teamToUpdate.setListPitchers(new ArrayList<BaseballPitcher>(team.getListPitchers()));

        if (userTeamId.equals(teamId)) {
            //get team building bonus sources
            team.applyCoachingTeamBuildingBonus();
            // Only the user's team carries a minor team; its result is forwarded, and the minor
            // team is saved right after.
            if (DataContainer.INSTANCE.getMinorTeam() != null) {
                DataContainer.INSTANCE.getMinorTeam().handleMinorTeam(team, isWinner, postman);
                DataContainer.INSTANCE.saveMinorTeam();
            }
        }

        if (teamStats != null) {
            updateTeamStatsAfterGame(game, team, teamStats, isWinner);
        }
    }

    /**
     * @param home    home team
     * @param away    visitor team
     * @param teamWin ID of the winner team
     */
    private void updateEloFromGame(BaseballTeam home, BaseballTeam away, String teamWin) {
        // Elo is computed from the home team's side: isTeamWin means the home team won.
        boolean isTeamWin = teamWin.equals(home.getId());

        // The K factor depends only on the home team's Elo: 32 up to 2100, 24 above 2100 and below
        // 2400, and 16 from 2400 up.
        int k = 32;

        double homeElo = home.getElo();
        if (homeElo > 2100) {
            if (homeElo < 2400) {
                k = 24;
            } else {
                k = 16;
            }
        }

        // Standard Elo expected score for the home team. Equal ratings give 0.5; home 1600 against
        // away 1500 gives about 0.64.
        double eA = (1 / (1 + (Math.pow(10, -((home.getElo() - away.getElo()) / 400.0F)))));
        double eloTransferred;

        if (isTeamWin) {
            // Rounded down. For 1600 against 1500 with K 32, a home win moves floor(11.52) = 11
            // points.
            eloTransferred = Math.floor(k * (1 - eA));
        } else {
            // A home loss gives floor(-20.48) = -21 for the same pairing, because floor rounds
            // negative values further down. The two sides always move by equal and opposite
            // amounts.
            eloTransferred = Math.floor(k * (0 - eA));
        }

        home.addElo(eloTransferred);
        away.addElo(-eloTransferred);
    }

    private void updateTeamStatsAfterGame(BaseballGame game, BaseballTeam team, SportsTeamStats teamStats, boolean isWinner) {
        // Update wins/loses
        if (isWinner) {
            // Integer division: a loser with popularity 57 yields a gain of 5. The compound *= 1.2
            // casts back to int, so 5 becomes 6 against a rival.
            int popularityGain = game.getLoserTeam().getPopularity() / 10;
            if (team.getRivalTeamId() != null) {
                if (team.getRivalTeamId().equals(game.getLoserTeam().getId())) {
                    popularityGain *= 1.2; // Bonus when winning against a rival team
                }
            }
            // The winner gains a tenth of the loser's popularity plus a tenth of its own run
            // total, for example 7 runs adds 0.
            team.addPopularity(popularityGain);
            team.addPopularity(game.getWinnerScore() / 10);
            team.updateStreak(true);

            // Update wins/loses
            if (seasonType == 1) {
                teamStats.setPlayoffsWins(teamStats.getPlayoffsWins() + 1);
                team.addPopularity(3);
            } else {
                teamStats.setWins(teamStats.getWins() + 1);
            }
        } else {
            // A loss costs a tenth of the team's own popularity. With a rival the *= 1.2
            // truncates: 4 becomes 4.8, which is cast back to 4.
            int popularityLoss = team.getPopularity() / 10;
            if (team.getRivalTeamId() != null) {
                if (team.getRivalTeamId().equals(game.getWinnerTeam().getId())) {
                    popularityLoss *= 1.2; // Bigger popularity loss when loosing against a rival
                }
            }
            team.addPopularity(-popularityLoss);
            // Even a losing team regains a tenth of its own run total.
            team.addPopularity(game.getLoserScore() / 10);
            team.updateStreak(false);

            if (seasonType == 1) {
                teamStats.setPlayoffsLoses(teamStats.getPlayoffsLoses() + 1);
                team.addPopularity(1);
            } else {
                teamStats.setLoses(teamStats.getLoses() + 1);
            }
        }
        // Copies the streak that updateStreak just changed into the stats, so the standings show
        // it.
        teamStats.setStreak(team.getStreak());
    }

    public void updateGameScoreForTeamAndDay(GameScore gameScoreOrigin) {
        // The matching score must exist in the current game day; the stored entry is updated in
        // place from the given one.
        GameScore gameScore = getGameScoreForTeamAndDay(gameScoreOrigin);
        gameScore.copy(gameScoreOrigin);
    }

    public GameScore getGameScoreForTeamAndDay(GameScore gs) {
        // Matches on both home and visitor ids, skipping null slots. Returns null if no pairing on
        // the current day matches.
        for (GameScore gameScore : getCurrentGameDay().getListGameScores()) {
            if (gameScore != null) {
                if (gameScore.homeTeamId.equals(gs.getHomeTeamId())
                        && gameScore.visitorTeamId.equals(gs.getVisitorTeamId())) {
                    return gameScore;
                }
            }
        }
        return null;
    }

    public SportsTeamStats getTeamStatsById(String id) {
        // Linear search by team id; returns null for an unknown id.
        for (SportsTeamStats teamStats : listTeamsStats) {
            if (teamStats.getTeamId().equals(id)) {
                return teamStats;
            }
        }
        return null;
    }

    /**
     * Synchronized so that two calls cannot advance the same day twice at once. Sequence: simulate
     * pending games, run the side effects, advance currentDay, then apply phase changes and awards
     * for the new day.
     */
    public synchronized void finishCurrentGameDay(Context context, String myTeamId, IPostmanEngine postman, INeverendingEngine neverendingEngine, IAnalyticsSender analyticSender) {
        Player player = DataContainer.INSTANCE.getPlayer();
        BaseballTeam myTeam = getTeamById(myTeamId);
        // Only games with no summary and a 0-0 score are simulated here, so a game already played
        // and recorded, such as the user's, is not played again.
        generateGamesForCurrentDay(myTeamId, postman, neverendingEngine, analyticSender, player, myTeam);

        // Failures in messaging, trades or contracts are logged and swallowed, so the day still
        // advances.
        try {
            manageContractOffers(context, myTeamId, postman, analyticSender);
            manageDraftClass(myTeam, postman);
            // News runs before currentDay is incremented, so its day checks see the day just
            // played, whereas manageAwardsForPlayers below sees the next day.
            sendNewsMessages(DataContainer.INSTANCE.getPersonaEngine(context), DataContainer.INSTANCE.getBillyEngine(context), postman, neverendingEngine, myTeam);

            if (currentDay == BaseballGameConsts.UNIVERSITY_CHAMPIONSHIP_END) {
                UniversityEngine.INSTANCE.generateUniversitiesRanking(UniversityRepository.instance.getListUniversities(), DataContainer.INSTANCE.getListUniversitiesMetadata(context), DataContainer.INSTANCE.getListLastNames(context), postman);
            }
            // The rival team is null until one has been created.
            BaseballTeam rivalTeam = myTeam.getRivalTeamId() != null ? getTeamById(myTeam.getRivalTeamId()) : null;
            if (neverendingEngine.onSeasonDayPassed(player, myTeam, rivalTeam, currentDay, postman)) {
                giveSpecialPlayer(context, myTeam, analyticSender);
            }
            // Trade offers are generated only while trades are open in the regular season;
            // otherwise any stored offers are replaced by an empty list.
            if (areTradesOpen() && !isOffseason()) {
                generateTradeOffers(context, myTeamId, postman, analyticSender);
            } else if (!DataContainer.INSTANCE.getListTradeOffers().isEmpty()) {
                DataContainer.INSTANCE.saveTradeOffers(new ArrayList<TradeOffer>());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        
        Logger2.log("Gamescores are safe");

        // From here on the day counts as finished, and hasToFinishDay is reset so the same day is
        // not finished again.
        currentDay++;
        hasToFinishDay = false;

        if (seasonType == 1) {
            playoffsDay++;
        }

        if (seasonType == 0) {
            // Reaching day 82 switches the season to playoffs and schedules their first two days.
            if (currentDay >= getDaysInSeason()) {
                startPlayoffs();
            }
        } else if (seasonType == 1) {
            // Step 2 means the finale game has just been played. Playoff stats were reset before
            // it, so the finale team with one playoff win is the champion; otherwise it is the
            // second finale team.
            if (currentPlayoffsStep == 2) {
                Logger2.log("Finishing playoffs");
                // We're finished
                if (getTeamStatsById(listPlayoffsFinaleTeamIds.get(0)).getPlayoffsWins() == 1) {
                    playoffsChampionTeamId = listPlayoffsFinaleTeamIds.get(0);
                } else {
                    playoffsChampionTeamId = listPlayoffsFinaleTeamIds.get(1);
                }
                arePlayoffsFinished = true;
            } else {
                // During the semi-final step this decides whether a game 3 or the finale is
                // scheduled next.
                checkIfPlayoffsDayIsNeeded();
            }
        }

        manageAwardsForPlayers(context, postman, myTeamId);
    }

    private void generateGamesForCurrentDay(String myTeamId, IPostmanEngine postman, INeverendingEngine neverendingEngine, IAnalyticsSender analyticSender, Player player, BaseballTeam myTeam) {
        // Maps team id to team once, so each scheduled pairing resolves its teams without a list
        // scan per game.
        ArrayMap<String, BaseballTeam> teamAggregation = new ArrayMap<>();
        for (int i = 0; i < listTeams.size(); i++) {
            teamAggregation.put(listTeams.get(i).getId(), listTeams.get(i));
            Bundle args = new Bundle();
            // One analytics event is sent per team each day, reporting its learned lineup sort
            // strategy.
            args.putString("ARG_STRATEGY_LEARNING", Integer.toString(listTeams.get(i).getTeamStrategyLearner().getLineupSortStrategy()));
            analyticSender.sendEvent("EVENT_STRATEGY_LEARNING", args);
        }

        for (GameScore g : getCurrentGameDay().getListGameScores()) {
            if (StringHelper.isEmpty(g.summary) && g.finalHomeTeamScore == 0 && g.finalVisitorTeamScore == 0) {
                generateScoreForGameScore(g, teamAggregation);
            }

            // A rival is created only while none exists and from day 4 on.
            if (myTeam.getRivalTeamId() == null && currentDay >= 4) {
                // Check if we need to create a new rival.
                if ((g.homeTeamId.equals(myTeamId) || g.visitorTeamId.equals(myTeamId))
                        && g.getLoserTeamId().equals(myTeamId) &&
                        g.getWinnerScore() - g.getLoserScore() >= 5 - (currentDay / 10)) {
                    BaseballTeam rival = getTeamById(g.getWinnerTeamId());
                    neverendingEngine.createNewRival(player, myTeam, rival, postman);
                }
            }
        }
    }

    private void generateScoreForGameScore(GameScore g, ArrayMap<String, BaseballTeam> teamAggregation) {
        BaseballTeam homeTeam = teamAggregation.get(g.homeTeamId);
        BaseballTeam visitorTeam = teamAggregation.get(g.visitorTeamId);
        // A pairing whose team is not in this season is skipped and left unplayed.
        if (homeTeam == null || visitorTeam == null) return;
        BaseballGame game = new BaseballGame(homeTeam, visitorTeam);
        // Each pitch is played with no interactive inputs until the game reports it is finished.
        while (!game.isFinished()) {
            game.playNextPitch(null, null, null);
        }
        // Put game result in array
        g.initFromGame(game);

        // Update players & team energy
        updateTeamsFromGame(game, "", null);
    }

    private void manageAwardsForPlayers(Context context, IPostmanEngine postman, String myTeamId) {
        if (seasonType == 0) {
            BaseballPersonaEngine persona = (BaseballPersonaEngine) DataContainer.INSTANCE.getPersonaEngine(context);
            // Monthly awards fall on days 20 and 60; day 40 is skipped for the All-Star game.
            if (currentDay > 0 && currentDay % 20 == 0 && currentDay < 79 && currentDay != 40) {
                // Player of the month awards
                SeasonAwards.awardPlayersOfTheMonth(context, this, persona, myTeamId, postman);
            } else if (currentDay > 0 && currentDay % 5 == 0 && currentDay < 79 && currentDay != 40) {
                // Player of the week awards
                SeasonAwards.awardPlayersOfTheWeek(context, this, persona, myTeamId, postman);
            }

            // The remaining awards each fire on one fixed day, 40 and 78 to 81, and only while
            // seasonType is still 0.
            if (currentDay == 40) {
                // All Stars game & awards
                SeasonAwards.awardAllStars(this, persona, DataContainer.INSTANCE.getBillyEngine(context), postman, myTeamId);
            }

            if (currentDay == 78) {
                // PositionPlayers
                SeasonAwards.awardPositionPlayers(this, context.getResources().getStringArray(R.array.batter_positions_acronyms), context.getResources().getStringArray(R.array.batter_positions), persona, postman, DataContainer.INSTANCE.getNewBillyEngine(context));
            }

            if (currentDay == 79) {
                // MVP
                SeasonAwards.awardMvp(context, this, persona, postman, myTeamId);
            }

            if (currentDay == 80) {
                // Rookie of the year
                SeasonAwards.awardRookieOfTheYear(context, this, persona, postman, myTeamId);
            }

            if (currentDay == 81) {
                // Triple crown
                SeasonAwards.awardTripleCrown(this);
            }
        }
    }

    private void startPlayoffs() {
        Logger2.log("Starting the Playoffs");
        // The standings adapter's ordering decides qualification. Positions 0, 5 and 10 go
        // straight in, and the best remaining team among positions 1, 6 and 11 takes the fourth
        // spot.
        StandingsAdapter adapter = new StandingsAdapter(listTeams, listTeamsStats, false);

        SportsTeam americanLeagueChamp = adapter.getTeam(0);
        SportsTeam centralLeagueChamp = adapter.getTeam(5);
        SportsTeam nationalLeagueChamp = adapter.getTeam(10);

        SportsTeam eastAlternate = adapter.getTeam(1);

        double eastAlternatePercentage = adapter.getTeamStats(eastAlternate.getId()).getPercentage();
        double centralAlternatePercentage = adapter.getTeamStats(adapter.getTeam(6).getId()).getPercentage();
        // Position 6 replaces position 1 only when its percentage is strictly higher; a tie keeps
        // position 1.
        if (eastAlternatePercentage < centralAlternatePercentage) {
            eastAlternate = adapter.getTeam(6);
        }

        SportsTeam westAlternate = adapter.getTeam(11);

        // The same strict comparison against position 11 decides the last qualifier, with ties
        // kept by the first candidate.
        SportsTeam east2ndPercentage = adapter.getTeamStats(eastAlternate.getId()).getPercentage() < adapter.getTeamStats(westAlternate.getId()).getPercentage() ? westAlternate : eastAlternate;

        // Play the first day of the playoffs
        seasonType = 1;
        arePlayoffsFinished = false;
        currentPlayoffsStep = 1;
        playoffsDay = 1;
        playoffsChampionTeamId = null;
        // The order here fixes the pairings: seeds 0 against 3 and 1 against 2, which
        // checkIfPlayoffsDayIsNeeded relies on.
        listPlayoffsTeamIds.clear();
        listPlayoffsTeamIds.add(americanLeagueChamp.getId());
        listPlayoffsTeamIds.add(centralLeagueChamp.getId());
        listPlayoffsTeamIds.add(nationalLeagueChamp.getId());
        listPlayoffsTeamIds.add(east2ndPercentage.getId());

        generateGameDaysForPlayoffs();
    }

    private void generateGameDaysForPlayoffs() {
        if (playoffsDay == 1) {
            Logger2.log("playoffsDay=1");
            if (currentPlayoffsStep == 1) {
                // First round, two game days for both series
                for (int i = 0; i < 2; i++) {
                    BaseballGameDay gameDay = new BaseballGameDay();

                    GameScore gameScore = new GameScore();
                    gameScore.homeTeamId = listPlayoffsTeamIds.get(0);
                    gameScore.visitorTeamId = listPlayoffsTeamIds.get(3);
                    gameDay.addGameScore(gameScore);

                    GameScore gameScore1 = new GameScore();
                    gameScore1.homeTeamId = listPlayoffsTeamIds.get(1);
                    gameScore1.visitorTeamId = listPlayoffsTeamIds.get(2);
                    gameDay.addGameScore(gameScore1);

                    addGameDay(gameDay);
                }
            }
        } else {
            checkIfPlayoffsDayIsNeeded();
        }
    }

    private void checkIfPlayoffsDayIsNeeded() {
        if (currentPlayoffsStep == 1) {
            // playoffsDay is past 2 only after both scheduled games, so the series can be checked
            // then. After a game 3 it is checked again on the next day.
            if (playoffsDay > 2) {// Wait for day 2, there could be a game 3 for series
                int wins1 = getTeamStatsById(listPlayoffsTeamIds.get(0)).getPlayoffsWins();
                int wins2 = getTeamStatsById(listPlayoffsTeamIds.get(3)).getPlayoffsWins();
                boolean generated = false;
                BaseballGameDay gameDayAL = new BaseballGameDay();
                // A 1-1 series needs a decider. Both deciders, when needed, share one new game
                // day.
                if (wins1 == 1 && wins2 == 1) {
                    // Game 3 necessary for the first series
                    GameScore gameScore1 = new GameScore();
                    gameScore1.homeTeamId = listPlayoffsTeamIds.get(0);
                    gameScore1.visitorTeamId = listPlayoffsTeamIds.get(3);
                    gameDayAL.addGameScore(gameScore1);

                    generated = true;
                }

                int wins3 = getTeamStatsById(listPlayoffsTeamIds.get(1)).getPlayoffsWins();
                int wins4 = getTeamStatsById(listPlayoffsTeamIds.get(2)).getPlayoffsWins();
                if (wins3 == 1 && wins4 == 1) {
                    // Game 3 necessary for the second series
                    GameScore gameScore2 = new GameScore();
                    gameScore2.homeTeamId = listPlayoffsTeamIds.get(1);
                    gameScore2.visitorTeamId = listPlayoffsTeamIds.get(2);
                    gameDayAL.addGameScore(gameScore2);

                    generated = true;
                }
                // When neither series is tied, both are decided and the finale is scheduled.
                if (generated) {
                    addGameDay(gameDayAL);
                } else {
                    // Go to Finale
                    currentPlayoffsStep = 2;
                    // Compute who won
                    if (wins1 > wins2) {
                        listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(0));
                    } else {
                        listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(3));
                    }

                    if (wins3 > wins4) {
                        listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(1));
                    } else {
                        listPlayoffsFinaleTeamIds.add(listPlayoffsTeamIds.get(2));
                    }

                    // Reset playoffs scores
                    getTeamStatsById(listPlayoffsTeamIds.get(0)).reinitPlayoffsStats();
                    getTeamStatsById(listPlayoffsTeamIds.get(1)).reinitPlayoffsStats();
                    getTeamStatsById(listPlayoffsTeamIds.get(2)).reinitPlayoffsStats();
                    getTeamStatsById(listPlayoffsTeamIds.get(3)).reinitPlayoffsStats();

                    generatePlayoffsFinale();
                }
            }
        }
    }

    private void generatePlayoffsFinale() {
        // The finale is a single game, hosted by the first finale team.
        BaseballGameDay gameDay = new BaseballGameDay();

        GameScore gameScore = new GameScore();
        gameScore.homeTeamId = listPlayoffsFinaleTeamIds.get(0);
        gameScore.visitorTeamId = listPlayoffsFinaleTeamIds.get(1);
        gameDay.addGameScore(gameScore);

        addGameDay(gameDay);
    }

    public void relaxTeam(String teamId) {
        BaseballTeam sportsTeam = getTeamById(teamId);
        if (sportsTeam != null) {
            // Every batter and pitcher gains 20 energy; an unknown team id does nothing.
            for (BaseballBatter batter : sportsTeam.getListBatters()) {
                batter.addOrRemoveEnergy(20);
            }
            for (BaseballPitcher pitcher : sportsTeam.getListPitchers()) {
                pitcher.addOrRemoveEnergy(20);
            }
        }
    }

    void upgradeTeamsAfterSeason() {
        for (BaseballTeam team : listTeams) {
            SportsTeamStats stats = getTeamStatsById(team.getId());
            // Each team's upgrade is told whether it won fewer than 35 games, and then its season
            // stats are reset.
            team.upgradeTeamAfterSeason(true, stats.getWins() < 35);
            stats.reinitStats();
        }
    }

    private List<BaseballPlayer> expiredPlayersGoToFreeAgency(Context context, BaseballTeam team) {
        List<BaseballPlayer> listFreePlayers = new ArrayList<>();

        // Batters are handled before pitchers, so the returned list holds expired batters first.
        expiredPlayersInListGoToFreeAgency(context, team, team.getListBatters(), listFreePlayers, true);
        expiredPlayersInListGoToFreeAgency(context, team, team.getListPitchers(), listFreePlayers, false);

        return listFreePlayers;
    }

    private void expiredPlayersInListGoToFreeAgency(Context context, IBaseballTeam team, List<? extends BaseballPlayer> listBatters, List<BaseballPlayer> listFreePlayers, boolean isBatters) {
        List<BaseballPlayer> listRemovedPlayers = new ArrayList<>();
        // Every player's contract is aged one year; players left without a contract are collected
        // first and removed after the loop, because removing during a for-each would throw
        // ConcurrentModificationException.
        for (BaseballPlayer player : listBatters) {
            player.addOneYearToContract();
            if (player.getCurrentContract() == null) {
                listRemovedPlayers.add(player);
            }
        }

        if (isBatters) {
            team.removeGivenBatters(listRemovedPlayers);
        } else {
            team.removeGivenPitchers(listRemovedPlayers);
        }
        // Expired players join the free-agent pool and are also added to the caller's list, which
        // is used for messaging.
        addPlayersToFreeAgency(context, listRemovedPlayers);
        listFreePlayers.addAll(listRemovedPlayers);
    }

    private void addPlayersToFreeAgency(Context context, List<? extends SportsPlayer> listRemovedPlayers) {
        BaseballTeam freeAgents = getFreeAgentsTeam(context);
        for (SportsPlayer player : listRemovedPlayers) {
            // After adding, pitchers are reorganized and batters are sorted by price, so the pool
            // stays ordered.
            freeAgents.addNewPlayer(player, false);
        }
        freeAgents.reorganizePitchers();
        Collections.sort(freeAgents.getListBatters(), SportsPlayer.PRICE_COMPARATOR);
    }

    @Override
    public void generateGameDayForDay(int day) {
        BaseballGameDay gameDay1 = new BaseballGameDay();
        BaseballGameDay gameDay2 = new BaseballGameDay();

        // The cached id list is shuffled in place and paired off in order, so each call gives
        // random matchups.
        List<String> ids = getListTeamIds();
        Collections.<String>shuffle(ids, new Random(System.currentTimeMillis()));

        // On day 1, if the season's first team ended up last, the ids are shuffled once more; that
        // second shuffle can give the same result.
        if (ids.get(ids.size() - 1).equals(listTeams.get(0).getId()) && currentDay == 1)
            Collections.shuffle(ids, new Random(System.currentTimeMillis()));

        // i advances by two each pass, pairing ids 0-1, 2-3 and so on. With an odd number of teams
        // the last id gets no game.
        for (int i = 0; i < ids.size() - 1; i++) {
            GameScore gameScore = new GameScore();
            GameScore gameScore2 = new GameScore();
            gameScore.homeTeamId = ids.get(i);
            gameScore2.homeTeamId = ids.get(i);
            i++;
            gameScore.visitorTeamId = ids.get(i);
            gameScore2.visitorTeamId = ids.get(i);
            gameDay1.addGameScore(gameScore);
            gameDay2.addGameScore(gameScore2);
        }
        // Both days get the same pairings, so each matchup is played on two consecutive days.
        addGameDay(gameDay1);
        addGameDay(gameDay2);
    }

    @Override
    public void saveGamedays() {
        if (listGamedays != null) {
            // Saves only the game days currently held in the cache; days never loaded stay as they
            // were persisted.
            for (BaseballGameDay day : listGamedays.values()) {
                DataContainer.INSTANCE.saveGameDay(day);
            }
        }
    }

    private void addGameDay(BaseballGameDay gameDay) {
        // Registers the day in the cache and in the ordered id list, and persists it at once.
        // Position in listGamedaysIds is what maps a day number to a game day.
        listGamedays.put(gameDay.id, gameDay);
        listGamedaysIds.add(gameDay.id);
        DataContainer.INSTANCE.saveGameDay(gameDay);
    }

    public BaseballGameDay getGameDayById(String gameDayId) {
        if (listGamedays == null) {
            listGamedays = new HashMap<>();
        }

        BaseballGameDay gameDay = listGamedays.get(gameDayId);
        // A cache miss loads the day from storage and caches whatever comes back.
        if (gameDay == null) {
            gameDay = (BaseballGameDay) DataContainer.INSTANCE.getGameDay(gameDayId);
            listGamedays.put(gameDayId, gameDay);
        }
        return gameDay;
    }

    public BaseballGameDay getCurrentGameDay() {
        return getGameDay(currentDay);
    }

    public BaseballGameDay getGameDay(int day) {
        // Day numbers index listGamedaysIds; numbers outside its range give null instead of
        // throwing.
        if (day < listGamedaysIds.size() && day >= 0) {
            return getGameDayById(listGamedaysIds.get(day));
        }
        return null;
    }

    void deleteAllGameDays() {
        // Deletes the cached days and every stored day, then empties the id order, so later days
        // start from index 0.
        listGamedays.clear();
        for (String gameDayId : listGamedaysIds) {
            DataContainer.INSTANCE.deleteGameDay(gameDayId);
        }
        listGamedaysIds.clear();
    }

    private void manageContractOffers(Context context, String myTeamId, IPostmanEngine postman, IAnalyticsSender analyticSender) {
        // The free-agent team is added to a copy of the team list, so players without a team also
        // evaluate their offers.
        List<BaseballTeam> newList = new ArrayList<>(listTeams);
        newList.add(getFreeAgentsTeam(context));
        for (int i = 0; i < newList.size(); i++) {
            BaseballTeam team = newList.get(i);
            boolean isMyTeam = team.getId().equals(myTeamId);
            // The size is read again on each iteration because accepting a contract can add
            // players to a team or remove them from the free agents.
            for (int j = 0; j < team.getListBatters().size(); j++) {
                BaseballBatter batter = team.getListBatters().get(j);
                if (!batter.getListOfferedContract().isEmpty()) {
                    considerContract(context, batter, team, isMyTeam, myTeamId, postman, analyticSender);
                }
            }
            for (int j = 0; j < team.getListPitchers().size(); j++) {
                BaseballPitcher pitcher = team.getListPitchers().get(j);
                if (!pitcher.getListOfferedContract().isEmpty()) {
                    considerContract(context, pitcher, team, isMyTeam, myTeamId, postman, analyticSender);
                }
            }
        }
    }

    private void considerContract(Context context, BaseballPlayer pitcher, BaseballTeam team, boolean isMyTeam, String myTeamId, IPostmanEngine postman, IAnalyticsSender analyticSender) {
        // With one offer the chance is 95%; with two or more it stops at 90%. Before offseasonDay
        // 3 every player decides regardless of the roll.
        double chanceToGetContract = Math.max(100 - (pitcher.getListOfferedContract().size() * 5), 90);
        if (Math.random() < chanceToGetContract / 100 || offseasonDay < 3) {
            boolean isFreeAgents = team.getName().equals("Free Agents");
            SportsContract contract = pitcher.evaluateListOffers(isFreeAgents, isOffseason());

            boolean isCorrectOffer = false;
            // The best offer is re-evaluated after each offer the offering team cannot afford is
            // removed. Extensions are checked against the extension budget and new signings
            // against the free-agent budget.
            while (contract != null && !isCorrectOffer) {
                // Drop offers that exceed the offering team's budget
                BaseballTeam team1 = getTeamById(contract.getTeamId());
                if ((contract.isExtension() && team1.getMoneyForExtension() < contract.getMoney()) ||
                        (!contract.isExtension() && team1.getMoneyForFreeAgents() < contract.getMoney())) {
                    Logger2.log(team1.city + " is trying to offer to" + pitcher.getName() + " " + contract.getMoney() + "M$ with their budget of " + team1.getMoneyForExtension() + "/" + team1.getMoneyForFreeAgents());
                    pitcher.getListOfferedContract().remove(contract);
                    contract = pitcher.evaluateListOffers(isFreeAgents, isOffseason());
                } else {
                    isCorrectOffer = true;
                }
            }

            // A player keeps negotiating rather than signing only when he has no current contract,
            // the best offer is above 10 and below twice his trade price, he has more than one
            // offer, and offseasonDay is below 31.
            boolean isNegociating = contract != null && pitcher.getCurrentContract() == null &&
                    contract.getMoney() > 10 &&
                    contract.getMoney() < pitcher.getPlayerPriceForTrade() * 2 &&
                    pitcher.getListOfferedContract().size() > 1 && offseasonDay < 31;
            // The user is told about each of their offers that lost out, together with the winning
            // offer and its team, if any.
            for (SportsContract refusedContract : pitcher.getListOfferedContract()) {
                if (refusedContract != contract && Objects.equals(refusedContract.getTeamId(), myTeamId)) {
                    BaseballTeam bestTeam = null;
                    if (contract != null) {
                        bestTeam = getTeamById(contract.getTeamId());
                    }
                    postman.sendContractOfferRefusal(pitcher, team.getId(), getTeamById(myTeamId), refusedContract, contract, bestTeam, isNegociating);
                }
            }

            if (contract != null) {
                if (isNegociating) {
                    // Only the best offer is kept, and the asking floor rises just above it: a
                    // best offer of 12 sets a minimum of 13.
                    pitcher.getListOfferedContract().clear();
                    pitcher.getListOfferedContract().add(contract);
                    pitcher.setMinAskedPriceForContract(contract.getMoney() + 1);
                } else {
                    playerAcceptsContract(context, pitcher, team, isMyTeam, myTeamId, postman, contract, analyticSender);
                }
            } else {
                Logger2.log(pitcher.getName() + " has refused " + pitcher.getListOfferedContract().size() + " offers");
                // When no affordable offer remains, a rejected extension costs 20 morale, and all
                // offers are dropped.
                if (!pitcher.getListOfferedContract().isEmpty() && pitcher.getListOfferedContract().get(0).isExtension()) {
                    pitcher.addOrRemoveMorale(-20);
                }
                pitcher.getListOfferedContract().clear();
            }
        }
    }

    private void playerAcceptsContract(Context context, BaseballPlayer pitcher, BaseballTeam team, boolean isMyTeam, String myTeamId, IPostmanEngine postman, SportsContract contract, IAnalyticsSender analyticSender) {
        Logger2.log(pitcher.getName() + " has accepted a contract from " + getTeamById(contract.getTeamId()).getCity() + " for " + contract.getMoney());
        pitcher.acceptContract(contract);
        SportsTeam bestOffer = getTeamById(contract.getTeamId());
        // Extensions leave the player where he is; a new signing moves him to the offering team
        // and out of the free-agent pool by id.
        if (!contract.isExtension()) {
            bestOffer.addNewPlayer(pitcher, true);
            getFreeAgentsTeam(context).removePlayerById(pitcher.getId());
        }
        // Messages only when the player belonged to the user's team or the accepted offer came
        // from the user.
        if (isMyTeam || Objects.equals(contract.getTeamId(), myTeamId)) {
            postman.sendContractOfferAcceptation(pitcher, team.getId(), bestOffer, contract);
        }
        // analyticSender may be null here, so the event is sent only when it is present.
        if (analyticSender != null) {
            Bundle args = new Bundle();
            args.putString("CONTRACT_POSITION", pitcher.getPositionLetter());
            args.putBoolean("CONTRACT_IS_EXTENSION", contract.isExtension());
            args.putDouble("CONTRACT_MONEY", contract.getMoney());
            analyticSender.sendEvent("EVENT_CONTRACT_ACCEPTED", args);
        }
    }

    public BaseballTeam getFreeAgentsTeam(Context context) {
        if (freeAgentsTeam == null) {
            generateNewFreeAgentsTeam(context);
        }
        return freeAgentsTeam;
    }

    private void generateNewFreeAgentsTeam(Context context) {
        freeAgentsTeam = new BaseballTeam();
        freeAgentsTeam.setName("Free Agents");
        freeAgentsTeam.setCity("Free Agents");
        freeAgentsTeam.setColor("#b0120a");
        // The pool starts with a generated roster whose contracts are then cleared, so every
        // generated player is a free agent.
        freeAgentsTeam.generateTeam(DataContainer.INSTANCE.getListLastNames(context), DataContainer.INSTANCE.getExistingBatters(context), DataContainer.INSTANCE.getExistingPitchers(context));
        for (BaseballBatter batter : freeAgentsTeam.getListBatters()) {
            batter.setCurrentContract(null);
        }
        for (BaseballPitcher pitcher : freeAgentsTeam.getListPitchers()) {
            pitcher.setCurrentContract(null);
        }
    }

    public void advanceOffseason(Context context, String myTeamId, MinorTeam minorTeam, IPostmanEngine postman, IAnalyticsSender analyticSender) {
        BaseballTeam freeAgentsTeam = getFreeAgentsTeam(context);
        // AI teams with fewer than 15 batters or fewer than 10 pitchers sign from the pool; the
        // user's team never signs automatically.
        for (BaseballTeam aListTeam : listTeams) {
            if (!aListTeam.getId().equals(myTeamId)) {
                if (aListTeam.getListBatters().size() < 15) {
                    FreeAgentSigner.signFreeAgents(aListTeam, freeAgentsTeam.getListBatters(), offseasonDay);
                }
                if (aListTeam.getListPitchers().size() < 10) {
                    FreeAgentSigner.signFreeAgents(aListTeam, freeAgentsTeam.getListPitchers(), offseasonDay);
                }
            }
        }

        manageContractOffers(context, myTeamId, postman, analyticSender);
        // Day 3 is when contracts expire. Offers made before then are evaluated with no random
        // skip.
        offseasonDay++;
        if (offseasonDay == 3) {
            for (BaseballTeam aListTeam : listTeams) {
                List<BaseballPlayer> expiredPlayers = expiredPlayersGoToFreeAgency(context, aListTeam);
                if (aListTeam.getId().equals(myTeamId)) {
                    // Send free agents message to user team
                    postman.sendNewFreeAgentsMessage(aListTeam, expiredPlayers);
                }
            }
            // The minor team's expired players also enter free agency; the user gets a list of
            // them and a message that free agency has opened.
            if (minorTeam != null) {
                List<BaseballPlayer> expiredPlayers = new ArrayList<>();
                expiredPlayersInListGoToFreeAgency(context, minorTeam, minorTeam.getListBatters(), expiredPlayers, true);
                expiredPlayersInListGoToFreeAgency(context, minorTeam, minorTeam.getListPitchers(), expiredPlayers, false);
                postman.sendNewFreeAgentsMessage(getTeamById(myTeamId), expiredPlayers);
                postman.sendFreeAgencyOpeningMessage();
            }
        }
    }

    public void startOffseason(Context context, String myTeamId, IPostmanEngine postman) {
        offseasonDay = 0;
        setOffseason(true);

        BaseballTeam freeAgents = getFreeAgentsTeam(context);
        // The pool is emptied so it fills only with this offseason's expired contracts.
        freeAgents.getListBatters().clear();
        freeAgents.getListPitchers().clear();

        for (int i = 0; i < listTeams.size(); i++) {
            BaseballTeam team = listTeams.get(i);
            // AI teams try to extend their best players; the user's team does not.
            if (!team.getId().equals(myTeamId)) {
                // Make offers to best players to make them stay
                team.offersExtensionToBestPlayers();
            }
            List<BaseballPlayer> retiredPlayers = team.retireOldPlayers();
            if (team.getId().equals(myTeamId)) {
                if (!retiredPlayers.isEmpty()) {
                    postman.sendRetiringPlayersMessage(team, retiredPlayers);
                    for (BaseballPlayer player : retiredPlayers) {
                        // Only the user's retirees are reported, and those rated above 90 also
                        // trigger a Hall of Fame message.
                        if (player.getPlayerRating() > 90) {
                            postman.sendHofMessage(team, player);
                        }
                    }
                }
            }
        }
    }

    public void endOffseason(Context context, String myTeamId, MinorTeam minorTeam, PersonaEngine persona, IPostmanEngine postman, IAnalyticsSender analyticSender) {
        // Plays out the remaining offseason days up to 32. From offseasonDay 10 this makes 22
        // calls, each one advancing offseasonDay.
        for (int day = offseasonDay; day < 32; day++) {
            advanceOffseason(context, myTeamId, minorTeam, postman, analyticSender);
        }

        List<String> listLastNames = DataContainer.INSTANCE.getListLastNames(context);
        for (BaseballTeam team : listTeams) {
            // Every team gets its empty roster spots filled before the new season starts.
            team.fillEmptyPlayerSpots(listLastNames);
        }

        setOffseason(false);
        offseasonDay = 0;

        persona.createNewSeasonMessage();
    }

    private void generateTradeOffers(Context context, String myTeamId, IPostmanEngine postman, IAnalyticsSender analyticSender) {
        // Offers are generated on days 6, 12, 18, 24, 30 and 36, and on day 41.
        if ((currentDay % 6 == 0 && currentDay > 0 && currentDay <= 43 && currentDay < 40)
                || currentDay == 41) {
            try {
                Logger2.log("Creating new trade offers");

                List<TradeOffer> trades = TradeManager.generateOffers(listTeams, myTeamId, analyticSender);
                List<TradeOffer> tradesForUser = new ArrayList<TradeOffer>();
                // Offers aimed at the user are kept for their decision; every other offer is
                // executed at once between the two AI teams.
                for (int i = 0; i < trades.size(); i++) {
                    TradeOffer offer = trades.get(i);
                    if (offer.getSecondTeamId().equals(myTeamId)) {
                        tradesForUser.add(offer);
                    } else {
                        TradeManager.executeTrade(offer, getTeamById(offer.getProposingTeamId()), getTeamById(offer.getSecondTeamId()), true);
                    }
                }
                // More than three user offers are shuffled and cut to a random count given by
                // RandomExtension.nextInt(1, 3).
                if (tradesForUser.size() > 3) {
                    Collections.shuffle(tradesForUser);
                    tradesForUser = tradesForUser.subList(0, RandomExtension.nextInt(1, 3));
                }
                if (!tradesForUser.isEmpty()) {
                    String description = context.getString(R.string.trade_offers);
                    String body;
                    if (tradesForUser.size() == 1) {
                        body = context.getString(R.string.trade_one_offer);
                    } else {
                        body = context.getString(R.string.trade_several_offers, tradesForUser.size());
                    }
                    postman.sendGenericMessage(context.getString(R.string.trade_inbox_sender, getTeamById(myTeamId).getCity()), description, body, "Trades");
                }
                // The saved list replaces earlier offers, even when it is empty.
                DataContainer.INSTANCE.saveTradeOffers(tradesForUser);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    private void giveSpecialPlayer(Context context, BaseballTeam team, IAnalyticsSender analyticSender) {
        boolean isPitcher;
        List<? extends BaseballPlayer> listSpecialPlayer;
        // Chooses batter or pitcher at random, then picks a random player from that "Special"
        // pool.
        if (RandomExtension.getRandomBoolean()) {
            isPitcher = false;
            listSpecialPlayer = (List<? extends BaseballPlayer>) DataContainer.INSTANCE.getExistingBatters(context).get("Special");
        } else {
            isPitcher = true;
            listSpecialPlayer = (List<? extends BaseballPlayer>) DataContainer.INSTANCE.getExistingPitchers(context).get("Special");
        }
        BaseballPlayer player = (BaseballPlayer) RandomExtension.getRandomElementOfList(listSpecialPlayer);
        // The player gets a new contract before joining, and the boolean passed to addNewPlayer is
        // the isPitcher flag set above.
        player.setCurrentContract(new SportsContract(2, 0.0, false, false));
        team.addNewPlayer(player, isPitcher);
        analyticSender.sendEvent("EVENT_NEVER_SPECIAL_PLAYER");
    }

    private void manageDraftClass(SportsTeam myTeam, IPostmanEngine postman) {
        DraftClass draftClass = DataContainer.INSTANCE.getDraftClass();
        // Without a draft class nothing happens; otherwise it may send a scout report and is then
        // saved.
        if (draftClass != null) {
            draftClass.potentiallySendScoutReport();
            DataContainer.INSTANCE.saveDraftClass(draftClass);
        }
    }


    private void sendNewsMessages(PersonaEngine persona, BillyEngine billy, IPostmanEngine postman, INeverendingEngine neverendingEngine, BaseballTeam myTeam) {
        if (isOffseason()) return;
        // MVP race messages go out only after day 79, on the configured race days, and randomly
        // cover batters or pitchers. The current MVP is put at the head of the ranked list.
        if (currentDay > 79 && BaseballGameConsts.LIST_MVP_RACE_DAYS.contains(currentDay)) {
            SeasonStatsEngine statsEngine = SeasonStatsEngine.calculateEverything(this);
            if (RandomExtension.getRandomBoolean()) {
                List<BaseballBatter> top10 = new ArrayList<>(TeamStatsKt.battersRankedByRc(this));
                top10.add(0, statsEngine.getBatterMvp(this).second);
                postman.sendMvpRaceMessage(this, top10, true, "MVP Batters Race");
            } else {
                List<BaseballPitcher> top10 = new ArrayList<>(TeamStatsKt.pitchersRankedByVorp(this, statsEngine.getAverageRuns9Average()));
                top10.add(0, statsEngine.getMvpPitcher(this).second);
                postman.sendMvpRaceMessage(this, top10, false, "MVP Pitchers Race");
            }
        }
        // Power rankings are sent every 7 days, on days 7 to 77.
        if (currentDay > 0 && currentDay % 7 == 0 && currentDay < 79) {
            List<BaseballTeam> list = new ArrayList<>(listTeams);
            // The comparison is negated, so the highest Elo comes first, the reverse of the order
            // in getSortedListTeamStats.
            Collections.sort(list, new Comparator<BaseballTeam>() {
                @Override
                public int compare(BaseballTeam lhs, BaseballTeam rhs) {
                    return -NumberExtension.compareTo(lhs.getElo(), rhs.getElo());
                }
            });
            // When the user's team tops the power rankings, a challenge is marked as waiting.
            if (list.get(0).getId().equals(myTeam.getId())) {
                ChallengeManager.markChallengeWaiting(DataContainer.INSTANCE.getPlayer(), 30, true, -1);
            }
            postman.sendPowerRankingsMessage(list, billy.createArticleAboutPowerRankings(persona.getRandomReporter(), list));
        }

        if (currentDay == 43) {
            postman.sendTradeDeadlineMessages(myTeam);
        }

        if (currentDay == BaseballGameConsts.DRAFT_DAY_HELP) {
            postman.sendDraftBeginningMessage(myTeam);
        }

        if (currentDay == BaseballGameConsts.PLAYER_SOON_RETIRING_DAY) {
            for (SportsPlayer player : myTeam.getListBatters()) {
                if (player.willSoonRetireBecauseOfAge()) {
                    postman.sendSoonRetiringPlayerMessage(myTeam, player);
                }
            }
            for (SportsPlayer player : myTeam.getListPitchers()) {
                if (player.willSoonRetireBecauseOfAge()) {
                    postman.sendSoonRetiringPlayerMessage(myTeam, player);
                }
            }
        }

        if (currentDay == BaseballGameConsts.BALLPARK_DAY_HELP && DataContainer.INSTANCE.getPlayer().getSeasonsCount() == 1) {
            neverendingEngine.sendBallparkSponsorMessage(myTeam, postman);
        }

        // Expiring-contract reminders go out only on the configured days after day 40, outside the
        // playoffs.
        if (!isOffseason() && BaseballGameConsts.LIST_EXPIRING_CONTRACTS_DAY.contains(currentDay) && currentDay > 40 && !isInPlayoffs()) {
            myTeam.sendMessagesForExpiringContract(postman);
        }

        // On day 81, the last regular-season day before the playoffs, the playoffs message and
        // coach-of-the-year award are sent.
        if (currentDay == getDaysInSeason() - 1) {
            postman.sendPlayoffsMessage();
            SeasonAwards.awardCoachOfTheYear(this, DataContainer.INSTANCE.getPlayer(), postman);
        }

        // After day 40 each ninth day gives a 10% chance of a happy-player message; before day 40
        // each eighth day gives a 10% chance of an angry-player message.
        if (currentDay > 40 && !isInPlayoffs() && currentDay % 9 == 0) {
            if (Math.random() < 0.1) {
                postman.sendHappyPlayerMessage(myTeam);
            }
        } else if (currentDay > 0 && currentDay < 40 && currentDay % 8 == 0) {
            if (Math.random() < 0.1) {
                postman.sendAngryPlayerMessage(myTeam);
            }
        }
    }

    public List<BaseballTeam> getListTeams() {
        // Returns the live list, so changes made by callers change the season's teams.
        return listTeams;
    }

    public List<BaseballTeamStats> getListTeamsStats() {
        return listTeamsStats;
    }

    public List<BaseballBatter> getAllListBatters() {
        // Collects every rostered batter; free agents are not included.
        List<BaseballBatter> allList = new ArrayList<>();
        for (BaseballTeam team : listTeams) {
            allList.addAll(team.getListBatters());
        }
        return allList;
    }

    public List<BaseballPitcher> getAllListPitchers() {
        List<BaseballPitcher> allList = new ArrayList<>();
        for (BaseballTeam team : listTeams) {
            allList.addAll(team.getListPitchers());
        }
        return allList;
    }

    /**
     * Searches each roster in order and returns the first team holding that batter id, or null.
     */
    public BaseballTeam getBatterTeamById(String id) {
        for (BaseballTeam team : listTeams) {
            for (BaseballBatter batter : team.getListBatters()) {
                if (batter.getId().equals(id)) {
                    return team;
                }
            }
        }
        return null;
    }

    public BaseballTeam getPitcherTeamById(String id) {
        for (BaseballTeam team : listTeams) {
            for (BaseballPitcher pitcher : team.getListPitchers()) {
                if (pitcher.getId().equals(id)) {
                    return team;
                }
            }
        }
        return null;
    }

    public BaseballTeam getPlayerTeamById(String id) {
        // Batter rosters are searched first, then pitcher rosters; null means no team holds the
        // id.
        BaseballTeam batterTeam = getBatterTeamById(id);
        if (batterTeam == null) {
            return getPitcherTeamById(id);
        } else {
            return batterTeam;
        }
    }

    public List<BaseballTeamStats> getSortedListTeamStats() {
        // Sorts a copy, so listTeamsStats keeps its order; the comparison is on win percentage.
        ArrayList<BaseballTeamStats> sorted = new ArrayList<>(listTeamsStats);
        Collections.sort(sorted, new Comparator<BaseballTeamStats>() {
            @Override
            public int compare(BaseballTeamStats lhs, BaseballTeamStats rhs) {
                return NumberExtension.compareTo(lhs.getPercentage(), rhs.getPercentage());
            }
        });
        return sorted;
    }

    @Override
    public int getDaysInSeason() {
        // Regular-season length that drives playoff start, completion checks and end-of-season
        // messages.
        return 82;
    }
}
