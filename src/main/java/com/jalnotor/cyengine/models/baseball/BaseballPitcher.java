package com.jalnotor.cyengine.models.baseball;

import com.jalnotor.cyengine.tools.RandomExtension;

import java.util.Comparator;
import java.util.Locale;

/**
 * A pitcher. The counters of BaseballPlayer are what he allowed: runs, hits, walks (base on
 * balls) and homeruns, plus his strikeouts. Career stats are the initial ones (previous seasons)
 * plus the season ones. Starters are isStarter() and not isSetAsReliever(); everyone else is in
 * the bullpen.
 * JSON keys (data/pitchers.json), besides those of SportsPlayer and BaseballPlayer: starter,
 * closer, setAsReliever, initialInningsPlayed, initialWins, initialLoses, initialSaves,
 * initialSaveAttempts, seasonOuts, seasonWins, seasonLoses, seasonSaves, seasonSavesAttempts,
 * seasonQualityStartsCount, seasonCompleteGames, seasonShutouts, lastGameGameScore.
 */
public class BaseballPitcher extends BaseballPlayer {

    private static final int TITLE_ALL_STAR = 3;
    private static final int TITLE_MVP = 12;
    /**
     * A replacement pitcher allows 25% more runs than the league.
     */
    private static final double REPLACEMENT_LEVEL = 1.25;
    private static final double RUNS_PER_WIN = 10.0;

    // Season leaders first: lowest ERA and WHIP, most strikeouts, wins, saves and quality starts.
    // Pitchers without an inning come last in ERA and WHIP.
    public static final Comparator<BaseballPitcher> ERA_COMPARATOR = (p1, p2) -> compareRates(p1, p2, p1.getSeasonEra(), p2.getSeasonEra());
    public static final Comparator<BaseballPitcher> WHIP_COMPARATOR = (p1, p2) -> compareRates(p1, p2, p1.getSeasonWhip(), p2.getSeasonWhip());
    public static final Comparator<BaseballPitcher> SO_COMPARATOR = (p1, p2) -> -Double.compare(p1.getSeasonStrikeouts(), p2.getSeasonStrikeouts());
    public static final Comparator<BaseballPitcher> WINS_COMPARATOR = (p1, p2) -> -Integer.compare(p1.seasonWins, p2.seasonWins);
    public static final Comparator<BaseballPitcher> SAVES_COMPARATOR = (p1, p2) -> -Integer.compare(p1.seasonSaves, p2.seasonSaves);
    public static final Comparator<BaseballPitcher> QUALITY_STARTS_COMPARATOR = (p1, p2) -> p1.seasonQualityStartsCount != p2.seasonQualityStartsCount
            ? -Integer.compare(p1.seasonQualityStartsCount, p2.seasonQualityStartsCount) : ERA_COMPARATOR.compare(p1, p2);
    /**
     * Active starters first, everyone else after; the order is kept within each group.
     */
    public static final Comparator<BaseballPitcher> BULLPEN_COMPARATOR = (p1, p2) -> -Boolean.compare(p1.isActiveStarter(), p2.isActiveStarter());
    /**
     * Starters first, by ERA.
     */
    public static final Comparator<BaseballPitcher> STARTERS_ERA_COMPARATOR = (p1, p2) -> p1.isActiveStarter() != p2.isActiveStarter()
            ? BULLPEN_COMPARATOR.compare(p1, p2) : ERA_COMPARATOR.compare(p1, p2);
    /**
     * Bullpen first, by ERA.
     */
    public static final Comparator<BaseballPitcher> BULLPEN_ERA_COMPARATOR = (p1, p2) -> p1.isActiveStarter() != p2.isActiveStarter()
            ? -BULLPEN_COMPARATOR.compare(p1, p2) : ERA_COMPARATOR.compare(p1, p2);
    /**
     * Bullpen first, by saves then ERA.
     */
    public static final Comparator<BaseballPitcher> BULLPEN_ALL_STAR_COMPARATOR = (p1, p2) -> p1.isActiveStarter() != p2.isActiveStarter()
            ? -BULLPEN_COMPARATOR.compare(p1, p2) : p1.seasonSaves != p2.seasonSaves
            ? SAVES_COMPARATOR.compare(p1, p2) : ERA_COMPARATOR.compare(p1, p2);

