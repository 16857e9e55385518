package com.jalnotor.cyengine.models.learning;

import com.jalnotor.cyengine.tools.RandomExtension;

import java.io.Serializable;

/**
 * Lets an AI team learn how to sort its batting lineup. Strategies: 0 career OPS, 1 OBP, 2 SLG,
 * 3 wOBA. Each strategy is tried for a run of games; its win rate is remembered, and after a poor
 * run the team switches to the strategy with the best record (untried ones count as average).
 */
public class TeamStrategyLearner implements Serializable {

    private static final int STRATEGIES_COUNT = 4;
    private static final int GAMES_PER_RUN = 10;
    private static final double POOR_RUN_WIN_RATE = 0.5;
    /**
     * Win rate assumed for a strategy never tried.
     */
    private static final double UNTRIED_WIN_RATE = 0.5;

    private int lineupSortStrategy = RandomExtension.nextInt(0, STRATEGIES_COUNT - 1);
    private int runGames;
    private int runWins;
    /**
     * Learnt win rate of each strategy, -1 while it has never been tried.
     */
    private double[] strategyWinRates = {-1, -1, -1, -1};

    public TeamStrategyLearner() {
    }

    public int getLineupSortStrategy() {
        return lineupSortStrategy;
    }

    /**
     * Records a game played with the current strategy.
     * @param isWinner true if the team won
     */
    public void onGameEnd(boolean isWinner) {
        runGames++;
        if (isWinner) {
            runWins++;
        }
        if (runGames < GAMES_PER_RUN) {
            return;
        }

        // The run is over: the strategy's record blends its past rate with this run's.
        double runWinRate = (double) runWins / runGames;
        double pastWinRate = strategyWinRates[lineupSortStrategy];
        strategyWinRates[lineupSortStrategy] = pastWinRate < 0 ? runWinRate : (pastWinRate + runWinRate) / 2;
        runGames = 0;
        runWins = 0;

        if (runWinRate < POOR_RUN_WIN_RATE) {
            lineupSortStrategy = getBestOtherStrategy();
        }
    }

    private int getBestOtherStrategy() {
        int best = -1;
        double bestRate = -1;
        for (int strategy = 0; strategy < STRATEGIES_COUNT; strategy++) {
            if (strategy == lineupSortStrategy) {
                continue;
            }
            double rate = strategyWinRates[strategy] < 0 ? UNTRIED_WIN_RATE : strategyWinRates[strategy];
            if (rate > bestRate) {
                best = strategy;
                bestRate = rate;
            }
        }
        return best;
    }
}
