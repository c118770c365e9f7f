// Stand-in for the activity-box (Hezi) marketing SDK: ApiUrls, the campaign service's
// addresses. There is no campaign service here, so the base is empty and a request fails at once.
package com.pelnovik.hezisdk.utils;

public class ApiUrls {

    public static String baseUrl = "";
    public static String triggerPath = "sdk/trigger";
    public static String bannerPath = "sdk/banner";
    public static String uploadPath = "sdk/upload";

    private ApiUrls() {
    }
}
