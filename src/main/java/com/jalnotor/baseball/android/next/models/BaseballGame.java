package com.jalnotor.baseball.android.next.models;

import android.content.Context;

import com.jalnotor.baseball.android.next.game.GameStatistics;
import com.jalnotor.baseball.android.next.game.persona.BaseballPersonaEngine;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.GameHit;
import com.jalnotor.cyengine.tools.RandomExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game in progress, played one event at a time by playNextPitch: a plate appearance, a steal
 * attempt, a pitching change or the switch to the next half-inning. The play-by-play goes into
 * the hit maps, keyed by inning: homeHitResults holds the bottom halves (home batting),
 * visitorHitResults the top halves. Each half-inning list opens with a code 7 entry naming the
 * fielding team's pitcher; a code 6 entry (runner scored) directly follows the play that drove
 * it in. Season counters of the players are updated as the game goes, and the end-of-game
 * decisions (W/L, saves, game scores, rest) when it is finished.
 * <p>
 * Saved with Paper after every event, so the state holds only the two teams, ids, numbers and
 * plain collections.
 */
public class BaseballGame {

    /**
     * Start of the extra innings from which the home team's outs become singles, so that every
     * game ends whatever the pitchers' records are.
     */
    private static final int LAST_RESORT_INNING = 20;
    private static final int ENERGY_PER_GAME_BATTER = 2;
    private static final int ENERGY_PER_BATTER_STARTER = 3;
    private static final int ENERGY_PER_BATTER_RELIEVER = 6;
    private static final int TIRED_STARTER_ENERGY = 20;
    private static final int SHELLED_STARTER_RUNS = 5;
    private static final int RELIEVER_MAX_OUTS = 6;

    public int homeTeamScore;
    public int visitorTeamScore;
    /**
     * Inning in progress, starting at 1.
     */
    public int currentInning = 1;
    /**
     * GameScore.GAME_TURN_AWAY (1) while the visitor bats, GAME_TURN_HOME (0) while home bats.
     */
    public int currentTurn = GameScore.GAME_TURN_AWAY;

    private BaseballTeam homeTeam;
    private BaseballTeam visitorTeam;
    private TeamState homeState;
    private TeamState visitorState;
    private HashMap<Integer, ArrayList<GameHit>> homeHitResults = new HashMap<>();
    private HashMap<Integer, ArrayList<GameHit>> visitorHitResults = new HashMap<>();

    private int numberOfOuts;
    private String playerIdOnFirstBase;
    private String playerIdOnSecondBase;
    private String playerIdOnThirdBase;
    private boolean lastHitHomerun;
    private boolean finished;
    private boolean easyMode;
    private String userTeamId;
    /**
     * A steal is tried at most once before each plate appearance.
     */
    private boolean stealChecked;

    /**
     * Outs recorded and runs allowed in this game, by pitcher id.
     */
    private HashMap<String, Integer> pitcherOuts = new HashMap<>();
    private HashMap<String, Integer> pitcherRuns = new HashMap<>();
    private ArrayList<String> usedPitcherIds = new ArrayList<>();
    /**
     * Relievers who came in with a lead of 1 to 3 runs, and those of them who lost it.
     */
    private ArrayList<String> saveSituationIds = new ArrayList<>();
    private ArrayList<String> blownSaveIds = new ArrayList<>();
    /**
     * Pitchers of record when a team last took the lead: the taking team's pitcher and the one
     * who gave it up.
     */
    private String leadWinnerPitcherId;
    private String leadLoserPitcherId;

    /**
     * Per team state: pitchers, spot in the batting order and bullpen.
     */
    private static class TeamState {
        String teamId;
        String starterId;
        String pitcherId;
        String firstRelieverId;
        int batterIndex;
        BullpenManager bullpenManager = new BullpenManager();
    }

    private BaseballGame() {
    }

