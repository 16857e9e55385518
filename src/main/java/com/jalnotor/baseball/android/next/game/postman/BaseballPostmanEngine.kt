/*
 * Turns message templates loaded from a JSON asset into inbox messages for a baseball game and
 * stores each one through RealmGuardian. loadData must succeed before any send method that reads a
 * template list, because postmanData is lateinit and is the only state the engine keeps. Most send
 * methods pick a random template from one PostmanData list, sometimes after filtering it. They
 * swap uppercase placeholder tokens for team, player, stadium or university values with
 * String.replace, then deliver the result through sendGenericMessage or
 * RealmGuardian.sendInboxMessageFromPlayer. Every delivery in this file opens a realm and closes
 * it right after its one send. Tokens are plain case-sensitive substrings, so a token contained in
 * a longer one (CITY in BEST_OFFER_CITY, TEAM in MINORTEAM, WINNER in WINNERCOACH) must be
 * replaced after the longer one.
 */
package com.jalnotor.baseball.android.next.game.postman

import android.content.Context
import com.jalnotor.baseball.android.next.extensions.randomElement
import com.jalnotor.baseball.android.next.extensions.wrapInBold
import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.cyengine.models.IBaseballTeam
import com.jalnotor.cyengine.models.Season
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.stadium.Sponsor
import com.jalnotor.cyengine.models.stadium.Stadium
import com.jalnotor.cyengine.models.stadium.StadiumEvent
import com.jalnotor.cyengine.models.university.UniversityData
import com.jalnotor.cyengine.models.university.UniversityMetadata
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.postman.PostmanData
import com.jalnotor.cyengine.postman.PostmanDraftScoutingMessage
import com.jalnotor.cyengine.postman.PostmanMessage
import com.jalnotor.cyengine.postman.PostmanRefusalMessage
import com.jalnotor.cyengine.tools.RandomExtension
import com.jalnotor.cyengine.tools.Strings
import com.google.gson.Gson
import java.io.IOException
import java.util.NoSuchElementException

/**
 * IPostmanEngine implementation whose only field is the template set, so one loaded instance can
 * serve every message type below.
 */
class BaseballPostmanEngine : IPostmanEngine {

    /**
     * Set only by loadData; reading it before a successful load throws
     * UninitializedPropertyAccessException, and it stays unset if the asset read fails.
     */
    private lateinit var postmanData: PostmanData

