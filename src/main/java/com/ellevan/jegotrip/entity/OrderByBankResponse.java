/*
 * Holds the server's reply to a bank-card payment, which can cross component boundaries either
 * through Java serialization or through Android's Parcel mechanism. writeToParcel and the Parcel
 * constructor must keep the same field order for the round trip to work.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Answer to paying an order by bank card: the card's bank (gate) and type.
 */
public class OrderByBankResponse implements Serializable, Parcelable {
    private String retcode;
    private String retmsg;
    private String cardid;
    private String gate_id;     //银行编号
    private String pay_type;    //卡类型

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getGate_id() {
        return gate_id;
    }

    public void setGate_id(String gate_id) {
        this.gate_id = gate_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public OrderByBankResponse() {
    }

    /**
     * Reads the five Strings in exactly the order writeToParcel writes them; swapping any two
     * would silently put, for example, gate_id into cardid.
     */
    protected OrderByBankResponse(Parcel in) {
        retcode = in.readString();
        retmsg = in.readString();
        cardid = in.readString();
        gate_id = in.readString();
        pay_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retcode);
        dest.writeString(retmsg);
        dest.writeString(cardid);
        dest.writeString(gate_id);
        dest.writeString(pay_type);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild instances from a Parcel, and newArray
     * lets typed arrays be created, for example for a Parcelable array extra.
     */
    public static final Creator<OrderByBankResponse> CREATOR = new Creator<OrderByBankResponse>() {
        @Override
        public OrderByBankResponse createFromParcel(Parcel in) {
            return new OrderByBankResponse(in);
        }

        @Override
        public OrderByBankResponse[] newArray(int size) {
            return new OrderByBankResponse[size];
        }
    };
}
