/*
 * Builds the game's persona messages by picking a random speaker and a random template from
 * personaData, replacing placeholder tokens such as TEAM, PLAYER or SCORE with names, scores or
 * player links, and storing the result through personaGenerator. Most methods open a Realm from
 * RealmGuardian, write and close it themselves. addDraftMessage writes into a Realm supplied by
 * the caller and leaves it open. The award methods also send the finished text through an
 * IPostmanEngine after storing it. The companion object picks an advice category from a team's
 * ratings and maps it to a string resource.
 */
package com.jalnotor.baseball.android.next.game.persona

import android.content.Context
import android.text.TextUtils
import com.jalnotor.baseball.android.next.extensions.decapitalize
import com.jalnotor.baseball.android.next.game.battingRating
import com.jalnotor.baseball.android.next.game.opsRating
import com.jalnotor.baseball.android.next.game.relieverRating
import com.jalnotor.baseball.android.next.game.starterRating
import com.jalnotor.baseball.android.next.models.BaseballGame
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.baseball.eighteen.R
import com.jalnotor.cyengine.models.IBaseballTeam
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.persona.PersonaEngine
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Tuple
import io.realm.Realm
import java.util.Locale

/**
 * Generates the persona messages of the game: seasons, games, trades, awards and drafts.
 */
class BaseballPersonaEngine : PersonaEngine() {

    /**
     * The parent's loading runs first, then personaGenerator is set to the baseball generator;
     * every message method below writes through that field.
     */
    override fun loadPersonaData(context: Context) {
        super.loadPersonaData(context)
        personaGenerator = BaseballPersonaGenerator()
    }

    /**
     * Draws its text from listEndSeasonMessages and stores it under a random commentator, passing
     * 10 and the current time to the save call.
     */
    override fun createNewSeasonMessage() {
        val realm = RealmGuardian.realm
        val commentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        val message = RandomExtension.getRandomElementOfList(personaData.listEndSeasonMessages) as String
        // The speaker id is the commentator id with a "c" prefix, so commentator 7 is stored as
        // "c7"; the Realm is closed right after this single write.
        RealmGuardian.savePersonaMessage(realm, "c" + commentator.id, commentator.name, message, null, 10,
                System.currentTimeMillis())
        realm.close()
    }

    /**
     * Follows the same steps as createNewSeasonMessage, drawing from listOffseasonMessages
     * instead.
     */
    override fun createOffseasonMessage() {
        val realm = RealmGuardian.realm
        val commentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        val message = RandomExtension.getRandomElementOfList(personaData.listOffseasonMessages) as String
        RealmGuardian.savePersonaMessage(realm, "c" + commentator.id, commentator.name, message, null, 10,
                System.currentTimeMillis())
        realm.close()
    }

    /**
     * The text is stored verbatim, with no token replacement, under a fan name picked at random
     * from listFans.
     */
    override fun addArbitraryFanMessage(message: String) {
        val fan = RandomExtension.getRandomElementOfList(personaData.listFans) as String
        val realm = RealmGuardian.realm
        personaGenerator.addGenericMessage(realm, fan, message)
        realm.close()
    }

