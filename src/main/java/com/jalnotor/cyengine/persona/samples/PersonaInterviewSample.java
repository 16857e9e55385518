package com.jalnotor.cyengine.persona.samples;

/**
 * An interview or fan message template. Gson reads the JSON keys {@code message},
 * {@code condition}, {@code condition2}, {@code fromWinner}, {@code fromLoser} and
 * {@code fromTeammate}.
 */
public class PersonaInterviewSample {

    /**
     * Template with the tokens PLAYER2, PLAYER, COACH, TEAM2 and TEAM.
     */
    private String message;

    /**
     * Who fills PLAYER (condition) and PLAYER2 (condition2): 0, 1 or 3 a random batter, 2 the
     * starting pitcher.
     */
    private int condition;
    private int condition2;

    /**
     * Said from the side of the winning team, of the losing team, and, for a winner-side message,
     * about a teammate rather than an opponent.
     */
    private boolean fromWinner;
    private boolean fromLoser;
    private boolean fromTeammate;

    public String getMessage() {
        return message;
    }

    public int getCondition() {
        return condition;
    }

    public int getCondition2() {
        return condition2;
    }

    public boolean isFromWinner() {
        return fromWinner;
    }

    public boolean isFromLoser() {
        return fromLoser;
    }

    public boolean isFromTeammate() {
        return fromTeammate;
    }
}
