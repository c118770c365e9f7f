/*
 * Deletes a journey on the server and broadcasts the result. The constructor registers the
 * presenter with the view. deleteJourney builds the request url with the current user's token and
 * sends it through HomePageLogic. When the response code is "0", it posts a RefreshJourneyResp on
 * the EventBus carrying an event type based on the status, plus the original position.
 */
package com.ellevan.jegotrip.homepage.dialog;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.homepage.Bean.RefreshJourneyResp;
import com.ellevan.jegotrip.homepage.logic.HomePageLogic;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditJourneyPresenter implements EditJourneyContract.Presenter {
	private EditJourneyContract.View editJourneyContractView;
	private Context mContext;
	private String deleteJourneyUrl =
		GlobalVariable.HTTP.baseUrl + "api/service/agenda/v1/agenda/delAppUserAgendas";

	public EditJourneyPresenter(EditJourneyContract.View editJourneyContractView,
		Context context) {
		this.editJourneyContractView = editJourneyContractView;
		this.mContext = context;
		editJourneyContractView.setPresenter(this);
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	@Override
	public void deleteJourney(Context context, int agendaId,
		final String status, final int postion) {

		// The token goes as a query parameter. getCurrentUser() must return a user, or this throws.
		String url = deleteJourneyUrl + "?token=" + SysApplication.getInstance().
			getCurrentUser().getToken() + "&lang=zh_cn";
		// the full url carries the user token, so only the base url is logged
		Log.e("deleteJourney", deleteJourneyUrl);
		// status and postion are final so the anonymous callback can still read them when the
		// response arrives, after this method has returned.
		HomePageLogic.deleteJourney(url, agendaId, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.e("deleteJourney", "delete request failed", e);
				// A failed request only shows a generic toast; no event is posted, so subscribers
				// hear nothing about it.
				Toast.makeText(mContext, mContext.getString(R.string.http_error_unknow), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("deleteJourney", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// optString returns a default instead of throwing when code is absent, so a
					// missing code simply fails this check.
					if ("0".equals(jsonObject.optString("code"))) {
						// Status "1" maps to event type "1"; every other status, including null,
						// maps to "2".
						if ("1".equals(status)) {
							EventBus.getDefault().post(new RefreshJourneyResp("1", postion));
						} else {
							EventBus.getDefault().post(new RefreshJourneyResp("2", postion));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
