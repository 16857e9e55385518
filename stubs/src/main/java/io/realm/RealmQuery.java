package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query: conditions on the models' fields (by field name), an optional
 * order, and the results.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Keeps the models whose field equals the value (numbers compare by value).
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(o -> same(Realm.value(o, fieldName), value));
        return this;
    }

    /**
     * Keeps the models whose numeric field is below the value.
     */
    public RealmQuery<E> lessThan(String fieldName, long value) {
        conditions.add(o -> ((Number) Realm.value(o, fieldName)).longValue() < value);
        return this;
    }

    /**
     * Orders the results by a field (null values first when ascending).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> byField = Comparator.comparing(o -> (Comparable) Realm.value(o, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.ASCENDING ? byField : byField.reversed();
        return this;
    }

    /**
     * @return the matching models, as a list that follows later writes
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * @return the first matching model, or null
     */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }

    /** @return the matching models now */
    List<E> run() {
        synchronized (Realm.LOCK) {
            List<E> found = new ArrayList<>();
            for (E object : Realm.all(clazz)) {
                if (conditions.stream().allMatch(c -> c.test(object))) {
                    found.add(object);
                }
            }
            if (order != null) {
                found.sort(order);
            }
            return found;
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
