package com.jalnotor.cyengine.postman;

import com.jalnotor.cyengine.models.IBaseballTeam;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.SportsPlayer;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.BaseballPlayer;
import com.jalnotor.cyengine.models.baseball.SportsContract;
import com.jalnotor.cyengine.models.stadium.Sponsor;
import com.jalnotor.cyengine.models.stadium.Stadium;
import com.jalnotor.cyengine.models.stadium.StadiumEvent;
import com.jalnotor.cyengine.models.university.UniversityData;
import com.jalnotor.cyengine.models.university.UniversityMetadata;

import java.util.HashMap;
import java.util.List;

/**
 * Sends the mails of the user's inbox. Article messages take the id of the article they link to.
 */
public interface IPostmanEngine {

    //Contracts and free agency
    void sendContractOfferAcceptation(SportsPlayer player, String teamId, SportsTeam playerTeam, SportsContract contract);

    /**
     * @param bestContract the offer the player prefers, or null
     * @param bestTeam the team that made it, or null
     */
    void sendContractOfferRefusal(SportsPlayer player, String teamId, SportsTeam playerTeam, SportsContract offer,
                                  SportsContract bestContract, SportsTeam bestTeam, boolean isNegociating);

    void sendFreeAgencyOpeningMessage();

    void sendNewFreeAgentsMessage(SportsTeam team, List<? extends BaseballPlayer> listNewFreeAgents);

    void sendContractExpiringMessage(SportsTeam playerTeam, BaseballPlayer player);

    //Season news
    void sendMvpRaceMessage(Season season, List<? extends BaseballPlayer> listCandidates, boolean isBatter, String tag);

    void sendPowerRankingsMessage(List<? extends SportsTeam> listTeams, String articleId);

    void sendTradeDeadlineMessages(SportsTeam playerTeam);

    void sendPlayoffsMessage();

    void sendHappyPlayerMessage(SportsTeam team);

    void sendAngryPlayerMessage(SportsTeam team);

    void sendMinorTeamBonusMessage(SportsTeam team, IBaseballTeam minorTeam, BaseballPlayer player);

    void sendTutorialMessage(SportsTeam team, List<String> listNames);

    void sendRateTheAppMessage(SportsTeam team);

    //Awards
    void sendLegendsContestMessage(String articleId);

    void sendPositionPlayersOfYearMessage(String articleId);

    void sendCoachOfTheYearAwardMessage(SportsTeam team);

    void sendDerekAwardMessage(SportsTeam team);

    void sendJohnAwardMessage(SportsTeam team);

    //Draft and universities
    void sendDraftBeginningMessage(SportsTeam playerTeam);

    void sendDraftScoutingReport(SportsTeam playerTeam, BaseballPlayer player);

    void sendUniversityBestPlayerMessage(UniversityData university, UniversityMetadata universityMetadata, BaseballPlayer bestPlayer);

    void sendUniversitiesRankingMessage(List<UniversityData> listRankedUniversities, List<UniversityMetadata> listUniversitiesMetadata);

    /**
     * @param listTeamPoints the points of each team of listRankedTeams, in the same order
     */
    void sendPostDraftRankingMessage(List<UniversityMetadata> listUniversitiesMetadata,
                                     HashMap<String, List<BaseballPlayer>> mapTeamIdAndPlayers,
                                     List<? extends SportsTeam> listRankedTeams, List<Integer> listTeamPoints,
                                     String playerTeamId);

    //Stadium
    void sendStadiumBeginningMessage(SportsTeam team);

    void sendStadiumBadPerfsMessage(Stadium stadium);

    void sendStadiumGoodPerfsMessage(Stadium stadium);

    void sendStadiumAwardsMessage(String articleId);

    void sendStadiumExtensionsMessage(Stadium stadium);

    void sendBallparkSponsorMessage(Stadium stadium, Sponsor sponsor);

    void sendStadiumAfterEventMessage(Stadium stadium, StadiumEvent event, int attendance);

    //Retirements
    void sendRetiringPlayersMessage(SportsTeam team, List<? extends SportsPlayer> listPlayers);

    void sendHofMessage(SportsTeam team, SportsPlayer newHofPlayer);

    void sendSoonRetiringPlayerMessage(SportsTeam team, SportsPlayer player);

    /**
     * @param category the inbox tag, or null
     */
    void sendGenericMessage(String sender, String subject, String message, String category);

    /**
     * @param linkedIdentifier the id the message links to (article, team, player...), or null
     */
    void sendGenericMessage(String sender, String subject, String message, String category, String linkedIdentifier);
}
