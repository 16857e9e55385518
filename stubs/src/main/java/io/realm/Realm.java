// Stand-in for the Realm database handle and its store (see the class comment).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Realm database handle. All handles share one store per process: models by
 * class, kept in memory and saved as JSON (Gson) in the app's files folder after every write.
 * Reads and writes hold one lock, so handles may be used from any thread. After a write the
 * change listeners of every open handle are called on the main looper.
 */
public class Realm extends BaseRealm {

    /** Guards every read and write of the store. */
    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmObject>> OBJECTS = new LinkedHashMap<>();
    private static final List<Realm> OPEN = new CopyOnWriteArrayList<>();
    /** Called on the main looper after every write (live adapters). */
    static final CopyOnWriteArrayList<Runnable> DATA_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Gson GSON = new Gson();
    private static File file;
    /** Counts the writes; a result re-runs its query when it changed. */
    static long version;
    private static int depth;

    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();

    /**
     * A write block of {@link #executeTransaction(Transaction)}.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Loads the store saved in the app's files folder, replacing whatever was in memory.
     */
    public static void init(Context context) {
        synchronized (LOCK) {
            file = new File(context.getFilesDir(), "realm.json");
            OBJECTS.clear();
            OPEN.clear();
            DATA_LISTENERS.clear();
            version++;
            if (file.exists()) {
                load();
            }
        }
    }

    /**
     * @return a new open handle on the store
     */
    public static Realm getDefaultInstance() {
        Realm realm = new Realm();
        OPEN.add(realm);
        return realm;
    }

    /**
     * Adds a change listener.
     */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        listeners.add(listener);
    }

    /**
     * Removes every change listener of this handle.
     */
    public void removeAllChangeListeners() {
        listeners.clear();
    }

    @Override
    public void close() {
        super.close();
        OPEN.remove(this);
    }

    /** Runs a write under the lock; the outermost one saves and notifies when it ends normally. */
    static void transaction(Runnable write) {
        synchronized (LOCK) {
            depth++;
            try {
                write.run();
            } finally {
                depth--;
            }
            if (depth == 0) {
                version++;
                save();
                notifyListeners();
            }
        }
    }

    static void put(RealmObject object, boolean update) {
        List<RealmObject> list = OBJECTS.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            RealmObject stored = list.get(i);
            if (stored == object) {
                return;
            }
            if (update && Objects.equals(value(stored, "id"), value(object, "id"))) {
                // As in Realm, the stored object takes the new values: whoever read it sees them.
                copyFields(object, stored);
                return;
            }
        }
        list.add(object);
    }

    /** Copies every instance field of a model, declared in its class or a superclass, to another. */
    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        field.set(to, field.get(from));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    static void remove(RealmObject object) {
        List<RealmObject> list = OBJECTS.get(object.getClass());
        if (list != null) {
            list.removeIf(o -> o == object);
        }
    }

    static void clear() {
        OBJECTS.clear();
    }

    /** @return the stored models of a class, in insertion order (a copy); call under LOCK */
    @SuppressWarnings("unchecked")
    static <E> List<E> all(Class<E> clazz) {
        List<RealmObject> list = OBJECTS.get(clazz);
        return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) list);
    }

    /** @return the value of a model's field of that name, declared in its class or a superclass */
    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass());
    }

    private static void notifyListeners() {
        List<Runnable> calls = new ArrayList<>(DATA_LISTENERS);
        for (Realm realm : OPEN) {
            for (RealmChangeListener<Realm> listener : realm.listeners) {
                calls.add(() -> {
                    if (!realm.isClosed() && realm.listeners.contains(listener)) {
                        listener.onChange(realm);
                    }
                });
            }
        }
        if (!calls.isEmpty()) {
            Handler main = new Handler(Looper.getMainLooper());
            for (Runnable call : calls) {
                main.post(call);
            }
        }
    }

    private static void save() {
        if (file == null) {
            return;
        }
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : OBJECTS.entrySet()) {
            root.add(entry.getKey().getName(), GSON.toJsonTree(entry.getValue()));
        }
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (Exception e) {
            Log.e("Realm", "Can't save " + file, e);
            return;
        }
        if (!temp.renameTo(file)) {
            Log.e("Realm", "Can't replace " + file);
        }
    }

    private static void load() {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
                List<RealmObject> list = new ArrayList<>();
                for (JsonElement element : (JsonArray) entry.getValue()) {
                    list.add((RealmObject) GSON.fromJson(element, clazz));
                }
                OBJECTS.put(clazz, list);
            }
        } catch (Exception e) {
            Log.e("Realm", "Can't read " + file, e);
        }
    }
}
