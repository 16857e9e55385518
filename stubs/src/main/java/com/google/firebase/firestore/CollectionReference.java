// Stand-in for a Firestore collection (see the class comment).
package com.google.firebase.firestore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Firestore collection read from the stubs' data file (see
 * {@link FirebaseFirestore}); a missing file is an empty collection.
 */
public class CollectionReference {

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * @return a completed task with the collection's documents
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(read());
    }

    /**
     * The data file stands for the server and the cache alike.
     */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    /**
     * Calls the listener once, on the main looper, with the collection's documents. Nothing
     * changes later, so it is not called again.
     */
    public void addSnapshotListener(Activity activity, EventListener<QuerySnapshot> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(read(), null));
    }

    private QuerySnapshot read() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        InputStream in = CollectionReference.class.getClassLoader().getResourceAsStream("firestore/" + path + ".json");
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (JsonElement document : (JsonArray) new JsonParser().parse(reader)) {
                    documents.add(new DocumentSnapshot(document.getAsJsonObject()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad Firestore data file for " + path, e);
            }
        }
        return new QuerySnapshot(documents);
    }
}
