package com.ellevan.jegotrip.transation;

import android.content.ContentProviderOperation;

import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;

/**
 * 批量更数据
 * 
 */
class RoamingCountryUpdater extends DataRowModify {
	public RoamingCountryUpdater() {

	}

	/**
	 * A null values array adds a delete with no selection against the country URI; any other row
	 * adds an insert with the same 19-column layout as RoamingCountryInserter. applyBatch runs ops
	 * in list order, so a delete meant to clear old rows must be added before the new inserts.
	 */
	@Override
	public void buildOperation(String[] values, ArrayList<ContentProviderOperation> ops) {
		Log.v("DataTaskService", " RoamingCountryUpdater buildOperation");
		if (values == null) {
			ops.add(ContentProviderOperation.newDelete(ImportData.RoamingCountry.CONTENT_URI)
			.withYieldAllowed(true).build());
		} else {
			ops.add(ContentProviderOperation.newInsert(ImportData.RoamingCountry.CONTENT_URI).withValue("country_id", values[0] // id
			).withValue("country_name", values[1] // 国家名称
			).withValue("pinyin", values[2] //国家英文名称拼音
			).withValue("country_chinese_name", values[3] //国家中文名称
			).withValue("iso_country_code", values[4] //国家isocode
			).withValue("embassy_phone", values[5] //大使馆电话
			).withValue("sos_phone", values[6] //用于存放境外sos紧急呼叫电话号码
			).withValue("tel_area_code", values[7] //国家电话区号
			).withValue("dial_china", values[8] //拨打中国固定电话费率句子
			).withValue("dial_curr", values[9] //国家最常用当地停止号码费率句子...
			).withValue("dial_other", values[10] //国家拨打第三方国家费率句子
			).withValue("capital", values[11] //国家首都
			).withValue("country_jack", values[12] //国家接口
			).withValue("sign_photo", values[13] //用于存放签证或图片地址
			).withValue("prior_flag", values[14]
			).withValue("mcc", values[15] //用于存放mcc接口
			).withValue("hot_flag", values[16] //判断在国家列表中是否为热门国家
			).withValue("roaming_unit_price", values[17] // 漫游费率
			).withValue("pin_yin_initial", values[18] // 国家英文名称拼音首字母
			).withYieldAllowed(true).build());
		}
	}
}