    /**
     * Generate messages for a game (fan, interview, analytics, summary).
     *
     * @param gameScore  the score of the game
     * @param homeTeam   the home team
     * @param awayTeam   the visitor team
     * @param isFinal    if it is the end of the game
     * @param mainTeamId the id of the main team
     */
    fun generateMessagesForGame(context: Context, gameScore: GameScore, homeTeam: SportsTeam, awayTeam: SportsTeam,
                                isFinal: Boolean, mainTeamId: String?) {
        // The home team is the main team only when its id equals mainTeamId; otherwise, including
        // when mainTeamId is null, the away team is taken. The main team is cast to BaseballTeam
        // and throws if it is another kind.
        val mainTeam: BaseballTeam
        val opponentTeam: SportsTeam
        if (homeTeam.id == mainTeamId) {
            mainTeam = homeTeam as BaseballTeam
            opponentTeam = awayTeam
        } else {
            mainTeam = awayTeam as BaseballTeam
            opponentTeam = homeTeam
        }

        var winnerTeam = homeTeam
        var loserTeam = awayTeam
        // A tie counts as an away win because of the less-or-equal test: a 3-3 final makes
        // awayTeam the winner and homeTeam the loser.
        if (gameScore.finalHomeTeamScore <= gameScore.finalVisitorTeamScore) {
            winnerTeam = awayTeam
            loserTeam = homeTeam
        }

        // Drives which fan samples are kept below: fans speak as winners only when the main team
        // won.
        val isMainTeamWin = winnerTeam.id == mainTeamId

        // Copy the fan message samples.
        val listFanSample = ArrayList(personaData.listMessagesFan!!)

        val realm = RealmGuardian.realm

        val timestamp = System.currentTimeMillis()
        val winnerFanList = ArrayList<PersonaInterviewSample>()

        // Keep the fan samples matching the main team's result.
        for (fp in listFanSample) {
            // Null samples are dropped; a sample flagged as both winner and loser passes in either
            // case, and one flagged as neither never does.
            if (fp != null
                    && (fp.isFromWinner && isMainTeamWin
                    || fp.isFromLoser && !isMainTeamWin))
                winnerFanList.add(fp)
        }

        // Runs three times (0..2 inclusive), so each call adds three fan messages, three
        // interviews and three analytics messages, all with the same timestamp and game id.
        for (i in 0..2) {
            val battingLineup = mainTeam.battingLineup
            // Uses the first starter of the main team, so an empty listStarters throws here.
            val pitcher = mainTeam.listStarters[0] as BaseballPitcher
            val gameId = gameScore.id
            // Add fan message.
            personaGenerator.addFanMessage(context, realm, winnerFanList, personaData, battingLineup, pitcher,
                    mainTeam, opponentTeam, gameId, timestamp)

            // Add interview.
            val commentator = RandomExtension.getRandomElementOfList(personaData.listJournalists)
            val listMessages = personaData.listMessagesInterview!!
            // The interview gets the actual winner and loser, whichever of them is the main team,
            // and this engine as its caller.
            personaGenerator.addPersonaInterview(context, realm, this, commentator, listMessages, winnerTeam,
                    loserTeam, gameId, timestamp)

            // Add an analytics message.
            val sportsCommentator = RandomExtension.getRandomElementOfList(personaData.listAnalysts)
            val listStats = personaData.listStats!!
            // The analytics message uses the main team's own hit results, read again on each pass
            // of the loop.
            val resultsBatter = gameScore.getTeamHitResults(mainTeam.id)
            personaGenerator.addAnalyticsMessage(context, realm, sportsCommentator, listStats, mainTeam.battingLineup,
                    mainTeam, opponentTeam, resultsBatter, gameId, timestamp)
        }

        // Add an analytics message on the starter.
        val starter = this.getStarter(mainTeam)
        // The starter's analytics uses the opponent's hit results rather than the main team's.
        val opponentResult = gameScore.getTeamHitResults(opponentTeam.id)
        personaGenerator.addAnalyticsMessageForStarter(context, realm, personaData.listPitcherStats!!,
                starter, mainTeam, opponentTeam, opponentResult, gameScore.id, timestamp)

        // Add an end summary.
        personaGenerator.addEndSummaryForGame(realm, context, personaData, winnerTeam.getTeamCompleteName(true),
                loserTeam.getTeamCompleteName(true), gameScore.winnerScore, gameScore.loserScore,
                isFinal, gameScore.id, timestamp)
        // One Realm serves every write in this method and is closed only after the end summary.
        realm.close()
    }

    /**
     * Add a starting summary when the game begin.
     *
     * @param game      the game
     * @param gameScore the score of the game
     * @param isFinal   if it is the end of the game
     */
    fun addStartingSummaryForGame(context: Context, game: BaseballGame, gameScore: GameScore, isFinal: Boolean) {
        // Opens its own Realm, so the caller needs none; the summary is keyed by the game score
        // id.
        val realm = RealmGuardian.realm
        val homeTeam = game.homeTeam
        val visitorTeam = game.visitorTeam
        personaGenerator.addStartingSummaryForGame(realm, context, personaData, homeTeam, visitorTeam, isFinal,
                gameScore.id, System.currentTimeMillis())
        realm.close()
    }

