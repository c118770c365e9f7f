package com.ellevan.jegotrip.providers;

import android.net.Uri;
import android.provider.BaseColumns;

public class ImportData {
    private final static String TAG = "ImportData" ;
    /**
     * Root authority of the provider; every table URI below is the root CONTENT_URI plus a path,
     * so changing this changes all of them.
     */
    public static final String AUTHORITY = "data";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);


    /**
     * Constants for the roaming country table.
     */
    public static final class RoamingCountry implements BaseColumns {

        /**
         * Kept as its own INTEGER NOT NULL column next to the _id row key; RoamingPrice declares a
         * column with the same name.
         */
        public static final String COLUMN_COUNTRY_ID = "country_id";
        public static final String COLUMN_COUNTRY_NAME = "country_name";
        public static final String COLUMN_PINYIN = "pinyin";
        public static final String COLUMN_COUNTRY_CHINESE_NAME = "country_chinese_name";
        public static final String COLUMN_ISO_COUNTRY_CODE = "iso_country_code";
        public static final String COLUMN_EMBASSY_PHONE = "embassy_phone";
        public static final String COLUMN_SOS_PHONE = "sos_phone";
        public static final String COLUMN_TEL_AREA_CODE = "tel_area_code";
        public static final String COLUMN_DIAL_CHINA = "dial_china";
        public static final String COLUMN_DIAL_CURR = "dial_curr";
        public static final String COLUMN_DIAL_OTHER = "dial_other";
        public static final String COLUMN_CAPITAL = "capital";
        public static final String COLUMN_COUNTRY_JACK = "country_jack";
        public static final String COLUMN_SIGN_PHOTO = "sign_photo";
        public static final String COLUMN_PRIOR_FLAG = "prior_flag";
        public static final String COLUMN_MCC = "mcc";
        public static final String COLUMN_HOT_FLAG = "hot_flag";
        public static final String COLUMN_ROAMING_UNIT_PRICE = "roaming_unit_price";
        public static final String COLUMN_PIN_YIN_INITIAL = "pin_yin_initial";

        /**
         * Evaluates to " hot_flag DESC, pinyin ASC ": rows with a higher hot_flag come first, and
         * rows with equal hot_flag are ordered by pinyin. The table gives hot_flag a default of 0,
         * so a row inserted without it sorts after any row with hot_flag 1.
         */
        public static final String DEFAULT_SORT_ORDER = " "+COLUMN_HOT_FLAG + " DESC"
            + ", " +COLUMN_PINYIN + " ASC "
             ;

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "roaming_country");

        /**
         * The MIME type for a directory of roaming countries.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/roaming_country";

        /**
         * The MIME type for a single roaming country.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/roaming_country";

    }


    /**
     * Constants for the roaming price table.
     */
    public static final class RoamingPrice implements BaseColumns {

        /**
         * RoamingPrice carries country_id, dial_china, dial_curr, dial_other and
         * roaming_unit_price under the same names as RoamingCountry; price_id, country_id and
         * price_type are the only required columns in the created table.
         */
        public static final String COLUMN_PRICE_ID = "price_id";
        public static final String COLUMN_COUNTRY_ID = "country_id";
        public static final String COLUMN_PRICE_TYPE = "price_type";
        public static final String COLUMN_DIAL_CHINA = "dial_china";
        public static final String COLUMN_ANSWER = "answer";
        public static final String COLUMN_DIAL_CURR = "dial_curr";
        public static final String COLUMN_DIAL_OTHER = "dial_other";
        public static final String COLUMN_SMS_CHINA = "sms_china";
        public static final String COLUMN_SMS_OTHER = "sms_other";

        public static final String COLUMN_RECEIVE_SMS = "receive_sms";
        public static final String COLUMN_ROAMING_UNIT_DATA = "roaming_unit_data";
        public static final String COLUMN_ROAMING_UNIT_PRICE = "roaming_unit_price";

        public static final String COLUMN_ROAMING_TOP_FLUX = "roaming_top_flux";
        public static final String COLUMN_ROAMING_TOP_PRICE = "roaming_top_price";
        public static final String COLUMN_REMARK = "remark";




        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "roaming_price");

        /**
         * The MIME type for a directory of roaming prices.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/roaming_price";

        /**
         * The MIME type for a single roaming price.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/roaming_price";

    }

    /**
     * Holds one row per traffic record. The daily, monthly and per-country monthly totals are not
     * stored; they are computed by the views that ImportDataDatabaseHelper builds over this table.
     */
    public static final class TrafficStatistics implements BaseColumns {


        /***
         * int 日期整数型 20160723 手机操作系统支持相应的时区，显示手机当前的相应时区日期。）
         * Long 上网流量， 单位是字节BYTE
         * text 上网时候移动网络的国家 iso 网络状态是数据会用：getNetworkCountryIso 根据网络，国家，漫游，返回国家代码iso
         * text 使用网络运营商的国家代码 iso        sim card 网络状态是SIM会使用：getSimState() 根据sim卡，特定的6位数字判定是否国际漫游
         * text 上网时移动网络的类型 telephonyManager 内的常质 （TelephonyManager.NETWORK_TYPE_UMTS等）
         * text 根据网络，国家，漫游，返回移动国家和网络代码
         * text 是否是移动网络
         * Long 统计起始时间时的上传流量
         * Long 统计起始时间时的下载流量
         * int 统计日期月份，格式：yyyymm
         */
        public static final String COLUMN_DATE = "date";
        /**
         * tx, rx and all traffic are LONG NOT NULL in a newly created table, so each insert into
         * one must supply all three.
         */
        public static final String COLUMN_TX_TRAFFIC = "tx_traffic";
        public static final String COLUMN_RX_TRAFFIC = "rx_traffic";
        public static final String COLUMN_ALL_TRAFFIC = "all_traffic";
        public static final String COLUMN_NETWORK_COUNTRY_ISO = "network_country_iso";
        public static final String COLUMN_SIM_COUNTRY_ISO = "sim_country_iso";
        public static final String COLUMN_NETWORK_TYPE = "network_type";
        /**
         * location is a grouping key of the per-country monthly view, together with year_month and
         * mobile.
         */
        public static final String COLUMN_LOCATION = "location";
        public static final String COLUMN_START_RX = "start_rx";
        public static final String COLUMN_START_TX = "start_tx";
        /**
         * mobile is a grouping key of all three traffic views, so rows that differ only in mobile
         * are summed into separate totals.
         */
        public static final String COLUMN_MOBILE = "mobile";
        /**
         * These three names are not table columns; they are the aliases the views give to
         * TOTAL(all_traffic), so they appear only in rows read from those views.
         */
        public static final String COLUMN_DAILY_TOTAL_TRAFFIC = "daily_total_traffic";
        public static final String COLUMN_MONTHLY_TOTAL_TRAFFIC = "monthly_total_traffic";
        public static final String COLUMN_MONTHLY_COUNTRY_TOTAL_TRAFFIC = "monthly_country_total_traffic";

        /**
         * year_month is the grouping key of both monthly views; it is a nullable INTEGER, so rows
         * written without it are summed together under a null month.
         */
        public static final String COLUMN_YEAR_MONTH = "year_month";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "traffic_statistics");

        public static final Uri DAILY_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "traffic_daily");

        public static final Uri MONTHLY_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "traffic_monthly");

        public static final Uri MONTHLY_COUNTRY_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "traffic_monthly_country");


        /**
         * The MIME type for a directory of traffic statistics.
         */
        public static final String CONTENT_TYPE = "vnd.android.curnsor.dir/traffic_statistics";

        /**
         * The MIME type for a single traffic statistics entry.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/traffic_statistics";

    }

    /**
     * message_content and req_time are NOT NULL in the created table; every other column here may
     * be left out of an insert.
     */
    public static final class UserMessage implements BaseColumns {

        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_MESSAGE_CONTENT = "message_content";
        public static final String COLUMN_REQ_TIME = "req_time";
        public static final String COLUMN_REQ_TITLE = "req_title";
        public static final String COLUMN_REQ_URL = "req_url";
        /**
         * Still created by the database helper as a nullable TEXT column.
         */
        @Deprecated
        public static final String COLUMN_FLAG = "flag";
        public static final String COLUMN_MSGTYPE = "msgtype";


        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "user_message");


        /**
         * The MIME type for a directory of user messages.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/user_message_flow";

        /**
         * The MIME type for a single user message.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/user_message_flow";

    }

    /**
     * Every column below is TEXT or INTEGER NOT NULL with no default in the created table, so an
     * insert must give a value for each of them.
     */
    public static final class PhoneStatus implements BaseColumns {

        public static final String COLUMN_AID = "aid";
        public static final String COLUMN_DID = "did";
        public static final String COLUMN_DEVICETYPE = "devicetype";
        public static final String COLUMN_OSVERSION = "osversion";
        public static final String COLUMN_TIME = "time";
        public static final String COLUMN_DETAILEDSTATE = "detailedstate";
        public static final String COLUMN_EXTRAINFO = "extrainfo";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_SUBTYPE = "subtype";
        public static final String COLUMN_SUBNAME = "subname";
        public static final String COLUMN_AVAILABLE = "available";
        
        public static final String COLUMN_CONNECT = "connect";
        public static final String COLUMN_FAILOVER = "failover";
        public static final String COLUMN_ROAMING = "roaming";
        public static final String COLUMN_CELLLOCATION = "celllocation";
        public static final String COLUMN_SERVICESTATUS = "servicestatus";
        public static final String COLUMN_NETCOUNTRYISO = "netcountryiso";
        public static final String COLUMN_NETOPERATOR = "netoperator";
        public static final String COLUMN_NETOPERATORNAME = "netoperatorname";
        public static final String COLUMN_SIMCOUNTRYISO = "simcountryiso";
        public static final String COLUMN_SIMOPERATOR = "simoperator";
        public static final String COLUMN_SIMOPERATORNAME = "simoperatorname";

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "phone_status");

        /**
         * The MIME type for a directory of phone status entries.
         */
        public static final String CONTENT_TYPE = "vnd.android.curnsor.dir/phone_status";

        /**
         * The MIME type for a single phone status entry.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/phone_status";

    }



    /**
     * Declares no column constants; the helper creates this table with _id and a NOT NULL TEXT
     * column named content.
     */
    public static final class UpcomingTask implements BaseColumns {

        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(ImportData.CONTENT_URI, "upcoming_task");

        public static final String CONTENT_TYPE = "vnd.android.curnsor.dir/upcoming_task";

        /**
         * The MIME type for a single upcoming task.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/upcoming_task";

        /**
         * The "content" scheme.
         */
        public static final String SCHEME = "content";
    }
}
