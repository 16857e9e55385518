package com.jalnotor.baseball.android.next.game.billy

import android.content.Context
import com.google.gson.Gson
import com.jalnotor.baseball.android.next.format.FormatUtils
import com.jalnotor.baseball.android.next.game.GameStatistics
import com.jalnotor.baseball.android.next.game.TeamStatsKt
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.billy.BillyData
import com.jalnotor.cyengine.billy.BillyTeamStats
import com.jalnotor.cyengine.billy.INewBillyEngine
import com.jalnotor.cyengine.models.IGameScore
import com.jalnotor.cyengine.models.Season
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.GameHit
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.persona.PersonaCommentator
import com.jalnotor.cyengine.persona.samples.PersonaBillySample
import com.jalnotor.cyengine.tools.Logger
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.jalnotor.cyengine.tools.Tuple
import java.util.Locale
import java.util.UUID

/**
 * Writes the league's articles from the text pools of data/billy.json by replacing their
 * upper-case tokens. A game article opens on the home city ("<b>City</b> - ...", which the
 * article screens rely on) and goes on with a summary, the player of the game's statistics and a
 * conclusion. Each article is stored through RealmGuardian under the game score id, or a random
 * id for an award article, and that id is returned.
 */
class NewBaseballBillyEngine : INewBillyEngine {

    companion object {
        private const val BILLY_DATA_ASSET = "data/billy.json"
        private const val PARAGRAPH_SEPARATOR = "<br/><br/>"
        private const val SPACE = " "

        /**
         * A winning starter is the player of the game only above this game score.
         */
        private const val QUALITY_START_THRESHOLD = 60
    }

    /**
     * The pools of data/billy.json that BillyData lacks: summaries of playoff and finale games,
     * and the award articles. A missing key leaves its list null.
     */
    private class ExtraBillyData {
        var listPlayoffsSummaries: List<PersonaBillySample>? = null
        var listFinaleSummaries: List<PersonaBillySample>? = null
        /**
         * Token PLAYERS: one line per position, "Position: name (city)".
         */
        var listPositionPlayersTitles: List<PersonaBillySample>? = null
        var listPositionPlayersMessages: List<PersonaBillySample>? = null
        /**
         * Tokens BALLPARK, FOODPARK, SHOPPINGPARK and FAMILYPARK: each winner, "name (city)".
         */
        var listStadiumAwardsTitles: List<PersonaBillySample>? = null
        var listStadiumAwardsMessages: List<PersonaBillySample>? = null
    }

    private lateinit var context: Context
    private var billyData = BillyData()
    private var extraData = ExtraBillyData()

    /**
     * Reads the text pools. On a read or parse failure the pools stay empty, and the articles get
     * only what needs no pool (the dateline, the award lists).
     */
    fun loadData(context: Context) {
        this.context = context.applicationContext
        try {
            val json = Strings.getStringFromAssets(context, BILLY_DATA_ASSET)
            billyData = Gson().fromJson(json, BillyData::class.java)
            extraData = Gson().fromJson(json, ExtraBillyData::class.java)
        } catch (e: Exception) {
            Logger.log("Can't read " + BILLY_DATA_ASSET + ": " + e.message)
        }
    }

    override fun createArticleAboutGamescore(season: Season, gameScore: IGameScore, winnerTeam: SportsTeam,
                                             loserTeam: SportsTeam, winnerStats: BillyTeamStats,
                                             loserStats: BillyTeamStats, reporter: PersonaCommentator,
                                             isLive: Boolean): String =
            getArticleAboutGame(reporter, gameScore, winnerTeam, loserTeam, winnerStats, loserStats,
                    season.isInPlayoffs, season.listPlayoffsFinaleTeamIds.isNotEmpty(), isLive)