    /**
     * Create a commentator message during a game.
     *
     * @param game            the game
     * @param gameScore       the score of the game
     * @param homeTeamName    home team name
     * @param visitorTeamName visitor team name
     * @param currentBatter   the current batter
     * @param currentPitcher  the current pitcher
     */
    fun createInGameMessage(game: BaseballGame, gameScore: GameScore, homeTeamName: String,
                            visitorTeamName: String, currentBatter: BaseballBatter,
                            currentPitcher: BaseballPitcher) {
        // The sample is cast to PersonaStatsSample, so listInGameResults must hold that type.
        val commentator = RandomExtension.getRandomElementOfList(personaData.listCommentators)
        val sample = RandomExtension.getRandomElementOfList(personaData.listInGameResults) as PersonaStatsSample
        val message = sample.message
        // TEAM2 is replaced before TEAM because TEAM is a prefix of TEAM2; in the other order
        // "TEAM2" would become the home name followed by "2". PLAYER and BATTER both become the
        // batter's name, and SCORE shows home score first, e.g. "4-2".
        val messageFormatted = message.replace("PLAYER", currentBatter.name)
                .replace("BATTER", currentBatter.name)
                .replace("PITCHER", currentPitcher.name)
                .replace("TEAM2", visitorTeamName)
                .replace("TEAM", homeTeamName)
                .replace("SCORE", game.homeTeamScore.toString() + "-" + game.visitorTeamScore)
        val realm = RealmGuardian.realm
        personaGenerator.createInGameMessage(realm, commentator, messageFormatted, gameScore.id)
        realm.close()
    }

    /**
     * Casts the team to BaseballTeam and picks one member of its batting lineup at random; a team
     * of another type throws.
     */
    fun getRandomBatter(team: SportsTeam): BaseballBatter {
        return RandomExtension.getRandomElementOfList((team as BaseballTeam).battingLineup) as BaseballBatter
    }

    /**
     * Returns the first entry of listStarters, the same pitcher generateMessagesForGame uses for
     * fan messages.
     */
    fun getStarter(team: SportsTeam): BaseballPitcher {
        return (team as BaseballTeam).listStarters[0] as BaseballPitcher
    }

    /***
     * Trade message during the game.
     * @param coachTeam : team of the coach
     * @param secondTeam : other team
     * @param listCoachTeamSelectedPlayers : coach team selected players
     * @param listSecondTeamSelectedPlayers : second team selected players
     */
    fun addTradeMessage(coachTeam: SportsTeam, secondTeam: SportsTeam, listCoachTeamSelectedPlayers: List<String>,
                        listSecondTeamSelectedPlayers: List<String>) {
        // Trade templates are plain strings drawn from listTradeMessages and credited to a random
        // journalist.
        val message = RandomExtension.getRandomElementOfList(this.personaData.listTradeMessages) as String
        val commentator = RandomExtension.getRandomElementOfList(this.personaData.listJournalists)
        // The player-list tokens are replaced first because TEAM2_PLAYERS contains both TEAM2 and
        // TEAM; selections ["A", "B"] join as "A, B".
        val messageFormatted = message
                .replace("COACH_PLAYERS", TextUtils.join(", ", listCoachTeamSelectedPlayers))
                .replace("TEAM2_PLAYERS", TextUtils.join(", ", listSecondTeamSelectedPlayers))
                .replace("TEAM2", secondTeam.getTeamCompleteName(true))
                .replace("TEAM", coachTeam.getTeamCompleteName(true))
        val realm = RealmGuardian.realm
        personaGenerator.addTradeMessage(realm, commentator, messageFormatted)
        realm.close()
    }

    /**
     * Add players of the weeks messages.
     *
     * @param batterOfTheWeek the batter
     * @param pitcherOfTheWeek the pitcher
     */
    fun addPlayersOfTheWeekMessage(context: Context, batterOfTheWeek: Tuple<BaseballTeam, BaseballBatter>,
                                   pitcherOfTheWeek: Tuple<BaseballTeam, BaseballPitcher>, postmanEngine: IPostmanEngine) {
        // Weekly awards use the weekly templates and the weekly title as the subtitle of the
        // postman message.
        val messages = personaData.listPlayersWeekMessages
        val title = context.getString(R.string.players_title_week)
        addGenericRewardMessage(context, batterOfTheWeek, pitcherOfTheWeek, messages, title, postmanEngine)
    }

    /**
     * Add players of the month messages.
     *
     * @param batterOfTheWeek the batter
     * @param pitcherOfTheWeek the pitcher
     */
    fun addPlayersOfTheMonthMessage(context: Context, batterOfTheWeek: Tuple<BaseballTeam, BaseballBatter>,
                                    pitcherOfTheWeek: Tuple<BaseballTeam, BaseballPitcher>, postmanEngine: IPostmanEngine) {
        // Same as the weekly method with the monthly templates and title; the parameters keep
        // their weekly names but carry the month's players.
        val messages = personaData.listPlayersMonthMessages
        val title = context.getString(R.string.players_title_month)
        addGenericRewardMessage(context, batterOfTheWeek, pitcherOfTheWeek, messages, title, postmanEngine)
    }

