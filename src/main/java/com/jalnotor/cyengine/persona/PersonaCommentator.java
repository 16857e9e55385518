package com.jalnotor.cyengine.persona;

/**
 * A commentator, journalist or analyst. Gson reads the JSON keys {@code id}, {@code name} and
 * {@code bio}.
 */
public class PersonaCommentator {

    /**
     * Unique within its list; messages store it as the author id behind a "c", "j" or "a".
     */
    private int id;
    private String name;
    private String bio;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBio() {
        return bio;
    }
}
