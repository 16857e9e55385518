package com.google.firebase;

import java.util.Date;

/**
 * Stand-in for Firestore's timestamp (seconds and nanoseconds since the epoch), as read from the
 * Firestore data file.
 */
public class Timestamp {

    private long seconds;
    private int nanoseconds;

    public Date toDate() {
        return new Date(seconds * 1000 + nanoseconds / 1000000);
    }
}
