/*
 * Stand-in for Realm's database (io.realm), whose native core does not run on the JVM.
 * Every Realm opened on the same file shares one in-memory store of live objects for the
 * process: objects keep their insertion order, and a change to a returned object stays in it.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, List<RealmObject>> stores = new HashMap<>();

    final List<RealmObject> objects;

    private Realm(List<RealmObject> objects) {
        this.objects = objects;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (stores) {
            return new Realm(stores.computeIfAbsent(configuration.path, path -> new ArrayList<>()));
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.realm = this;
            synchronized (objects) {
                objects.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
