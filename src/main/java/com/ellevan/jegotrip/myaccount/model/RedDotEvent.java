/*
 * Holds three boolean flags, for coupons, trip coins and invite gifts, that travel together as one
 * event object. Each flag is read with an is-getter and written with a setter.
 */
package com.ellevan.jegotrip.myaccount.model;

public class RedDotEvent {
    private boolean couponTimestampFlag;
    private boolean tripCoinsTimestampFlag;
    private boolean inviteGiftNotifyFlag;

    /**
     * The no-argument constructor leaves all three flags false, which is Java's default for
     * boolean fields.
     */
    public RedDotEvent() {}
    public boolean isCouponTimestampFlag() {
        return couponTimestampFlag;
    }

    public boolean isInviteGiftNotifyFlag() {
        return inviteGiftNotifyFlag;
    }

    public boolean isTripCoinsTimestampFlag() {
        return tripCoinsTimestampFlag;
    }

    public void setCouponTimestampFlag(boolean couponTimestampFlag) {
        this.couponTimestampFlag = couponTimestampFlag;
    }

    public void setInviteGiftNotifyFlag(boolean inviteGiftNotifyFlag) {
        this.inviteGiftNotifyFlag = inviteGiftNotifyFlag;
    }

    public void setTripCoinsTimestampFlag(boolean tripCoinsTimestampFlag) {
        this.tripCoinsTimestampFlag = tripCoinsTimestampFlag;
    }

    /**
     * The argument order is coupon, trip coins, invite gift, so swapping two of the booleans still
     * compiles without any warning.
     */
    public RedDotEvent(boolean couponTimestampFlag, boolean tripCoinsTimestampFlag, boolean inviteGiftNotifyFlag) {
        this.couponTimestampFlag = couponTimestampFlag;
        this.tripCoinsTimestampFlag = tripCoinsTimestampFlag;
        this.inviteGiftNotifyFlag = inviteGiftNotifyFlag;
    }
}
