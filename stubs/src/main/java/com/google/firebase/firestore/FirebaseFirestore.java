package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore with no server: each collection's documents come from the data
 * file {@code firestore/<collection>.json} of the stubs jar (a JSON array of documents).
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
