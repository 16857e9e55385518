/*
 * Builds a serializable snapshot of a running game by gathering the player, season, game days,
 * minor team, draft class, stadiums and universities, plus persona messages stored as a JSON
 * string. The four-argument constructor does all the gathering at once: game days come from the
 * given DataContainer, messages come from Realm through RealmGuardian, and the rest comes from
 * singletons. The getters only hand back what it collected. The no-argument constructor leaves
 * every field null except the empty game-day list.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.baseball.android.next.game.StadiumCache;
import com.jalnotor.baseball.android.next.game.UniversityRepository;
import com.jalnotor.baseball.android.next.models.realm.PersonaMessageSerializer;
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian;
import com.jalnotor.cyengine.models.GameDay;
import com.jalnotor.cyengine.models.Season;
import com.jalnotor.cyengine.models.realm.PersonaMessage;
import com.jalnotor.cyengine.models.stadium.Stadium;
import com.jalnotor.cyengine.models.university.UniversityData;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;
import io.realm.BaseRealm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameSave implements Serializable {

    private static final long serialVersionUID = -1039839491253141995L;

    private Player player;
    private BaseballSeason season;
    /**
     * Starts empty and is filled in season order by the gathering constructor.
     */
    private List<BaseballGameDay> listGameDays = new ArrayList<>();
    /**
     * Holds JSON text rather than message objects, produced with the Gson setup in the
     * constructor.
     */
    private String personaMessages;

    private MinorTeam minorTeam;
    private DraftClass draftClass;

    private List<Stadium> listStadiums;
    private List<UniversityData> listUniversities;

    public GameSave() {}

    public GameSave(BaseRealm realm, Player player, BaseballSeason season, DataContainer dataContainer) {
        this.player = player;
        this.season = season;
        this.minorTeam = DataContainer.INSTANCE.getMinorTeam();

        int currentDay = season.getCurrentDay();

        int index = 0;

        // Only game days close to the current day keep their full data
        for (String gameDayId : season.getListGamedaysIds()) {
            GameDay gameDay = dataContainer.getGameDay(gameDayId);

            // Indices 0 to 10 and the ten days just before currentDay stay whole, and everything
            // in between goes through prepareForSave. With currentDay 30, indices 11 to 19 are
            // trimmed; with currentDay 21 or less the range is empty and nothing is trimmed. Days
            // at or after currentDay are never trimmed.
            if (index > 10 && index < currentDay - 10) {
                gameDay.prepareForSave();
            }

            // The cast requires every game day from the container to be a BaseballGameDay; any
            // other subtype throws ClassCastException here.
            listGameDays.add((BaseballGameDay) gameDay);
            index++;
        }

        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Fields declared by RealmObject itself are dropped, so only the message's
                        // own fields reach the JSON; PersonaMessage values are then written by
                        // PersonaMessageSerializer.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(PersonaMessage.class, new PersonaMessageSerializer())
                .create();
        List<PersonaMessage> messages = RealmGuardian.INSTANCE.exportPersonnaMessages(realm);
        // Only the first 20 exported messages are kept: with 7 messages all 7 are written, and an
        // empty export gives an empty JSON array.
        personaMessages = gson.toJson(messages.subList(0, Math.min(messages.size(), 20)));
        draftClass = dataContainer.getDraftClass();

        listStadiums = StadiumCache.INSTANCE.getStadiums();
        listUniversities = UniversityRepository.instance.getListUniversities();
    }

    public Player getPlayer() {
        return player;
    }

    public Season getSeason() {
        return season;
    }

    public List<BaseballGameDay> getListGameDays() {
        return listGameDays;
    }

    public String getPersonaMessages() {
        return personaMessages;
    }

    public MinorTeam getMinorTeam() {
        return minorTeam;
    }

    public DraftClass getDraftClass() {
        return draftClass;
    }

    public List<Stadium> getListStadiums() {
        return listStadiums;
    }

    public List<UniversityData> getListUniversities() {
        return listUniversities;
    }
}