    private boolean starter;
    private boolean closer;
    /**
     * A starter sent to the bullpen.
     */
    private boolean setAsReliever;
    private double initialInningsPlayed;
    private int initialWins;
    private int initialLoses;
    private int initialSaves;
    private int initialSaveAttempts;
    /**
     * Outs recorded this season: three make an inning.
     */
    private int seasonOuts;
    private int seasonWins;
    private int seasonLoses;
    private int seasonSaves;
    private int seasonSavesAttempts;
    private int seasonQualityStartsCount;
    private int seasonCompleteGames;
    private int seasonShutouts;
    /**
     * Game score of the last start (above 60 is a quality start), 0 before the first game of the
     * week.
     */
    private int lastGameGameScore;

    public BaseballPitcher() {
    }

    public static BaseballPitcher generatePitcher(String lastName, int playerLevel, boolean isStarter) {
        return generatePitcher(lastName, playerLevel, isStarter, 0.0);
    }

    /**
     * Generates a pitcher with a career fitting his level, age and role. Relievers of level 2 and
     * more are closers.
     * @param maxCoeffMin lower bound of the random quality coefficient (normally 0.85 to 1.15)
     */
    public static BaseballPitcher generatePitcher(String lastName, int playerLevel, boolean isStarter, double maxCoeffMin) {
        BaseballPitcher pitcher = new BaseballPitcher();
        pitcher.initGeneratedPlayer(lastName, playerLevel);
        pitcher.starter = isStarter;
        pitcher.closer = !isStarter && playerLevel >= 2;
        pitcher.setHand(RandomExtension.rollD100() <= 30 ? HAND_LEFT : HAND_RIGHT);

        double quality = BaseballBatter.randomQuality(playerLevel, maxCoeffMin);
        // A power pitcher strikes out more batters and walks more of them.
        double power = RandomExtension.nextDouble(-0.15, 0.15);
        double hitsPerNine = Math.max(5.5, Math.min(12.0, 9.0 - (quality - 1) * 6));
        double walksPerNine = Math.max(1.5, (3.3 - (quality - 1) * 2) * (1 + power / 2));
        double strikeoutsPerNine = Math.max(3.0, (7.0 + (quality - 1) * 6) * (1 + power));
        double homerunsPerNine = Math.max(0.4, 1.1 - (quality - 1) * 0.8);
        double runsPerNine = Math.max(1.5, 0.48 * (hitsPerNine + walksPerNine) + 1.2 * homerunsPerNine - 2.8);

        int seasons = Math.max(1, pitcher.getAge() - 21);
        double innings = seasons * (isStarter ? RandomExtension.nextInt(90, 110) : RandomExtension.nextInt(35, 55));
        pitcher.initialInningsPlayed = innings;
        pitcher.setInitialHits(Math.round(innings * hitsPerNine / 9));
        pitcher.setInitialBaseOnBall(Math.round(innings * walksPerNine / 9));
        pitcher.setInitialStrikeouts(Math.round(innings * strikeoutsPerNine / 9));
        pitcher.setInitialHomeruns(Math.round(innings * homerunsPerNine / 9));
        pitcher.setInitialRuns(Math.round(innings * runsPerNine / 9));

        // Starters get a decision in most of their six-inning starts, relievers in a few games.
        double winningPercentage = Math.max(0.3, Math.min(0.75, 0.5 + (4.4 - runsPerNine) * 0.06));
        int decisions = (int) Math.round(isStarter ? innings / 6 * 0.7 : innings / 20);
        pitcher.initialWins = (int) Math.round(decisions * winningPercentage);
        pitcher.initialLoses = decisions - pitcher.initialWins;
        if (!isStarter) {
            pitcher.initialSaves = seasons * (pitcher.closer ? RandomExtension.nextInt(15, 30) : RandomExtension.nextInt(0, 3));
            pitcher.initialSaveAttempts = (int) Math.round(pitcher.initialSaves / RandomExtension.nextDouble(0.8, 0.92));
        }

        pitcher.generatePotential();
        return pitcher;
    }

