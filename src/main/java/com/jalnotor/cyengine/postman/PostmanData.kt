/*
 * Holds the message lists that the postman code draws on, one list per kind of game event, and has
 * no logic of its own. Every property is lateinit and starts unassigned, so whatever fills this
 * object must set each list before anything reads it.
 */
package com.jalnotor.cyengine.postman

class PostmanData {

    /**
     * Reading any of these properties before it is assigned throws
     * UninitializedPropertyAccessException. Because of lateinit, the properties cannot be null, so
     * an empty list is the only way to mark that there are no messages.
     */
    lateinit var listAcceptanceMessagesForContractExtension : List<PostmanMessage>
    lateinit var listAcceptanceMessagesForFreeAgent : List<PostmanMessage>
    /**
     * The two refusal lists are declared as MutableList, unlike the acceptance lists. Any holder
     * of this object can add or remove entries in place, and the change is seen by every other
     * reader of the same instance.
     */
    lateinit var listRefusalMessagesForFreeAgent : MutableList<PostmanRefusalMessage>
    lateinit var listRefusalMessagesForContractExtension : MutableList<PostmanRefusalMessage>
    lateinit var listAngryPlayerMessages : List<PostmanMessage>
    lateinit var listTutorialMessages : List<PostmanMessage>
    lateinit var listFreeAgencyOpening : List<PostmanMessage>
    lateinit var listFreeAgencyTeam : List<PostmanMessage>
    lateinit var listPlayoffsMessages : List<PostmanMessage>
    lateinit var listDraftBeginningMessages : List<PostmanMessage>
    /**
     * Draft scouting entries use their own element type and are also mutable.
     */
    lateinit var listDraftScoutingMessages : MutableList<PostmanDraftScoutingMessage>
    lateinit var listPostDraftRankingMessages : List<PostmanMessage>
    lateinit var listStadiumBeginningMessage : List<PostmanMessage>
    lateinit var listStadiumGoodPerfsMessage : List<PostmanMessage>
    lateinit var listStadiumBadPerfsMessage : List<PostmanMessage>
    lateinit var listStadiumHelpMessages : List<PostmanMessage>
    lateinit var listStadiumAfterEventMessages : List<PostmanMessage>
    lateinit var listStadiumAwardsMessages : List<PostmanMessage>
    lateinit var listStadiumExtensionsMessages : List<PostmanMessage>
    lateinit var listHofMessages : List<PostmanMessage>
    lateinit var listContractExpiringMessages : List<PostmanMessage>
    lateinit var listRateAppMessages : List<PostmanMessage>
    lateinit var listHappyPlayerMessages : List<PostmanMessage>
    lateinit var listTradeDeadlineMessages : List<PostmanMessage>
    lateinit var listPositionPlayersYearMessage : List<PostmanMessage>
    lateinit var listCoachOfTheYearMessages : List<PostmanMessage>
    lateinit var listMinorTeamBonusMessages : List<PostmanMessage>
    lateinit var listLegendsContestMessage : List<PostmanMessage>
    lateinit var listDerekAwardMessages : List<PostmanMessage>
    lateinit var listJohnAwardMessages : List<PostmanMessage>
    lateinit var listPowerRankingsMessages : List<PostmanMessage>
    lateinit var listRetiringPlayersMessages : List<PostmanMessage>
    lateinit var listSoonRetiringPlayerMessages : List<PostmanMessage>
    lateinit var listUniversityBestPlayerMessages : List<PostmanMessage>
    lateinit var listUniversitiesRankingMessages : List<PostmanMessage>

    lateinit var listMvpBatterRaceMessages : List<PostmanMessage>
    lateinit var listMvpPitcherRaceMessages : List<PostmanMessage>

    /**
     * These three lists hold plain Strings rather than message objects and are mutable.
     */
    lateinit var listMvpPitcherMessages : MutableList<String>
    lateinit var listMvpBatterMessages : MutableList<String>
    lateinit var listCloserPitcherMessages : MutableList<String>
}
