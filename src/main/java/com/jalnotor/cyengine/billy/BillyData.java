package com.jalnotor.cyengine.billy;

import com.jalnotor.cyengine.persona.samples.PersonaBillySample;

import java.util.List;

/**
 * Text pools of the article writer, filled by Gson from {@code data/billy.json}. The JSON keys are
 * the field names: listAllStarTitles, listAllStarMessages, listPowerRankingsTitles,
 * listPowerRankingsMessages, listSummaries, listArticleTitles, listIntroductionsBatter,
 * listIntroductionsPitcher, listStatisticsBatter, listStatisticsPitcher, listConclusionsBatter
 * and listConclusionsPitcher, each a list of {@link PersonaBillySample}. A key missing from the
 * file leaves its list null.
 */
public final class BillyData {

    private List<PersonaBillySample> listAllStarTitles;
    private List<PersonaBillySample> listAllStarMessages;
    private List<PersonaBillySample> listPowerRankingsTitles;
    private List<PersonaBillySample> listPowerRankingsMessages;
    /**
     * Game articles: title, introduction, summary, statistics and conclusion, the last three parts
     * split into batter and pitcher versions where the article covers a player.
     */
    private List<PersonaBillySample> listSummaries;
    private List<PersonaBillySample> listArticleTitles;
    private List<PersonaBillySample> listIntroductionsBatter;
    private List<PersonaBillySample> listIntroductionsPitcher;
    private List<PersonaBillySample> listStatisticsBatter;
    private List<PersonaBillySample> listStatisticsPitcher;
    private List<PersonaBillySample> listConclusionsBatter;
    private List<PersonaBillySample> listConclusionsPitcher;

    public List<PersonaBillySample> getListAllStarTitles() {
        return listAllStarTitles;
    }

    public List<PersonaBillySample> getListAllStarMessages() {
        return listAllStarMessages;
    }

    public List<PersonaBillySample> getListPowerRankingsTitles() {
        return listPowerRankingsTitles;
    }

    public List<PersonaBillySample> getListPowerRankingsMessages() {
        return listPowerRankingsMessages;
    }

    public List<PersonaBillySample> getListSummaries() {
        return listSummaries;
    }

    public List<PersonaBillySample> getListArticleTitles() {
        return listArticleTitles;
    }

    public List<PersonaBillySample> getListIntroductionsBatter() {
        return listIntroductionsBatter;
    }

    public List<PersonaBillySample> getListIntroductionsPitcher() {
        return listIntroductionsPitcher;
    }

    public List<PersonaBillySample> getListStatisticsBatter() {
        return listStatisticsBatter;
    }

    public List<PersonaBillySample> getListStatisticsPitcher() {
        return listStatisticsPitcher;
    }

    public List<PersonaBillySample> getListConclusionsBatter() {
        return listConclusionsBatter;
    }

    public List<PersonaBillySample> getListConclusionsPitcher() {
        return listConclusionsPitcher;
    }
}
