package com.ellevan.jegotrip.traffic.entity;

import com.ellevan.jegotrip.Constants;

public class FetchFlowsPageParam {
    /**
     * storeNo is filled from Constants.STORE_NO when the object is built. The other fields start
     * null, and memberLevel starts at 0.
     */
    public String storeNo = Constants.STORE_NO;				  //商家号
    public String netType;                  //网络类型
    public String countryName;				//	用户当前国家名
    public String countryCode;				//	用户当前国家码
    public int memberLevel;					//	用户会员等级
    public String firstOrderFlagIrcn;	    //国际漫游是否用户首次购买
    public String firstOrderFlagLbo;	    //境外自取代理是否用户首次购买
    public String version;					//	App版本
}