    /**
     * Stores and sends three separate messages, one each for the batter MVP, the pitcher MVP and
     * the closer, each with its own template list.
     */
    fun addMvpMessage(context: Context, batterMvp: Tuple<IBaseballTeam, BaseballBatter>, mvpPitcher: Tuple<IBaseballTeam, BaseballPitcher>,
                      closerPitcher: Tuple<IBaseballTeam, BaseballPitcher>, postmanEngine: IPostmanEngine) {
        addMvpMessage(context, batterMvp.first, batterMvp.second, personaData.listMvpBatterMessages, postmanEngine)
        addMvpMessage(context, mvpPitcher.first, mvpPitcher.second, personaData.listMvpPitcherMessages, postmanEngine)
        addMvpMessage(context, closerPitcher.first, closerPitcher.second, personaData.listCloserPitcherMessages, postmanEngine)
    }

    /**
     * Add an MVP message and send it by postman.
     *
     * @param team     the team of the player
     * @param player   the elected player
     * @param messages the message list (templates)
     */
    private fun addMvpMessage(context: Context, team: IBaseballTeam, player: SportsPlayer,
                              messages: List<String>, postmanEngine: IPostmanEngine) {
        // TEAM becomes the team's complete name passed through decapitalize, while PLAYER becomes
        // a player link.
        val message: String = RandomExtension.getRandomElementOfList(messages) as String
        val reporter = RandomExtension.getRandomElementOfList(personaData.listJournalists)
        var messageFormatted: String = message.replace("PLAYER", makePlayerLink(player))
                .replace("TEAM", team.completeName.decapitalize())
        val realm: Realm = RealmGuardian.realm
        personaGenerator.addGenericMessage(realm, reporter, messageFormatted)
        realm.close()

        // After the stored message, the same text goes to the postman with the team title and the
        // MVP election subtitle.
        val title: String = context.getString(R.string.astonishing_baseball_team)
        val subtitle: String = context.getString(R.string.season_mvp_election)
        postmanEngine.sendGenericMessage(title, subtitle, messageFormatted, null)
    }

    /**
     * Shared by the weekly and monthly awards; only the template list and the subtitle differ
     * between them.
     */
    private fun addGenericRewardMessage(context: Context, batterOfTheWeek: Tuple<BaseballTeam, BaseballBatter>, pitcherOfTheWeek: Tuple<BaseballTeam, BaseballPitcher>,
                                        messages: List<String>, title: String, postmanEngine: IPostmanEngine) {
        val message = RandomExtension.getRandomElementOfList(messages) as String
        val reporter = RandomExtension.getRandomElementOfList(personaData.listJournalists)
        // BATTER and PITCHER become player links; TEAM2 is the pitcher's team and TEAM the
        // batter's, and TEAM2 is replaced first because TEAM is its prefix.
        val messageFormatted = message.replace("BATTER", makePlayerLink(batterOfTheWeek.second))
                .replace("PITCHER", makePlayerLink(pitcherOfTheWeek.second))
                .replace("TEAM2", pitcherOfTheWeek.first.getTeamCompleteName(true))
                .replace("TEAM", batterOfTheWeek.first.getTeamCompleteName(true))
        val realm = RealmGuardian.realm
        personaGenerator.addGenericMessage(realm, reporter, messageFormatted)
        realm.close()

        val titleReward = context.getString(R.string.astonishing_baseball_team)
        postmanEngine.sendGenericMessage(titleReward, title, messageFormatted, null)
    }

    /**
     * Add draft message.
     *
     * @param realm  the database instance
     * @param player the drafted player
     * @param team   the team that made the draft pick.
     */
    fun addDraftMessage(context: Context, realm: Realm, player: BaseballPlayer, team: SportsTeam,
                        playerPositionLabel: String) {
        // Unlike the other methods, this one writes into the caller's Realm and does not close it.
        val message = RandomExtension.getRandomElementOfList(personaData.listDraftMessages) as String
        val reporter = RandomExtension.getRandomElementOfList(personaData.listJournalists)
        // A hand value of 1 is the left hand.
        val hand = context.getString(
                if (player.hand == 1)
                    R.string.left_hand
                else
                    R.string.right_hand).toLowerCase(Locale.US)
        // Position and hand are lowercased with Locale.US so the result does not depend on the
        // device locale, such as Turkish dotted and dotless i.
        val messageFormatted: String = message.replace("NAME", player.name)
                .replace("POSITION", playerPositionLabel.toLowerCase(Locale.US))
                .replace("HAND", hand)
                .replace("TEAM", team.getTeamCompleteName(true))
        // The draft text is saved through addTradeMessage, the same path that trade messages take.
        personaGenerator.addTradeMessage(realm, reporter, messageFormatted)
    }

