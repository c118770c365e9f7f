/*
 * Serializable holder pairing an RN page type with its parameter string.
 */
package com.ellevan.jegotrip.rn;

import java.io.Serializable;

public class OpenRnParam implements Serializable
{
    public String funType;
    public String funParams;
}
