/*
 * Declares the operations that turn persona content into stored messages. These cover generic,
 * trade and draft posts, game recaps, interviews, batter and starting-pitcher analytics, fan
 * reactions and in-game lines. Every method takes the Realm to write into. The methods tied to a
 * game also take a gameDate string and a currentGameId, while the sample lists and PersonaData
 * they draw from are passed in by the caller.
 */
package com.jalnotor.cyengine.persona;

import android.content.Context;

import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.models.baseball.GameHit;
import com.jalnotor.cyengine.persona.samples.PersonaInterviewSample;
import com.jalnotor.cyengine.persona.samples.PersonaStatsSample;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All methods return void and receive their Realm per call rather than holding one, so the caller
 * decides which Realm instance each message goes to.
 */
public interface IPersonaEngineGenerator {

    /**
     * Overload that names the author with a plain String, for messages whose author is not a
     * PersonaCommentator.
     */
    void addGenericMessage(Realm mRealm, String messageAuthor, String messageText);
    
    /**
     * Same message as the String overload, but the author is a PersonaCommentator object.
     */
    void addGenericMessage(Realm mRealm, PersonaCommentator author, String messageText);
    
    /**
     * Trade and draft posts take a PersonaCommentator author plus ready text, so the caller builds
     * the text itself.
     */
    void addTradeMessage(Realm mRealm, PersonaCommentator auth, String text);
    
    void addDraftMessage(Realm mRealm, PersonaCommentator auth, String text);
    
    //Messages for games status (RECAPS)
    void addStartingSummaryForGame(Realm mRealm, Context context, PersonaData mPdata, SportsTeam aTeamStat, SportsTeam otherTeam, boolean playerIsAway, String gameDate, long currentGameId);

    /**
     * Unlike the starting summary, this takes team names as Strings plus final scores rather than
     * SportsTeam objects. The playerIsAway flag says which side the player's team is on, for
     * example 5 to 3 with playerIsAway false.
     */
    void addEndSummaryForGame(Realm mRealm, Context context, PersonaData mPdata, String aTeam, String otherTeam, int aTeamScore,
                              int otherTeamScore, boolean playerIsAway, String gameDate, long currentGameId);
    
    /**
     * Needs both the Realm and a PersonaEngine. The wildcard List<? extends
     * PersonaInterviewSample> lets a list of any subclass be passed without copying.
     */
    void addPersonaInterview(Context mContext, Realm mRealm, PersonaEngine mDatabase, PersonaCommentator auth, List<? extends PersonaInterviewSample> pInterview, SportsTeam aTeam, SportsTeam otherTeam, String gameDate, long currentGameId);

    //Analytics messages for batters
    void addAnalyticsMessage(Context mContext, Realm mRealm, PersonaCommentator auth, List<? extends PersonaStatsSample> pStat, List<? extends BaseballBatter> mStartingBatters, SportsTeam aTeam, SportsTeam otherTeam, Map<Integer, ? extends ArrayList<GameHit>> gameHits, String gameDate, long currentGameId);

    //Analytics messages for the starting pitcher
    void addAnalyticsMessageForStarter(Context mContext, Realm mRealm, List<? extends PersonaStatsSample> pStat, 
                                       BaseballPitcher mStartingPitcher, SportsTeam aTeam, SportsTeam otherTeam,
                                       Map<Integer, ? extends ArrayList<GameHit>> gameHits, String gameDate, long currentGameId);
    
    //Fan messages
    void addFanMessage(Context mContext, Realm mRealm, List<? extends PersonaInterviewSample> pFanM, 
                       PersonaData mPdata, List<? extends BaseballBatter> mStartingBatters, BaseballPitcher mStartingPitcher,
                       SportsTeam aTeam, SportsTeam otherTeam, String gameDate, long currentGameId);

    //In-game messages
    void createInGameMessage(Realm mRealm, PersonaCommentator auth, String message, String date);
}
