/*
 * Models the order list reply, with paging values, a return code and a list of ProductinfoEntity
 * orders, and turns itself into JSON and back through Gson. cache() writes the toString() JSON of
 * the whole response to a file whose path comes from SysApplication, replacing any earlier copy.
 * fromJson() parses that same format, so a cached response can be rebuilt by passing the file's
 * text to fromJson. Each ProductinfoEntity also implements Parcelable so one order can travel
 * through an Android Parcel, which needs its write and read methods to walk the fields in the same
 * order.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOrderResponse {
    /**
     * Gson leaves this null when the productinfo key is missing, so a null list and an empty list
     * are different cases for callers.
     */
    @SerializedName("productinfo")
    private List<ProductinfoEntity> productinfo;
    @SerializedName("msgid")
    private String msgid;
    @SerializedName("retcode")
    private String retcode;
    /**
     * The paging values and the total arrive as strings; nothing here parses or checks them, so a
     * caller doing page arithmetic must convert them and handle non-numeric text itself.
     */
    @SerializedName("pageindex")
    private String pageindex;
    @SerializedName("pagesize")
    private String pagesize;
    @SerializedName("total")
    private String total;

    /**
     * Every setter stores its argument as given, with no copying or checks; setProductinfo keeps
     * the caller's list reference, so later changes to that list show through the getter.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setProductinfo(List<ProductinfoEntity> productinfo) {
        this.productinfo = productinfo;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getTotal() {
        return total;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getPageindex() {
        return pageindex;
    }

    public List<ProductinfoEntity> getProductinfo() {
        return productinfo;
    }

    public String getRetcode() {
        return retcode;
    }

    @Override
    public String toString() {
        // A new Gson is created on every call. cache() calls toString twice on success, once to
        // write and once to log, so each call renders the object again.
        Gson gson = new Gson();
        return gson.toJson(this, GetOrderResponse.class);
    }

    /**
     * A new Gson is created per call. This method does not catch anything, so how null or
     * malformed input ends depends entirely on Gson.fromJson.
     */
    public static GetOrderResponse fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GetOrderResponse.class);
    }

    /**
     * Replaces the cached copy of this response on disk and returns true only when the new JSON
     * was written. The steps run in order: ensure the cache directory exists, delete any old file,
     * then write. If the old file exists and cannot be deleted, nothing is written and false is
     * returned. When the delete succeeds but the write fails, the method returns false and the old
     * copy is already gone, so no cache file is left at all.
     */
    public boolean cache() {
        String cacheDir = SysApplication.getInstance().getJegoTripCacheDir();
        String cacheFile = SysApplication.getInstance().getFlowWorldCacheFilePath();

        // The result of createDir is not checked here; whether caching succeeds is decided only by
        // the delete and write steps below.
        if (!FileUtils.isDirectory(cacheDir)) {
            FileUtils.createDir(cacheDir);
        }

        // Delete the old cache file; give up on caching if it cannot be deleted
        if (FileUtils.isFileExist(cacheFile) && !FileUtils.deleteFile(cacheFile)) {
            Log.info("GetOrderResponse", "cache fail");
            return false;
        }

        // The text written is toString(), the Gson JSON of the whole response with every order,
        // which is the format fromJson expects when the file is read back.
        boolean result = FileUtils.writeFile(cacheFile, this.toString());
        if (result) {
            // The logged line contains the entire cached JSON, including order fields such as
            // buyer_phone and buyer_email.
            Log.info("GetOrderResponse", "cache content is ====" + this.toString());
        } else {
            Log.info("GetOrderResponse", "cache fail");
        }

        return result;
    }

    /**
     * Static nested, so Gson and the Parcelable CREATOR can build instances without an enclosing
     * GetOrderResponse. It shares its simple name with GetProductResponse.ProductinfoEntity but is
     * a separate type with a different field set, so code using both must qualify the name.
     */
    public static class ProductinfoEntity implements Parcelable {
        @SerializedName("order_no")
        private String order_no;
        @SerializedName("cost")
        private String cost;
        @SerializedName("productid")
        private String productid;
        /**
         * dayleft, totalmb, unitused and unitnotused are strings like every other field; nothing
         * in this class parses or sums them.
         */
        @SerializedName("noofday")
        private String noofday;
        @SerializedName("countrycode")
        private String countrycode;
        @SerializedName("photo")
        private String photo;
        @SerializedName("unsubscribe_status")
        private String unsubscribe_status;
        @SerializedName("currencycode")
        private String currencycode;
        @SerializedName("switch_status")
        private String switch_status;
        @SerializedName("producttype")
        private String producttype;
        @SerializedName("order_status")
        private String order_status;
        @SerializedName("activetime")
        private String activetime;
        @SerializedName("dayleft")
        private String dayleft;
        @SerializedName("totalmb")
        private String totalmb;
        @SerializedName("productname")
        private String productname;
        @SerializedName("unitused")
        private String unitused;
        @SerializedName("operatorname")
        private String operatorname;
        @SerializedName("unitnotused")
        private String unitnotused;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("countryname")
        private String countryname;
        @SerializedName("countryid")
        private String countryid;
        @SerializedName("enddate")
        private String enddate;
        @SerializedName("buyer_phone")
        private String buyer_phone;
        @SerializedName("buyer_email")
        private String buyer_email;
        @SerializedName("channel_name")
        private String channel_name;
        @SerializedName("buytime")
        private String buytime;
        /**
         * This is the only key here with an uppercase letter; Gson matches keys case-sensitively,
         * so a key spelled retmsg would not fill this field.
         */
        @SerializedName("retMsg")
        private String retMsg;

        /**
         * Parses a single entry rather than a whole response, using a new Gson per call.
         */
        public static ProductinfoEntity fromJson(String s) {
            Gson gson = new Gson();
            return gson.fromJson(s, ProductinfoEntity.class);
        }

        /**
         * Renders only this order as JSON, the counterpart of the entity's fromJson; fields that
         * are null are left out under Gson's defaults.
         */
        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this, ProductinfoEntity.class);
        }

        public String getRetMsg() {
            return retMsg;
        }

        public void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getCountryname() {
            return countryname;
        }

        public void setCountryname(String countryname) {
            this.countryname = countryname;
        }

        public String getCountryid() {
            return countryid;
        }

        public void setCountryid(String countryid) {
            this.countryid = countryid;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setNoofday(String noofday) {
            this.noofday = noofday;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setUnsubscribe_status(String unsubscribe_status) {
            this.unsubscribe_status = unsubscribe_status;
        }

        public void setCurrencycode(String currencycode) {
            this.currencycode = currencycode;
        }

        public void setSwitch_status(String switch_status) {
            this.switch_status = switch_status;
        }

        public void setProducttype(String producttype) {
            this.producttype = producttype;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setActivetime(String activetime) {
            this.activetime = activetime;
        }

        public void setDayleft(String dayleft) {
            this.dayleft = dayleft;
        }

        public void setTotalmb(String totalmb) {
            this.totalmb = totalmb;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public void setUnitused(String unitused) {
            this.unitused = unitused;
        }

        public void setOperatorname(String operatorname) {
            this.operatorname = operatorname;
        }

        public String getUnitnotused() {
            return unitnotused;
        }

        public void setUnitnotused(String unitnotused) {
            this.unitnotused = unitnotused;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCost() {
            return cost;
        }

        public String getProductid() {
            return productid;
        }

        public String getNoofday() {
            return noofday;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUnsubscribe_status() {
            return unsubscribe_status;
        }

        public String getCurrencycode() {
            return currencycode;
        }

        public String getSwitch_status() {
            return switch_status;
        }

        public String getProducttype() {
            return producttype;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getActivetime() {
            return activetime;
        }

        public String getDayleft() {
            return dayleft;
        }

        public String getTotalmb() {
            return totalmb;
        }

        public String getProductname() {
            return productname;
        }

        public String getUnitused() {
            return unitused;
        }

        public String getOperatorname() {
            return operatorname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBuyer_phone() {
            return buyer_phone;
        }

        public void setBuyer_phone(String buyer_phone) {
            this.buyer_phone = buyer_phone;
        }

        public String getBuyer_email() {
            return buyer_email;
        }

        public void setBuyer_email(String buyer_email) {
            this.buyer_email = buyer_email;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        /**
         * The public no-argument constructor serves plain construction, and Gson can use it too,
         * so every field starts null until it is set or parsed.
         */
        public ProductinfoEntity() {
        }

        /**
         * Returns 0 because the entity holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 27 fields as strings in a fixed order that differs from the declaration
         * order; unitnotused, for example, comes after buytime. The Parcel constructor reads them
         * back by position, not by name, so adding, removing or moving a field means changing both
         * methods at the same position, or every later field lands in the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_no);
            dest.writeString(this.cost);
            dest.writeString(this.productid);
            dest.writeString(this.noofday);
            dest.writeString(this.countrycode);
            dest.writeString(this.photo);
            dest.writeString(this.unsubscribe_status);
            dest.writeString(this.currencycode);
            dest.writeString(this.switch_status);
            dest.writeString(this.producttype);
            dest.writeString(this.order_status);
            dest.writeString(this.activetime);
            dest.writeString(this.dayleft);
            dest.writeString(this.totalmb);
            dest.writeString(this.productname);
            dest.writeString(this.unitused);
            dest.writeString(this.operatorname);
            dest.writeString(this.countryname);
            dest.writeString(this.countryid);
            dest.writeString(this.enddate);
            dest.writeString(this.mobile);
            dest.writeString(this.buyer_phone);
            dest.writeString(this.buyer_email);
            dest.writeString(this.channel_name);
            dest.writeString(this.buytime);
            dest.writeString(this.unitnotused);
            dest.writeString(this.retMsg);
        }

        /**
         * Reads the strings in exactly the order writeToParcel wrote them; null values come back
         * as null because writeString and readString carry nulls. CREATOR below calls this
         * constructor.
         */
        protected ProductinfoEntity(Parcel in) {
            this.order_no = in.readString();
            this.cost = in.readString();
            this.productid = in.readString();
            this.noofday = in.readString();
            this.countrycode = in.readString();
            this.photo = in.readString();
            this.unsubscribe_status = in.readString();
            this.currencycode = in.readString();
            this.switch_status = in.readString();
            this.producttype = in.readString();
            this.order_status = in.readString();
            this.activetime = in.readString();
            this.dayleft = in.readString();
            this.totalmb = in.readString();
            this.productname = in.readString();
            this.unitused = in.readString();
            this.operatorname = in.readString();
            this.countryname = in.readString();
            this.countryid = in.readString();
            this.enddate = in.readString();
            this.mobile = in.readString();
            this.buyer_phone = in.readString();
            this.buyer_email = in.readString();
            this.channel_name = in.readString();
            this.buytime = in.readString();
            this.unitnotused = in.readString();
            this.retMsg = in.readString();
        }

        /**
         * Android finds this public static field by its name CREATOR when unparceling, so it must
         * keep that name and type; createFromParcel delegates to the Parcel constructor, and
         * newArray returns a typed array of the requested size whose slots are null.
         */
        public static final Creator<ProductinfoEntity> CREATOR = new Creator<ProductinfoEntity>() {
            @Override
            public ProductinfoEntity createFromParcel(Parcel source) {
                return new ProductinfoEntity(source);
            }

            @Override
            public ProductinfoEntity[] newArray(int size) {
                return new ProductinfoEntity[size];
            }
        };
    }
}
