package com.jalnotor.cyengine.models.baseball;

import com.jalnotor.cyengine.tools.RandomExtension;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * A batter. Career stats are the initial ones (previous seasons) plus the season ones; all
 * counters are doubles, like those of BaseballPlayer.
 * JSON keys (data/batters.json), besides those of SportsPlayer and BaseballPlayer:
 * preferedPosition, currentPosition, initialAtBat, initialDoubleHits, initialTripleHits,
 * initialRbi, initialSteals, initialStealsAttempts, seasonAtBat, seasonDoubleHits,
 * seasonTripleHits, seasonRbi, seasonSteals, seasonStealsAttempts, lastGameGameScore.
 */
public class BaseballBatter extends BaseballPlayer {

    /**
     * Positions of generated batters, in team order: the nine lineup spots, then the bench
     * (OF outfielder, CI corner infielder, MI middle infielder, UT utility).
     */
    public static final String[] POSITIONS = {"C", "1B", "2B", "3B", "SS", "LF", "CF", "RF", "DH", "C", "OF", "CI", "MI", "UT"};

    private static final int TITLE_ALL_STAR = 3;
    private static final int TITLE_MVP = 12;
    /**
     * Quality of levels 0 to 3, scaled by a random coefficient.
     */
    private static final double[] LEVEL_QUALITY = {0.8, 0.95, 1.1, 1.25};
    private static final double COEFFICIENT_MIN = 0.85;
    private static final double COEFFICIENT_MAX = 1.15;
    /**
     * Replacement players create 80% of the league's runs per out.
     */
    private static final double REPLACEMENT_LEVEL = 0.8;
    private static final double RUNS_PER_WIN = 10.0;
    private static final int HOT_GAME_SCORE = 50;
    private static final int COLD_GAME_SCORE = 35;

