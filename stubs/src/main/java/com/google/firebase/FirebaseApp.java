package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app: keeps the application context for the other Firebase
 * stand-ins.
 */
public class FirebaseApp {

    private static volatile FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /**
     * @return the app of the last {@link #initializeApp(Context)}
     * @throws IllegalStateException before it
     */
    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
