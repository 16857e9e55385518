/*
 * Builds a columnist's HTML articles for baseball: game recaps, all-star rosters and power
 * rankings. Each article starts from randomly picked template samples in billyData, has its
 * uppercase tokens filled with team, player and score text, and is stored through
 * RealmGuardian.createBillyArticle. For a game, getArticleAboutGame picks a featured player and
 * joins four paragraphs: introduction, summary, statistics and conclusion. Each helper fills the
 * tokens of its own section first, then replaceCommonStrings fills the shared tokens on the joined
 * text. Tokens are plain substrings, so the order of the replace calls decides the result whenever
 * one token contains another.
 */
package com.jalnotor.baseball.android.next.game.billy

import android.content.Context
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.GameStatistics
import com.jalnotor.baseball.android.next.game.battingAverageRank
import com.jalnotor.baseball.android.next.game.teamBattingAverage
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.billy.BillyEngine
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.GameHit
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.persona.samples.PersonaBillySample
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.cyengine.tools.Tuple
import java.util.Locale
import java.util.UUID

class BaseballBillyEngine : BillyEngine() {

    companion object {

        /**
         * Separates a count from its pluralized unit, as in "3 hits".
         */
        private const val SPACE = " "
        /**
         * Two HTML line breaks placed between the sections of an article, and between the
         * power-rankings message and its ranking list.
         */
        private const val PARAGRAPH_SEPARATOR = "<br/><br/>"

        /**
         * Tokens that only the power-rankings article replaces: CITY in its title and TEAM in its
         * message.
         */
        private const val CITY_TOKEN = "CITY"
        private const val TEAM_TOKEN = "TEAM"

        /**
         * A winning starter's game score must be strictly greater than this for the recap to
         * feature the pitcher; a score of exactly 60 features a batter.
         */
        private const val QUALITY_START_THRESHOLD = 60
    }

    /**
     * Fills the BATTERS and PITCHERS tokens of a random template with one "name from city<br/>"
     * line per tuple, where the city comes from the tuple's team. No game backs this article, so a
     * random UUID stands in as its game score id and is returned to the caller. An empty list
     * replaces its token with an empty string.
     */
    override fun createArticleAboutAllStarGame(commentator: PersonaCommentator, listAllStarBatters: List<Tuple<SportsTeam, BaseballBatter>>, listAllStarPitchers: List<Tuple<SportsTeam, BaseballPitcher>>): String {
        val randomTitle = RandomExtension.getRandomElementOfList<PersonaBillySample>(billyData.getListAllStarTitles())

        val randomMessage = RandomExtension.getRandomElementOfList<PersonaBillySample>(billyData.getListAllStarMessages())
        var message = randomMessage.message

        val stringBuilder = StringBuilder()

        for (tuple in listAllStarBatters) {
            stringBuilder.append(String.format("%s from %s", tuple.second.name, tuple.first.city))
            stringBuilder.append("<br/>")
        }

        message = message.replace("BATTERS", stringBuilder.toString())
        // Clears the builder so the pitcher lines do not repeat the batter lines.
        stringBuilder.setLength(0)

        for (tuple in listAllStarPitchers) {
            stringBuilder.append(String.format("%s from %s", tuple.second.name, tuple.first.city))
            stringBuilder.append("<br/>")
        }

        message = message.replace("PITCHERS", stringBuilder.toString())

        val fakeGameScoreId = UUID.randomUUID().toString()

        // The realm is taken from RealmGuardian and closed right after the article is written.
        val realm = RealmGuardian.realm
        RealmGuardian.createBillyArticle(realm, "j" + commentator.id, commentator.name, randomTitle.message, message, fakeGameScoreId)
        realm.close()

        return fakeGameScoreId
    }

