package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's error, the second argument of a snapshot listener (always null here).
 */
public class FirebaseFirestoreException extends Exception {
}