    /**
     * Reads the template asset and deserializes it; only IOException is caught and printed, so a
     * Gson parse error (a RuntimeException) still propagates to the caller.
     */
    fun loadData(context: Context) {
        try {
            val data = Strings.getStringFromAssets(context, "data/postman.json")
            val gson = Gson()
            // Gson fills PostmanData by matching JSON keys to its field names; keys with no
            // matching field are ignored.
            postmanData = gson.fromJson(data, PostmanData::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the player's acceptance letter: the contract's extension flag chooses both the
     * template list and the inbox category.
     */
    override fun sendContractOfferAcceptation(player: SportsPlayer, teamId: String, playerTeam: SportsTeam, contract: SportsContract) {

        //Get postman message
        val category: String
        val postmanMessage: PostmanMessage
        if (contract.isExtension) {
            postmanMessage = RandomExtension.getRandomElementOfList(postmanData.listAcceptanceMessagesForContractExtension) as PostmanMessage
            category = "Contract extension"
        } else {
            postmanMessage = RandomExtension.getRandomElementOfList(postmanData.listAcceptanceMessagesForFreeAgent) as PostmanMessage
            category = "Free agency"
        }

        //Create response message
        val body = postmanMessage.body
                .replace(CITY_TOKEN, playerTeam.city)
                .replace(COACH_TOKEN, playerTeam.coachName)
                .replace(TEAM_TOKEN, playerTeam.name)
                .replace(PLAYER_TOKEN, player.name)

        //Send the message
        val realm = RealmGuardian.realm
        // The subject goes out as written in the template, and only the body carries replaced
        // tokens; the realm is closed straight after this one send.
        RealmGuardian.sendInboxMessageFromPlayer(realm, player, teamId, postmanMessage.subject, body, category)
        realm.close()
    }

    /**
     * offer decides between extension and free-agency wording, while contract and team describe a
     * competing best offer, which only affects free-agency template choice and the BEST_OFFER_CITY
     * token.
     */
    override fun sendContractOfferRefusal(player: SportsPlayer, teamId: String, playerTeam: SportsTeam, offer: SportsContract, contract: SportsContract?, team: SportsTeam?, isPlayerNegociating: Boolean) {
        //Get postman message
        val category: String
        val postmanMessage: PostmanMessage

        //Check if offer is for an extension
        if (offer.isExtension) {
            postmanMessage = RandomExtension.getRandomElementOfList(postmanData.listRefusalMessagesForContractExtension) as PostmanMessage
            category = "Contract extension"
        } else {
            //Get team offering
            val hasActiveTeamOffer = contract != null

            // Free-agency refusals are narrowed to templates whose two flags both agree with the
            // situation before one is drawn at random.
            val compatibleMessagesCorrectedList = ArrayList<PostmanRefusalMessage>()
            //Get message matching parameters
            for (currentMessage in postmanData.listRefusalMessagesForFreeAgent) {
                // Example: contract null and isPlayerNegociating true keeps only templates with
                // isPreferringAnotherOffer false and isNegociating true.
                val compatibleWithHasOffer = currentMessage.isPreferringAnotherOffer == hasActiveTeamOffer
                val compatibleWithNegociating = currentMessage.isNegociating == isPlayerNegociating
                if (compatibleWithHasOffer && compatibleWithNegociating) {
                    compatibleMessagesCorrectedList.add(currentMessage)
                }
            }

            postmanMessage = RandomExtension.getRandomElementOfList(compatibleMessagesCorrectedList) as PostmanMessage
            category = "Free agency"
        }

        //Create response message
        var body = postmanMessage.body
        // BEST_OFFER_CITY is replaced before CITY on purpose; replacing CITY first would turn the
        // token into BEST_OFFER_ followed by the player team's city; when contract or team is null
        // this step is skipped.
        if (contract != null && team != null) {
            body = body.replace(BEST_OFFER_CITY_TOKEN, team.city)
        }
        body = body.replace(CITY_TOKEN, playerTeam.city)
                .replace(COACH_TOKEN, playerTeam.coachName)
                .replace(TEAM_TOKEN, playerTeam.name)
                .replace(PLAYER_TOKEN, player.name)

        //Send the message
        val realm = RealmGuardian.realm
        RealmGuardian.sendInboxMessageFromPlayer(realm, player, teamId, postmanMessage.subject, body, category)
        realm.close()

    }

    /**
     * Announcement sent verbatim from the template with no token replacement.
     */
    override fun sendFreeAgencyOpeningMessage() {
        //Get postman message
        val postmanMessage = RandomExtension.getRandomElementOfList(postmanData.listFreeAgencyOpening) as PostmanMessage
        sendGenericMessage(postmanMessage.sender,
                postmanMessage.subject,
                postmanMessage.body,
                "Free agency")
    }

    /**
     * Sent in the team's city voice, with the new free agents listed one name per line under the
     * template text.
     */
    override fun sendNewFreeAgentsMessage(team: SportsTeam, listNewFreeAgents: List<BaseballPlayer>) {
        //Nothing to announce
        if (listNewFreeAgents.isEmpty()) {
            // An empty list returns before a template is drawn, so nothing is stored.
            return
        }

        //Get postman message
        val postmanMessage = RandomExtension.getRandomElementOfList(postmanData.listFreeAgencyTeam) as PostmanMessage
        // Sender and subject get only the CITY token; COACH is replaced in the body alone.
        val sender = postmanMessage.sender
                .replace(CITY_TOKEN, team.city)
        val subject = postmanMessage.subject
                .replace(CITY_TOKEN, team.city)

        //Create response message
        val bodyStringBuilder = StringBuilder(postmanMessage.body
                .replace(CITY_TOKEN, team.city)
                .replace(COACH_TOKEN, team.coachName))
        // Two breaks separate the intro from the list; for players A and B the body ends with
        // intro, break, break, A, break, B, break.
        bodyStringBuilder.append(LINEBREAK)
        bodyStringBuilder.append(LINEBREAK)

        //Create free agency list
        for (player in listNewFreeAgents) {
            bodyStringBuilder.append(player.name)
            bodyStringBuilder.append(LINEBREAK)
        }
        val body = bodyStringBuilder.toString()
        sendGenericMessage(sender, subject, body, "Free agency")
    }

    /**
     * Draws a scouting template that fits the player's potential and fills it with team, player
     * and draft-rating values.
     */
    override fun sendDraftScoutingReport(playerTeam: SportsTeam, player: BaseballPlayer) {
        //Get compatible message
        val compatibleMessagesCorrectedList = ArrayList<PostmanDraftScoutingMessage>()
        for (currentMessage in postmanData.listDraftScoutingMessages) {
            // A template potential of -1 matches any player; otherwise it must equal the player's
            // potential exactly, so a player with potential 3 can get templates marked -1 or 3.
            if (currentMessage.potential == -1 || currentMessage.potential == player.potential) {
                compatibleMessagesCorrectedList.add(currentMessage)
            }
        }
        val postmanMessage = RandomExtension.getRandomElementOfList(compatibleMessagesCorrectedList) as PostmanDraftScoutingMessage

        val sender = postmanMessage.sender.replace(TEAM_TOKEN, playerTeam.name)
        // The RATING value comes from DraftClass.getDraftRating; appending an empty string after
        // toString changes nothing.
        val body = postmanMessage.body
                .replace(TEAM_TOKEN, playerTeam.name)
                .replace(CITY_TOKEN, playerTeam.city)
                .replace(COACH_TOKEN, playerTeam.coachName)
                .replace(PLAYER_TOKEN, player.name)
                .replace(RATING_TOKEN, DraftClass.getDraftRating(player).toString() + "")

        // Only the sender had TEAM replaced; the subject is the raw template subject.
        sendGenericMessage(sender, postmanMessage.subject, body, "Draft")
    }

    /**
     * Sent as if written by the player, addressed to the team's id, with a null category.
     */
    override fun sendContractExpiringMessage(playerTeam: SportsTeam, player: BaseballPlayer) {
        //Get postman message
        val postmanMessage = RandomExtension.getRandomElementOfList(postmanData.listContractExpiringMessages) as PostmanMessage
        val subject = postmanMessage.subject
        val body = postmanMessage.body
                .replace(TEAM_TOKEN, playerTeam.name)
                .replace(CITY_TOKEN, playerTeam.city)
                .replace(COACH_TOKEN, playerTeam.coachName)
                .replace(PLAYER_TOKEN, player.name)
        val realm = RealmGuardian.realm
        RealmGuardian.sendInboxMessageFromPlayer(realm, player, playerTeam.id, subject, body, null)
        realm.close()
    }

    /**
     * Fills one template with every candidate in list order, using indexed tokens, and files it
     * under the caller's tag.
     */
    override fun sendMvpRaceMessage(season: Season, listCandidates: List<BaseballPlayer>, isBatter: Boolean, tag: String) {
        // Throws ClassCastException if season is not a BaseballSeason, because team lookup by
        // player id is done on the concrete type.
        val baseballSeason = season as BaseballSeason

        //Get postman message
        val listMvpRaceMessages: List<PostmanMessage>
        if (isBatter) {
            listMvpRaceMessages = postmanData.listMvpBatterRaceMessages
        } else {
            listMvpRaceMessages = postmanData.listMvpPitcherRaceMessages
        }

        val message = RandomExtension.getRandomElementOfList(listMvpRaceMessages) as PostmanMessage
        //Retrieve message elements
        val sender = message.sender
        val subject = message.subject

        var body = message.body

        //Replace tokens with candidates
        val iterator = listCandidates.iterator()
        // Candidate i fills PLAYERi, CITYi and TEAMi; for candidates [X, Y], PLAYER0 becomes X's
        // name and PLAYER1 becomes Y's name.
        var i = 0
        while (iterator.hasNext()) {
            val playerCandidate = iterator.next()
            body = body.replace(PLAYER_TOKEN + i, playerCandidate.name)
            // Team lookup is repeated for city and name; a candidate without a template slot
            // changes nothing, and unused slots stay as literal text.
            body = body.replace(CITY_TOKEN + i, baseballSeason.getPlayerTeamById(playerCandidate.id).city)
            body = body.replace(TEAM_TOKEN + i, baseballSeason.getPlayerTeamById(playerCandidate.id).name)
            i++
        }
        sendGenericMessage(sender, subject, body, tag)
    }

    /**
     * Only the top team is named, so listTeams must be non-empty or indexing [0] throws
     * IndexOutOfBoundsException.
     */
    override fun sendPowerRankingsMessage(listTeams: List<SportsTeam>, articleId: String) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listPowerRankingsMessages) as PostmanMessage

        //Retrieve message elements
        val sender = message.sender
        val subject = message.subject
        val body = message.body.replace(TEAM_TOKEN, listTeams[0].getTeamCompleteName(true))

        val realm = RealmGuardian.realm
        // Stored with articleId as the linked identifier so the inbox entry points at the rankings
        // article.
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, body, "Power Rankings", articleId)
        realm.close()
    }

