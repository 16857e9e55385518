package com.jalnotor.cyengine.billy;

import com.jalnotor.cyengine.models.IGameScore;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.SportsTeamStats;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.stadium.Stadium;
import com.jalnotor.cyengine.persona.PersonaCommentator;
import com.jalnotor.cyengine.tools.Tuple;

import java.util.List;

/**
 * Writes game and award articles. Each article is stored under an id (the game score id for a
 * game article) that the methods return and that inbox and feed messages link to.
 */
public interface INewBillyEngine {

    /**
     * The record of a team for an article. When teamStats is null, the team's entry in
     * listTeamsStats is used; a team with no stats has no wins and no losses.
     */
    static BillyTeamStats getBillyTeamStatsFromTeamStats(List<? extends SportsTeam> listTeams,
                                                         List<? extends SportsTeamStats> listTeamsStats,
                                                         SportsTeam team, SportsTeamStats teamStats) {
        if (teamStats == null && listTeamsStats != null) {
            for (SportsTeamStats stats : listTeamsStats) {
                if (team.getId().equals(stats.getTeamId())) {
                    teamStats = stats;
                    break;
                }
            }
        }
        if (teamStats == null) {
            return new BillyTeamStats(0, 0);
        }
        return new BillyTeamStats(teamStats.getWins(), teamStats.getLoses());
    }

    /**
     * @return the id of the stored article
     */
    String createArticleAboutStadiumAwards(PersonaCommentator reporter, Stadium popularStadium, Stadium foodStadium,
                                           Stadium shoppingStadium, Stadium familyStadium);

    /**
     * @param listBestPlayers the best batter of each position with his team
     * @param positionsAcronyms the position acronyms, in the order of positions
     * @return the id of the stored article
     */
    String createArticleAboutPositionPlayersOfYear(PersonaCommentator reporter,
                                                   List<? extends Tuple<? extends SportsTeam, BaseballBatter>> listBestPlayers,
                                                   String[] positionsAcronyms, String[] positions);

    /**
     * Writes the article about a game, as the game ends (isLive true) or later (false).
     *
     * @return the id of the stored article
     */
    String getArticleAboutGame(PersonaCommentator reporter, IGameScore gameScore, SportsTeam winnerTeam,
                               SportsTeam loserTeam, BillyTeamStats winnerStats, BillyTeamStats loserStats,
                               boolean isPlayoffs, boolean isFinale, boolean isLive);

    /**
     * Writes the article about a game of the season, as the game ends (isLive true) or later
     * (false).
     *
     * @return the id of the stored article
     */
    String createArticleAboutGamescore(Season season, IGameScore gameScore, SportsTeam winnerTeam,
                                       SportsTeam loserTeam, BillyTeamStats winnerStats, BillyTeamStats loserStats,
                                       PersonaCommentator reporter, boolean isLive);
}