    /**
     * Needs a non-empty list, because element 0 supplies the CITY in the title and the TEAM in the
     * message. The message gets a numbered ranking appended, for example "1. Boston Sox<br/>2.
     * ...", and the method returns a fresh UUID used as the article's game score id.
     */
    override fun createArticleAboutPowerRankings(commentator: PersonaCommentator, listSortedTeams: List<SportsTeam>): String {
        val title = RandomExtension.getRandomElementOfList<PersonaBillySample>(billyData.getListPowerRankingsTitles())
        val message = RandomExtension.getRandomElementOfList<PersonaBillySample>(billyData.getListPowerRankingsMessages())

        var title_text = title.message
        title_text = title_text.replace(CITY_TOKEN, listSortedTeams[0].city)

        var message_text = message.message

        val stringBuilder = StringBuilder()

        // Create the ranking string
        var currentRank = 1

        // Ranks are numbered in list order, starting at 1, so the caller's sort order is the
        // ranking shown.
        for (team in listSortedTeams) {
            stringBuilder.append(String.format(Locale.US, "%d. %s %s", currentRank, team.city, team.name))
            stringBuilder.append("<br/>")

            currentRank++
        }

        // The ranking is appended before TEAM is replaced, so the replacement also applies to the
        // ranking text.
        message_text += PARAGRAPH_SEPARATOR + stringBuilder.toString()

        message_text = message_text.replace(TEAM_TOKEN, listSortedTeams[0].getTeamCompleteName(true))

        val fakeGameScoreId = UUID.randomUUID().toString()

        val realm = RealmGuardian.realm
        RealmGuardian.createBillyArticle(realm, "j" + commentator.id, commentator.name, title_text, message_text, fakeGameScoreId)
        realm.close()

        return fakeGameScoreId
    }

    /**
     * Each read draws a fresh random summary, so two reads can differ.
     */
    private val articleGameSummary: String
        get() = RandomExtension.getRandomElementOfList<PersonaBillySample>(billyData.getListSummaries()).message

    /**
     * Writes a recap keyed by gameScore.id and returns nothing. The pitcher branch reads the
     * opponent's (loser's) hit results to count what the starter allowed, while the batter branch
     * reads the winner's own hits.
     */
    fun getArticleAboutGame(context: Context, commentator: PersonaCommentator, gameScore: GameScore, winnerTeam: BaseballTeam, loserTeam: BaseballTeam) {
        var article = StringBuilder()

        val winnerTeamHits = gameScore.getTeamHitResults(winnerTeam.id)
        val loserTeamHits = gameScore.getTeamHitResults(loserTeam.id)

        // getGameScoreForPitcher is passed the winner team, and the comparison is strict.
        val hasWinnerStarterQualityStart = gameScore.getGameScoreForPitcher(winnerTeam) > QUALITY_START_THRESHOLD

        val player: BaseballPlayer
        val shouldSummarizeBattingPerformance: Boolean

        if (hasWinnerStarterQualityStart) {
            // Find the starting pitcher of the winner team
            player = winnerTeam.listStarters[0]
            shouldSummarizeBattingPerformance = false
        } else {
            // The top hitter is looked up by id. If no batter of the winner matches, the team's
            // first listed batter is used instead.
            var hitter = winnerTeam.getBatterById(GameStatistics.getTopHitterId(winnerTeamHits))
            hitter = hitter ?: winnerTeam.listBatters[0]
            player = hitter
            shouldSummarizeBattingPerformance = true
        }

        // Pick a random introduction and process it
        val teamConcerned = if (gameScore.homeTeamId == winnerTeam.id) winnerTeam else loserTeam
        // The GAMECITY token takes the home team's city, whichever side won.
        article = article.append(getArticleIntroduction(teamConcerned, shouldSummarizeBattingPerformance))
        article = article.append(PARAGRAPH_SEPARATOR)

        article = article.append(articleGameSummary)
        article = article.append(PARAGRAPH_SEPARATOR)

        // Create a random statistics message
        val concernedHits = if (shouldSummarizeBattingPerformance) winnerTeamHits else loserTeamHits
        // The statistics helper fills GHITS and GRUNS before replaceCommonStrings runs. This keeps
        // the common HITS and RUNS replacements from breaking those longer tokens.
        article = article.append(getArticleStatistics(context, player, shouldSummarizeBattingPerformance, concernedHits))
        article = article.append(PARAGRAPH_SEPARATOR)

        // Create the conclusion
        article = article.append(getArticleConclusion(player, shouldSummarizeBattingPerformance, loserTeamHits))
        var final_article = article.toString()

        // Shared tokens are filled only after all four sections are joined, so every section gets
        // the same values, including the single nickname-or-name choice.
        final_article = replaceCommonStrings(context, final_article, gameScore, player, winnerTeam, loserTeam)

        // Create the title
        val title = getArticleTitle(player, shouldSummarizeBattingPerformance, winnerTeam, loserTeam)

        // Finally, store the article in the database
        val realm = RealmGuardian.realm
        // The article is stored under the real game score id, so it is tied to that game.
        RealmGuardian.createBillyArticle(realm, "j" + commentator.id, commentator.name, title, final_article, gameScore.id)
        realm.close()
    }

