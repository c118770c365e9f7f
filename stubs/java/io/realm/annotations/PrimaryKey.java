// Stand-in for Realm (io.realm, served only at 10.x, which needs a bytecode plug-in and native
// code): marks the primary key field; copyToRealm refuses a second object with the same key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
