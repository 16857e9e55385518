package io.realm;

import java.io.Closeable;

/**
 * Stand-in for Realm's base handle. Every handle
 * reads and writes the one store of the process kept by {@link Realm}.
 */
public abstract class BaseRealm implements Closeable {

    private volatile boolean closed;

    /**
     * @return true once the handle is closed
     */
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /**
     * Starts a query over the stored models of a class.
     */
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the block while holding the store's write lock, then saves the store and notifies
     * the change listeners once. Changes made to stored models inside the block are saved too.
     * A block that throws saves nothing and notifies nobody; the exception goes to the caller.
     */
    public void executeTransaction(Realm.Transaction transaction) {
        Realm.transaction(() -> transaction.execute((Realm) this));
    }

    /**
     * Stores a model and returns it. Outside a transaction the store is saved at once.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        Realm.transaction(() -> Realm.put(object, false));
        return object;
    }

    /**
     * Stores a model: the stored one of the same class with the same {@code id} field takes its
     * values, so objects read before see them; with none stored, the model is added.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Realm.transaction(() -> Realm.put(object, true));
        return object;
    }

    /**
     * Removes every stored model.
     */
    public void deleteAll() {
        Realm.transaction(Realm::clear);
    }
}
