package com.jalnotor.cyengine.models;

import java.io.Serializable;
import java.util.UUID;

/**
 * One calendar day of games, stored on its own under its id.
 */
public abstract class GameDay implements Serializable {

    public String id = UUID.randomUUID().toString();

    /**
     * Drops what an old day no longer needs (such as play-by-play) before it is saved.
     */
    public abstract void prepareForSave();
}
