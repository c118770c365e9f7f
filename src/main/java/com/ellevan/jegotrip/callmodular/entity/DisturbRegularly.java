/*
 * Holds a scheduled do-not-disturb window as start and end time strings, plus an on/off flag that
 * starts false; toString gives its JSON.
 */
package com.ellevan.jegotrip.callmodular.entity;

import com.google.gson.Gson;

public class DisturbRegularly {

    public String disturbRegularlyEndtime;
    public String disturbRegularlyStartTime;
    public boolean disturbSwitchStateRegularly=false;

    @Override
    public String toString() {
        Gson serializer = new Gson();
        return serializer.toJson(this, DisturbRegularly.class);
    }


}