    private static int compareRates(BaseballPitcher p1, BaseballPitcher p2, double rate1, double rate2) {
        boolean pitched1 = p1.seasonOuts > 0;
        boolean pitched2 = p2.seasonOuts > 0;
        return pitched1 != pitched2 ? -Boolean.compare(pitched1, pitched2) : Double.compare(rate1, rate2);
    }

    private boolean isActiveStarter() {
        return starter && !setAsReliever;
    }

    // <editor-fold desc="Role">

    public boolean isStarter() {
        return starter;
    }

    public boolean isCloser() {
        return closer;
    }

    public boolean isSetAsReliever() {
        return setAsReliever;
    }

    public void setSetAsReliever(boolean setAsReliever) {
        this.setAsReliever = setAsReliever;
    }

    /**
     * Same as setSetAsReliever().
     */
    public void setIsSetAsReliever(boolean setAsReliever) {
        this.setAsReliever = setAsReliever;
    }

    /**
     * @return "SP" for a starter, "RP" for a reliever
     */
    @Override
    public String getPositionLetter() {
        return starter ? "SP" : "RP";
    }

    @Override
    public int getRealDefenseRating() {
        return getDefenseRating();
    }

    // </editor-fold>

    // <editor-fold desc="Career stats">

    public double getInningsPlayed() {
        return initialInningsPlayed + getSeasonInningsPlayed();
    }

    public double getEra() {
        return perNine(getRuns(), getInningsPlayed());
    }

    public double getWhip() {
        return whip(getHits(), getWalks(), getInningsPlayed());
    }

    public double getWalksPerNine() {
        return perNine(getWalks(), getInningsPlayed());
    }

    public double getStrikeoutsPerNine() {
        return perNine(getStrikeouts(), getInningsPlayed());
    }

    /**
     * Same as getStrikeoutsPerNine().
     */
    public double getCareerK9() {
        return getStrikeoutsPerNine();
    }

    /**
     * Same as getWalksPerNine().
     */
    public double getCareerBb9() {
        return getWalksPerNine();
    }

    public double getCareerStrikeouts() {
        return getStrikeouts();
    }

    public int getCareerWins() {
        return initialWins + seasonWins;
    }

    public int getCareerLoses() {
        return initialLoses + seasonLoses;
    }

    public int getCareerSaves() {
        return initialSaves + seasonSaves;
    }

    public int getCareerSaveAttempts() {
        return initialSaveAttempts + seasonSavesAttempts;
    }

    // </editor-fold>

    // <editor-fold desc="Season stats">

    public double getSeasonInningsPlayed() {
        return seasonOuts / 3.0;
    }

    public double getSeasonEra() {
        return perNine(getSeasonRuns(), getSeasonInningsPlayed());
    }

    public double getSeasonWhip() {
        return whip(getSeasonHits(), getSeasonWalks(), getSeasonInningsPlayed());
    }

    public double getSeasonK9() {
        return perNine(getSeasonStrikeouts(), getSeasonInningsPlayed());
    }

    public double getSeasonBb9() {
        return perNine(getSeasonWalks(), getSeasonInningsPlayed());
    }

    public int getSeasonWins() {
        return seasonWins;
    }

    public int getSeasonLoses() {
        return seasonLoses;
    }

    public int getSeasonSaves() {
        return seasonSaves;
    }

    public int getSeasonSavesAttempts() {
        return seasonSavesAttempts;
    }

    public int getSeasonQualityStartsCount() {
        return seasonQualityStartsCount;
    }

    /**
     * @return the pitcher's share in his team's season: wins, saves and quality starts, a tenth
     * of his strikeouts, less his losses
     */
    public double getMvpScore() {
        return seasonWins * 2 + seasonSaves + seasonQualityStartsCount + getSeasonStrikeouts() / 10 - seasonLoses;
    }

