package com.ellevan.jegotrip.transation;

import android.content.ContentProviderOperation;

import com.ellevan.jegotrip.providers.ImportData;
import com.ellevan.jegotrip.util.Log;

import java.util.ArrayList;

/**
 * 批量插入数据
 * 
 */
class RoamingPriceInserter extends DataRowModify {
	public RoamingPriceInserter() {

	}

	/**
	 * Appends one insert per price row. values needs at least 14 entries, index 0 to 13, in this
	 * exact column order. values[1] fills country_id, the column that relates a price row to a
	 * country row.
	 */
	@Override
	public void buildOperation(String[] values, ArrayList<ContentProviderOperation> ops) {
		Log.v("DataTaskService", " RoamingPriceInserter buildOperation");
		ops.add(ContentProviderOperation.newInsert(ImportData.RoamingPrice.CONTENT_URI).withValue("price_id", values[0] // id
		).withValue("country_id", values[1] //所属国际id
		).withValue("price_type", values[2] //费率类型
		).withValue("dial_china", values[3] //国家拨打固定电话费率句子
		).withValue("answer", values[4]
		).withValue("dial_curr", values[5] //国家拨打当地号码费率句子...
		).withValue("dial_other", values[6] //国家拨打第三方国家费率句子
		).withValue("sms_china", values[7] //发送本地/国内短信费率句子
		).withValue("sms_other", values[8] //发送第三方国家短信费率句子
		).withValue("receive_sms", values[9] //接收短信资费
		).withValue("roaming_top_flux", values[10] //漫游封顶流量
		).withValue("roaming_top_price", values[11] //漫游封顶价格
		).withValue("roaming_unit_data", values[12] //流量费率
		).withValue("roaming_unit_price", values[13] //流量费率

		).withYieldAllowed(true).build());
	}

}
