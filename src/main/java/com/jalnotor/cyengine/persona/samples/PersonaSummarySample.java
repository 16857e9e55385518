package com.jalnotor.cyengine.persona.samples;

/**
 * A game summary template. Gson reads the JSON key {@code message}.
 */
public class PersonaSummarySample {

    /**
     * A String.format template taking the two team names (%s, %s), plus the tokens ADJSCORE,
     * SCORE, CONFERENCE2, CONFERENCE and COMMENTATOR2.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
