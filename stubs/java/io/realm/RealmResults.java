// Stand-in for Realm (io.realm): the result of a query, a list of the stored objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> list;

    RealmResults(Realm realm, List<E> list) {
        this.realm = realm;
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    public RealmResults<E> sort(String field, Sort order) {
        List<E> sorted = new ArrayList<>(list);
        RealmQuery.sortList(sorted, field, order);
        return new RealmResults<>(realm, sorted);
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public E first() {
        return list.get(0);
    }

    public boolean deleteAllFromRealm() {
        for (E object : new ArrayList<>(list)) {
            // No write transaction is required here, while Realm throws IllegalStateException when
            // this is called outside one.
            realm.getStore().delete(object);
        }
        boolean deleted = !list.isEmpty();
        list.clear();
        return deleted;
    }

    public boolean isLoaded() {
        return true;
    }
}