    /**
     * Keeps only the samples whose condition is -1, or 1 when a batter is featured, or 2 when a
     * pitcher is featured; any other code is dropped. Tokens are then filled, always with
     * player.name rather than the nickname. PTEAM is replaced before OTEAM and PLAYER before
     * LOSER, so the full team names are substituted first.
     */
    private fun getArticleTitle(player: BaseballPlayer, shouldSummarizeBattingPerformance: Boolean, winnerTeam: SportsTeam, loserTeam: SportsTeam): String {
        // Filter titles based on the conditions
        val listTitles = ArrayList<PersonaBillySample>()

        for (sample in billyData.getListArticleTitles()!!) {
            if (sample.condition == -1) {
                listTitles.add(sample)
            } else if (sample.condition == 1 && shouldSummarizeBattingPerformance) {
                listTitles.add(sample)
            } else if (sample.condition == 2 && !shouldSummarizeBattingPerformance) {
                listTitles.add(sample)
            }
        }

        val titleSample = RandomExtension.getRandomElementOfList<PersonaBillySample>(listTitles)
        var title = titleSample!!.getMessage()

        // Replace basic strings
        title = title.replace("PTEAM", winnerTeam.getTeamCompleteName(true), ignoreCase = false)
        title = title.replace("PLAYER", player.name, ignoreCase = false)
        title = title.replace("LOSER", loserTeam.name, ignoreCase = false)
        title = title.replace("OTEAM", loserTeam.getTeamCompleteName(true), ignoreCase = false)

        return title
    }

    /**
     * Picks from the batter or pitcher introduction list and wraps the concerned team's city in
     * <b> tags for GAMECITY.
     */
    private fun getArticleIntroduction(teamConcerned: SportsTeam, shouldSummarizeBattingPerformance: Boolean): String {
        val introSample: PersonaBillySample

        if (shouldSummarizeBattingPerformance) {
            introSample = RandomExtension.getRandomElementOfList(billyData.getListIntroductionsBatter())
        } else {
            introSample = RandomExtension.getRandomElementOfList(billyData.getListIntroductionsPitcher())
        }

        var message = introSample.message

        val citySubstitute = String.format(Locale.US, "<b>%s</b>", teamConcerned.city)
        message = message.replace("GAMECITY", citySubstitute, ignoreCase = false)

        return message
    }

