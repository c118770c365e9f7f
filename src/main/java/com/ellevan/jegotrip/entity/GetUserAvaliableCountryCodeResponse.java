/*
 * Holds a server reply listing the country dial codes a user may pick, together with its return
 * code and message id. The reply is read from JSON by fromJson and written back to JSON by
 * toString. cache() stores that same JSON text in a file under the app cache directory, so a later
 * fromJson call on the file's contents can rebuild the object. Each CountryCode entry can also
 * travel through an Android Parcel, for example between components.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.repository.UserAvaliableCountryCodeRepository;
import com.ellevan.jegotrip.util.FileUtils;
import com.google.gson.Gson;

import java.util.List;

public class GetUserAvaliableCountryCodeResponse {
    private String retcode;
    private String msgid;
    /**
     * Stays null if the JSON has no country_codes key, so callers must check it before iterating.
     */
    private List<CountryCode> country_codes;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public List<CountryCode> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(List<CountryCode> country_codes) {
        this.country_codes = country_codes;
    }

    /**
     * A new Gson instance is built on each call; the JSON keys must match the field names exactly,
     * for example retcode or country_codes.
     */
    public static GetUserAvaliableCountryCodeResponse fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, GetUserAvaliableCountryCodeResponse.class);
    }

    @Override
    public String toString() {
        // Produces the JSON form rather than a debug string, and cache() writes exactly this text,
        // so changing toString changes the cache file format.
        Gson gson = new Gson();
        return gson.toJson(this, GetUserAvaliableCountryCodeResponse.class);
    }

    /**
     *
     * @Title: cache
     * @Description: 保存国家区号到本地缓存文件
     */
    public boolean cache() {
        // The file path comes from the repository and the directory from the application, so both
        // must point to the same place for the directory check below to cover the file.
        String cacheDir = SysApplication.getInstance().getJegoTripCacheDir();
        String cacheFile = UserAvaliableCountryCodeRepository.instance().getAvaliableCountryCodeListCacheFilePath();

        // The directory is created first so that the later write has a parent directory to go
        // into.
        if (!FileUtils.isDirectory(cacheDir)) {
            FileUtils.createDir(cacheDir);
        }

        // delete the old cache file; give up if it cannot be removed
        boolean isDeleted = false;
        // Nothing is deleted when there is no old file. If an existing file cannot be deleted, the
        // method returns false before writing, which leaves the old contents in place.
        if (FileUtils.isFile(cacheFile)) {
            isDeleted = FileUtils.deleteFile(cacheFile);
            if (!isDeleted) {
                return false;
            }
        }

        FileUtils.writeFile(cacheFile, this.toString());

        // Returns false only when an old cache file exists and could not be removed.
        return true;
    }

    /**
     * One dial code with its display name, stored as a list element inside the response.
     */
    public static class CountryCode implements Parcelable {
        private String country_code;
        private String country_cname;

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public String getCountry_cname() {
            return country_cname;
        }

        public void setCountry_cname(String country_cname) {
            this.country_cname = country_cname;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes country_code and then country_cname; the Parcel constructor must read them back
         * in this same order, or the two values swap.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.country_code);
            dest.writeString(this.country_cname);
        }

        public CountryCode() {
        }

        protected CountryCode(Parcel in) {
            this.country_code = in.readString();
            this.country_cname = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild CountryCode objects from a Parcel and to make typed
         * arrays of them.
         */
        public static final Parcelable.Creator<CountryCode> CREATOR = new Parcelable.Creator<CountryCode>() {
            @Override
            public CountryCode createFromParcel(Parcel source) {
                return new CountryCode(source);
            }

            @Override
            public CountryCode[] newArray(int size) {
                return new CountryCode[size];
            }
        };
    }
}
