package com.jalnotor.cyengine.persona;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnotor.cyengine.tools.Logger;
import com.jalnotor.cyengine.tools.RandomExtension;
import com.jalnotor.cyengine.tools.Strings;

import java.io.IOException;
import java.util.List;

/**
 * Base of the social feed generator. Subclasses write the messages through personaGenerator,
 * which they set when they load their data.
 */
public abstract class PersonaEngine {

    /**
     * Asset holding the persona data; its JSON keys are the field names of {@link PersonaData}.
     */
    private static final String PERSONA_DATA_ASSET = "data/persona.json";

    protected PersonaData personaData;
    protected IPersonaEngineGenerator personaGenerator;

    /**
     * Reads {@code data/persona.json} into personaData with Gson. On a read failure personaData
     * stays null.
     */
    public void loadPersonaData(Context context) {
        try {
            personaData = new Gson().fromJson(Strings.getStringFromAssets(context, PERSONA_DATA_ASSET), PersonaData.class);
        } catch (IOException e) {
            Logger.log("Can't read " + PERSONA_DATA_ASSET + ": " + e.getMessage());
        }
    }

    /**
     * @return a random journalist, or null when there is none
     */
    public PersonaCommentator getRandomReporter() {
        return RandomExtension.getRandomElementOfList(personaData.getListJournalists());
    }

    /**
     * The lookups below return null when no persona has the id.
     */
    public PersonaCommentator getCommentatorById(int id) {
        return getPersonaById(personaData.getListCommentators(), id);
    }

    public PersonaCommentator getJournalistById(int id) {
        return getPersonaById(personaData.getListJournalists(), id);
    }

    public PersonaCommentator getAnalystById(int id) {
        return getPersonaById(personaData.getListAnalysts(), id);
    }

    private static PersonaCommentator getPersonaById(List<PersonaCommentator> list, int id) {
        if (list != null) {
            for (PersonaCommentator persona : list) {
                if (persona.getId() == id) {
                    return persona;
                }
            }
        }
        return null;
    }

    public abstract void createNewSeasonMessage();

    public abstract void createOffseasonMessage();

    /**
     * Posts the message under a random fan name.
     */
    public abstract void addArbitraryFanMessage(String message);

    /**
     * @param articleId id of the stadium awards article
     */
    public abstract void createStadiumAwardsMessage(String articleId);
}
