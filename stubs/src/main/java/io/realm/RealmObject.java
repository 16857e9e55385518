package io.realm;

/**
 * Stand-in for Realm's model base class.
 * Models extend it and are kept by the store behind {@link Realm}; it declares no fields, so the
 * callers' Gson exclusion of its fields skips nothing of a model.
 */
public abstract class RealmObject {
}
