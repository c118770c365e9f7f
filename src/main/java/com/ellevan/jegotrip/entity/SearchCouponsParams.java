package com.ellevan.jegotrip.entity;

/**
 * Search request fields; none are checked here.
 */
public class SearchCouponsParams {
	public String userId;       // 用户Id
	public String keyName;		// 搜索内容
	public String couponIds;  // 代金券Id列表
	public String countryId;    // 国家编号
	public String cityId;   // 城市编号
	public String areaId;	// 区域编号
	public String tagMainId; // 标签编号
	public String tagSubId;  // 子标签编号
	public String orderBy;	 // 排序
	/**
	 * lon and lat are long, so they hold no fractional part.
	 */
	public long lon;			// 经度
	public long lat;			// 纬度
	public int pageNum; // 页码
	public int pageSize;   // 页大小
}