    /**
     * Sender gets the city and body gets the coach name; the team id is passed as the linked
     * identifier.
     */
    override fun sendTradeDeadlineMessages(playerTeam: SportsTeam) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listTradeDeadlineMessages) as PostmanMessage

        //Retrieve message elements
        val sender = message.sender.replace(CITY_TOKEN, playerTeam.city)
        val subject = message.subject
        val body = message.body.replace(COACH_TOKEN, playerTeam.coachName)

        sendGenericMessage(sender, subject, body, "Trades", playerTeam.id)
    }

    /**
     * Same shape as the trade deadline message, but TEAM fills the sender and the category is
     * Draft.
     */
    override fun sendDraftBeginningMessage(playerTeam: SportsTeam) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listDraftBeginningMessages) as PostmanMessage

        //Retrieve message elements
        val sender = message.sender.replace(TEAM_TOKEN, playerTeam.name)
        val subject = message.subject
        val body = message.body.replace(COACH_TOKEN, playerTeam.coachName)

        sendGenericMessage(sender, subject, body, "Draft", playerTeam.id)
    }

    /**
     * Template sent verbatim, linked to the given article.
     */
    override fun sendLegendsContestMessage(articleId: String) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listLegendsContestMessage) as PostmanMessage

        //Retrieve message elements
        val sender = message.sender
        val subject = message.subject
        val body = message.body

        val realm = RealmGuardian.realm
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, body, "Legends Contest", articleId)
        realm.close()
    }

    /**
     * Template sent verbatim, linked to the given article.
     */
    override fun sendPositionPlayersOfYearMessage(articleId: String) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listPositionPlayersYearMessage) as PostmanMessage

        //Retrieve message elements
        val sender = message.sender
        val subject = message.subject
        val body = message.body

        val realm = RealmGuardian.realm
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, body, "Position players of the year", articleId)
        realm.close()
    }

    /**
     * Body receives the coach and the team's complete name; the subject is left untouched.
     */
    override fun sendCoachOfTheYearAwardMessage(team: SportsTeam) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listCoachOfTheYearMessages) as PostmanMessage

        //Retrieve message elements
        val sender = message.sender
        val subject = message.subject
        val body = message.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)

        val realm = RealmGuardian.realm
        // Goes through the five-argument RealmGuardian overload with a null category.
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, body, null)
        realm.close()
    }

    /**
     * Uses the randomElement extension, which returns a typed element, so no cast is needed here.
     */
    override fun sendPlayoffsMessage() {
        //Get message
        val message = randomElement(postmanData.listPlayoffsMessages)
        sendGenericMessage(message.sender, message.subject, message.body, null)
    }

    /**
     * Picks one high-morale player to write to the coach; a coin flip chooses batters or pitchers
     * and only that group is searched.
     */
    override fun sendHappyPlayerMessage(team: SportsTeam) {
        // Throws ClassCastException when the team is not a BaseballTeam.
        val playerTeamBaseball = team as BaseballTeam
        // The template is drawn before a sender is known and is discarded if no player qualifies.
        val postmanMessage = randomElement(postmanData.listHappyPlayerMessages)

        //Find a player with good morale
        var playerCandidate: BaseballPlayer? = null
        val batterCandidate = RandomExtension.getRandomBoolean()
        if (batterCandidate) {
            val happyPlayerCandidateList = ArrayList<BaseballBatter>()
            for (currentBatter in playerTeamBaseball.listBatters) {
                // The threshold is inclusive: morale 80 qualifies, 79 does not.
                if (currentBatter.morale >= 80) {
                    happyPlayerCandidateList.add(currentBatter)
                }
            }
            playerCandidate = randomElement(happyPlayerCandidateList) as BaseballPlayer?
        } else {
            val happyPlayerCandidateList = ArrayList<BaseballPitcher>()
            for (currentPitcher in playerTeamBaseball.listPitchers) {
                if (currentPitcher.morale >= 80) {
                    happyPlayerCandidateList.add(currentPitcher)
                }
            }
            playerCandidate = randomElement(happyPlayerCandidateList) as BaseballPlayer?
        }
        // If the chosen group has no qualifying player, nothing is sent, even when the other group
        // has one.
        if (playerCandidate == null) {
            return
        }

        // Subject and body get the same three replacements, COACH first, then the complete team
        // name, then CITY.
        val subject = postmanMessage.subject
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)
                .replace(CITY_TOKEN, team.city)
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)
                .replace(CITY_TOKEN, team.city)
        val realm = RealmGuardian.realm
        // Filed as coming from the selected player, with no category argument.
        RealmGuardian.sendInboxMessageFromPlayer(realm, playerCandidate, team.id, subject, body)
        realm.close()
    }

    /**
     * Mirror of the happy-player message, searching for low morale instead.
     */
    override fun sendAngryPlayerMessage(team: SportsTeam) {
        val playerTeamBaseball = team as BaseballTeam
        val postmanMessage = randomElement(postmanData.listAngryPlayerMessages)

        //Find a player with bad morale
        var playerCandidate: BaseballPlayer? = null
        val batterCandidate = RandomExtension.getRandomBoolean()
        if (batterCandidate) {
            val angryPlayerCandidateList = ArrayList<BaseballBatter>()
            for (currentBatter in playerTeamBaseball.listBatters) {
                // Inclusive bound: morale 20 qualifies, 21 does not.
                if (currentBatter.morale <= 20) {
                    angryPlayerCandidateList.add(currentBatter)
                }
            }
            playerCandidate = randomElement(angryPlayerCandidateList) as BaseballPlayer?
        } else {
            val angryPlayerCandidateList = ArrayList<BaseballPitcher>()
            for (currentPitcher in playerTeamBaseball.listPitchers) {
                if (currentPitcher.morale <= 20) {
                    angryPlayerCandidateList.add(currentPitcher)
                }
            }
            playerCandidate = randomElement(angryPlayerCandidateList) as BaseballPlayer?
        }
        // A coin flip that lands on a group with no qualifying player ends the call without
        // sending.
        if (playerCandidate == null) {
            return
        }

        val subject = postmanMessage.subject
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)
                .replace(CITY_TOKEN, team.city)
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)
                .replace(CITY_TOKEN, team.city)
        val realm = RealmGuardian.realm
        RealmGuardian.sendInboxMessageFromPlayer(realm, playerCandidate, team.id, subject, body)
        realm.close()
    }

    /**
     * Body gets coach and complete team name; sender and subject come unchanged from the template.
     */
    override fun sendDerekAwardMessage(team: SportsTeam) {
        //Get message
        val postmanMessage = randomElement(postmanData.listDerekAwardMessages)

        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)

        sendGenericMessage(postmanMessage.sender, postmanMessage.subject, body, null)
    }

    /**
     * Same replacements as the previous award message, drawn from its own template list.
     */
    override fun sendJohnAwardMessage(team: SportsTeam) {
        //Get message
        val postmanMessage = randomElement(postmanData.listJohnAwardMessages)

        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(TEAM_TOKEN, team.teamCompleteName)

        sendGenericMessage(postmanMessage.sender, postmanMessage.subject, body, null)
    }

    /**
     * Written in the minor team's voice, with the sender built from the parent team's city and the
     * minor team's complete name, for example city plus a space plus that name.
     */
    override fun sendMinorTeamBonusMessage(team: SportsTeam, minorTeam: IBaseballTeam, player: BaseballPlayer) {
        //Get message
        val postmanMessage = randomElement(postmanData.listMinorTeamBonusMessages)
        val sender = team.city + " " + minorTeam.completeName
        val subject = postmanMessage.subject.replace(PLAYER_TOKEN, player.name)
        // MINORTEAM must be replaced before TEAM, since TEAM is a substring of it and would
        // otherwise leave MINOR glued to the team name.
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(MINOR_TEAM_TOKEN, minorTeam.completeName)
                .replace(TEAM_TOKEN, team.teamCompleteName)
                .replace(PLAYER_TOKEN, player.name)

        // Linked to the player's id so the inbox entry refers to that player.
        sendGenericMessage(sender, subject, body, "Minor Team", player.id)
    }

    /**
     * Only COACH is replaced, and only in the body.
     */
    override fun sendStadiumBeginningMessage(team: SportsTeam) {
        //Get message
        val postmanMessage = randomElement(postmanData.listStadiumBeginningMessage)
        val sender = postmanMessage.sender
        val subject = postmanMessage.subject
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)

        sendGenericMessage(sender, subject, body, "Ballpark")
    }

    /**
     * PARK becomes the stadium name in sender, subject and body alike.
     */
    override fun sendStadiumBadPerfsMessage(stadium: Stadium) {
        //Get message
        val postmanMessage = randomElement(postmanData.listStadiumBadPerfsMessage)
        val sender = postmanMessage.sender.replace(PARK_TOKEN, stadium.name)
        val subject = postmanMessage.subject.replace(PARK_TOKEN, stadium.name)
        val body = postmanMessage.body.replace(PARK_TOKEN, stadium.name)

        sendGenericMessage(sender, subject, body, "Ballpark")
    }

    /**
     * Same replacements as the bad-performance message, from the good-performance list.
     */
    override fun sendStadiumGoodPerfsMessage(stadium: Stadium) {
        //Get message
        val postmanMessage = randomElement(postmanData.listStadiumGoodPerfsMessage)
        val sender = postmanMessage.sender.replace(PARK_TOKEN, stadium.name)
        val subject = postmanMessage.subject.replace(PARK_TOKEN, stadium.name)
        val body = postmanMessage.body.replace(PARK_TOKEN, stadium.name)

        sendGenericMessage(sender, subject, body, "Ballpark")
    }

    override fun sendStadiumAwardsMessage(articleId: String) {
        //Get message
        val message = RandomExtension.getRandomElementOfList(postmanData.listStadiumAwardsMessages) as PostmanMessage
        val sender = message.sender
        val subject = message.subject
        val body = message.body

        val realm = RealmGuardian.realm
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, body, "Ballpark Awards", articleId)
        realm.close()
    }

    /**
     * Same three PARK replacements, from the extensions list.
     */
    override fun sendStadiumExtensionsMessage(stadium: Stadium) {
        //Get message
        val postmanMessage = randomElement(postmanData.listStadiumExtensionsMessages)
        val sender = postmanMessage.sender.replace(PARK_TOKEN, stadium.name)
        val subject = postmanMessage.subject.replace(PARK_TOKEN, stadium.name)
        val body = postmanMessage.body.replace(PARK_TOKEN, stadium.name)

        sendGenericMessage(sender, subject, body, "Ballpark")
    }

    /**
     * Sender and subject come from the sponsor and stadium, not the template; only the template
     * body is used.
     */
    override fun sendBallparkSponsorMessage(stadium: Stadium, sponsor: Sponsor) {
        //Get message
        val postmanMessage = randomElement(postmanData.listStadiumHelpMessages)
        val sender = sponsor.ceo
        val subject = stadium.name
        val body = postmanMessage.body
                .replace(PARK_TOKEN, stadium.name)
                .replace(SPONSOR_CEO, sponsor.ceo)
                .replace(SPONSOR_COMPANY, sponsor.name)

        sendGenericMessage(sender, subject, body, "Ballpark")
    }

    /**
     * The event name becomes the subject, and the body shows the attendance count as a decimal
     * number.
     */
    override fun sendStadiumAfterEventMessage(stadium: Stadium, event: StadiumEvent, attendance: Int) {
        //Get message
        val postmanMessage = randomElement(postmanData.listStadiumAfterEventMessages)
        val sender = postmanMessage.sender.replace(PARK_TOKEN, stadium.name)
        val subject = event.name
        val body = postmanMessage.body
                .replace(PARK_TOKEN, stadium.name)
                .replace(EVENT_TOKEN, event.eventAttractionName)
                .replace(ATTENDANCE_TOKEN, attendance.toString() + "")

        sendGenericMessage(sender, subject, body, "Ballpark")
    }

    /**
     * One name is drawn from listNames and used both as the sender and for the ASSISTANT token, so
     * listNames must not be empty.
     */
    override fun sendTutorialMessage(team: SportsTeam, listNames: List<String>) {
        //Get message
        val postmanMessage = randomElement(postmanData.listTutorialMessages)
        val assistantName = randomElement(listNames)
        val sender = assistantName
        val subject = postmanMessage.subject
        // The literal TEAM is the same text as TEAM_TOKEN.
        val body = postmanMessage.body
                .replace("ASSISTANT", assistantName)
                .replace("TEAM", team.getTeamCompleteName(true))
                .replace(COACH_TOKEN, team.coachName)

        sendGenericMessage(sender, subject, body, "Welcome")
    }

    override fun sendRateTheAppMessage(team: SportsTeam) {
        //Get message
        val postmanMessage = randomElement(postmanData.listRateAppMessages)
        val sender = postmanMessage.sender
        val subject = postmanMessage.subject
        val body = postmanMessage.body.replace(COACH_TOKEN, team.coachName)

        sendGenericMessage(sender, subject, body, "Rate the app")
    }

    /**
     * The subject takes the plain university name, while the body takes it wrapped in bold markup.
     */
    override fun sendUniversityBestPlayerMessage(university: UniversityData, universityMetadata: UniversityMetadata, bestPlayer: BaseballPlayer) {
        //Get message
        val postmanMessage = randomElement(postmanData.listUniversityBestPlayerMessages)
        val sender = university.coachName
        val subject = postmanMessage.subject
                .replace(UNIVERSITY_TOKEN, universityMetadata.name)
                .replace(CITY_TOKEN, universityMetadata.city)
        val body = postmanMessage.body
                .replace(UNIVERSITY_TOKEN, wrapInBold(universityMetadata.name))
                .replace(PLAYER_TOKEN, bestPlayer.name)

        // The university id is converted to a String to serve as the linked identifier.
        sendGenericMessage(sender, subject, body, "University", university.id.toString())
    }

    /**
     * Lists every university in order and names three of them, in bold, with their coaches.
     */
    override fun sendUniversitiesRankingMessage(listRankedUniversities: List<UniversityData>, listUniversitiesMetadata: List<UniversityMetadata>) {
        //Get message
        val postmanMessage = randomElement(postmanData.listUniversitiesRankingMessages)
        val sender = postmanMessage.sender
        val subject = postmanMessage.subject
        val firstUniversity = listRankedUniversities.first()
        // Names come from the first, second-to-last and last entries; for a three-item list these
        // are ranks 1, 2 and 3; fewer than two entries makes the index negative and it throws.
        val secondUniversity = listRankedUniversities[listRankedUniversities.size - 2]
        val thirdUniversity = listRankedUniversities.last()

        val rankingStringBuilder = StringBuilder()
        var index = 0
        for (currentUniversityData in listRankedUniversities) {
            // Ranks start at 1 because index is bumped before use; each university id is used as
            // an index into the metadata list, so ids must be valid positions there, giving lines
            // like 1. Name followed by a break.
            index++
            rankingStringBuilder.append(index.toString() + ". " + listUniversitiesMetadata[currentUniversityData.id].name + LINEBREAK)
        }
        //Replace tokens
        var body = postmanMessage.body
        // WINNERCOACH goes before WINNER because WINNER is its prefix; RANKING is filled last so
        // the names inside the ranking are not scanned by earlier replacements.
        body = body.replace("WINNERCOACH", firstUniversity.coachName)
        body = body.replace("WINNER", wrapInBold(listUniversitiesMetadata[firstUniversity.id].name))
        body = body.replace("UNIVERSITY1", wrapInBold(listUniversitiesMetadata[secondUniversity.id].name))
        body = body.replace("UNIVERSITY2", wrapInBold(listUniversitiesMetadata[thirdUniversity.id].name))
        body = body.replace("COACH1", secondUniversity.coachName)
        body = body.replace("COACH2", thirdUniversity.coachName)
        body = body.replace("RANKING", rankingStringBuilder.toString())

        sendGenericMessage(sender, subject, body, null)
    }

    /**
     * Names one drafted player from the team under the map's first key, then lists all ranked
     * teams with their points, bolding the caller's team.
     */
    override fun sendPostDraftRankingMessage(listUniversitiesMetadata: List<UniversityMetadata>, mapTeamIdAndPlayers: HashMap<String, List<BaseballPlayer>>, listRankedTeams: List<SportsTeam>, listTeamPoints: List<Int>, playerTeamId: String) {
        //Get message
        val postmanMessage = randomElement(postmanData.listPostDraftRankingMessages)
        val sender = postmanMessage.sender
        val subject = postmanMessage.subject
        var index = 0
        //Get a drafted player to mention
        val listPlayersRound1 = mapTeamIdAndPlayers[mapTeamIdAndPlayers.keys.elementAt(0)]!!
        val firstRandomDraftedPlayer = randomElement(listPlayersRound1) as BaseballPlayer
        // The player's universityId is used directly as an index into the metadata list.
        val draftedPlayerUniversity = listUniversitiesMetadata[firstRandomDraftedPlayer.universityId]
        //Get the drafted player team to mention
        var playerTeamToMention: SportsTeam? = null
        // Looks up that first key's team in listRankedTeams; if it is absent the method throws
        // NoSuchElementException instead of sending.
        for (currentSportsTeam in listRankedTeams) {
            if (currentSportsTeam.id == mapTeamIdAndPlayers.keys.elementAt(0)) {
                playerTeamToMention = currentSportsTeam
                break
            }
        }
        if (playerTeamToMention == null) {
            throw NoSuchElementException("Collection contains no element matching the predicate.")
        }

        //Create ranking
        val rankingStringBuilder = StringBuilder()
        for (currentSportsTeam in listRankedTeams) {

            // listTeamPoints is read by the same position as listRankedTeams, so it must be at
            // least as long; the third team with 55 points gives 3. Name (55/80) followed by a
            // break.
            index++
            if (currentSportsTeam.id == playerTeamId) {
                // The caller's team line is wrapped in bold tags, with the closing tag placed
                // after that line's break.
                rankingStringBuilder.append("<b>")
            }
            rankingStringBuilder.append(index.toString() + ". " + currentSportsTeam.teamCompleteName + " (" + listTeamPoints[index - 1] + "/" + 80 + ")<br/>")
            if (currentSportsTeam.id == playerTeamId) {
                rankingStringBuilder.append("</b>")
            }
        }
        //Replace tokens
        var body = postmanMessage.body
        // Player, university and team names go in bold, and RANKING is replaced last.
        body = body.replace(PLAYER_TOKEN, wrapInBold(firstRandomDraftedPlayer.name))
        body = body.replace(UNIVERSITY_TOKEN, wrapInBold(draftedPlayerUniversity.name))
        body = body.replace(TEAM_TOKEN, wrapInBold(playerTeamToMention.teamCompleteName))
        body = body.replace("RANKING", rankingStringBuilder.toString())

        sendGenericMessage(sender, subject, body, null)
    }

    /**
     * Lists the retiring players one per line in bold under the template text, with the sender
     * carrying the team name.
     */
    override fun sendRetiringPlayersMessage(team: SportsTeam, listPlayers: List<SportsPlayer>) {
        //Get message
        val postmanMessage = randomElement(postmanData.listRetiringPlayersMessages)
        val sender = postmanMessage.sender.replace(TEAM_TOKEN, team.name)
        val subject = postmanMessage.subject
        //Create retirement list
        val playersStringBuilder = StringBuilder()
        for (currentPlayer in listPlayers) {
            playersStringBuilder.append(wrapInBold(currentPlayer.name)).append(LINEBREAK)
        }

        //Create message
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace("PLAYERS", playersStringBuilder.toString())
        sendGenericMessage(sender, subject, body, null)
    }

    /**
     * Sent under the player's own name, with coach, player and city filled into the body.
     */
    override fun sendHofMessage(team: SportsTeam, newHofPlayer: SportsPlayer) {
        //Get message
        val postmanMessage = randomElement(postmanData.listHofMessages)
        val sender = newHofPlayer.name
        val subject = postmanMessage.subject
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(PLAYER_TOKEN, newHofPlayer.name)
                .replace(CITY_TOKEN, team.city)
        sendGenericMessage(sender, subject, body, null)
    }

    /**
     * Sender is the player's name, and the body gets the coach and player names.
     */
    override fun sendSoonRetiringPlayerMessage(team: SportsTeam, newHofPlayer: SportsPlayer) {
        //Get message
        val postmanMessage = randomElement(postmanData.listSoonRetiringPlayerMessages)
        val sender = newHofPlayer.name
        val subject = postmanMessage.subject
        val body = postmanMessage.body
                .replace(COACH_TOKEN, team.coachName)
                .replace(PLAYER_TOKEN, newHofPlayer.name)
        sendGenericMessage(sender, subject, body, null)
    }

    /**
     * Four-argument overload that passes a null linked identifier.
     */
    override fun sendGenericMessage(sender: String, subject: String, message: String, category: String?) {
        sendGenericMessage(sender, subject, message, category, null)
    }

    /**
     * Shared delivery for every sendGenericMessage call: opens a realm, stores one inbox entry and
     * closes the realm.
     */
    override fun sendGenericMessage(sender: String, subject: String, message: String, category: String?, linkedIdentifier: String?) {
        val realm = RealmGuardian.realm
        RealmGuardian.sendGenericInboxMessage(realm, sender, subject, message, category, linkedIdentifier)
        realm.close()
    }

    /**
     * Returns an HTML anchor whose target carries the player id as a query parameter and whose
     * text is the player's name.
     */
    private fun makePlayerLink(player: BaseballPlayer): String {
        return "<a href=\"ab://baseball.com/player?id=" + player.id + "\">" + player.name + "</a>"
    }

    /**
     * Same anchor shape as the player link, using the team id and complete name.
     */
    private fun makeTeamLink(team: SportsTeam): String {
        return "<a href=\"ab://baseball.com/team?id=" + team.id + "\">" + team.teamCompleteName + "</a>"
    }

    /**
     * Token values are exact uppercase substrings in template text, matched case-sensitively.
     */
    companion object {

        /**
         * Templates are treated as HTML, so line breaks are inserted as br tags.
         */
        const val LINEBREAK = "<br/>"

        //PLAYER TOKENS
        const val PLAYER_TOKEN = "PLAYER"
        const val TEAM_TOKEN = "TEAM"
        const val CITY_TOKEN = "CITY"
        const val COACH_TOKEN = "COACH"
        const val RATING_TOKEN = "RATING"

        const val SPONSOR_CEO = "CEO"
        const val SPONSOR_COMPANY = "COMPANY"

        const val EVENT_TOKEN = "EVENT"
        const val PARK_TOKEN = "PARK"
        const val ATTENDANCE_TOKEN = "ATTENDANCE"
        /**
         * Contains TEAM, which is why MINORTEAM is replaced before TEAM.
         */
        const val MINOR_TEAM_TOKEN = "MINORTEAM"
        /**
         * Contains CITY, which is why BEST_OFFER_CITY is replaced before CITY.
         */
        const val BEST_OFFER_CITY_TOKEN = "BEST_OFFER_CITY"
        const val UNIVERSITY_TOKEN = "UNIVERSITY"
    }

}