    /**
     * @param replacementLevel runs allowed per nine innings in the league
     * @return runs saved against a replacement pitcher over the same innings
     */
    public double getSeasonVorp(double replacementLevel) {
        return (replacementLevel * REPLACEMENT_LEVEL - getSeasonEra()) * getSeasonInningsPlayed() / 9;
    }

    /**
     * @param averageEra runs allowed per nine innings in the league
     */
    @Override
    public double getSeasonWar(double averageEra) {
        return getSeasonVorp(averageEra) / RUNS_PER_WIN;
    }

    public int getLastGameGameScore() {
        return lastGameGameScore;
    }

    public void setLastGameGameScore(int lastGameGameScore) {
        this.lastGameGameScore = lastGameGameScore;
    }

    // </editor-fold>

    // <editor-fold desc="Game">

    public void increaseOuts() {
        seasonOuts++;
    }

    public void increaseStrikeouts() {
        setSeasonStrikeouts(getSeasonStrikeouts() + 1);
    }

    public void increaseWins() {
        seasonWins++;
    }

    public void increaseLoses() {
        seasonLoses++;
    }

    /**
     * @param converted true if the save was made
     */
    public void increaseSaveAttempts(boolean converted) {
        seasonSavesAttempts++;
        if (converted) {
            seasonSaves++;
        }
    }

    public void increaseSeasonQualityStarts() {
        seasonQualityStartsCount++;
    }

    public void increaseSeasonCompleteGames() {
        seasonCompleteGames++;
    }

    public void increaseSeasonShutouts() {
        seasonShutouts++;
    }

    /**
     * To call for each pitcher of both teams at the end of an official game.
     */
    @Override
    public void finishGame(boolean won, boolean played) {
        super.finishGame(won, played);
    }

    // </editor-fold>

    // <editor-fold desc="Career">

    @Override
    public int getPlayerRating() {
        double rating = 45 + (5.8 - getEra()) * 10 + (1.6 - getWhip()) * 25 + (getDefenseRating() - 60) / 20.0;
        return (int) Math.max(1, Math.min(99, Math.round(rating)));
    }

    @Override
    public String getNotableFactsAboutPlayer() {
        return String.format(Locale.US, "%.2f ERA, %.2f WHIP, %d SO, %d-%d",
                getEra(), getWhip(), (int) getStrikeouts(), getCareerWins(), getCareerLoses());
    }

    public void becomesAllStar() {
        addTitle(TITLE_ALL_STAR);
    }

    @Override
    public boolean isMvp() {
        return getListTitles().contains(TITLE_MVP);
    }

    @Override
    public void updatePlayerAfterSeason() {
        super.updatePlayerAfterSeason();
        initialInningsPlayed += getSeasonInningsPlayed();
        initialWins += seasonWins;
        initialLoses += seasonLoses;
        initialSaves += seasonSaves;
        initialSaveAttempts += seasonSavesAttempts;
        seasonOuts = 0;
        seasonWins = 0;
        seasonLoses = 0;
        seasonSaves = 0;
        seasonSavesAttempts = 0;
        seasonQualityStartsCount = 0;
        seasonCompleteGames = 0;
        seasonShutouts = 0;
        lastGameGameScore = 0;
        evolvePlayerIfNeeded();
    }

    /**
     * Scales what the pitcher allowed: fewer runs, hits, walks and homeruns, more strikeouts for
     * a positive factor.
     */
    @Override
    protected void applyProgression(double factor) {
        setInitialRuns(getInitialRuns() * (1 - factor));
        setInitialHits(getInitialHits() * (1 - factor));
        setInitialBaseOnBall(getInitialBaseOnBall() * (1 - factor));
        setInitialHomeruns(getInitialHomeruns() * (1 - factor));
        setInitialStrikeouts(getInitialStrikeouts() * (1 + factor));
    }

    // </editor-fold>

    private static double perNine(double count, double innings) {
        return innings == 0 ? 0.0 : count * 9 / innings;
    }

    private static double whip(double hits, double walks, double innings) {
        return innings == 0 ? 0.0 : (hits + walks) / innings;
    }
}