    /**
     * The player of the game is the winning starter after a quality start, else the winner's top
     * hitter. A score whose plays were dropped (an old game of a save) gets no statistics
     * paragraph, and the winner's best hitter of the season stands in for the player of the game.
     */
    override fun getArticleAboutGame(reporter: PersonaCommentator, gameScore: IGameScore, winnerTeam: SportsTeam,
                                     loserTeam: SportsTeam, winnerStats: BillyTeamStats, loserStats: BillyTeamStats,
                                     isPlayoffs: Boolean, isFinale: Boolean, isLive: Boolean): String {
        val winner = winnerTeam as BaseballTeam
        val loser = loserTeam as BaseballTeam
        val home = if (gameScore.homeTeamId == winner.id) winner else loser
        // Plays of each team's half-innings; the fielding pitcher opens each of them
        val winnerHits = teamHits(gameScore, winner.id)
        val loserHits = teamHits(gameScore, loser.id)
        val winnerScore = (gameScore as? GameScore)?.winnerScore ?: countResults(winnerHits, null, 6)
        val loserScore = (gameScore as? GameScore)?.loserScore ?: countResults(loserHits, null, 6)

        val starter = loserHits?.get(1)?.firstOrNull()?.takeIf { it.result == 7 }?.let { winner.getPitcherById(it.hitterId) }
        val isPitching = starter != null && gameScore.getGameScoreForPitcher(winner) > QUALITY_START_THRESHOLD
        val player: BaseballPlayer = if (isPitching) starter!! else
            winnerHits?.let { GameStatistics.getTopHitterId(it) }?.let { winner.getBatterById(it) }
                    ?: TeamStatsKt.bestOpsBatter(winner)

        val article = StringBuilder()
        val dateline = "<b>${home.city}</b> - "
        val intro = sample(if (isPitching) billyData.listIntroductionsPitcher else billyData.listIntroductionsBatter)
                .replace("GAMECITY", "<b>${home.city}</b>")
        article.append(if (intro.startsWith(dateline)) intro else dateline + intro).append(PARAGRAPH_SEPARATOR)

        val summaries = when {
            isFinale -> extraData.listFinaleSummaries
            isPlayoffs -> extraData.listPlayoffsSummaries
            else -> null
        }
        article.append(sample(if (summaries.isNullOrEmpty()) billyData.listSummaries else summaries))

        val concernedHits = if (isPitching) loserHits else winnerHits
        if (concernedHits != null) {
            article.append(PARAGRAPH_SEPARATOR).append(getStatistics(player, isPitching, concernedHits))
        }

        // Runs allowed by the starter, or scored by the hitter
        val runs = concernedHits?.let { if (isPitching) countResults(it, player.id, 6) else countResults(it, null, 6, player.id) } ?: 0
        val conclusion = sample(filterSamplesForPlayer(player, if (isPitching) billyData.listConclusionsPitcher else billyData.listConclusionsBatter))
                .replace("GRUNS", runs.toString() + SPACE + Strings.pluralize(context.getString(R.string.billy_run), runs))
        article.append(PARAGRAPH_SEPARATOR)
                .append(ArticleConclusionReplacer(winner, loser, winnerScore, loserScore, winnerStats, loserStats)(conclusion))

        val content = replaceCommonTokens(article.toString(), player, winner, loser, home, winnerScore, loserScore)
        return store(reporter, getTitle(player, !isPitching, winner, loser), content, gameScore.id)
    }

    override fun createArticleAboutPositionPlayersOfYear(reporter: PersonaCommentator,
                                                         listBestPlayers: List<Tuple<out SportsTeam, BaseballBatter>>,
                                                         positionsAcronyms: Array<String>, positions: Array<String>): String {
        val lines = listBestPlayers.sortedBy { positionsAcronyms.indexOf(it.second.preferedPosition) }
                .joinToString("<br/>") {
                    val index = positionsAcronyms.indexOf(it.second.preferedPosition)
                    val position = if (index >= 0 && index < positions.size) positions[index] else it.second.preferedPosition
                    String.format(Locale.US, "%s: <b>%s</b> (%s)", position, it.second.name, it.first?.city)
                }
        return store(reporter, sample(extraData.listPositionPlayersTitles),
                sample(extraData.listPositionPlayersMessages).replace("PLAYERS", lines), UUID.randomUUID().toString())
    }

