/*
 * Maps the app's build environment to the SYS, MESSAGE, ORDER, EVENT and MALL_ORDER contact
 * account IDs. A single static environment value starts as RELEASE and is changed through either
 * setBuildEnv overload. Each getter reads that value on every call, so an ID returned before a
 * change is not updated afterwards. Each getter switches on the value and returns the matching
 * constant, falling back to the release ID for RELEASE and for any unlisted case.
 * getBuildEnvEnumArray supplies environment names in a form that setBuildEnv(String) accepts.
 */
package com.netease.nim.uikit.business.session.extension;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class JegotripContactId {

    /**
     * 发布版后台对应的accountId配置
     */
    public static final String CONTACT_SYS_ID                = "6261512";
    /**
     * Release IDs are returned for RELEASE and by the default branch of each getter. The release
     * mall-order ID is also the fallback for every environment except TEST01 and STAGE.
     */
    public static final String CONTACT_MESSAGE_ID            = "6220716";
    public static final String CONTACT_ORDER_ID              = "6241409";
    public static final String CONTACT_EVENT_ID              = "6302234";
    public static final String CONTACT_MALL_ORDER_ID         = "6312323";
    /**
     * 开发环境 dev01 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_DEV01          = "1997";
    /**
     * Each environment block fills the same roles, and each getter reads the constants whose
     * suffix matches its case.
     */
    public static final String CONTACT_MESSAGE_ID_DEV01      = "1995";
    public static final String CONTACT_ORDER_ID_DEV01        = "1996";
    public static final String CONTACT_EVENT_ID_DEV01        = "1998";
    /**
     * 开发环境 dev02 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_DEV02          = "114";
    public static final String CONTACT_MESSAGE_ID_DEV02      = "112";
    public static final String CONTACT_ORDER_ID_DEV02        = "113";
    public static final String CONTACT_EVENT_ID_DEV02        = "115";
    /**
     * 开发环境 dev03 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_DEV03          = "1953";
    public static final String CONTACT_MESSAGE_ID_DEV03      = "1951";
    public static final String CONTACT_ORDER_ID_DEV03        = "1952";
    public static final String CONTACT_EVENT_ID_DEV03        = "1954";
    /**
     * 测试环境 test01 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_TEST01         = "414";
    public static final String CONTACT_MESSAGE_ID_TEST01     = "412";
    public static final String CONTACT_ORDER_ID_TEST01       = "413";
    public static final String CONTACT_EVENT_ID_TEST01       = "415";
    public static final String CONTACT_MALL_ORDER_ID_TEST01 = "3002637";
    /**
     * 测试环境 test02 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_TEST02         = "2310";
    public static final String CONTACT_MESSAGE_ID_TEST02     = "2308";
    public static final String CONTACT_ORDER_ID_TEST02       = "2309";
    public static final String CONTACT_EVENT_ID_TEST02       = "2311";
    /**
     * 测试环境 test03 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_TEST03         = "94";
    public static final String CONTACT_MESSAGE_ID_TEST03     = "92";
    public static final String CONTACT_ORDER_ID_TEST03       = "93";
    public static final String CONTACT_EVENT_ID_TEST03       = "95";
    /**
     * CI测试环境test01 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_CI_TEST01         = "3001557";
    public static final String CONTACT_MESSAGE_ID_CI_TEST01     = "3001555";
    public static final String CONTACT_ORDER_ID_CI_TEST01       = "3001556";
    public static final String CONTACT_EVENT_ID_CI_TEST01       = "3001558";
    /**
     * CI测试环境test02 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_CI_TEST02         = "3000179";
    public static final String CONTACT_MESSAGE_ID_CI_TEST02     = "3000177";
    public static final String CONTACT_ORDER_ID_CI_TEST02       = "3000178";
    public static final String CONTACT_EVENT_ID_CI_TEST02       = "3000180";

    /**
     * 预发布环境 stage 对应后台的accountId配置
     */
    public static final String CONTACT_SYS_ID_STAGE          = "968220";
    public static final String CONTACT_MESSAGE_ID_STAGE      = "968218";
    public static final String CONTACT_ORDER_ID_STAGE        = "968219";
    public static final String CONTACT_EVENT_ID_STAGE        = "968221";
    public static final String CONTACT_MALL_ORDER_ID_STAGE = "968222";

    /**
     * Returns a new list on each call, with RELEASE first and then the other names in declaration
     * order; BuildEnvEnum.values() instead lists RELEASE last. Each entry is an exact enum name,
     * so passing one back to setBuildEnv(String) selects that environment.
     */
    public static List<String> getBuildEnvEnumArray() {
        List<String> enumList = new ArrayList<>();
        enumList.add(BuildEnvEnum.RELEASE.name());
        enumList.add(BuildEnvEnum.DEV01.name());
        enumList.add(BuildEnvEnum.DEV02.name());
        enumList.add(BuildEnvEnum.DEV03.name());
        enumList.add(BuildEnvEnum.TEST01.name());
        enumList.add(BuildEnvEnum.TEST02.name());
        enumList.add(BuildEnvEnum.TEST03.name());
        enumList.add(BuildEnvEnum.CITEST01.name());
        enumList.add(BuildEnvEnum.CITEST02.name());
        enumList.add(BuildEnvEnum.STAGE.name());

        return enumList;
    }

    /**
     * These constant names are the only strings setBuildEnv(String) accepts after upper-casing, so
     * renaming one changes the accepted input.
     */
    public static enum BuildEnvEnum {
        DEV01,
        DEV02,
        DEV03,
        TEST01,
        TEST02,
        TEST03,
        CITEST01,
        CITEST02,
        STAGE,
        RELEASE
    }

    /**
     * All getters share this value, and it starts as RELEASE, so release IDs are returned until a
     * setter runs.
     */
    private static BuildEnvEnum APP_BUILD_ENV = BuildEnvEnum.RELEASE;

    public static void setBuildEnv(String buildEnv) {
        // Null or empty input leaves the current environment unchanged. Otherwise the string is
        // upper-cased and must then match an enum name exactly: "test02" becomes TEST02, while
        // "ci_test01" makes Enum.valueOf throw IllegalArgumentException to the caller.
        if (!TextUtils.isEmpty(buildEnv)) {
            APP_BUILD_ENV = BuildEnvEnum.valueOf(buildEnv.toUpperCase());
        }
    }

    public static void setBuildEnv(BuildEnvEnum buildEnv) {
        // buildEnv must not be null: each getter switches on it, and a switch on a null enum
        // throws NullPointerException.
        APP_BUILD_ENV = buildEnv;
    }

    /**
     * Example: after setBuildEnv("stage") this returns CONTACT_SYS_ID_STAGE, while RELEASE and the
     * default branch both give CONTACT_SYS_ID.
     */
    public static String getJegotripSysContactId() {
        switch (APP_BUILD_ENV) {
        case DEV01:
            return CONTACT_SYS_ID_DEV01;

        case DEV02:
            return CONTACT_SYS_ID_DEV02;

        case DEV03:
            return CONTACT_SYS_ID_DEV03;

        case TEST01:
            return CONTACT_SYS_ID_TEST01;

        case TEST02:
            return CONTACT_SYS_ID_TEST02;

        case TEST03:
            return CONTACT_SYS_ID_TEST03;

        case CITEST01:
            return CONTACT_SYS_ID_CI_TEST01;

        case CITEST02:
            return CONTACT_SYS_ID_CI_TEST02;

        case STAGE:
            return CONTACT_SYS_ID_STAGE;

        case RELEASE:
        default:
            return CONTACT_SYS_ID;
        }
    }

    /**
     * Uses the same case list as the SYS getter, over the MESSAGE constants.
     */
    public static String getJegotripMessageContactId() {
        switch (APP_BUILD_ENV) {
        case DEV01:
            return CONTACT_MESSAGE_ID_DEV01;

        case DEV02:
            return CONTACT_MESSAGE_ID_DEV02;

        case DEV03:
            return CONTACT_MESSAGE_ID_DEV03;

        case TEST01:
            return CONTACT_MESSAGE_ID_TEST01;

        case TEST02:
            return CONTACT_MESSAGE_ID_TEST02;

        case TEST03:
            return CONTACT_MESSAGE_ID_TEST03;

        case CITEST01:
            return CONTACT_MESSAGE_ID_CI_TEST01;

        case CITEST02:
            return CONTACT_MESSAGE_ID_CI_TEST02;

        case STAGE:
            return CONTACT_MESSAGE_ID_STAGE;

        case RELEASE:
        default:
            return CONTACT_MESSAGE_ID;
        }
    }

    /**
     * Uses the same case list as the SYS getter, over the ORDER constants.
     */
    public static String getJegotripOrderContactId() {
        switch (APP_BUILD_ENV) {
        case DEV01:
            return CONTACT_ORDER_ID_DEV01;

        case DEV02:
            return CONTACT_ORDER_ID_DEV02;

        case DEV03:
            return CONTACT_ORDER_ID_DEV03;

        case TEST01:
            return CONTACT_ORDER_ID_TEST01;

        case TEST02:
            return CONTACT_ORDER_ID_TEST02;

        case TEST03:
            return CONTACT_ORDER_ID_TEST03;

        case CITEST01:
            return CONTACT_ORDER_ID_CI_TEST01;

        case CITEST02:
            return CONTACT_ORDER_ID_CI_TEST02;

        case STAGE:
            return CONTACT_ORDER_ID_STAGE;

        case RELEASE:
        default:
            return CONTACT_ORDER_ID;
        }
    }

    /**
     * Uses the same case list as the SYS getter, over the EVENT constants.
     */
    public static String getJegotripEventContactId() {
        switch (APP_BUILD_ENV) {
        case DEV01:
            return CONTACT_EVENT_ID_DEV01;

        case DEV02:
            return CONTACT_EVENT_ID_DEV02;

        case DEV03:
            return CONTACT_EVENT_ID_DEV03;

        case TEST01:
            return CONTACT_EVENT_ID_TEST01;

        case TEST02:
            return CONTACT_EVENT_ID_TEST02;

        case TEST03:
            return CONTACT_EVENT_ID_TEST03;

        case CITEST01:
            return CONTACT_EVENT_ID_CI_TEST01;

        case CITEST02:
            return CONTACT_EVENT_ID_CI_TEST02;

        case STAGE:
            return CONTACT_EVENT_ID_STAGE;

        case RELEASE:
        default:
            return CONTACT_EVENT_ID;
        }
    }

    /***********
     * 商城订单联系人
     **********/
    public static String getJegotripMallOrderContactId() {
        // Only TEST01 and STAGE have their own entries, so every other environment reaches the
        // default. For example, after setBuildEnv("dev01") this returns CONTACT_MALL_ORDER_ID.
        switch (APP_BUILD_ENV) {
        case TEST01:
            return CONTACT_MALL_ORDER_ID_TEST01;

        case STAGE:
            return CONTACT_MALL_ORDER_ID_STAGE;

        case RELEASE:
        default:
            return CONTACT_MALL_ORDER_ID;
        }
    }
}
