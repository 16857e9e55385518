package com.jalnotor.cyengine.models;

import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.tools.RandomExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * A player of any sport: identity, level and potential, condition, contract and career.
 * Levels: 0 rookie, 1 regular, 2 elite, 3 all-star. Money is in millions.
 * JSON keys: id, name, nickname, uniqueId, age, playerLevel, potential, universityId, draftRound,
 * energy, morale, seasonGames, currentContract, nextContract, listOfferedContract,
 * minAskedPriceForContract.
 */
public abstract class SportsPlayer implements Serializable {

    /**
     * Chances in percent of levels 0 to 3 for a random player.
     */
    private static final int[] LEVEL_CHANCES = {25, 45, 22, 8};
    /**
     * Lowest rating of levels 1, 2 and 3.
     */
    private static final int[] LEVEL_RATINGS = {58, 72, 85};
    private static final int MAX_CONDITION = 100;
    private static final int UNIVERSITIES_COUNT = 12;
    /**
     * Players improve with their potential until this age.
     */
    private static final int PEAK_AGE = 27;
    /**
     * Players decline from this age.
     */
    private static final int DECLINE_AGE = 32;
    private static final int READY_FOR_RETIREMENT_AGE = 34;
    private static final int RETIREMENT_AGE = 38;
    /**
     * A player's price grows with the square of his rating above this one.
     */
    private static final int PRICE_BASE_RATING = 45;
    private static final double PRICE_FACTOR = 1.6;

    /**
     * Orders players by name.
     */
    public static final Comparator<SportsPlayer> NAME_COMPARATOR = (p1, p2) -> String.CASE_INSENSITIVE_ORDER.compare(p1.getName(), p2.getName());

    /**
     * Most expensive players first.
     */
    public static final Comparator<SportsPlayer> PRICE_COMPARATOR = (p1, p2) -> -Integer.compare(p1.getPlayerPrice(), p2.getPlayerPrice());

    private String id = UUID.randomUUID().toString();
    private String name;
    private String nickname;
    /**
     * Set for legendary players only.
     */
    private String uniqueId;
    private int age;
    private int playerLevel;
    /**
     * 1 to 5 (0 for a filler player): how much the player improves while young.
     */
    private int potential;
    private int universityId;
    /**
     * Round in which the player was drafted, 0 if he was not.
     */
    private int draftRound;
    private int energy = MAX_CONDITION;
    private int morale = MAX_CONDITION / 2;
    private double seasonGames;
    private SportsContract currentContract;
    /**
     * Extension that starts when the current contract ends.
     */
    private SportsContract nextContract;
    private List<SportsContract> listOfferedContract = new ArrayList<>();
    /**
     * Offers below this amount are refused, after the player asked for more.
     */
    private double minAskedPriceForContract;

    public SportsPlayer() {
    }

    /**
     * Sets up a newly generated player: rookies are 20 to 24, others 23 to 34, from a random
     * university.
     */
    protected void initGeneratedPlayer(String name, int playerLevel) {
        this.name = name;
        this.playerLevel = playerLevel;
        this.age = playerLevel == 0 ? RandomExtension.nextInt(20, 24) : RandomExtension.nextInt(23, 34);
        this.universityId = RandomExtension.sNextInt(UNIVERSITIES_COUNT);
    }

    /**
     * @return a level from 0 to 3, regulars being the most frequent and all-stars the rarest
     */
    public static int getRandomPlayerLevel() {
        int roll = RandomExtension.nextInt(1, 100);
        int level = 0;
        int chances = LEVEL_CHANCES[0];
        while (roll > chances && level < LEVEL_CHANCES.length - 1) {
            level++;
            chances += LEVEL_CHANCES[level];
        }
        return level;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }

