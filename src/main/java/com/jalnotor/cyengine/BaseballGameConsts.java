package com.jalnotor.cyengine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Calendar days of the 82-day regular season on which news and events happen. The season checks
 * them on the day just played, before moving to the next one.
 */
public final class BaseballGameConsts {

    /**
     * The university championship ends and the universities are ranked. This comes before the
     * draft, so the ranking is known when the draft opens.
     */
    public static final int UNIVERSITY_CHAMPIONSHIP_END = 55;

    /**
     * The draft beginning message goes out the day before Season.getDraftDay().
     */
    public static final int DRAFT_DAY_HELP = 59;

    /**
     * Players who will retire at the end of the season announce it.
     */
    public static final int PLAYER_SOON_RETIRING_DAY = 70;

    /**
     * A ballpark sponsor makes its first offer (first season only).
     */
    public static final int BALLPARK_DAY_HELP = 12;

    /**
     * MVP race news, on the last days of the regular season.
     */
    public static final List<Integer> LIST_MVP_RACE_DAYS = Collections.unmodifiableList(Arrays.asList(80, 81));

    /**
     * Players whose contract ends with the season may complain, from the second half on.
     */
    public static final List<Integer> LIST_EXPIRING_CONTRACTS_DAY = Collections.unmodifiableList(Arrays.asList(45, 55, 65, 75));

    private BaseballGameConsts() {
    }
}
