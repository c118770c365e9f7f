/*
 * Models a paged product list reply that Gson maps from JSON by the @SerializedName keys, with
 * each product held as a ProductinfoEntity. fromJson builds an instance from text and toString
 * turns it back into Gson JSON. cache and cachePopularList write that same JSON to two different
 * files under the app's cache directory, so a cached file can be read back with fromJson.
 * ProductinfoEntity is also Parcelable, writing and reading its fields in one fixed order so it
 * can travel through a Parcel.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.util.List;

public class ProductListResponse {
    /**
     * Paging values and retcode stay as the strings from the reply; nothing here parses them into
     * numbers.
     */
    @SerializedName("total")
    private String total;
    @SerializedName("pageindex")
    private String pageindex;
    @SerializedName("pagesize")
    private String pagesize;
    @SerializedName("retcode")
    private String retcode;
    @SerializedName("msgid")
    private String msgid;
    /**
     * Stays null when the reply has no productinfo key, because Gson leaves absent fields at their
     * default.
     */
    @SerializedName("productinfo")
    private List<ProductinfoEntity> productinfo;

    /**
     * Convert the JSON string content to Object
     *
     * @param jsonString JSON string content
     */
    public static ProductListResponse fromJson(String jsonString) {
        // A new Gson instance is made per call; malformed text makes Gson throw
        // JsonSyntaxException to the caller.
        return new Gson().fromJson(jsonString, ProductListResponse.class);
    }

    public String getTotal() {
        return total;
    }

    public String getPageindex() {
        return pageindex;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getMsgid() {
        return msgid;
    }

    public List<ProductinfoEntity> getProductinfo() {
        return productinfo;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setProductinfo(List<ProductinfoEntity> productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * Write current object info to local cache file
     */
    public boolean cache() {
        // The cache directory and file path both come from the SysApplication singleton, so it
        // must be set up before this is called.
        String localDir = SysApplication.getInstance().getJegoTripCacheDir();
        String productListCacheFilePath = SysApplication.getInstance().getProductListCacheFilePath();

        // Ensure directory exists
        if (!FileUtils.isDirectory(localDir)) {
            FileUtils.createParentDirectory(localDir);
        }

        // Delete existing cache file
        if (FileUtils.isFile(productListCacheFilePath)) {
            // The old file is removed first, so the file after this call holds only the current
            // object's JSON.
            FileUtils.deleteFile(productListCacheFilePath);
        }

        // Write current object to cache file
        FileUtils.overwriteFile(productListCacheFilePath, this.toString());
        Log.d("Product List", "==> mProductList= " + this.toString());
        // Returns true once the steps have run; the results of the FileUtils calls are not
        // consulted.
        return true;
    }


    /**
     * Write current object info to local cache file
     */
    public boolean cachePopularList() {
        // Same steps as cache but with the popular list path, so the two cached lists live in
        // separate files and writing one does not replace the other.
        String localDir = SysApplication.getInstance().getJegoTripCacheDir();
        String popularListCacheFilePath = SysApplication.getInstance().getPopularListCacheFilePath();
        // Ensure directory exists
        if (!FileUtils.isDirectory(localDir)) {
            FileUtils.createParentDirectory(localDir);
        }

        // Delete existing cache file
        if (FileUtils.isFile(popularListCacheFilePath)) {
            FileUtils.deleteFile(popularListCacheFilePath);
        }
        // Write current object to cache file
        FileUtils.overwriteFile(popularListCacheFilePath, this.toString());
        Log.d("Popular List", "==> mPopularList= " + this.toString());
        return true;
    }

    @Override
    public String toString() {
        // Used both for the log lines and as the cache payload, so changing it changes what cache
        // and cachePopularList write to disk.
        return new Gson().toJson(this, ProductListResponse.class);
    }

    /**
     * One product entry, filled by Gson from the productinfo array or rebuilt from a Parcel.
     */
    public static class ProductinfoEntity implements Parcelable {
        @SerializedName("cost")
        private String cost;
        @SerializedName("productid")
        private String productid;
        @SerializedName("countrycode")
        private String countrycode;
        @SerializedName("noofday")
        private String noofday;
        @SerializedName("photo")
        private String photo;
        @SerializedName("currencycode")
        private String currencycode;
        @SerializedName("startdate")
        private String startdate;
        @SerializedName("producttype")
        private String producttype;
        @SerializedName("enddate")
        private String enddate;
        @SerializedName("totalmb")
        private String totalmb;
        @SerializedName("productname")
        private String productname;
        @SerializedName("stock")
        private String stock;
        @SerializedName("operatorname")
        private String operatorname;
        @SerializedName("countryname")
        private String countryname;
        @SerializedName("countryid")
        private String countryid;
        @SerializedName("sign_photo")
        private String sign_photo;
        @SerializedName("is_popular")
        private String is_popular;
        @SerializedName("operatornetcode")
        private String operatornetcode;
        @SerializedName("jack")
        private String jack;

        public String getCost() {
            return cost;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public String getCountryid() {
            return countryid;
        }

        public String getCountryname() {
            return countryname;
        }

        public String getCurrencycode() {
            // Upper-cases on read, so "usd" comes back as "USD", while the field, the Parcel and
            // the Gson JSON keep the raw text; a null currencycode makes this throw
            // NullPointerException.
            return currencycode.toUpperCase();
        }

        public String getEnddate() {
            return enddate;
        }

        public String getIs_popular() {
            return is_popular;
        }

        public String getJack() {
            return jack;
        }

        public String getNoofday() {
            return noofday;
        }

        public String getOperatorname() {
            return operatorname;
        }

        public String getOperatornetcode() {
            return operatornetcode;
        }

        public String getPhoto() {
            return photo;
        }

        public String getProductid() {
            return productid;
        }

        public String getProductname() {
            return productname;
        }

        public String getProducttype() {
            return producttype;
        }

        public String getSign_photo() {
            return sign_photo;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getStock() {
            return stock;
        }

        public String getTotalmb() {
            return totalmb;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }

        public void setCountryid(String countryid) {
            this.countryid = countryid;
        }

        public void setCountryname(String countryname) {
            this.countryname = countryname;
        }

        public void setCurrencycode(String currencycode) {
            this.currencycode = currencycode;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setIs_popular(String is_popular) {
            this.is_popular = is_popular;
        }

        public void setJack(String jack) {
            this.jack = jack;
        }

        public void setNoofday(String noofday) {
            this.noofday = noofday;
        }

        public void setOperatorname(String operatorname) {
            this.operatorname = operatorname;
        }

        public void setOperatornetcode(String operatornetcode) {
            this.operatornetcode = operatornetcode;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public void setProducttype(String producttype) {
            this.producttype = producttype;
        }

        public void setSign_photo(String sign_photo) {
            this.sign_photo = sign_photo;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setTotalmb(String totalmb) {
            this.totalmb = totalmb;
        }

        /**
         * Parcelable needs this CREATOR to rebuild entries from a Parcel through the protected
         * constructor and to size arrays of them.
         */
        public static final Creator<ProductinfoEntity> CREATOR = new Creator<ProductinfoEntity>() {
            @Override
            public ProductinfoEntity createFromParcel(Parcel in) {
                return new ProductinfoEntity(in);
            }

            @Override
            public ProductinfoEntity[] newArray(int size) {
                return new ProductinfoEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor reads back the same
            // way; a new field must be added at the same place in both.
            dest.writeString(cost);
            dest.writeString(productid);
            dest.writeString(countrycode);
            dest.writeString(noofday);
            dest.writeString(photo);
            dest.writeString(currencycode);
            dest.writeString(startdate);
            dest.writeString(producttype);
            dest.writeString(enddate);
            dest.writeString(totalmb);
            dest.writeString(productname);
            dest.writeString(stock);
            dest.writeString(operatorname);
            dest.writeString(countryname);
            dest.writeString(countryid);
            dest.writeString(sign_photo);
            dest.writeString(is_popular);
            dest.writeString(operatornetcode);
            dest.writeString(jack);

        }

        /**
         * Reads strings in exactly the order writeToParcel wrote them; a mismatch would put values
         * into the wrong fields.
         */
        protected ProductinfoEntity(Parcel in) {
            cost = in.readString();
            productid = in.readString();
            countrycode = in.readString();
            noofday = in.readString();
            photo = in.readString();
            currencycode = in.readString();
            startdate = in.readString();
            producttype = in.readString();
            enddate = in.readString();
            totalmb = in.readString();
            productname = in.readString();
            stock = in.readString();
            operatorname = in.readString();
            countryname = in.readString();
            countryid = in.readString();
            sign_photo = in.readString();
            is_popular = in.readString();
            operatornetcode = in.readString();
            jack = in.readString();
        }

        /**
         * Lets callers build an entity and fill it through the setters.
         */
        public ProductinfoEntity() {

        }
        @Override
        public String toString() {
            // Only for display and logs; the outer toString goes through Gson, which serializes
            // fields, so this text never reaches the cache file.
            return "ProductinfoEntity{" +
                    "cost='" + cost + '\'' +
                    ", productid='" + productid + '\'' +
                    ", countrycode='" + countrycode + '\'' +
                    ", noofday='" + noofday + '\'' +
                    ", photo='" + photo + '\'' +
                    ", currencycode='" + currencycode + '\'' +
                    ", startdate='" + startdate + '\'' +
                    ", producttype='" + producttype + '\'' +
                    ", enddate='" + enddate + '\'' +
                    ", totalmb='" + totalmb + '\'' +
                    ", productname='" + productname + '\'' +
                    ", stock='" + stock + '\'' +
                    ", operatorname='" + operatorname + '\'' +
                    ", countryname='" + countryname + '\'' +
                    ", countryid='" + countryid + '\'' +
                    ", sign_photo='" + sign_photo + '\'' +
                    ", is_popular='" + is_popular + '\'' +
                    ", operatornetcode='" + operatornetcode + '\'' +
                    ", jack='" + jack + '\'' +
                    '}';
        }
    }
}