    override fun createArticleAboutStadiumAwards(reporter: PersonaCommentator, popularStadium: Stadium, foodStadium: Stadium,
                                                 shoppingStadium: Stadium, familyStadium: Stadium): String {
        val season = DataContainer.INSTANCE.season
        val describe = { stadium: Stadium ->
            val city = season?.getTeamById(stadium.teamId)?.city
            if (city == null) "<b>${stadium.name}</b>" else "<b>${stadium.name}</b> ($city)"
        }
        val content = sample(extraData.listStadiumAwardsMessages)
                .replace("SHOPPINGPARK", describe(shoppingStadium))
                .replace("FAMILYPARK", describe(familyStadium))
                .replace("FOODPARK", describe(foodStadium))
                .replace("BALLPARK", describe(popularStadium))
        return store(reporter, sample(extraData.listStadiumAwardsTitles), content, UUID.randomUUID().toString())
    }

    /**
     * Stores the article under that id, written by the reporter as a journalist.
     *
     * @return the id
     */
    private fun store(reporter: PersonaCommentator, title: String, content: String, id: String): String {
        val realm = RealmGuardian.realm
        try {
            RealmGuardian.createBillyArticle(realm, "j" + reporter.id, reporter.name, title, content, id)
        } finally {
            realm.close()
        }
        return id
    }

    /**
     * @return the text of a random sample, or "" when the pool is empty
     */
    private fun sample(samples: List<PersonaBillySample>?): String =
            RandomExtension.getRandomElementOfList(samples)?.message ?: ""

    /**
     * @return the plays of the team's half-innings by inning, or null when the score has none
     */
    private fun teamHits(score: IGameScore, teamId: String): Map<Int, ArrayList<GameHit>>? {
        val hits: Map<Int, ArrayList<GameHit>>? = if (teamId == score.homeTeamId) score.homeHitResults else score.visitorHitResults
        return if (hits.isNullOrEmpty()) null else hits
    }

    /**
     * Counts the plays with that result, by that player (any when null). With a pitcher id, each
     * half-inning is read only while he is on the mound.
     */
    private fun countResults(hits: Map<Int, ArrayList<GameHit>>?, pitcherId: String?, result: Int, hitterId: String? = null): Int {
        var count = 0
        hits?.values?.forEach { inning ->
            for (hit in inning) {
                if (pitcherId != null && hit.result == 7 && hit.hitterId != pitcherId) break
                if (hit.result == result && (hitterId == null || hit.hitterId == hitterId)) count++
            }
        }
        return count
    }

    /**
     * A statistics sample with the player's line of the game: GHITS and GRUNS for a hitter; GHITS,
     * GRUNS, GK and GIP for a pitcher.
     *
     * @param hits the hitter's team plays, or the plays the pitcher faced
     */
    private fun getStatistics(player: BaseballPlayer, isPitching: Boolean, hits: Map<Int, ArrayList<GameHit>>): String {
        val values = LinkedHashMap<String, String>()
        if (isPitching) {
            val allowed = (2..5).sumOf { countResults(hits, player.id, it) }
            values["GHITS"] = quantity(allowed, R.string.billy_hit)
            values["GRUNS"] = quantity(countResults(hits, player.id, 6), R.string.billy_run)
            values["GK"] = quantity(countResults(hits, player.id, 8), R.string.billy_k)
            values["GIP"] = quantity(countResults(hits, player.id, 7, player.id), R.string.billy_ip)
        } else {
            // Walks, runs, steals and pitcher entries are no at-bats
            val atBats = listOf(0, 2, 3, 4, 5, 8).sumOf { countResults(hits, null, it, player.id) }
            val safeHits = (2..5).sumOf { countResults(hits, null, it, player.id) }
            values["GHITS"] = "$safeHits for $atBats"
            values["GRUNS"] = quantity(countResults(hits, null, 6, player.id), R.string.billy_run)
        }
        var message = sample(if (isPitching) billyData.listStatisticsPitcher else billyData.listStatisticsBatter)
        for ((token, value) in values) {
            message = message.replace(token, value)
        }
        return message
    }

    private fun quantity(count: Int, noun: Int): String = count.toString() + SPACE + Strings.pluralize(context.getString(noun), count)

    /**
     * Title samples of condition -1 fit every article, 1 a hitter's and 2 a pitcher's.
     */
    private fun getTitle(player: BaseballPlayer, isBatting: Boolean, winner: BaseballTeam, loser: BaseballTeam): String =
            sample(billyData.listArticleTitles?.filter { it.condition == -1 || it.condition == (if (isBatting) 1 else 2) })
                    .replace("PTEAM", winner.getTeamCompleteName(true))
                    .replace("PLAYER", player.name)
                    .replace("WINNER", winner.name)
                    .replace("LOSER", loser.name)
                    .replace("OTEAM", loser.getTeamCompleteName(true))

