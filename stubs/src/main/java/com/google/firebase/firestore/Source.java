package com.google.firebase.firestore;

/**
 * Stand-in for the Firestore read source; the stand-in reads its data file for every source.
 */
public enum Source {
    CACHE
}
