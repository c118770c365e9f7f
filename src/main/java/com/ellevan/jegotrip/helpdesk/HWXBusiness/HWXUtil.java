/*
 * Builds pipe-delimited analytics records from device, user and location details and posts them as
 * a string body to a fixed log endpoint through OkHttpUtils. Every public entry point funnels into
 * one of two private builders: postEvent, which hands the HTTP outcome to a caller-supplied
 * callback, and postPageEvent, which logs the outcome itself. The static enterTime and exitTime
 * fields are shared state, so reportEnterPage must run before reportExitPage for an exit record's
 * timestamp pair to describe the same visit. Fields are positional, so inserting or moving one
 * shifts every later field.
 */
package com.ellevan.jegotrip.helpdesk.HWXBusiness;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ellevan.jegotrip.application.SysApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.MediaType;

public class HWXUtil {
    /**
     * This value is shared by all pages rather than kept per pageId. reportEnterPage overwrites
     * it, while exit records and success logs read it. It stays 0 until the first enter, so an
     * exit with no prior enter reports 0.
     */
    public static Long enterTime =0L;
    public static Long exitTime = 0L;

    /**
     * 点击事件上报
     */
    public static void postClickEvent(Context context, String clickType, String clickContentType
            , String clickEventName
            , Callback callback){
        // Click events use the fixed type "clickEvent". The three click arguments fill record
        // fields 5 to 7, and the empty sixth argument suppresses the IP suffix, which leaves 23
        // fields.
        postEvent(context,"clickEvent",clickType,clickContentType,clickEventName,"",callback);
    }

    /**
     * 埋点上报页面进入信息
     */
    public static void reportEnterPage(Context context, String pageId,String pageName){

        enterTime=System.currentTimeMillis();
        postPageEvent(context,pageId,pageName,false);
    }
    /**
     * 埋点上报页面退出信息
     */
    public static void reportExitPage(Context context, String pageId,String pageName){

        // The time must be stored before postPageEvent is called, because the exit record appends
        // it after enterTime.
        exitTime=System.currentTimeMillis();
        postPageEvent(context,pageId,pageName,true);
    }