    /**
     * Conclusion samples of condition -1 fit everyone, 10 a level-0 player, 11 a level-3 player
     * and 12 an MVP.
     */
    private fun filterSamplesForPlayer(player: BaseballPlayer, samples: List<PersonaBillySample>?): List<PersonaBillySample>? =
            samples?.filter {
                when (it.condition) {
                    -1 -> true
                    10 -> player.playerLevel == 0
                    11 -> player.playerLevel == 3
                    12 -> player.isMvp
                    else -> false
                }
            }

    /**
     * Replaces the tokens of teams, score and player season. A token that contains another is
     * replaced first (UPTEAM before PTEAM, TEAM2 before TEAM, WINNERSCORE before SCORE and WINNER,
     * WHIP before IP...).
     */
    private fun replaceCommonTokens(article: String, player: BaseballPlayer, winner: BaseballTeam, loser: BaseballTeam,
                                    home: BaseballTeam, winnerScore: Int, loserScore: Int): String {
        val visitor = if (home === winner) loser else winner
        val run = context.getString(R.string.billy_run).lowercase(Locale.US)
        // One pick for the whole article: the nickname about one time in three
        val playerName = if (!Strings.isNullOrEmpty(player.nickname) && Math.random() < 0.33) player.nickname else player.name
        val tokens = mutableListOf(
                "UPTEAM" to winner.teamCompleteName,
                "WCITY" to winner.city,
                "PTEAM" to winner.getTeamCompleteName(true),
                "UOTEAM" to loser.teamCompleteName,
                "OTEAM" to loser.getTeamCompleteName(true),
                "UTEAM2" to visitor.teamCompleteName,
                "UTEAM" to home.teamCompleteName,
                "TEAM2" to visitor.getTeamCompleteName(true),
                "TEAM" to home.getTeamCompleteName(true),
                "COACH2" to loser.coachName,
                "COACH" to winner.coachName,
                "PLAYER" to playerName,
                "ADJSCORE" to FormatUtils.getDifferenceAdjective(context, winnerScore, loserScore, false),
                "WINNERSCORE" to winnerScore.toString() + SPACE + Strings.pluralize(run, winnerScore),
                "LOSERSCORE" to loserScore.toString() + SPACE + Strings.pluralize(run, loserScore),
                "SCORE" to "$winnerScore-$loserScore",
                "WINNER" to winner.name,
                "LOSER" to loser.name,
                "HITS" to quantity(player.seasonHits.toInt(), R.string.billy_hit),
                "RUNS" to quantity(player.seasonRuns.toInt(), R.string.billy_run),
                "HR" to quantity(player.seasonHomeruns.toInt(), R.string.billy_homerun),
                "PGAMES" to quantity(player.seasonGames.toInt(), R.string.game))
        if (player is BaseballBatter) {
            tokens += listOf(
                    "SAVG" to String.format(Locale.US, "%.3f", player.seasonAverage),
                    "SLG" to String.format(Locale.US, "%.3f", player.seasonSluggingAverage),
                    "RBI" to quantity(player.seasonRbi.toInt(), R.string.rbi),
                    "RKTAVG" to FormatUtils.toOrdinal(TeamStatsKt.battingAverageRank(player.seasonAverage, winner)),
                    "TAVG" to String.format(Locale.US, "%.3f", TeamStatsKt.teamBattingAverage(winner)))
        } else if (player is BaseballPitcher) {
            tokens += listOf(
                    "WINSCOUNT" to GameStatistics.getOrdinal(player.seasonWins),
                    "ERA" to String.format(Locale.US, "%.3f", player.seasonEra),
                    "WHIP" to String.format(Locale.US, "%.3f", player.seasonWhip),
                    "SO" to player.seasonStrikeouts.toInt().toString(),
                    "IP" to player.seasonInningsPlayed.toInt().toString())
        }
        return tokens.fold(article) { text, (token, value) -> text.replace(token, value) }
    }
}
