package com.jalnotor.cyengine.billy;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnotor.cyengine.models.SportsTeam;
import com.jalnotor.cyengine.models.baseball.BaseballBatter;
import com.jalnotor.cyengine.models.baseball.BaseballPitcher;
import com.jalnotor.cyengine.persona.PersonaCommentator;
import com.jalnotor.cyengine.tools.Logger;
import com.jalnotor.cyengine.tools.Strings;
import com.jalnotor.cyengine.tools.Tuple;

import java.io.IOException;
import java.util.List;

/**
 * Writes the league's articles. Each create method stores its article and returns the id it is
 * stored under, which the inbox message about it links to.
 */
public abstract class BillyEngine {

    /**
     * Asset holding the text pools; its JSON keys are the field names of {@link BillyData}.
     */
    private static final String BILLY_DATA_ASSET = "data/billy.json";

    protected BillyData billyData;

    /**
     * Reads {@code data/billy.json} into billyData with Gson. On a read failure billyData stays
     * null.
     */
    public void loadBillyData(Context context) {
        try {
            billyData = new Gson().fromJson(Strings.getStringFromAssets(context, BILLY_DATA_ASSET), BillyData.class);
        } catch (IOException e) {
            Logger.log("Can't read " + BILLY_DATA_ASSET + ": " + e.getMessage());
        }
    }

    /**
     * @return the id of the stored article
     */
    public abstract String createArticleAboutAllStarGame(PersonaCommentator commentator,
                                                         List<Tuple<SportsTeam, BaseballBatter>> listAllStarBatters,
                                                         List<Tuple<SportsTeam, BaseballPitcher>> listAllStarPitchers);

    /**
     * @param listSortedTeams the teams, leader first
     * @return the id of the stored article
     */
    public abstract String createArticleAboutPowerRankings(PersonaCommentator commentator,
                                                           List<? extends SportsTeam> listSortedTeams);
}