    /**
     * A game between the given teams, ready for its first pitch: each team's first starter is on
     * the mound, and the top of the first is open.
     */
    public BaseballGame(BaseballTeam homeTeam, BaseballTeam visitorTeam) {
        this.homeTeam = homeTeam;
        this.visitorTeam = visitorTeam;
        homeState = createState(homeTeam);
        visitorState = createState(visitorTeam);
        openHalfInning();
    }

    private TeamState createState(BaseballTeam team) {
        TeamState state = new TeamState();
        state.teamId = team.getId();
        List<BaseballPitcher> starters = team.getListStarters();
        state.starterId = (starters.isEmpty() ? team.getListPitchers().get(0) : starters.get(0)).getId();
        state.pitcherId = state.starterId;
        usedPitcherIds.add(state.starterId);
        return state;
    }

    // <editor-fold desc="Play">

    /**
     * Plays the next event of the game. Context, score and persona engine are only needed for
     * in-game commentary and may all be null.
     *
     * @return code of the event (see GameHit), -1 once the game is finished
     */
    public synchronized int playNextPitch(Context context, GameScore gameScore, BaseballPersonaEngine personaEngine) {
        if (finished) {
            return -1;
        }
        lastHitHomerun = false;

        int result;
        BaseballPitcher reliever;
        if (numberOfOuts >= 3) {
            switchHalfInning();
            result = 7;
        } else if ((reliever = getNextPitcher(false)) != null) {
            enterPitcher(reliever);
            getBattingHits().add(new GameHit(reliever.getId(), 7));
            result = 7;
        } else if ((result = tryToSteal()) < 0) {
            BaseballBatter batter = getCurrentBatter();
            BaseballPitcher pitcher = getCurrentPitcher();
            result = playAtBat(batter, pitcher);

            // Commentary on home runs, and now and then on other plays
            if (personaEngine != null && gameScore != null && (result == 5 || RandomExtension.rollD100() <= 5)) {
                try {
                    personaEngine.createInGameMessage(this, gameScore, homeTeam.getTeamCompleteName(true),
                            visitorTeam.getTeamCompleteName(true), batter, pitcher);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Third out made: the other team bats, a new inning after the bottom half.
     */
    private void switchHalfInning() {
        if (currentTurn == GameScore.GAME_TURN_AWAY) {
            currentTurn = GameScore.GAME_TURN_HOME;
        } else {
            currentTurn = GameScore.GAME_TURN_AWAY;
            currentInning++;
        }
        numberOfOuts = 0;
        playerIdOnFirstBase = null;
        playerIdOnSecondBase = null;
        playerIdOnThirdBase = null;

        BaseballPitcher reliever = getNextPitcher(true);
        if (reliever != null) {
            enterPitcher(reliever);
        }
        openHalfInning();
    }

    /**
     * Creates the list of the half-inning, opened by the pitcher on the mound.
     */
    private void openHalfInning() {
        ArrayList<GameHit> hits = new ArrayList<>();
        hits.add(new GameHit(getFieldingState().pitcherId, 7));
        // Filled before it is shown
        (currentTurn == GameScore.GAME_TURN_HOME ? homeHitResults : visitorHitResults).put(currentInning, hits);
    }

    /**
     * One plate appearance: its code, then a code 6 entry for each runner who scored on it.
     */
    private int playAtBat(BaseballBatter batter, BaseballPitcher pitcher) {
        BaseballTeam battingTeam = getBattingTeam();
        BaseballTeam fieldingTeam = getFieldingTeam();

        // Easy mode: the user's team hits a little more and allows a little less
        int strategy = 50;
        if (easyMode && userTeamId != null) {
            if (userTeamId.equals(battingTeam.getId())) {
                strategy = 25;
            } else if (userTeamId.equals(fieldingTeam.getId())) {
                strategy = 75;
            }
        }
        int result = GameStatistics.simulateAtBat(batter, pitcher, battingTeam.getBatterBonus(), fieldingTeam.getPitcherBonus(), currentInning, strategy);
        if ((result == 0 || result == 8) && currentTurn == GameScore.GAME_TURN_HOME && currentInning >= LAST_RESORT_INNING) {
            result = 2;
        }

        getBattingHits().add(new GameHit(batter.getId(), result));
        stealChecked = false;
        lastHitHomerun = result == 5;
        TeamState battingState = getBattingState();
        battingState.batterIndex = (battingState.batterIndex + 1) % 9;

        pitcher.addOrRemoveEnergy(pitcher.getId().equals(getFieldingState().starterId) ? -ENERGY_PER_BATTER_STARTER : -ENERGY_PER_BATTER_RELIEVER);
        if (result != 1) {
            batter.increaseAtBat();
        }

        double runnerCoeff = battingTeam.getRunnerCoeff();
        int runs = 0;
        switch (result) {
            case 0:
                recordOut(pitcher);
                // Sacrifice fly
                if (numberOfOuts < 3 && playerIdOnThirdBase != null && RandomExtension.random() < 0.35 * runnerCoeff) {
                    runs += scoreRunner(playerIdOnThirdBase);
                    playerIdOnThirdBase = null;
                }
                break;
            case 8:
                recordOut(pitcher);
                batter.increaseStrikeouts();
                pitcher.increaseStrikeouts();
                break;
            case 1:
                batter.increaseBaseOnBall();
                pitcher.increaseBaseOnBall();
                // Forced runners only
                if (playerIdOnFirstBase != null) {
                    if (playerIdOnSecondBase != null) {
                        if (playerIdOnThirdBase != null) {
                            runs += scoreRunner(playerIdOnThirdBase);
                        }
                        playerIdOnThirdBase = playerIdOnSecondBase;
                    }
                    playerIdOnSecondBase = playerIdOnFirstBase;
                }
                playerIdOnFirstBase = batter.getId();
                break;
            default:
                batter.increaseHits();
                pitcher.increaseHits();
                runs += advanceRunnersOnHit(batter, result, runnerCoeff);
                break;
        }
        if (runs > 0) {
            batter.increaseRbi(runs);
        }
        if (isWalkOff()) {
            finishGame();
        } else if (numberOfOuts >= 3) {
            checkEndOfHalfInning();
        }
        return result;
    }

    /**
     * Moves the runners and the batter after a hit (codes 2 to 5).
     *
     * @return runs scored
     */
    private int advanceRunnersOnHit(BaseballBatter batter, int result, double runnerCoeff) {
        String first = playerIdOnFirstBase;
        String second = playerIdOnSecondBase;
        String third = playerIdOnThirdBase;
        playerIdOnFirstBase = null;
        playerIdOnSecondBase = null;
        playerIdOnThirdBase = null;
        int runs = 0;

        if (result == 5) {
            batter.increaseHomeruns();
            getCurrentPitcher().increaseHomeruns();
            // Every run of a home run counts, even on a walk-off
            for (String runnerId : new String[]{third, second, first, batter.getId()}) {
                if (runnerId != null) {
                    runs += scoreRunner(runnerId);
                }
            }
            return runs;
        }

        if (result == 4) {
            batter.increaseTripleHits();
            for (String runnerId : new String[]{third, second, first}) {
                if (runnerId != null && !isWalkOff()) {
                    runs += scoreRunner(runnerId);
                }
            }
            playerIdOnThirdBase = batter.getId();
        } else if (result == 3) {
            batter.increaseDoubleHits();
            for (String runnerId : new String[]{third, second}) {
                if (runnerId != null && !isWalkOff()) {
                    runs += scoreRunner(runnerId);
                }
            }
            if (first != null && !isWalkOff()) {
                if (RandomExtension.random() < 0.45 * runnerCoeff) {
                    runs += scoreRunner(first);
                } else {
                    playerIdOnThirdBase = first;
                }
            }
            playerIdOnSecondBase = batter.getId();
        } else {
            if (third != null) {
                runs += scoreRunner(third);
            }
            if (second != null && !isWalkOff()) {
                if (RandomExtension.random() < 0.6 * runnerCoeff) {
                    runs += scoreRunner(second);
                } else {
                    playerIdOnThirdBase = second;
                }
            }
            if (first != null) {
                if (playerIdOnThirdBase == null && RandomExtension.random() < 0.3 * runnerCoeff) {
                    playerIdOnThirdBase = first;
                } else {
                    playerIdOnSecondBase = first;
                }
            }
            playerIdOnFirstBase = batter.getId();
        }
        return runs;
    }

    /**
     * @return true once the home team leads in the bottom of the ninth or later
     */
    private boolean isWalkOff() {
        return currentTurn == GameScore.GAME_TURN_HOME && currentInning >= 9 && homeTeamScore > visitorTeamScore;
    }

    /**
     * A runner crosses the plate: code 6 entry, counters and lead changes.
     *
     * @return 1
     */
    private int scoreRunner(String runnerId) {
        getBattingHits().add(new GameHit(runnerId, 6));
        BaseballBatter runner = getBattingTeam().getBatterById(runnerId);
        if (runner != null) {
            runner.increaseRuns();
        }
        TeamState fieldingState = getFieldingState();
        BaseballPitcher pitcher = getCurrentPitcher();
        pitcher.increaseRuns();
        addTo(pitcherRuns, pitcher.getId(), 1);
        fieldingState.bullpenManager.increaseAllowedRuns();

        int battingScore;
        int fieldingScore;
        if (currentTurn == GameScore.GAME_TURN_HOME) {
            battingScore = ++homeTeamScore;
            fieldingScore = visitorTeamScore;
        } else {
            battingScore = ++visitorTeamScore;
            fieldingScore = homeTeamScore;
        }

        if (battingScore == fieldingScore + 1) {
            leadWinnerPitcherId = getBattingState().pitcherId;
            leadLoserPitcherId = pitcher.getId();
        } else if (battingScore == fieldingScore && saveSituationIds.contains(pitcher.getId()) && !blownSaveIds.contains(pitcher.getId())) {
            blownSaveIds.add(pitcher.getId());
        }
        return 1;
    }

    private void recordOut(BaseballPitcher pitcher) {
        numberOfOuts++;
        pitcher.increaseOuts();
        addTo(pitcherOuts, pitcher.getId(), 1);
    }

    /**
     * Ends the game after the third out of the top of the ninth or later with home ahead, or of a
     * bottom half from the ninth on that is not tied.
     */
    private void checkEndOfHalfInning() {
        if (currentInning < 9 || finished) {
            return;
        }
        if (currentTurn == GameScore.GAME_TURN_AWAY ? homeTeamScore > visitorTeamScore : homeTeamScore != visitorTeamScore) {
            finishGame();
        }
    }

    /**
     * A runner on first (second free) or on second (first and third free) may try to steal,
     * depending on the team's steal strategy and his record. Success is code 9, caught stealing
     * code 0 for the runner.
     *
     * @return the code, or -1 when nobody runs
     */
    private int tryToSteal() {
        if (stealChecked) {
            return -1;
        }
        stealChecked = true;

        String runnerId = null;
        boolean toThird = false;
        if (playerIdOnFirstBase != null && playerIdOnSecondBase == null) {
            runnerId = playerIdOnFirstBase;
        } else if (playerIdOnSecondBase != null && playerIdOnThirdBase == null && playerIdOnFirstBase == null) {
            runnerId = playerIdOnSecondBase;
            toThird = true;
        }
        BaseballTeam team = getBattingTeam();
        BaseballBatter runner = team.getBatterById(runnerId);
        if (runner == null) {
            return -1;
        }

        int strategy = team.getStealStrategy();
        double stealRate = runner.getStealPercentage() * 100;
        double attemptChance = 0.03 * strategy * team.getRunnerCoeff() * (toThird ? 0.5 : 1);
        if (stealRate < 75 - 5 * strategy || RandomExtension.random() >= attemptChance) {
            return -1;
        }

        boolean stolen = GameStatistics.rollDoubleChance(runner, stealRate);
        runner.increaseStealAttempts(stolen);
        if (toThird) {
            playerIdOnSecondBase = null;
        } else {
            playerIdOnFirstBase = null;
        }
        if (stolen) {
            if (toThird) {
                playerIdOnThirdBase = runnerId;
            } else {
                playerIdOnSecondBase = runnerId;
            }
            getBattingHits().add(new GameHit(runnerId, 9));
            return 9;
        }

        getBattingHits().add(new GameHit(runnerId, 0));
        recordOut(getCurrentPitcher());
        if (numberOfOuts >= 3) {
            checkEndOfHalfInning();
        }
        return 0;
    }

    // </editor-fold>

    // <editor-fold desc="Pitching changes">

    /**
     * Asks the fielding team's bullpen for a pitcher. The coach's request comes first; otherwise
     * a tired or shelled starter is relieved, a closer comes in to protect a lead of 1 to 3 runs
     * from the ninth, and a reliever leaves after two innings.
     *
     * @param halfInningStart true between two half-innings
     * @return the new pitcher, or null to keep the current one
     */
    private BaseballPitcher getNextPitcher(boolean halfInningStart) {
        BaseballTeam team = getFieldingTeam();
        List<BaseballPitcher> relievers = team.getListRelievers();
        if (relievers.isEmpty()) {
            return null;
        }
        BullpenManager bullpenManager = getFieldingState().bullpenManager;
        BaseballPitcher current = getCurrentPitcher();

        if (!bullpenManager.hasCalledForPitchingChange()) {
            boolean starterIn = !bullpenManager.hasBullpenBeenCalled();
            int lead = currentTurn == GameScore.GAME_TURN_HOME ? visitorTeamScore - homeTeamScore : homeTeamScore - visitorTeamScore;
            String wantedId = null;

            if (halfInningStart && currentInning >= 9 && lead >= 1 && lead <= 3 && !current.isCloser()) {
                for (BaseballPitcher reliever : relievers) {
                    if (reliever.isCloser() && !usedPitcherIds.contains(reliever.getId()) && reliever.getEnergy() > 0) {
                        wantedId = reliever.getId();
                        break;
                    }
                }
            }
            if (wantedId == null && (starterIn
                    ? current.getEnergy() < TIRED_STARTER_ENERGY || get(pitcherRuns, current.getId()) >= SHELLED_STARTER_RUNS
                    : halfInningStart && get(pitcherOuts, current.getId()) >= RELIEVER_MAX_OUTS)) {
                wantedId = pickReliever(relievers);
            }

            if (wantedId != null) {
                bullpenManager.callToBullpen(wantedId);
            } else if (starterIn) {
                return null;
            }
        }

        BaseballPitcher next = bullpenManager.getNextReliever(relievers);
        return next.getId().equals(current.getId()) ? null : next;
    }

    /**
     * @return the first rested reliever who has not pitched yet, closers last, or null
     */
    private String pickReliever(List<BaseballPitcher> relievers) {
        String closerId = null;
        for (BaseballPitcher reliever : relievers) {
            if (!usedPitcherIds.contains(reliever.getId()) && reliever.getEnergy() > 0) {
                if (!reliever.isCloser()) {
                    return reliever.getId();
                }
                if (closerId == null) {
                    closerId = reliever.getId();
                }
            }
        }
        return closerId;
    }

    /**
     * Puts the pitcher on the fielding team's mound (the caller writes the code 7 entry).
     */
    private void enterPitcher(BaseballPitcher pitcher) {
        TeamState state = getFieldingState();
        state.pitcherId = pitcher.getId();
        if (state.firstRelieverId == null) {
            state.firstRelieverId = pitcher.getId();
        }
        if (!usedPitcherIds.contains(pitcher.getId())) {
            usedPitcherIds.add(pitcher.getId());
        }
        int lead = currentTurn == GameScore.GAME_TURN_HOME ? visitorTeamScore - homeTeamScore : homeTeamScore - visitorTeamScore;
        if (lead >= 1 && lead <= 3 && !saveSituationIds.contains(pitcher.getId())) {
            saveSituationIds.add(pitcher.getId());
        }
    }

    /**
     * The coach of teamId asks for a reliever; he comes in when that team fields next.
     */
    public void coachCallsForBullpen(String teamId, String relieverId) {
        if (teamId == null || relieverId == null) {
            return;
        }
        BaseballTeam team = getPlayerTeam(teamId);
        for (BaseballPitcher reliever : team.getListRelievers()) {
            if (reliever.getId().equals(relieverId)) {
                getBullpenManager(team).callToBullpen(relieverId);
                return;
            }
        }
    }

    /**
     * @return the bullpen of the team with the same id (home or visitor)
     */
    public BullpenManager getBullpenManager(BaseballTeam team) {
        return team != null && homeState.teamId.equals(team.getId()) ? homeState.bullpenManager : visitorState.bullpenManager;
    }

    // </editor-fold>

    // <editor-fold desc="End of game">

    /**
     * Decisions, game scores, complete games and the per-player end of game.
     */
    private void finishGame() {
        finished = true;
        BaseballTeam winnerTeam = getWinnerTeam();
        TeamState winnerState = stateOf(winnerTeam);

        // Win: the pitcher of record when the winner took the lead for good, unless a starter
        // who went less than five innings
        String winningId = leadWinnerPitcherId;
        if (winnerState.starterId.equals(winningId) && get(pitcherOuts, winningId) < 15 && winnerState.firstRelieverId != null) {
            winningId = winnerState.firstRelieverId;
        }
        BaseballPitcher winningPitcher = findPitcher(winningId);
        if (winningPitcher != null) {
            winningPitcher.increaseWins();
        }
        BaseballPitcher losingPitcher = findPitcher(leadLoserPitcherId);
        if (losingPitcher != null) {
            losingPitcher.increaseLoses();
        }

        // Save: the winner's last pitcher, in since a save situation he did not blow
        String finisherId = winnerState.pitcherId;
        BaseballPitcher finisher = findPitcher(finisherId);
        if (finisher != null && saveSituationIds.contains(finisherId) && !blownSaveIds.contains(finisherId) && !finisherId.equals(winningId)) {
            finisher.increaseSaveAttempts(true);
        }
        for (String blownId : blownSaveIds) {
            BaseballPitcher pitcher = findPitcher(blownId);
            if (pitcher != null) {
                pitcher.increaseSaveAttempts(false);
            }
        }

        finishTeam(homeTeam, homeState, visitorHitResults, homeHitResults);
        finishTeam(visitorTeam, visitorState, homeHitResults, visitorHitResults);
    }

    private void finishTeam(BaseballTeam team, TeamState state, Map<Integer, ArrayList<GameHit>> opponentHits, Map<Integer, ArrayList<GameHit>> teamHits) {
        boolean won = team == getWinnerTeam();

        BaseballPitcher starter = team.getPitcherById(state.starterId);
        if (starter != null) {
            if (get(pitcherOuts, starter.getId()) >= 18 && get(pitcherRuns, starter.getId()) <= 3) {
                starter.increaseSeasonQualityStarts();
            }
            GameStatistics.evaluateCompleteGame(opponentHits, starter, true);
            starter.setLastGameGameScore(GameStatistics.getPitchingScore(opponentHits));
        }

        Map<String, List<Integer>> resultsByHitter = GameStatistics.groupResultsByHitter(teamHits);
        List<BaseballBatter> lineup = new ArrayList<>(team.getBattingLineup());
        for (BaseballBatter batter : new ArrayList<>(team.getListBatters())) {
            boolean played = lineup.contains(batter);
            if (played) {
                batter.addOrRemoveEnergy(-ENERGY_PER_GAME_BATTER);
                batter.setLastGameGameScore(GameStatistics.calculateStreakScore(resultsByHitter.get(batter.getId())));
            }
            batter.finishGame(won, played);
        }
        for (BaseballPitcher pitcher : new ArrayList<>(team.getListPitchers())) {
            pitcher.finishGame(won, usedPitcherIds.contains(pitcher.getId()));
        }
    }

    // </editor-fold>

    // <editor-fold desc="Helpers">

    private static int get(Map<String, Integer> map, String key) {
        Integer value = map.get(key);
        return value == null ? 0 : value;
    }

    private static void addTo(Map<String, Integer> map, String key, int delta) {
        map.put(key, get(map, key) + delta);
    }

    private BaseballPitcher findPitcher(String pitcherId) {
        if (pitcherId == null) {
            return null;
        }
        BaseballPitcher pitcher = homeTeam.getPitcherById(pitcherId);
        return pitcher != null ? pitcher : visitorTeam.getPitcherById(pitcherId);
    }

    private TeamState stateOf(BaseballTeam team) {
        return team == homeTeam ? homeState : visitorState;
    }

    private BaseballTeam getBattingTeam() {
        return currentTurn == GameScore.GAME_TURN_HOME ? homeTeam : visitorTeam;
    }

    private BaseballTeam getFieldingTeam() {
        return currentTurn == GameScore.GAME_TURN_HOME ? visitorTeam : homeTeam;
    }

    private TeamState getBattingState() {
        return currentTurn == GameScore.GAME_TURN_HOME ? homeState : visitorState;
    }

    private TeamState getFieldingState() {
        return currentTurn == GameScore.GAME_TURN_HOME ? visitorState : homeState;
    }

    /**
     * @return the list of the half-inning in progress
     */
    private ArrayList<GameHit> getBattingHits() {
        return (currentTurn == GameScore.GAME_TURN_HOME ? homeHitResults : visitorHitResults).get(currentInning);
    }

    // </editor-fold>

    // <editor-fold desc="Getters">

    public BaseballTeam getHomeTeam() {
        return homeTeam;
    }

    public BaseballTeam getVisitorTeam() {
        return visitorTeam;
    }

    /**
     * @return the home or visitor team with this id (the visitor if none matches)
     */
    public BaseballTeam getPlayerTeam(String teamId) {
        return homeTeam.getId().equals(teamId) ? homeTeam : visitorTeam;
    }

    public Map<Integer, ArrayList<GameHit>> getHomeHitResults() {
        return homeHitResults;
    }

    public Map<Integer, ArrayList<GameHit>> getVisitorHitResults() {
        return visitorHitResults;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The team ahead; once the game is finished, the winner (a game never ends tied).
     */
    public BaseballTeam getWinnerTeam() {
        return homeTeamScore > visitorTeamScore ? homeTeam : visitorTeam;
    }

    public BaseballTeam getLoserTeam() {
        return homeTeamScore > visitorTeamScore ? visitorTeam : homeTeam;
    }

    public int getWinnerScore() {
        return Math.max(homeTeamScore, visitorTeamScore);
    }

    public int getLoserScore() {
        return Math.min(homeTeamScore, visitorTeamScore);
    }

    /**
     * @return the batter at the plate, or due up once the game is finished
     */
    public BaseballBatter getCurrentBatter() {
        return getBattingTeam().getBattingLineup().get(getBattingState().batterIndex);
    }

    /**
     * @return the fielding team's pitcher
     */
    public BaseballPitcher getCurrentPitcher() {
        BaseballTeam team = getFieldingTeam();
        BaseballPitcher pitcher = team.getPitcherById(getFieldingState().pitcherId);
        return pitcher != null ? pitcher : team.getListPitchers().get(0);
    }

    public int getNumberOfOuts() {
        return numberOfOuts;
    }

    public boolean isLastHitHomerun() {
        return lastHitHomerun;
    }

    public String getPlayerIdOnFirstBase() {
        return playerIdOnFirstBase;
    }

    public String getPlayerIdOnSecondBase() {
        return playerIdOnSecondBase;
    }

    public String getPlayerIdOnThirdBase() {
        return playerIdOnThirdBase;
    }

    public boolean isEasyMode() {
        return easyMode;
    }

    public void setEasyMode(boolean easyMode) {
        this.easyMode = easyMode;
    }

    public String getUserTeamId() {
        return userTeamId;
    }

    public void setUserTeamId(String userTeamId) {
        this.userTeamId = userTeamId;
    }

    // </editor-fold>
}
