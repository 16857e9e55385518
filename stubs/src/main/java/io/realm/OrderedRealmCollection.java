package io.realm;

import java.util.List;

/**
 * Stand-in for Realm's ordered collection: a list of models that follows the data.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