    public int getPotential() {
        return potential;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    /**
     * Same value as getPotential().
     */
    public int getPlayerPotential() {
        return potential;
    }

    public void setPlayerPotential(int playerPotential) {
        this.potential = playerPotential;
    }

    /**
     * @return index of the university the player comes from, 0 to 11
     */
    public int getUniversityId() {
        return universityId;
    }

    public int getDraftRound() {
        return draftRound;
    }

    public void setDraftRound(int draftRound) {
        this.draftRound = draftRound;
    }

    public int getEnergy() {
        return energy;
    }

    public int getMorale() {
        return morale;
    }

    /**
     * Energy stays between 0 and 100.
     */
    public void addOrRemoveEnergy(int delta) {
        energy = clampCondition(energy + delta);
    }

    /**
     * Morale stays between 0 and 100: 80 and more is happy, 20 and less is angry.
     */
    public void addOrRemoveMorale(int delta) {
        morale = clampCondition(morale + delta);
    }

    private static int clampCondition(int value) {
        return Math.max(0, Math.min(MAX_CONDITION, value));
    }

    public double getSeasonGames() {
        return seasonGames;
    }

    protected void setSeasonGames(double seasonGames) {
        this.seasonGames = seasonGames;
    }

    // <editor-fold desc="Value">

    /**
     * @return overall rating, about 40 to 99
     */
    public abstract int getPlayerRating();

    /**
     * @return yearly value in millions, from the rating
     */
    public int getPlayerPrice() {
        double aboveBase = Math.max(0, getPlayerRating() - PRICE_BASE_RATING) / 10.0;
        return (int) Math.round(aboveBase * aboveBase * PRICE_FACTOR);
    }

    /**
     * @return what the player is worth to another team: young players are worth more with their
     * potential, declining ones less
     */
    public double getPlayerPriceForTrade() {
        double price = getPlayerPrice();
        if (age < PEAK_AGE) {
            price *= 1 + potential * 0.05;
        } else if (age >= DECLINE_AGE) {
            price *= Math.max(0.5, 0.9 - (age - DECLINE_AGE) * 0.1);
        }
        return Math.round(price * 10) / 10.0;
    }

    /**
     * @return contract years wanted: longer for better players, one year for declining ones
     */
    public int getYearsWantedForContract() {
        return age >= DECLINE_AGE ? 1 : playerLevel + 1;
    }

    // </editor-fold>

    // <editor-fold desc="Contract">

    public SportsContract getCurrentContract() {
        return currentContract;
    }

    public void setCurrentContract(SportsContract currentContract) {
        this.currentContract = currentContract;
    }

    public SportsContract getNextContract() {
        return nextContract;
    }

    public List<SportsContract> getListOfferedContract() {
        return listOfferedContract;
    }

    public double getMinAskedPriceForContract() {
        return minAskedPriceForContract;
    }

    public void setMinAskedPriceForContract(double minAskedPriceForContract) {
        this.minAskedPriceForContract = minAskedPriceForContract;
    }

    /**
     * @return money owed next season: the current contract if it goes on, else the extension
     */
    public double getNextYearMoneyContract() {
        if (currentContract != null && (currentContract.getRemainingDuration() > 1 || currentContract.isMinorTeam())) {
            return currentContract.getMoney();
        } else if (nextContract != null) {
            return nextContract.getMoney();
        }
        return 0.0;
    }

    /**
     * @return true in the last year of a contract that has no extension yet
     */
    public boolean isContractSoonExpiring() {
        return currentContract != null && !currentContract.isMinorTeam()
                && currentContract.getRemainingDuration() <= 1 && nextContract == null;
    }

    public boolean isEligibleForExtension() {
        return isContractSoonExpiring();
    }

    public boolean hasAlreadyReceivedOfferFromTeam(String teamId) {
        for (SportsContract offer : listOfferedContract) {
            if (teamId != null && teamId.equals(offer.getTeamId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the offer the player accepts, without changing anything. Free agents only take new
     * contracts and players under contract only extensions. An offer must reach the minimum asked
     * price and, weighted by the team's popularity (and for an extension by the player's morale),
     * a share of his trade price: less during the season, when free agents are still unsigned.
     * @param isFreeAgentTeam true if the player is a free agent
     * @param isOffseason true during the offseason
     * @return the best acceptable offer of listOfferedContract, or null if none is
     */
    public SportsContract evaluateListOffers(boolean isFreeAgentTeam, boolean isOffseason) {
        double askedValue = getPlayerPriceForTrade() * (isOffseason ? 0.7 : 0.5);
        SportsContract bestOffer = null;
        double bestValue = 0.0;
        for (SportsContract offer : listOfferedContract) {
            if (offer.isExtension() == isFreeAgentTeam || offer.getMoney() < minAskedPriceForContract) {
                continue;
            }
            double value = offer.getMoney() * (1 + offer.getFanFactor() / 1000.0);
            if (offer.isExtension()) {
                // A happy player is loyal: morale 100 adds a quarter, morale 0 removes one.
                value *= 1 + (morale - MAX_CONDITION / 2) / 200.0;
            }
            if (value >= askedValue && (bestOffer == null || value > bestValue)) {
                bestOffer = offer;
                bestValue = value;
            }
        }
        return bestOffer;
    }

    /**
     * An extension waits for the current contract to end; any other contract starts now. Pending
     * offers are dropped.
     */
    public void acceptContract(SportsContract contract) {
        if (contract.isExtension() && currentContract != null) {
            nextContract = contract;
        } else {
            currentContract = contract;
        }
        listOfferedContract.clear();
        minAskedPriceForContract = 0.0;
    }

    /**
     * Counts one more year on the contract. An ended contract is replaced by the extension, or by
     * none, which sends the player to free agency.
     */
    public void addOneYearToContract() {
        if (currentContract != null) {
            currentContract.addOneYear();
        }
        if (currentContract == null || currentContract.isExpired()) {
            currentContract = nextContract;
            nextContract = null;
        }
    }

    // </editor-fold>

    // <editor-fold desc="Career">

    /**
     * Called after each game played; sports with game titles award them here.
     */
    protected void checkForTitles() {
    }

    /**
     * One year older and rested for the new season. Subclasses roll their season stats into the
     * career and then call evolvePlayerIfNeeded().
     */
    public void updatePlayerAfterSeason() {
        age++;
        seasonGames = 0.0;
        energy = MAX_CONDITION;
    }

    /**
     * Young players improve with their potential (1% a point a season) and may reach the next
     * level; from 32 players decline (1% a year past 31) and may lose a level, never becoming
     * rookies again.
     */
    public void evolvePlayerIfNeeded() {
        double progression;
        if (age < PEAK_AGE) {
            progression = potential * 0.01;
        } else if (age >= DECLINE_AGE) {
            progression = -(age - DECLINE_AGE + 1) * 0.01;
        } else {
            return;
        }
        if (progression == 0) {
            return;
        }
        applyProgression(progression);

        int ratedLevel = 0;
        while (ratedLevel < LEVEL_RATINGS.length && getPlayerRating() >= LEVEL_RATINGS[ratedLevel]) {
            ratedLevel++;
        }
        if (progression > 0 && ratedLevel > playerLevel) {
            playerLevel++;
        } else if (progression < 0 && ratedLevel < playerLevel && playerLevel > 1) {
            playerLevel--;
        }
    }

    /**
     * Makes the player better (factor above 0) or worse (below 0) by about that fraction.
     */
    protected abstract void applyProgression(double factor);

    public boolean shouldRetireBecauseOfAge() {
        return age >= RETIREMENT_AGE;
    }

    /**
     * @return true if the player retires at the end of this season
     */
    public boolean willSoonRetireBecauseOfAge() {
        return age + 1 >= RETIREMENT_AGE;
    }

    /**
     * @return true for a veteran old enough to be released into retirement
     */
    public boolean isReadyForRetirement() {
        return age >= READY_FOR_RETIREMENT_AGE;
    }

    /**
     * @return true if the player had already been named MVP
     */
    public abstract boolean isMvp();

    // </editor-fold>
}
