/*
 * Turns UI click types into analytics click events and builds the column payload strings that
 * travel with them. Both onClick overloads log the type, pick a page name and an event name for
 * each known constant, and pass them with a column string to upLoadCilckEvent, which forwards
 * everything to AliDatasTatisticsUtil.sendClickEvent. The one-argument overload packs a fixed
 * column itself, while the two-argument overload sends the caller's string unchanged. The pack
 * helpers let callers build that string beforehand, either by plain concatenation or through
 * JSONObject.
 */
package com.ellevan.jegotrip.application;

import android.text.TextUtils;

import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.netease.nim.uikit.jegotrip.AliDataStatisticsType;

import org.json.JSONException;
import org.json.JSONObject;

public class AliDataStatisticsManager {

	/**
	 * Each type maps to a fixed page and event name, and its column is built here with packColumn
	 * or packColumnName. A type not listed in the switch sends nothing and leaves only the log
	 * line.
	 */
	public static void onClick(int columnType){
		UIHelper.info("AliDataStatisticsManager onClick type=" + columnType);
		switch (columnType){
			//电话消息：分类栏位选择“消息”分类 点击
			case AliDataStatisticsType.TYPE_TAB_IM:
				// packColumnName("分类栏目", "消息") concatenates to {"column": 分类栏目, "name": 消息}; the
				// values are inserted without quotes.
				upLoadCilckEvent("电话消息", "电话消息分类栏位选择分类点击", AliDataStatisticsManager.packColumnName("分类栏目","消息"));
				break;
			//电话消息：分类栏位选择“最近通话”分类 点击
			case AliDataStatisticsType.TYPE_TAB_CALL_RECORD:
				upLoadCilckEvent("电话消息", "电话消息分类栏位选择分类点击", AliDataStatisticsManager.packColumnName("分类栏目", "最近通话"));
				break;
			//私聊页面：点击“其他”输入栏按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_INPUT:
				// Every private chat case packs the same "其他" column, so the event name alone
				// tells these clicks apart.
				upLoadCilckEvent("私聊", "私聊其他输入栏点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//私聊页面：点击“其他”语音栏按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_AUDIO:
				upLoadCilckEvent("私聊", "私聊其他语音点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//私聊页面：点击“其他”“更多”按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_MORE:
				upLoadCilckEvent("私聊", "私聊其他更多点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//私聊页面：点击“发位置”按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_LOCATION:
				upLoadCilckEvent("私聊", "私聊更多发位置点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//私聊页面：点击“拍视频”按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_VIDEO:
				upLoadCilckEvent("私聊", "私聊更多拍视频点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//私聊页面：点击“拍照”按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_TAKE_PHOTO:
				upLoadCilckEvent("私聊", "私聊更多拍照点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//私聊页面：点击“相册”按钮 点击
			case AliDataStatisticsType.TYPE_IM_P2P_ALBUM:
				upLoadCilckEvent("私聊", "私聊更多相册点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//群聊页面：点击“更多”发位置点击 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_LOCATION:
				upLoadCilckEvent("群聊页面", "群聊页面更多发位置点击", AliDataStatisticsManager.packColumn("更多"));
				break;
			//群聊页面：点击“更多”拍视频点击 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_VIDEO:
				upLoadCilckEvent("群聊页面", "群聊页面更多拍视频点击", AliDataStatisticsManager.packColumn("更多"));
				break;
			//群聊页面：点击“更多”拍照点击 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_TAKE_PHOTO:
				upLoadCilckEvent("群聊页面", "群聊页面更多拍照点击", AliDataStatisticsManager.packColumn("更多"));
				break;
			//群聊页面：点击“更多”相册点击 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_ALBUM:
				upLoadCilckEvent("群聊页面", "群聊页面更多相册点击", AliDataStatisticsManager.packColumn("更多"));
				break;
			//群聊页面：点击“更多”群聊须知“我知道了”按钮 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_NOTICE:
				upLoadCilckEvent("群聊页面", "群聊页面群聊须知我知道了点击", AliDataStatisticsManager.packColumn("更多"));
				break;
			//群聊页面：点击“其他”“更多”按钮 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_MORE:
				upLoadCilckEvent("群聊页面", "群聊页面其他更多点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//群聊页面：点击“其他”输入栏按钮 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_INPUT:
				upLoadCilckEvent("群聊页面", "群聊页面其他输入栏点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//群聊页面：点击“其他”语音栏按钮 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_AUDIO:
				upLoadCilckEvent("群聊页面", "群聊页面其他语音点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//群聊页面：点击“其他”群成员按钮 点击
			case AliDataStatisticsType.TYPE_IM_GROUP_TOOLBAR_MORE:
				upLoadCilckEvent("群聊页面", "群聊页面其他群成员点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//权益：点击“其他”用户头像 点击
			case AliDataStatisticsType.TYPE_EQUITY_AVATAR:
				upLoadCilckEvent("权益", "权益其他用户头像点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//流量优惠券页面：点击“其他”不使用优惠券 点击
	    	case AliDataStatisticsType.TYPE_COUPON_NONUSE:
	    		upLoadCilckEvent("流量优惠券页面", "流量优惠券页面其他不使用优惠券点击", AliDataStatisticsManager.packColumn("其他"));
		    	break;
		    
		    //流量优惠券页面：点击“其他”查看失效券 点击
	    	case AliDataStatisticsType.TYPE_COUPON_INVALID:
	    		upLoadCilckEvent("流量优惠券页面", "流量优惠券页面其他查看失效券点击", AliDataStatisticsManager.packColumn("其他"));
		    	break;

			//流量选择地区/国家：点击“其他”下一步
	    	case AliDataStatisticsType.TYPE_FLOW_CHOICE_DESTINATION_NEXT:
		    	upLoadCilckEvent("流量选择地区/国家", "流量选择地区/国家其他下一步点击", AliDataStatisticsManager.packColumn("其他"));
		    	break;
		  //流量选择地区/国家：点击“其他”选择国家/地区
	    	case AliDataStatisticsType.TYPE_FLOW_CHOICE_DESTINATION_ITEM_CLICK:
		    	upLoadCilckEvent("流量选择地区/国家", "流量选择地区/国家其他选择国家/地区点击", AliDataStatisticsManager.packColumn("其他"));
		    	break;
		    	
		    //群成员-加入群聊天
	    	case AliDataStatisticsType.TYPE_IM_GROUP_JOIN_TEAM:
		    	upLoadCilckEvent("群成员", "群成员其他加入群聊天点击", AliDataStatisticsManager.packColumn("其他"));
		    	break;
		    //群成员-查看群成员
	    	case AliDataStatisticsType.TYPE_IM_GROUP_VIEW_MEMBERS:
		    	upLoadCilckEvent("群成员", "群成员其他查看群成员点击", AliDataStatisticsManager.packColumn("其他"));
		    	break;
		    	
			//查看群成员-搜索栏 
			case AliDataStatisticsType.TYPE_IM_GROUP_MEMBERS_LIST_SEARCH_INPUT:
				upLoadCilckEvent("查看群成员", "查看群成员其他搜索栏输入", AliDataStatisticsManager.packColumn("其他"));
				break;
				
			//查看群成员-点击成员
			case AliDataStatisticsType.TYPE_IM_GROUP_MEMBERS_LIST_ITEM_CLICK:
				upLoadCilckEvent("查看群成员", "查看群成员其他成员点击", AliDataStatisticsManager.packColumn("其他"));
				break;
			//流量：点击 “境外流量包流量方向”“全部方向” 点击
			case AliDataStatisticsType.TYPE_FLOW_HOME_ALL_DESTINATION_CLICK:
				// This case differs from the rest by packing "境外流量包" as its column.
				upLoadCilckEvent("流量", "流量境外流量包全部方向点击", AliDataStatisticsManager.packColumn("境外流量包"));
				break;
			//流量：点击“其他”搜索栏 点击
			case AliDataStatisticsType.TYPE_FLOW_HOME_SEARCH_CLICK:
				upLoadCilckEvent("流量", "流量其他搜索点击", AliDataStatisticsManager.packColumn("其他"));
				break;
		}

	}
	/**
	 * Use this overload for types whose column depends on what was clicked; param goes out
	 * unchanged as the column, so callers usually build it with one of the pack helpers first.
	 * Types handled only by the other overload send nothing here.
	 */
	public static void onClick(int columnType,String param){
		UIHelper.info("AliDataStatisticsManager onClick type=" + columnType + ", param=" + param);
		switch (columnType){
			//权益：点击“我的权益”icon 点击
			case AliDataStatisticsType.TYPE_EQUITY_ICON:
				upLoadCilckEvent("权益", "权益我的权益icon点击", param);
				break;
			//权益：点击“其他”活动banner 点击
			case AliDataStatisticsType.TYPE_EQUITY_BANNER:
				upLoadCilckEvent("权益", "权益其他活动banner点击", param);
				break;
			//流量优惠券页面：点击“其他”某item 点击
			case AliDataStatisticsType.TYPE_COUPON_ITEM_CLICK:
				upLoadCilckEvent("流量优惠券页面", "流量优惠券页面其他Item点击", param);
				break;
			//流量：点击“分类栏位”选择分类 点击
			case AliDataStatisticsType.TYPE_FLOW_TAB_CATEGORY:
				upLoadCilckEvent("流量", "流量分类栏位选择分类点击", param);
				break;
			//流量：点击“上网卡banner” 点击
			case AliDataStatisticsType.TYPE_FLOW_HOME_EVDO_BANNER_CLICK:
				upLoadCilckEvent("流量", "流量上网卡banner点击", param);
				break;
			//流量：点击“广告位banner”某一item 点击
			case AliDataStatisticsType.TYPE_FLOW_HOME_BANNER_CLICK:
				upLoadCilckEvent("流量", "流量广告位banner点击", param);
				break;
			//流量：点击 “境外流量包流量方向”某item 点击
			case AliDataStatisticsType.TYPE_FLOW_HOME_PACKAGE_ITEM_CLICK:
				upLoadCilckEvent("流量", "流量境外流量包流量方向点击", param);
				break;
			//流量：点击 “当地玩乐” 显示item 点击
			case AliDataStatisticsType.TYPE_FLOW_HOME_PACKAGE_BANNER_CLICK:
				upLoadCilckEvent("流量", "流量其他当地玩乐点击", param);
				break;
			
			//流量：点击“商品详情页-”广告位banner 点击
	    	case AliDataStatisticsType.TYPE_FLOW_DETAIL_BANNER_CLICK:
	    		// The detail page cases all report under one page name and differ only in their
	    		// event name.
	    		upLoadCilckEvent("流量商品详情页", "流量商品详情页广告位banner点击", param);
	    		break;
	    	
	    	//流量：点击“商品详情页-”方向说明 点击
	    	case AliDataStatisticsType.TYPE_FLOW_DETAIL_DESTINATION_INTRO_CLICK:
	    		upLoadCilckEvent("流量商品详情页", "流量商品详情页其他方向说明点击", param);
	    		break;
	    	
	    	//流量：点击“商品详情页-”套餐使用天数 点击
	    	case AliDataStatisticsType.TYPE_FLOW_DETAIL_NUMBER_CLICK:
	    		upLoadCilckEvent("流量商品详情页", "流量商品详情页其他使用天数点击", param);
	    		break;
	    	
			//流量：点击“商品详情页-” 套餐选择 点击
	    	case AliDataStatisticsType.TYPE_FLOW_DETAIL_COMBO_ITEM_CLICK:
	    		upLoadCilckEvent("流量商品详情页", "流量商品详情页其他套餐选择点击", param);
	    		break;
	    	
			//流量：点击“商品详情页-”网络 点击
	    	case AliDataStatisticsType.TYPE_FLOW_DETAIL_NETWORK_CATEGORY:
	    		upLoadCilckEvent("流量商品详情页", "流量商品详情页其他网络点击", param);
	    		break;
	    	
			//流量：点击“商品详情页-”目的地 点击
	    	case AliDataStatisticsType.TYPE_FLOW_DETAIL_DESTINATION_CLICK:
	    		upLoadCilckEvent("流量商品详情页", "流量商品详情页其他目的地点击", param);
	    		break;
		}
	}

	public static String packColumn(String column) { // {"column": 其他}
		return "{\"column\": " + column + "}";
	}
	public static String packColumnName(String column, String name) { // {"column": 分类栏目, "name": 消息}
		return "{\"column\": " + column + ", \"name\": " + name + "}";
	}
    /**
     * Builds a nested object of the form {"column": column, "target": {"type": type, "id": id}}.
     * If JSONObject throws, the stack trace is printed and an empty string is returned instead of
     * a partial result.
     */
    public static String packCoupon(String column, String type, String id) { // 优惠券
        
    	String temp = "";
    	
    	try {
    		JSONObject packageColumName = new JSONObject();
    		packageColumName.put("column", column);
    		
    		JSONObject packageType = new JSONObject();
    		packageType.put("type", type);
    		packageType.put("id", id);
    		packageColumName.put("target", packageType);
    		
    		temp = packageColumName.toString();
    		
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
        
    	return temp;
    }
	/**
	 * Builds {"column": column} and adds path and name only when they are non-empty. A "context"
	 * object holding index appears only when index is non-empty, so packEquity("c", null, "",
	 * null) serializes to just {"column":"c"}.
	 */
	public static String packEquity(String column, String path, String name, String index) { // 权益

		String temp = "";

		try {
			JSONObject packageColumName = new JSONObject();
			packageColumName.put("column", column);
			if (!TextUtils.isEmpty(path)) {
				packageColumName.put("path", path);
			}
			if (!TextUtils.isEmpty(name)) {
				packageColumName.put("name", name);
			}
			if (!TextUtils.isEmpty(index)) {
				JSONObject packageContext = new JSONObject();
				packageContext.put("index", index);

				packageColumName.put("context", packageContext);
			}

			temp = packageColumName.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return temp;
	}
	/**
	 * Unlike packEquity, a "context" object is always attached, even when both index and country
	 * are empty. For example, packFlow("c", null, "", "2", "JP") gives column "c" and context
	 * {"index":"2","region":"JP"}, while passing no index and no country gives context {}.
	 */
	public static String packFlow(String column, String path, String name, String index,String country) { // 流量

		String temp = "";

		try {
			JSONObject packageColumName = new JSONObject();
			packageColumName.put("column", column);
			if (!TextUtils.isEmpty(path)) {
				packageColumName.put("path", path);
			}
			if (!TextUtils.isEmpty(name)) {
				packageColumName.put("name", name);
			}
			
			JSONObject packageContext = new JSONObject();
			if (!TextUtils.isEmpty(index)) {
				packageContext.put("index", index);
			}
			if (!TextUtils.isEmpty(country)) {
				// The country argument is stored under the key "region", not "country".
				packageContext.put("region", country);
			}

			packageColumName.put("context", packageContext);
			

			temp = packageColumName.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return temp;
	}
    /**
     * The column value is embedded with its own quotes while name is appended raw.
     * packFlowCategory("消息") therefore yields {"column": "分类栏位", "name": 消息}.
     */
    public static String packFlowCategory(String name) { // 流量 {"column": "分类栏位", "name": 消息}
		
		String column = "\"分类栏位\"";
    	return "{\"column\": " + column + ", \"name\": " + name + "}";
    }


	/**
	 * The single funnel for every event in this class: page, event name and column string are
	 * forwarded to sendClickEvent with AliDatasTatisticsUtil.doType inserted as the second
	 * argument.
	 */
	private static void upLoadCilckEvent(String page, String name, String column) {
		AliDatasTatisticsUtil. sendClickEvent(page, AliDatasTatisticsUtil.doType, name, column);
	}
}
