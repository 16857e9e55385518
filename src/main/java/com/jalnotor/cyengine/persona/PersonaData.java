/*
 * Holds the persona content that is passed as PersonaData to the recap and fan-message methods. It
 * keeps author pools of PersonaCommentator, typed template samples for recaps, interviews and
 * stats, and plain String pools for event messages such as awards, drafts and offseason news.
 * Nothing in the class assigns a field, so each getter returns null unless something outside this
 * class has filled that field.
 */
package com.jalnotor.cyengine.persona;

import com.jalnotor.cyengine.persona.samples.PersonaBillySample;
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample;
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample;
import com.jalnotor.cyengine.persona.samples.PersonaSummarySample;

import java.util.List;

/**
 * Declared final, so no subclass can override these getters.
 */
public final class PersonaData {

    /**
     * Commentators, journalists and analysts are the three PersonaCommentator pools, while fans
     * are kept as plain Strings.
     */
    private List<PersonaCommentator> listCommentators;
    private List<String> listFans;
    private List<String> listTradeMessages;
    /**
     * The only pool of PersonaBillySample entries.
     */
    private List<PersonaBillySample> listBillyIntroductions;
    private List<PersonaCommentator> listJournalists;
    private List<PersonaCommentator> listAnalysts;

    /**
     * Summary templates are split four ways: regular season versus playoffs, and summary versus
     * end summary. A caller must pick the list matching both the game phase and whether it is a
     * playoff game.
     */
    private List<PersonaSummarySample> listMessagesSummary;
    private List<PersonaSummarySample> listMessagesPlayoffsSummary;
    private List<PersonaSummarySample> listMessagesEndSummary;
    private List<PersonaSummarySample> listMessagesPlayoffsEndSummary;
    /**
     * Interview and fan templates share PersonaInterviewSample, matching the wildcard parameters
     * of addPersonaInterview and addFanMessage.
     */
    private List<PersonaInterviewSample> listMessagesInterview;
    private List<PersonaInterviewSample> listMessagesFan;
    /**
     * Batter stats, pitcher stats and in-game results all use PersonaStatsSample. Any of them
     * type-checks as the List<? extends PersonaStatsSample> the analytics methods accept, so only
     * the chosen list, not the element type, tells them apart.
     */
    private List<PersonaStatsSample> listStats;
    private List<PersonaStatsSample> listPitcherStats;
    private List<PersonaStatsSample> listInGameResults;

    //Other messages
    private List<String> listPlayersWeekMessages;
    /**
     * From here every pool is a bare List<String> with no author attached, so an author has to be
     * chosen separately.
     */
    private List<String> listPlayersMonthMessages;
    private List<String> listMvpBatterMessages;
    private List<String> listMvpPitcherMessages;
    private List<String> listCloserPitcherMessages;
    private List<String> listEndSeasonMessages;
    private List<String> listDraftMessages;
    private List<String> listAllStarMessages;
    private List<String> listRookieBatterYearMessages;
    private List<String> listRookiePitcherYearMessages;
    private List<String> listOffseasonMessages;
    private List<String> listStadiumAwardsMessages;

    //<editor-fold desc="Getters">
    public final List<PersonaCommentator> getListCommentators() {
        // Returns the stored list itself, not a copy. Edits made through the result change what
        // every later caller sees, and the result is null if the field was never set.
        return listCommentators;
    }


    public final List<String> getListFans() {
        return listFans;
    }


    public final List<String> getListTradeMessages() {
        return listTradeMessages;
    }


    public final List<PersonaBillySample> getListBillyIntroductions() {
        return listBillyIntroductions;
    }


    public final List<PersonaCommentator> getListJournalists() {
        return listJournalists;
    }


    public final List<PersonaCommentator> getListAnalysts() {
        return listAnalysts;
    }


    /**
     * Nothing here guarantees a non-empty pool. Picking an entry by index from an empty list
     * throws IndexOutOfBoundsException, so check the size first.
     */
    public final List<PersonaSummarySample> getListMessagesSummary() {
        return listMessagesSummary;
    }


    public final List<PersonaSummarySample> getListMessagesPlayoffsSummary() {
        return listMessagesPlayoffsSummary;
    }


    public final List<PersonaSummarySample> getListMessagesEndSummary() {
        return listMessagesEndSummary;
    }


    public final List<PersonaSummarySample> getListMessagesPlayoffsEndSummary() {
        return listMessagesPlayoffsEndSummary;
    }


    public final List<PersonaInterviewSample> getListMessagesInterview() {
        return listMessagesInterview;
    }


    public final List<PersonaInterviewSample> getListMessagesFan() {
        return listMessagesFan;
    }


    public final List<PersonaStatsSample> getListStats() {
        return listStats;
    }


    public final List<PersonaStatsSample> getListPitcherStats() {
        return listPitcherStats;
    }


    public final List<PersonaStatsSample> getListInGameResults() {
        return listInGameResults;
    }


    public final List<String> getListPlayersWeekMessages() {
        return listPlayersWeekMessages;
    }


    public final List<String> getListPlayersMonthMessages() {
        return listPlayersMonthMessages;
    }


    public final List<String> getListMvpBatterMessages() {
        return listMvpBatterMessages;
    }


    public final List<String> getListMvpPitcherMessages() {
        return listMvpPitcherMessages;
    }


    public final List<String> getListCloserPitcherMessages() {
        return listCloserPitcherMessages;
    }


    public final List<String> getListEndSeasonMessages() {
        return listEndSeasonMessages;
    }


    public final List<String> getListDraftMessages() {
        return listDraftMessages;
    }


    public final List<String> getListAllStarMessages() {
        return listAllStarMessages;
    }


    public final List<String> getListRookieBatterYearMessages() {
        return listRookieBatterYearMessages;
    }


    public final List<String> getListRookiePitcherYearMessages() {
        return listRookiePitcherYearMessages;
    }


    public final List<String> getListOffseasonMessages() {
        return listOffseasonMessages;
    }


    /**
     * Last of the String pools. Like the others, it hands out the live list, so code sharing one
     * PersonaData also shares these lists.
     */
    public final List<String> getListStadiumAwardsMessages() {
        return listStadiumAwardsMessages;
    }
    //</editor-fold>
}
