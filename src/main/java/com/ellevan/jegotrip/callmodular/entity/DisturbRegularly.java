package com.ellevan.jegotrip.callmodular.entity;

import f.f.d.q;

public class DisturbRegularly {

    public String disturbRegularlyEndtime;
    public String disturbRegularlyStartTime;
    /**
     * Switch starts off; both time strings stay null until assigned.
     */
    public boolean disturbSwitchStateRegularly=false;

    @Override
    public String toString() {
        q serializer = new q();
        return serializer.a(this, DisturbRegularly.class);
    }


}
