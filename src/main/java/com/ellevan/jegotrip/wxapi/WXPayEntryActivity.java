/*
 * Receives WeChat SDK payment results and turns them into user feedback. The activity creates an
 * IWXAPI, passes each launching intent to handleIntent, and the SDK calls back onResp; a
 * successful payment is broadcast as an OrderSuccessEntity on the default EventBus for other
 * screens, while cancellation and failure show a short toast. The activity closes itself after any
 * payment-type response.
 */
package com.ellevan.jegotrip.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ellevan.jegotrip.entity.OrderSuccessEntity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatches the result carried by the launching intent to onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused; setIntent keeps getIntent current and the new result is
        // dispatched the same way.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
	@Override
    public void onResp(BaseResp resp) {
        
    	// A null response shows the failure toast and returns without finishing.
    	if(null ==( resp )) {
			Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			return ;
		}
		UIHelper.info(" WXPayEntryActivity " + resp.errCode +"   "+ resp.errStr +"   "+ resp.openId+"   "+ resp.transaction);
		
		// 5: WeChat pay response
		if (resp.getType() == 5) {
    		  switch (resp.errCode){
				// errCode 0 is success; the entity is posted rather than handled here, so only a
				// registered subscriber acts on it.
				case 0: OrderSuccessEntity entity = new OrderSuccessEntity("0");
						entity.order_status = "微信支付成功";
						EventBus.getDefault().post(entity);
					break;
				case -2:Toast.makeText(WXPayEntryActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
						break;
				default:Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					break;
				}
    			// Only pay responses finish the activity; other response types leave it open.
    			WXPayEntryActivity.this.finish();
    	}
 	
    }
}
