package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Stand-in for a Firestore document: its fields as JSON, turned into an object with Gson.
 */
public class DocumentSnapshot {

    private final JsonObject data;

    DocumentSnapshot(JsonObject data) {
        this.data = data;
    }

    public <T> T toObject(Class<T> valueType) {
        return new Gson().fromJson(data, valueType);
    }
}
