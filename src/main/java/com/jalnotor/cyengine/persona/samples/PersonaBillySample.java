package com.jalnotor.cyengine.persona.samples;

/**
 * An article text template. Gson reads the JSON keys {@code message} and {@code condition}.
 */
public class PersonaBillySample {

    /**
     * Template with upper-case tokens (GAMECITY, PTEAM, PLAYER, GHITS...) replaced by the writer.
     */
    private String message;

    /**
     * When the sample fits: -1 always, 1 a batting article, 2 a pitching article, 10 a level-0
     * player, 11 a level-3 player, 12 an MVP.
     */
    private int condition = -1;

    public String getMessage() {
        return message;
    }

    public int getCondition() {
        return condition;
    }
}