    /**
     * Counts the featured player's line from the per-inning hit results and fills the tokens of a
     * random statistics sample. Batter example for the player's results 3, 1, 8, 6: at bats skip 1
     * and 6, giving 2; hits count 2 to 5, giving 1; runs count 6, giving 1. GHITS becomes "1 for
     * 2" and GRUNS becomes "1 run".
     */
    private fun getArticleStatistics(context: Context, player: BaseballPlayer, shouldSummarizeBattingPerformance: Boolean, concernedHits: Map<Int, ArrayList<GameHit>>): String {
        var statisticsSample: PersonaBillySample
        // Insertion order is the order in which the tokens get replaced
        val statsVariables = LinkedHashMap<String, String>()

        if (shouldSummarizeBattingPerformance) {
            // Grab a random statistics sample from the batters list
            statisticsSample = RandomExtension.getRandomElementOfList(billyData.getListStatisticsBatter())

            var hits = 0
            var ab = 0
            var run = 0

            // Keys are inning numbers, and every key is assumed to map to a non-null list.
            for (nInning in concernedHits.keys) {
                // Iterate through all of the hit results to find the ones that concern the player we're after
                for (hit in concernedHits[nInning]!!) {
                    if (hit.hitterId == player.id) {
                        // Results 1 and 6 are not counted as at bats
                        if (hit.result != 1 && hit.result != 6) {
                            ab++
                        }

                        if (hit.result == 3 || hit.result == 2 || hit.result == 4 || hit.result == 5) {
                            hits++
                        } else if (hit.result == 6) {
                            run++
                        }
                    }
                }
            }

            statsVariables["GHITS"] = hits.toString() + " for " + ab
            // Only the batter branch lowercases the run label, using Locale.US.
            statsVariables["GRUNS"] = run.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_run).lowercase(Locale.US), run)
        } else {
            var nIP = 0
            var hits = 0
            var run = 0
            var so = 0

            // In the pitcher branch, hits, runs and strikeouts are counted for every entry
            // scanned, whoever the hitterId is. nIP counts only entries whose hitterId equals the
            // pitcher's id.
            for (nInning in concernedHits.keys) {
                // Iterate through all of the hit results to find the ones that concern the player we're after
                for (hit in concernedHits[nInning]!!) {
                    // Skip if the result isn't from the starter anymore
                    if (hit.result == 7 && hit.hitterId != player.id) {
                        // Only the current inning's scan stops here, and the outer loop goes on to
                        // the next inning. Entries after that point in the inning are not counted.
                        break
                    }

                    // Increment the IP variable if necessary
                    if (hit.hitterId == player.id) {
                        nIP++
                    }

                    // Result codes are checked in a fixed order: 8 adds a strikeout, 6 adds a run,
                    // and 2 to 5 add a hit.
                    if (hit.result == 8) {
                        so++
                    } else if (hit.result == 6) {
                        run++
                    } else if (hit.result == 2 || hit.result == 3 || hit.result == 4 || hit.result == 5) {
                        hits++
                    }
                }
            }

            // Grab a random statistics sample from the pitchers list
            statisticsSample = RandomExtension.getRandomElementOfList(billyData.getListStatisticsPitcher())

            // Each count is shown with its label pluralized by count, as in "0 hits" and "1 hit".
            statsVariables["GHITS"] = hits.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_hit), hits)
            statsVariables["GRUNS"] = run.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_run), run)
            statsVariables["GK"] = so.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_k), so)
            statsVariables["GIP"] = nIP.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_ip), nIP)
        }

        var message = statisticsSample.message

        // The map is a LinkedHashMap, so tokens are replaced in the order they were inserted.
        for ((key, value) in statsVariables) {
            message = message.replace(key, value)
        }

        return message
    }

    /**
     * For a batter, run stays 0, so any GRUNS in a batter conclusion becomes "0 runs". For a
     * pitcher, runs are counted from the loser's hits with the same per-inning cutoff as the
     * statistics. Candidate samples are then narrowed by filterSamplesForPlayer.
     */
    private fun getArticleConclusion(player: SportsPlayer, shouldSummarizeBattingPerformance: Boolean, loserTeamHits: Map<Int, ArrayList<GameHit>>): String {
        var message: String
        var conclusionSample: PersonaBillySample
        val conclusions: List<PersonaBillySample>?
        var run = 0

        if (shouldSummarizeBattingPerformance) {
            conclusions = billyData.getListConclusionsBatter()
        } else {
            // We have to find the number of runs accepted by the pitcher
            conclusions = billyData.getListConclusionsPitcher()

            for (nInning in loserTeamHits.keys) {
                // Iterate through all of the hit results to find the ones that concern the player we're after
                val cleanHits = ArrayList<GameHit>()

                for (hit in loserTeamHits[nInning]!!) {
                    if (hit.result == 7 && hit.hitterId != player.id) {
                        break
                    }

                    cleanHits.add(hit)
                }

                // Now go through this list and count only the scored runs
                for (hit in cleanHits) {
                    if (hit.result == 6) {
                        run++
                    }
                }
            }
        }

        // Grab a random conclusion sample
        conclusionSample = RandomExtension.getRandomElementOfList(filterSamplesForPlayer(player, conclusions))

        message = conclusionSample.message
        // This unit is the literal "run", not a string resource like the other labels.
        message = message.replace("GRUNS", run.toString() + SPACE + Strings.pluralize("run", run))

        return message
    }

    /**
     * Fills the shared tokens of the joined article. Longer tokens are replaced before the tokens
     * they contain: UTEAM2 before UTEAM before TEAM2 before TEAM, COACH2 before COACH, WINNERSCORE
     * and LOSERSCORE before SCORE, and RKTAVG before TAVG. Moving a replacement later would leave
     * fragments such as "U" or "2" beside a team name.
     */
    private fun replaceCommonStrings(context: Context, article: String, score: GameScore, player: BaseballPlayer, winnerTeam: BaseballTeam, loserTeam: BaseballTeam): String {
        // Identify the home and visitor team
        val homeTeam = if (score.homeTeamId == winnerTeam.id) winnerTeam else loserTeam
        // Home and visitor are told apart by comparing the score's team ids with the winner's id.
        val visitorTeam = if (score.visitorTeamId == winnerTeam.id) winnerTeam else loserTeam

        // Replace the basic shit (team names, player names, scores etc.)
        var final_article = article
        // The U-prefixed tokens use teamCompleteName, and the others use
        // getTeamCompleteName(true).
        final_article = final_article.replace("UPTEAM", winnerTeam.teamCompleteName, ignoreCase = false)
        final_article = final_article.replace("WCITY", winnerTeam.city, ignoreCase = false)
        final_article = final_article.replace("PTEAM", winnerTeam.getTeamCompleteName(true), ignoreCase = false)
        final_article = final_article.replace("UOTEAM", loserTeam.teamCompleteName, ignoreCase = false)
        final_article = final_article.replace("OTEAM", loserTeam.getTeamCompleteName(true), ignoreCase = false)
        final_article = final_article.replace("UTEAM2", visitorTeam.teamCompleteName, ignoreCase = false)
        final_article = final_article.replace("UTEAM", homeTeam.teamCompleteName, ignoreCase = false)
        final_article = final_article.replace("TEAM2", visitorTeam.getTeamCompleteName(true), ignoreCase = false)
        final_article = final_article.replace("TEAM", homeTeam.getTeamCompleteName(true), ignoreCase = false)
        final_article = final_article.replace("COACH2", loserTeam.coachName, ignoreCase = false)
        final_article = final_article.replace("COACH", winnerTeam.coachName, ignoreCase = false)
        // When a nickname is present, it is used about one time in three. The draw happens once
        // per call, so every PLAYER token in the article gets the same text.
        final_article = final_article.replace("PLAYER", if (!Strings.isNullOrEmpty(player.nickname) && Math.random() < 0.33f) player.nickname else player.name, ignoreCase = false)
        final_article = final_article.replace("ADJSCORE", FormatUtils.getDifferenceAdjective(context, score.winnerScore, score.loserScore, false), ignoreCase = false)
        final_article = final_article.replace("WINNERSCORE", score.winnerScore.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_run).lowercase(Locale.getDefault()), score.winnerScore), ignoreCase = false)
        final_article = final_article.replace("LOSERSCORE", score.loserScore.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_run).lowercase(Locale.getDefault()), score.loserScore), ignoreCase = false)
        // At this point only the joined "winner-loser" form remains, for example "5-3".
        final_article = final_article.replace("SCORE", score.winnerScore.toString() + "-" + score.loserScore, ignoreCase = false)
        final_article = final_article.replace("WINNER", winnerTeam.name, ignoreCase = false)
        final_article = final_article.replace("LOSER", loserTeam.name, ignoreCase = false)
        // These season figures are truncated to Int, both for display and for pluralizing.
        final_article = final_article.replace("HITS", player.seasonHits.toInt().toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_hit), player.seasonHits.toInt()), ignoreCase = false)
        final_article = final_article.replace("RUNS", player.seasonRuns.toInt().toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_run), player.seasonRuns.toInt()), ignoreCase = false)
        final_article = final_article.replace("HR", player.seasonHomeruns.toInt().toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_homerun), player.seasonHomeruns.toInt()), ignoreCase = false)
        final_article = final_article.replace("PGAMES", player.seasonGames.toInt().toString() + SPACE + Strings.pluralize(context.getString(R.string.game), player.seasonGames.toInt()), ignoreCase = false)

        // A player who is not a BaseballBatter is cast to BaseballPitcher, so any other subtype
        // would throw ClassCastException here.
        if (player is BaseballBatter) {
            final_article = final_article.replace("SAVG", String.format(Locale.US, "%.3f", player.seasonAverage), ignoreCase = false)
            final_article = final_article.replace("SLG", String.format(Locale.US, "%.3f", player.seasonSluggingAverage), ignoreCase = false)
            final_article = final_article.replace("RBI", player.seasonRbi.toInt().toString() + SPACE + Strings.pluralize(context.getString(R.string.rbi), player.seasonRbi.toInt()), ignoreCase = false)

            // The team rank and average are computed only when the text still contains TAVG, which
            // also matches RKTAVG. RKTAVG is replaced first so that TAVG does not consume its
            // tail.
            if (final_article.contains("TAVG", ignoreCase = false)) {
                val rankedTeam = FormatUtils.toOrdinal(battingAverageRank(player.seasonAverage, winnerTeam))
                final_article = final_article.replace("RKTAVG", rankedTeam, ignoreCase = false)

                val teamAverage = teamBattingAverage(winnerTeam)
                final_article = final_article.replace("TAVG", String.format(Locale.US, "%.3f", teamAverage), ignoreCase = false)
            }
        } else {
            val pitcher = player as BaseballPitcher
            final_article = final_article.replace("WINSCOUNT", GameStatistics.getOrdinal(pitcher.seasonWins), ignoreCase = false)
            final_article = final_article.replace("ERA", String.format(Locale.US, "%.3f", pitcher.seasonEra), ignoreCase = false)
            final_article = final_article.replace("WHIP", String.format(Locale.US, "%.3f", pitcher.seasonWhip), ignoreCase = false)
            // SO and IP are replaced last, as bare numbers with no unit.
            final_article = final_article.replace("SO", pitcher.seasonStrikeouts.toInt().toString() + "", ignoreCase = false)
            final_article = final_article.replace("IP", pitcher.seasonInningsPlayed.toInt().toString() + "", ignoreCase = false)
        }

        return final_article
    }

    private fun filterSamplesForPlayer(player: SportsPlayer, samples: List<PersonaBillySample>?): List<PersonaBillySample> {
        return filterSamplesOverConditions(player, samples)
    }

    /**
     * Keeps samples with condition -1 for everyone, 10 only when the player's level is 0, 11 only
     * when it is 3, and 12 only for an MVP. The samples list must not be null.
     */
    private fun filterSamplesOverConditions(player: SportsPlayer, samples: List<PersonaBillySample>?): List<PersonaBillySample> {
        val filteredSamples = ArrayList<PersonaBillySample>()

        // Samples with any other condition are left out
        for (sample in samples!!) {
            if (sample.getCondition() == -1) {
                filteredSamples.add(sample)
            } else if (sample.getCondition() == 10) {
                if (player.getPlayerLevel() == 0) {
                    filteredSamples.add(sample)
                }
            } else if (sample.getCondition() == 11) {
                if (player.getPlayerLevel() == 3) {
                    filteredSamples.add(sample)
                }
            } else if (sample.getCondition() == 12) {
                if (player.isMvp) {
                    filteredSamples.add(sample)
                }
            }
        }

        return filteredSamples
    }
}
