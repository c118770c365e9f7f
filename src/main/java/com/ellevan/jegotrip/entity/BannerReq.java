/*
 * Request parameters for fetching banners, kept as strings; the field names double as the request
 * keys where the object is serialized.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * banner 请求参数
 */
public class BannerReq implements Serializable{
    private String version;// 当前手机APP版本 是
    private String app_type;// APP分类 是
    private String srceensize;// 屏幕尺寸 是
    /**
     * For example, pagetype "1" asks for launch-page banners and "4" for the my-page banners.
     */
    private String pagetype;// 位置1：启动页 2：聚购页 3：任务页 4：我的页 必填

    public String getApp_type() {
        return app_type;
    }

    public String getPagetype() {
        return pagetype;
    }

    public String getSrceensize() {
        return srceensize;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public void setSrceensize(String srceensize) {
        this.srceensize = srceensize;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every field, including nulls as "null", and is meant for logging.
        return "BannerReq{" +
                "version='" + version + '\'' +
                ", app_type='" + app_type + '\'' +
                ", srceensize='" + srceensize + '\'' +
                ", pagetype='" + pagetype + '\'' +
                '}';
    }

}