    /**
     * 页面进入/退出
     */
    private static void postPageEvent(Context context,String pageId,String pageName,boolean isExit){

        String pageEventName=isExit?"exitPage":"enterPage";

        String dateString=DeviceUtil.getCurrentTimeString();
        String vNetworkType=NetWorkUtil.getNetworkType(context);
        String vUserName="";
        String vTelNum="";
        // User ID and mobile are filled only when the user is logged in and the current user is
        // non-null; otherwise both stay empty but keep their positions.
        if(SysApplication.getInstance().isLogin()&&SysApplication.getInstance().getCurrentUser()!=null){
            vUserName=SysApplication.getInstance().getCurrentUser().getUid();
            vTelNum=SysApplication.getInstance().getCurrentUser().getMobile();
        }
        // Everything below sits inside a catch-all that discards any exception, so a page report
        // never throws into the caller.
        try {
            String vCityName;
            String currentCity = SysApplication.getInstance().getCurrentCity();

            // With no known city, a fixed city name is used. The name is then URL-encoded so
            // non-ASCII text or delimiters stay inside one field.
            if (TextUtils.isEmpty(currentCity)) {
                currentCity = "深圳";
            }
            vCityName = URLEncoder.encode(currentCity, "UTF-8");


            Double latitude = SysApplication.getInstance().getCurrentLatitude();
            Double longitude = SysApplication.getInstance().getCurrentLongitude();

            // Unknown coordinates fall back to fixed values. The resulting text, such as
            // 纬度:30.5,经度:120.1 for 30.5 and 120.1, is URL-encoded so its comma and colons stay
            // inside one field.
            if (latitude == null) latitude = 22.12;
            if (longitude == null) longitude = 114.15;
            String vPosition = "纬度:" + latitude + ",经度:" + longitude;
            String encodeVPosition=URLEncoder.encode(vPosition, "UTF-8");

            String vServiceCompanyName = "1";
            String vSPID = "1";
            String vEventType=pageEventName;
            String vAppVersion =DeviceUtil.getAppVersionName(context);
            String vSubNetworkType =NetWorkUtil.getSubNetworkType(context);
            String vPhoneProductor =DeviceUtil.getEncodedBrand();
            String vPhoneModel =DeviceUtil.getEncodedModel();
            String vResolution =DeviceUtil.getScreenSizeText(context);
            // The screen appears twice: "(h,w)" in the resolution slot, and the "高=..,宽=.." text
            // from getScreenSize in the slot after it.
            String vMobileOSVersion =DeviceUtil.getScreenSize(context);
            String vPhoneAndroidVersion =DeviceUtil.getOsVersion();
            String vPhoneDeviceId =DeviceUtil.getDeviceId(context);
            // This is the channel name from the application's manifest meta-data, or empty when
            // that key is absent.
            String vPhoneChannel =DeviceUtil.getMetaData(context, "UMENG_CHANNEL");
            NetWorkUtil.getIpAddress();
            // These three empty strings occupy fields 5 to 7, the same positions that postEvent
            // fills with its three reserve arguments.
            String vRegionByName="";
            String vRegionByLocation="";
            String vResultContenType="";

            // 页面ID放在最后一个字段
            String vReserve1=pageId;

            // An enter record joins 24 fields with '|' and ends with pageId. An exit with
            // enterTime 1000 and exitTime 6000 ends in "|pageId|1000|6000", which makes 26 fields.
            // Only city, position, brand and model are URL-encoded, so a '|' inside any other
            // value would add a field and shift the rest.
            String data = vEventType + "|" + dateString + "|" + vServiceCompanyName + "|"
                    + vSPID + "|" + vRegionByName + "|" + vRegionByLocation + "|" + vResultContenType + "|"
                    + vNetworkType + "|" + vUserName + "|" + vTelNum + "|"
                    + "" + "|" + "" + "|"
                    + vCityName + "|"
                    + encodeVPosition + "|"
                    + vAppVersion + "|"
                    + vSubNetworkType + "|"
                    + vPhoneProductor + "|" + vPhoneModel + "|"
                    + vResolution + "|" + vMobileOSVersion + "|"
                    + vPhoneAndroidVersion + "|"
                    + vPhoneDeviceId + "|"
                    + vPhoneChannel + "|"
                    + vReserve1
            ;
            // 退出页面时追加进入/退出时间戳
            if(isExit)data+="|"+enterTime+"|"+exitTime;

                Log.e("hwxutil",data);

                // The post runs asynchronously: errors are dropped, and a response only produces a
                // log line. That log reads enterTime and exitTime when the response arrives, so if
                // another page report runs first, the logged times belong to the later call.
                OkHttpUtils.postString()
                        .url("https://logserver.example/client/client.evts")
                        .content(data)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                logSuccess(response,id);
                            }

                            public void logSuccess(String response, int id) {
                                if(isExit){
                                    Log.e("hwxutil",enterTime+","+exitTime+",success,"+pageId+","+pageName+"离开");
                                }else{
                                    Log.e("hwxutil",enterTime+","+exitTime+",success,"+pageId+","+pageName+"进入");
                                }

                            }
                        });
        } catch (Exception e) {
        }
    }


    /**
     *  HWX统计公共方法
     */
    private static void postEvent(Context context,String vEventType,String vReserve1,String vReserve2,String vReserve3,String vIMEI, Callback callback)
    {
        String dateString=DeviceUtil.getCurrentTimeString();
        String vNetworkType=NetWorkUtil.getNetworkType(context);
        String vUserName="";
        String vTelNum="";
        if(SysApplication.getInstance().isLogin()&&SysApplication.getInstance().getCurrentUser()!=null){
            vUserName=SysApplication.getInstance().getCurrentUser().getUid();
            vTelNum=SysApplication.getInstance().getCurrentUser().getMobile();
        }
        // Unlike postPageEvent, only UnsupportedEncodingException is caught here, so a runtime
        // failure while reading app state or building the request reaches the caller.
        try {
            String vCityName;
            String currentCity = SysApplication.getInstance().getCurrentCity();
            if (TextUtils.isEmpty(currentCity)) {
                currentCity = "深圳";
            }
            Log.d("location"," currentCity====> "+currentCity);
            vCityName = URLEncoder.encode(currentCity, "UTF-8");

            Double latitude = SysApplication.getInstance().getCurrentLatitude();
            Double longitude = SysApplication.getInstance().getCurrentLongitude();
            if (latitude == null) latitude = 22.12;
            if (longitude == null) longitude = 114.15;
            String vPosition = "纬度:" + latitude + ",经度:" + longitude;
            Log.d("location"," vPosition====> "+vPosition);
            String encodeVPosition=URLEncoder.encode(vPosition, "UTF-8");

            String vServiceCompanyName = "1";
            String vSPID = "1";
            String vAppVersion =DeviceUtil.getAppVersionName(context);
            String vSubNetworkType =NetWorkUtil.getSubNetworkType(context);
            String vPhoneProductor =DeviceUtil.getEncodedBrand();
            String vPhoneModel =DeviceUtil.getEncodedModel();
            String vResolution =DeviceUtil.getScreenSizeText(context);
            String vMobileOSVersion =DeviceUtil.getScreenSize(context);
            String vPhoneAndroidVersion =DeviceUtil.getOsVersion();
            String vPhoneDeviceId =DeviceUtil.getDeviceId(context);
            String vPhoneChannel =DeviceUtil.getMetaData(context, "UMENG_CHANNEL");
            // 有外网IP时追加外网IP与本机IP
            String ipSuffix = TextUtils.isEmpty(vIMEI) ? "" : "|" + vIMEI + "|" + NetWorkUtil.getIpAddress();

            // Fields 1 to 23 match the page-record layout, with the reserve arguments in 5 to 7
            // and no pageId. An empty vIMEI leaves 23 fields; otherwise vIMEI and the address from
            // NetWorkUtil.getIpAddress follow, for 25.
            String data = vEventType + "|" + dateString + "|" + vServiceCompanyName + "|"
                    + vSPID + "|" + vReserve1 + "|" + vReserve2 + "|" + vReserve3 + "|"
                    + vNetworkType + "|" + vUserName + "|" + vTelNum + "|"
                    + "" + "|" + "" + "|"
                    + vCityName + "|" + encodeVPosition + "|"
                    + vAppVersion + "|"
                    + vSubNetworkType + "|"
                    + vPhoneProductor + "|" + vPhoneModel + "|"
                    + vResolution + "|" + vMobileOSVersion + "|" 
                    + vPhoneAndroidVersion + "|"
                    + vPhoneDeviceId + "|"
                    + vPhoneChannel
                    + ipSuffix;
            // The debug line repeats the record without the IP suffix, so it can differ from the
            // body actually posted.
            Log.d("HWX", " ====> "+vEventType + "|" + dateString + "|" + vServiceCompanyName + "|"
                    + vSPID + "|" + vReserve1 + "|" + vReserve2 + "|" + vReserve3 + "|"
                    + vNetworkType + "|" + vUserName + "|" + vTelNum + "|"
                    + "" + "|" + "" + "|"
                    + vCityName + "|" + encodeVPosition + "|"
                    + vAppVersion + "|"
                    + vSubNetworkType + "|"
                    + vPhoneProductor + "|" + vPhoneModel + "|"
                    + vResolution + "|" + vMobileOSVersion + "|"
                    + vPhoneAndroidVersion + "|"
                    + vPhoneDeviceId + "|"
                    + vPhoneChannel)
            ;
            OkHttpUtils
                    .postString()
                    .url("https://logserver.example/client/client.evts")
                    .content(data)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(callback);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 点击事件上报，结果写入日志
     */
    public static void reportHwxEvent(Context context, String clickType,String clickContentType, final String clickEventName)
    {
        // Wraps postClickEvent in a callback that only logs success or failure by event name.
        // clickEventName is final so the anonymous callback can capture it.
        HWXUtil.postClickEvent(context,clickType,clickContentType,clickEventName, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("HWX"," HWX埋点失败:====> "+clickEventName+"  \nException:"+e);
            }
            @Override
            public void onResponse(String response, int id) {
                logSuccess(response,id);
            }
            public void logSuccess(String response, int id) {
                Log.d("HWX"," HWX埋点成功====> "+clickEventName);
            }
        });
    }
    /**
     * 外网IP上报
     */
    public static void reportPublicIp(Context context, String piv, StringCallback callback)
    {
    	// Reports under the type "appFirstStart" rather than "clickEvent", with the three fixed
    	// names in fields 5 to 7. Because piv goes into the vIMEI slot, a non-empty value adds two
    	// trailing fields (piv and the local address), for 25 in all. An empty piv sends the plain
    	// 23-field record.
    	String reportGroup="appFirstStart";
    	String reportItem="PublicIP";
    	String reportSource="E_PublicIP";
    	String reportPageName="PV_PublicIP_Upload";
        HWXUtil.postEvent(context,reportGroup,reportItem,reportSource,reportPageName,piv, callback);
    }
    
    /**
     * 向后台上报切换到后台的信息
     */
    public static void reportResignActive(Context context, StringCallback callback)
    {
    	// Goes through postClickEvent, so the record has the type "clickEvent", the three fixed
    	// names in fields 5 to 7 and no IP suffix. Its outcome goes to the caller's callback.
    	String reportCategory = "APP";
    	String reportContent = "APP_ResignActive";
    	String reportSource = "PV_ResignActive";
        HWXUtil.postClickEvent(context,reportCategory,reportContent,reportSource, callback);
         
    }

}
