// Stand-in for Realm (io.realm): the untyped realm handed to a migration; the objects are kept as
// plain Java objects, so it only carries the schema version.
package io.realm;

public class DynamicRealm {

    private final long version;

    DynamicRealm(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
