package com.ellevan.jegotrip.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose calls are worth watching (lifecycle steps, callbacks), or a class all of
 * whose calls are. A marker only: it changes nothing at run time.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface BehaviorMarker {
}
