package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's query results: a read-only list that re-runs its query after every write,
 * so it always shows the current data.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;
    private List<E> items;
    private long seenVersion = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> items() {
        synchronized (Realm.LOCK) {
            if (seenVersion != Realm.version) {
                items = query.run();
                seenVersion = Realm.version;
            }
            return items;
        }
    }

    @Override
    public E get(int index) {
        return items().get(index);
    }

    @Override
    public int size() {
        return items().size();
    }

    /**
     * Removes every model of these results from the store.
     *
     * @return true if there was any
     */
    public boolean deleteAllFromRealm() {
        boolean[] any = {false};
        Realm.transaction(() -> {
            for (E object : items()) {
                Realm.remove(object);
                any[0] = true;
            }
        });
        return any[0];
    }
}