    // Season leaders first
    public static final Comparator<BaseballBatter> AVERAGE_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonAverage(), b2.getSeasonAverage());
    public static final Comparator<BaseballBatter> RBI_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonRbi(), b2.getSeasonRbi());
    public static final Comparator<BaseballBatter> RUNS_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonRuns(), b2.getSeasonRuns());
    public static final Comparator<BaseballBatter> HR_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonHomeruns(), b2.getSeasonHomeruns());
    public static final Comparator<BaseballBatter> OBP_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonObp(), b2.getSeasonObp());
    public static final Comparator<BaseballBatter> SLG_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonSluggingAverage(), b2.getSeasonSluggingAverage());
    public static final Comparator<BaseballBatter> OPS_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonOps(), b2.getSeasonOps());
    public static final Comparator<BaseballBatter> RC_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonRunsCreated(), b2.getSeasonRunsCreated());
    public static final Comparator<BaseballBatter> STL_COMPARATOR = (b1, b2) -> -Double.compare(b1.getSeasonSteals(), b2.getSeasonSteals());

    /**
     * Highest season WAR first, against the league's runs per out.
     */
    public static class WarComparator implements Comparator<BaseballBatter> {

        private final double warBaseline;

        public WarComparator(double warBaseline) {
            this.warBaseline = warBaseline;
        }

        @Override
        public int compare(BaseballBatter b1, BaseballBatter b2) {
            return -Double.compare(b1.getSeasonWar(warBaseline), b2.getSeasonWar(warBaseline));
        }
    }

    private String preferedPosition;
    private String currentPosition;
    private double initialAtBat;
    private double initialDoubleHits;
    private double initialTripleHits;
    private double initialRbi;
    private double initialSteals;
    private double initialStealsAttempts;
    private double seasonAtBat;
    private double seasonDoubleHits;
    private double seasonTripleHits;
    private double seasonRbi;
    private double seasonSteals;
    private double seasonStealsAttempts;
    /**
     * Score of the batter's last game (40 is an average game), 0 before his first game of the
     * week.
     */
    private int lastGameGameScore;

    public BaseballBatter() {
    }

    public static BaseballBatter generateBatter(String lastName, String position, int playerLevel) {
        return generateBatter(lastName, position, playerLevel, 0.0);
    }

    /**
     * Generates a batter with a career fitting his level and age.
     * @param maxCoeffMin lower bound of the random quality coefficient (normally 0.85 to 1.15)
     */
    public static BaseballBatter generateBatter(String lastName, String position, int playerLevel, double maxCoeffMin) {
        BaseballBatter batter = new BaseballBatter();
        batter.initGeneratedPlayer(lastName, playerLevel);
        batter.preferedPosition = position;
        batter.currentPosition = position;
        batter.setHand(RandomExtension.rollD100() <= 30 ? HAND_LEFT : HAND_RIGHT);

        double quality = randomQuality(playerLevel, maxCoeffMin);
        // A power hitter strikes out more and hits a little less often, a contact hitter the
        // reverse.
        double power = RandomExtension.nextDouble(-0.15, 0.15);
        double average = Math.max(0.180, Math.min(0.360, (0.250 + (quality - 1) * 0.15) * (1 - power / 5)));
        double walksRate = Math.max(0.04, 0.085 + (quality - 1) * 0.07);
        double homerunsRate = 0.03 * quality * quality * (1 + power);
        double strikeoutsRate = Math.max(0.10, (0.22 - (quality - 1) * 0.12) * (1 + power / 2));
        double speed = RandomExtension.nextDouble(0.5, 1.5);

        int seasons = Math.max(1, batter.getAge() - 21);
        double atBat = seasons * RandomExtension.nextInt(250, 320);
        double hits = Math.round(atBat * average);
        double walks = Math.round(atBat * walksRate);
        double homeruns = Math.round(atBat * homerunsRate);
        batter.initialAtBat = atBat;
        batter.setInitialHits(hits);
        batter.setInitialBaseOnBall(walks);
        batter.setInitialHomeruns(homeruns);
        batter.setInitialStrikeouts(Math.round(atBat * strikeoutsRate));
        batter.initialDoubleHits = Math.round(hits * 0.2);
        batter.initialTripleHits = Math.round(hits * 0.02 * speed);
        batter.setInitialRuns(Math.round((hits + walks) * 0.33 + homeruns * 0.65));
        batter.initialRbi = Math.round(hits * 0.32 + homeruns * 1.2);
        batter.initialStealsAttempts = seasons * Math.round(RandomExtension.nextInt(0, 15) * speed);
        batter.initialSteals = Math.round(batter.initialStealsAttempts * RandomExtension.nextDouble(0.55, 0.85));

        batter.generatePotential();
        return batter;
    }

    /**
     * Quality of a generated player: 1.0 is an average regular.
     */
    static double randomQuality(int playerLevel, double maxCoeffMin) {
        double coefficientMin = Math.max(COEFFICIENT_MIN, maxCoeffMin);
        double coefficientMax = Math.max(COEFFICIENT_MAX, coefficientMin + 0.1);
        int level = Math.max(0, Math.min(LEVEL_QUALITY.length - 1, playerLevel));
        return LEVEL_QUALITY[level] * RandomExtension.nextDouble(coefficientMin, coefficientMax);
    }

    // <editor-fold desc="Positions">

    public String getPreferedPosition() {
        return preferedPosition;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * @return true if a generic fielder (OF, CI, MI, UT) plays at a position he covers
     */
    public boolean isPlayingAtUtilitySpot() {
        if (preferedPosition == null || currentPosition == null) {
            return false;
        }
        switch (preferedPosition) {
            case "UT":
                return !"DH".equals(currentPosition);
            case "OF":
                return Arrays.asList("LF", "CF", "RF").contains(currentPosition);
            case "CI":
                return Arrays.asList("1B", "3B").contains(currentPosition);
            case "MI":
                return Arrays.asList("2B", "SS").contains(currentPosition);
            default:
                return false;
        }
    }

    @Override
    public String getPositionLetter() {
        return preferedPosition;
    }

    /**
     * @return the defense rating, lowered by 30% out of position
     */
    @Override
    public int getRealDefenseRating() {
        if (currentPosition == null || currentPosition.equals(preferedPosition) || isPlayingAtUtilitySpot()) {
            return getDefenseRating();
        }
        return (int) (getDefenseRating() * 0.7);
    }

    // </editor-fold>

    // <editor-fold desc="Career stats">

    public double getAtBat() {
        return initialAtBat + seasonAtBat;
    }

    public double getDoubleHits() {
        return initialDoubleHits + seasonDoubleHits;
    }

    public double getTripleHits() {
        return initialTripleHits + seasonTripleHits;
    }

    public double getRbi() {
        return initialRbi + seasonRbi;
    }

    public double getInitialSteals() {
        return initialSteals;
    }

    public double getAverage() {
        return average(getHits(), getAtBat());
    }

    public double getObp() {
        return obp(getHits(), getWalks(), getAtBat());
    }

    public double getSluggingAverage() {
        return slugging(getHits(), getDoubleHits(), getTripleHits(), getHomeruns(), getAtBat());
    }

    public double getCareerOps() {
        return getObp() + getSluggingAverage();
    }

    public double getCareerWoba() {
        return woba(getHits(), getDoubleHits(), getTripleHits(), getHomeruns(), getWalks(), getAtBat());
    }

    public double getCareerRunsCreated() {
        return runsCreated(getHits(), getDoubleHits(), getTripleHits(), getHomeruns(), getWalks(), getAtBat());
    }

    /**
     * @return share of successful steal attempts, from 0 to 1
     */
    public double getStealPercentage() {
        double attempts = initialStealsAttempts + seasonStealsAttempts;
        return attempts == 0 ? 0.0 : (initialSteals + seasonSteals) / attempts;
    }

    /**
     * Adds successful steals to the history of a rookie.
     */
    public void increaseInitialStealsForRookie(int number) {
        initialSteals += number;
        initialStealsAttempts += number;
    }

    // </editor-fold>

    // <editor-fold desc="Season stats">

    public double getSeasonAtBat() {
        return seasonAtBat;
    }

    public double getSeasonRbi() {
        return seasonRbi;
    }

    public double getSeasonSteals() {
        return seasonSteals;
    }

    public double getSeasonStealsAttempts() {
        return seasonStealsAttempts;
    }

    public double getSeasonAverage() {
        return average(getSeasonHits(), seasonAtBat);
    }

    public double getSeasonObp() {
        return obp(getSeasonHits(), getSeasonWalks(), seasonAtBat);
    }

    public double getSeasonSluggingAverage() {
        return slugging(getSeasonHits(), seasonDoubleHits, seasonTripleHits, getSeasonHomeruns(), seasonAtBat);
    }

    public double getSeasonOps() {
        return getSeasonObp() + getSeasonSluggingAverage();
    }

    public double getSeasonWoba() {
        return woba(getSeasonHits(), seasonDoubleHits, seasonTripleHits, getSeasonHomeruns(), getSeasonWalks(), seasonAtBat);
    }

    public double getSeasonRunsCreated() {
        return runsCreated(getSeasonHits(), seasonDoubleHits, seasonTripleHits, getSeasonHomeruns(), getSeasonWalks(), seasonAtBat);
    }

    /**
     * @param averageRunsPerOut runs created per out in the league
     * @return runs created above a replacement player using the same outs
     */
    public double getSeasonVorp(double averageRunsPerOut) {
        double outs = seasonAtBat - getSeasonHits();
        return getSeasonRunsCreated() - outs * averageRunsPerOut * REPLACEMENT_LEVEL;
    }

    /**
     * @param averageRunsPerOut runs created per out in the league
     */
    @Override
    public double getSeasonWar(double averageRunsPerOut) {
        return getSeasonVorp(averageRunsPerOut) / RUNS_PER_WIN;
    }

    public int getLastGameGameScore() {
        return lastGameGameScore;
    }

    public void setLastGameGameScore(int lastGameGameScore) {
        this.lastGameGameScore = lastGameGameScore;
    }

    public boolean isHot() {
        return lastGameGameScore >= HOT_GAME_SCORE;
    }

    public boolean isCold() {
        return lastGameGameScore > 0 && lastGameGameScore < COLD_GAME_SCORE;
    }

    // </editor-fold>

    // <editor-fold desc="Game">

    public void increaseAtBat() {
        seasonAtBat++;
    }

    public void increaseDoubleHits() {
        seasonDoubleHits++;
    }

    public void increaseTripleHits() {
        seasonTripleHits++;
    }

    public void increaseRbi(int rbi) {
        seasonRbi += rbi;
    }

    public void increaseStrikeouts() {
        setSeasonStrikeouts(getSeasonStrikeouts() + 1);
    }

    /**
     * @param stolen true if the base was stolen
     */
    public void increaseStealAttempts(boolean stolen) {
        seasonStealsAttempts++;
        if (stolen) {
            seasonSteals++;
        }
    }

    /**
     * To call for each batter of both teams at the end of an official game.
     */
    @Override
    public void finishGame(boolean won, boolean played) {
        super.finishGame(won, played);
    }

    // </editor-fold>

    // <editor-fold desc="Career">

    @Override
    public int getPlayerRating() {
        double rating = 45 + (getCareerOps() - 0.55) * 130 + (getDefenseRating() - 60) / 10.0;
        return (int) Math.max(1, Math.min(99, Math.round(rating)));
    }

    @Override
    public String getNotableFactsAboutPlayer() {
        return String.format(Locale.US, "%.3f AVG, %d HR, %d RBI, %.3f OPS",
                getAverage(), (int) getHomeruns(), (int) getRbi(), getCareerOps());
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
        initialAtBat += seasonAtBat;
        initialDoubleHits += seasonDoubleHits;
        initialTripleHits += seasonTripleHits;
        initialRbi += seasonRbi;
        initialSteals += seasonSteals;
        initialStealsAttempts += seasonStealsAttempts;
        seasonAtBat = 0;
        seasonDoubleHits = 0;
        seasonTripleHits = 0;
        seasonRbi = 0;
        seasonSteals = 0;
        seasonStealsAttempts = 0;
        lastGameGameScore = 0;
        evolvePlayerIfNeeded();
    }

    /**
     * Scales the batter's hitting history: more hits (of every kind) and walks, fewer strikeouts
     * for a positive factor.
     */
    @Override
    protected void applyProgression(double factor) {
        double hits = getInitialHits();
        double newHits = Math.min(hits * (1 + factor), initialAtBat);
        double hitsRatio = hits == 0 ? 1.0 : newHits / hits;
        setInitialHits(newHits);
        setInitialHomeruns(getInitialHomeruns() * hitsRatio);
        initialDoubleHits *= hitsRatio;
        initialTripleHits *= hitsRatio;
        setInitialBaseOnBall(getInitialBaseOnBall() * (1 + factor));
        setInitialStrikeouts(getInitialStrikeouts() * (1 - factor));
    }

    // </editor-fold>

    private static double average(double hits, double atBat) {
        return atBat == 0 ? 0.0 : hits / atBat;
    }

    private static double obp(double hits, double walks, double atBat) {
        double plateAppearances = atBat + walks;
        return plateAppearances == 0 ? 0.0 : (hits + walks) / plateAppearances;
    }

    private static double totalBases(double hits, double doubles, double triples, double homeruns) {
        return hits + doubles + 2 * triples + 3 * homeruns;
    }

    private static double slugging(double hits, double doubles, double triples, double homeruns, double atBat) {
        return atBat == 0 ? 0.0 : totalBases(hits, doubles, triples, homeruns) / atBat;
    }

    /**
     * Weighted on-base average, with the usual weights of each way to reach base.
     */
    private static double woba(double hits, double doubles, double triples, double homeruns, double walks, double atBat) {
        double plateAppearances = atBat + walks;
        if (plateAppearances == 0) {
            return 0.0;
        }
        double singles = hits - doubles - triples - homeruns;
        return (0.69 * walks + 0.89 * singles + 1.27 * doubles + 1.62 * triples + 2.10 * homeruns) / plateAppearances;
    }

    /**
     * Basic runs created: times on base by total bases, over plate appearances.
     */
    private static double runsCreated(double hits, double doubles, double triples, double homeruns, double walks, double atBat) {
        double plateAppearances = atBat + walks;
        return plateAppearances == 0 ? 0.0 : (hits + walks) * totalBases(hits, doubles, triples, homeruns) / plateAppearances;
    }
}
