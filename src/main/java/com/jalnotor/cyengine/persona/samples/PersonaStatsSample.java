package com.jalnotor.cyengine.persona.samples;

/**
 * A statistics or in-game result template. Gson reads the JSON key {@code message}.
 */
public class PersonaStatsSample {

    /**
     * Template with tokens such as PLAYER, HOMERUNS, AVG, HITS, RUNS, IP, SO, TEAM2 and TEAM.
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
