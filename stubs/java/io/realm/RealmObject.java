/*
 * Stand-in for Realm's stored object base class (io.realm): an object made by
 * Realm.createObject lives in that Realm's store until deleteFromRealm.
 */
package io.realm;

public abstract class RealmObject {

    Realm realm;

    public final void deleteFromRealm() {
        if (realm != null) {
            synchronized (realm.objects) {
                realm.objects.remove(this);
            }
            realm = null;
        }
    }
}