    /**
     * Add Rookie of the year postman messages.
     *
     * @param batterTuple  the team and chosen batter
     * @param pitcherTuple the team and chosen pitcher
     */
    fun addRookieOfTheYearMessage(context: Context, batterTuple: Tuple<BaseballTeam, BaseballBatter>,
                                  pitcherTuple: Tuple<BaseballTeam, BaseballPitcher>, postmanEngine: IPostmanEngine) {
        // Stores and sends two messages, batter first, each with its own template list.
        addRookieMessage(context, batterTuple, personaData.listRookieBatterYearMessages, postmanEngine)
        addRookieMessage(context, pitcherTuple, personaData.listRookiePitcherYearMessages, postmanEngine)
    }

    /**
     * Add a message for the rookie election.
     *
     * @param tuple      the team and chosen player
     * @param rookieMessages the message list (templates)
     */
    private fun addRookieMessage(context: Context, tuple: Tuple<BaseballTeam, out SportsPlayer>,
                                 rookieMessages: List<String>, postmanEngine: IPostmanEngine) {
        val rookieMsg = RandomExtension.getRandomElementOfList(rookieMessages) as String
        val reporter = RandomExtension.getRandomElementOfList(personaData.listJournalists)
        // TEAM is replaced by the team's city alone, not its complete name as in the other award
        // messages.
        val messageFormatted = rookieMsg.replace("TEAM", tuple.first.city)
                .replace("PLAYER", makePlayerLink(tuple.second))
        val realm = RealmGuardian.realm
        personaGenerator.addGenericMessage(realm, reporter, messageFormatted)
        realm.close()

        val title = context.getString(R.string.astonishing_baseball_team)
        val subtitle = context.getString(R.string.rookie_year_election)
        postmanEngine.sendGenericMessage(title, subtitle, messageFormatted, null)
    }

    /**
     * The template is stored as drawn, with no token replacement, under a random journalist.
     */
    override fun createStadiumAwardsMessage(articleId: String) {
        val message = RandomExtension.getRandomElementOfList(personaData.listStadiumAwardsMessages) as String
        val commentator = RandomExtension.getRandomElementOfList(personaData.listJournalists)

        val realm = RealmGuardian.realm
        personaGenerator.addGenericMessage(realm, commentator, message)
        realm.close()
    }

    /**
     * Wraps the player's name in an HTML anchor whose target carries the player id as the id query
     * parameter; the name is inserted as is.
     */
    private fun makePlayerLink(player: SportsPlayer): String {
        return "<a href=\"ab://baseball.com/player?id=" + player.id + "\">" + player.name + "</a>"
    }

    companion object {

        /**
         * Always allows coaching advice; type 3, or any value outside the listed cases, gives the
         * coaching string.
         */
        @JvmStatic
        fun getAdviceForTeam(context: Context, team: BaseballTeam): String {
            // Advice type.
            val adviceType = getAdviceType(team, true)
            return when (adviceType) {
                0 -> context.getString(R.string.advice_avg)
                1 -> context.getString(R.string.advice_era)
                2 -> context.getString(R.string.advice_ops)
                4 -> context.getString(R.string.advice_era_bullpen)
                else -> context.getString(R.string.advice_coaching)
            }
        }

        /**
         * Advice types: 0 batting average, 1 starters ERA, 2 OPS, 3 coaching, 4 bullpen ERA.
         */
        fun getAdviceType(team: BaseballTeam, allowCoaching: Boolean): Int {
            // The batting rating is the starting minimum; a batting rating of exactly 2 returns
            // type 0 at once, without reading the other ratings.
            var lowest = battingRating(team)
            var adviceType = 0
            if (lowest == 2) {
                return 0
            }
            val startersRating = starterRating(team)
            // Comparisons are strict, so on a tie the earlier category keeps the advice: starters
            // before bullpen before OPS. Ratings batting 1, starters 1, bullpen 0, OPS 0 select
            // bullpen (4).
            if (startersRating < lowest) {
                lowest = startersRating
                adviceType = 1
            }
            val relieverRating = relieverRating(team)
            if (relieverRating < lowest) {
                lowest = relieverRating
                adviceType = 4
            }
            val opsRating = opsRating(team)
            if (opsRating < lowest) {
                lowest = opsRating
                adviceType = 2
            }
            // The lowest rating at 0 calls for coaching advice.
            if (allowCoaching && lowest == 0) {
                // Replaces whichever category won; with the ratings above, lowest is 0, so the
                // result becomes 3 when coaching is allowed and stays 4 when it is not.
                adviceType = 3
            }
            return adviceType
        }
    }
}
