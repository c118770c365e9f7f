// Stand-in for Realm (io.realm): base of the stored classes. An object found through a query is
// the stored one itself ("managed"): its setters change the stored data, deleteFromRealm removes
// it. Objects made with new, and copies from copyFromRealm, are unmanaged.
package io.realm;

public abstract class RealmObject {

    transient RealmStore realmStore;

    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object not managed by Realm");
        }
        realmStore.delete(this);
    }

    public boolean isManaged() {
        return realmStore != null;
    }

    public boolean isValid() {
        return realmStore == null || realmStore.contains(this);
    }
}
