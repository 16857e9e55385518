package io.realm;

/**
 * Stand-in for Realm's change listener: called on the main looper after each write.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
