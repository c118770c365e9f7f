// Stand-in for Realm (io.realm, served only at 10.x, which needs a bytecode plug-in and native
// code): the members the app calls, over plain Java objects kept per realm file (RealmStore). A
// query returns the stored objects themselves, so changing them inside a transaction changes the
// data; copyFromRealm gives detached copies; commitTransaction writes the file.
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context sContext;

    private final RealmStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (sContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        File file = new File(sContext.getFilesDir(), configuration.getRealmFileName());
        return new Realm(RealmStore.open(file, configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    RealmStore getStore() {
        return store;
    }

    /**
     * Nesting is not checked; Realm throws IllegalStateException when a write transaction is
     * already open.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        store.save();
    }

    public void cancelTransaction() {
        // Only the flag is cleared, so objects changed in place keep their changes; Realm rolls
        // back everything since beginTransaction.
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Stores a copy of the object and returns the stored (managed) copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = RealmQuery.value(object, key.getName());
            for (RealmObject stored : store.table(object.getClass())) {
                Object other = RealmQuery.value(stored, key.getName());
                if (value == null ? other == null : value.equals(other)) {
                    throw new io.realm.exceptions.RealmPrimaryKeyConstraintException(
                            "Primary key value already exists: " + value);
                }
            }
        }
        E copy = RealmStore.copy(object);
        store.add(copy);
        return copy;
    }

    /**
     * No open transaction is needed here, unlike Realm, which throws IllegalStateException outside
     * one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            store.add(object);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * A detached copy; changing it does not change the stored object.
     */
    public <E extends RealmObject> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return RealmStore.copy(object);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> list = new ArrayList<>();
        for (E object : objects) {
            list.add(RealmStore.copy(object));
        }
        return list;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }
}
