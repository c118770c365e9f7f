/*
 * Fetches package details, product details and usable cash coupons over HTTP through CmiLogic, and
 * reports each result to a callback interface held in a field. Each public method starts one
 * asynchronous request. Its StringCallback casts the response to a String and parses it, either
 * through PackageDetailResp or, in queryDetailNew, directly from the JSON. The three-argument
 * constructor sets the detail callback, the cash callback and the request object that setRequest,
 * setCashDiscounts and queryDetailNew read. The two-argument constructor sets only the pay-order
 * callback that queryPayorderCash reports to, so callers pick the constructor that matches the
 * methods they will call.
 */
package com.ellevan.jegotrip.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.Coupon;
import com.ellevan.jegotrip.entity.PackageDetailContentInfo;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.PackageDetailReq;
import com.ellevan.jegotrip.entity.PackageDetailResp;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPackageDetailControl {
	private String TAG = "NewPackageDetailControl";

	/**
	 * Receives the results of setRequest and queryDetailNew; only the three-argument constructor
	 * assigns it.
	 */
	private NewPackageDetailCallBack packageDetailCallBack;
	/**
	 * Receives the results of setCashDiscounts; only the three-argument constructor assigns it.
	 */
	private NewPackageDetailCashCallBack mPackageDetailCashCallBack;
	/**
	 * Receives the results of queryPayorderCash; only the two-argument constructor assigns it.
	 */
	private PayCashOrderCallBack mPayCashOrderCallBack;

	/**
	 * Built from the product id by the three-argument constructor and sent by setRequest.
	 */
	private PackageDetailReq packageDetailReq;
	/**
	 * Replaced by setRequest with the list parsed from each response; queryDetailNew builds its
	 * own local list and leaves this field as it is.
	 */
	private List<PackageDetailInfo> packageDetailInfoList = new ArrayList<PackageDetailInfo>();
	/**
	 * One instance is shared across setRequest calls: each response is parsed into it, and the
	 * list is then read back from it.
	 */
	private PackageDetailResp packageDetailResp = new PackageDetailResp();
	private String mProductId;

	public NewPackageDetailControl() {
	}

	public NewPackageDetailControl(
			NewPackageDetailCallBack packageDetailCallBack, String productId,
			NewPackageDetailCashCallBack mPackageDetailCashCallBack) {
		this.packageDetailCallBack = packageDetailCallBack;
		packageDetailReq = new PackageDetailReq(productId);
		mProductId = productId;
		this.mPackageDetailCashCallBack = mPackageDetailCashCallBack;
	}

	public NewPackageDetailControl(String productId,
			PayCashOrderCallBack mPayCashOrderCallBack) {
		mProductId = productId;
		this.mPayCashOrderCallBack = mPayCashOrderCallBack;
	}

	/**
	 * Success is reported only when the parsed list has at least one entry. A network error and an
	 * empty or missing list both go to getPackageDetailFail, and a null response produces no
	 * callback at all.
	 */
	public void setRequest() {
		CmiLogic.fetchPackageDetail(packageDetailReq, packageDetailResp,
				new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e(TAG, "e :" + e);
						packageDetailCallBack.getPackageDetailFail();
					}

					@Override
					public void onResponse(Object response, int id) {
						// The response is handled as the String body, so all parsing happens in
						// parseResponse below.
						parseResponse((String) response,id);
					}

					public void parseResponse(String response,int id) {
						if (null != response) {
							Log.d(TAG, "response : " + response);
							packageDetailResp.parsPackageDetail(response);
							packageDetailInfoList = packageDetailResp
									.getPackageDetailInfoList();
							// A list of zero entries is treated the same as a failed request, so
							// the caller never receives an empty success list.
							if (packageDetailInfoList != null
									&& packageDetailInfoList.size() > 0) {
								packageDetailCallBack.getPackageDetailSuccess(
										packageDetailInfoList);
							} else {
								packageDetailCallBack.getPackageDetailFail();
							}

						}
					}
				});
	}

	/**
	 * Runs only when the application reports a logged-in user with a non-null current user;
	 * otherwise no request is sent and no callback fires. The token and the fixed language zh_cn
	 * travel as query parameters, and the product id is passed separately to queryCashDiscounts.
	 */
	public void setCashDiscounts(String productId) {
		if (SysApplication.getInstance().isLogin()
				&& SysApplication.getInstance().getCurrentUser() != null) {
			String url = JegoTripApi.USABLE_CASH_COUPONS_URL
					+ "?token="
					+ SysApplication.getInstance().getCurrentUser()
							.getToken() + "&lang=" + "zh_cn";
			// log the endpoint only, the full url carries the user token
			Log.d("ztf", "productId:" + productId + " \nurl:" + JegoTripApi.USABLE_CASH_COUPONS_URL);
			CmiLogic.queryCashDiscounts(url, null, productId,
					new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							// Any network error ends in getFailAndNull, the same outcome as a
							// response without a usable coupon.
							mPackageDetailCashCallBack
									.getFailAndNull();
						}

						@Override
						public void onResponse(Object response, int id) {
							parseResponse((String) response,id);
						}

						public void parseResponse(String response,int id) {
							if (null != response) {
								Log.d(TAG, "responseCash: " + response);
								// A fresh response object is used for each reply, so coupon
								// parsing never touches the shared field that setRequest fills.
								PackageDetailResp packageDetailResp = new PackageDetailResp();
								packageDetailResp.parsPackageCash(response);
								Coupon mCoupon = packageDetailResp
										.getCoupon();
								List<Coupon> useCashList = packageDetailResp
										.getUseCashList();
								List<Coupon> unUseCashList = packageDetailResp
										.getUnUseCashList();
								List<Coupon> cashList = packageDetailResp
										.getCashList();

								Log.d("ztf", " coupon====> " + mCoupon);
								// Success requires a recommended coupon with non-empty value text;
								// a missing coupon, or one whose value text is null or "", gives
								// getFailAndNull, and the three lists are then dropped.
								if (mCoupon != null) {
									if (!TextUtils.isEmpty(mCoupon
											.getValueText())) {
										mPackageDetailCashCallBack
												.getSuccessRecommendCoupons(
														mCoupon,
														useCashList,
														unUseCashList,
														cashList);
									} else {
										mPackageDetailCashCallBack
												.getFailAndNull();
									}
								} else {
									mPackageDetailCashCallBack.getFailAndNull();
								}

							}
						}

					});
		}
	}

	/**
	 * Uses the same login guard and URL as setCashDiscounts, but it decides success by the parsed
	 * result code instead of by the presence of a coupon. Network errors and null responses are
	 * only logged, so mPayCashOrderCallBack hears nothing in those cases.
	 */
	public void queryPayorderCash(String productId) {
		UIHelper.info("queryPayorderCash productId=" + productId);
		if (SysApplication.getInstance().isLogin()
				&& SysApplication.getInstance().getCurrentUser() != null) {
			String url = JegoTripApi.USABLE_CASH_COUPONS_URL
					+ "?token="
					+ SysApplication.getInstance().getCurrentUser()
							.getToken() + "&lang=" + "zh_cn";
			// log the endpoint only, the full url carries the user token
			Log.d("ztf", "productId:" + productId + " \nurl:" + JegoTripApi.USABLE_CASH_COUPONS_URL);
			UIHelper.info("queryPayorderCash url=" + JegoTripApi.USABLE_CASH_COUPONS_URL);
			CmiLogic.queryCashDiscounts(url, null, productId,
					new StringCallback() {

						@Override
						public void onError(Call call, Exception e, int id) {
							Log.d("sssfgjfgjfg", "onError");
						}

						@Override
						public void onResponse(Object response, int id) {
							parseResponse((String) response,id);
						}

						public void parseResponse(String response,int id) {
							if (null != response) {
								Log.d("sssfgjfgjfg", response);
								Log.d(TAG, "responseCash: " + response);
								PackageDetailResp packageDetailResp = new PackageDetailResp();
								packageDetailResp.parsPackageCash(response);
								// The comparison is written as a constant-first equals, so a null
								// resultCode falls to onFail with null instead of throwing. A code
								// of "0" passes the coupon on even when it is null.
								if ("0".equals(packageDetailResp.resultCode)) {
									Coupon mCoupon = packageDetailResp
											.getCoupon();
									List<Coupon> useCashList = packageDetailResp
											.getUseCashList();
									List<Coupon> unUseCashList = packageDetailResp
											.getUnUseCashList();
									List<Coupon> cashList = packageDetailResp
											.getCashList();
									mPayCashOrderCallBack
											.getSuccessRecommendCoupons(
													mCoupon, useCashList,
													unUseCashList, cashList);
								} else {
									mPayCashOrderCallBack
											.onFail(packageDetailResp.resultCode);
								}
							} else {
								Log.d("sssfgjfgjfg", "null");
							}
						}

					});

			}
	}

	/**
	 * Posts to baseUrl plus api/product/v2/getDetail with the country code and product id. A code
	 * of "0" with a non-empty body.list yields getPackageDetailSuccessNew, and any other code
	 * yields getPackageDetailFailNew. A code of "0" with a missing body or an empty list, a
	 * network error, or a JSON parse failure produces no callback.
	 */
	public void queryDetailNew(Context context, String productId,
			String countryCode) {
		CmiLogic.fetchProductDetail(context, GlobalVariable.HTTP.baseUrl + "api/product/v2/getDetail", countryCode, productId,
				new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(Object response, int id) {
						parseResponse((String) response,id);
					}

					public void parseResponse(String response,int id) {
						try {
							JSONObject responseObj = new JSONObject(
									response);
							if (null != responseObj) {
								String code = responseObj
									.optString("code");
								// optString returns "" for a missing code, so a response without
								// one takes the failure branch below.
								if (code.equals("0")) {
									JSONObject body = responseObj
										.optJSONObject("body");
									if (null != body) {
										JSONArray packageDetailList = body
												.optJSONArray("list");
										if (packageDetailList != null
												&& packageDetailList
														.length() > 0) {
											// A local list is built here, so the field of the same
											// name keeps whatever setRequest last stored.
											List<PackageDetailInfo> packageDetailInfoList = new ArrayList<PackageDetailInfo>();
											for (int i = 0; i < packageDetailList
													.length(); i++) {
												JSONObject bodyObj = packageDetailList
														.optJSONObject(i);
												PackageDetailInfo infos = new PackageDetailInfo();
												// Several keys are written through two setters each,
												// for example totalmb through setTotalmb and
												// setTotalMB, so both entity fields carry the same
												// value.
												infos.setDescribe(bodyObj
														.optString("describe"));
												infos.setDescribe(bodyObj
														.optString("describe"));
												// optInt gives 0 when the key is missing or not
												// numeric, and so does every optInt call below.
												infos.setType(bodyObj
														.optInt("type"));
												infos.setTotalmb(bodyObj
														.optString("totalmb"));
												infos.setTotalMB(bodyObj
														.optString("totalmb"));
												infos.setPrice(bodyObj
														.optString("price"));
												infos.setPhoto(bodyObj
														.optString("photo"));
												infos.setPhotoUrl(bodyObj
														.optString("photo"));
												infos.setUnitused(bodyObj
														.optString("unitused"));
												infos.setUnitnotused(bodyObj
														.optString("unitnotused"));
												infos.setProduct_id(bodyObj
														.optString("product_id"));
												infos.setProductId(bodyObj
														.optString("product_id"));
												infos.setProduct_name(bodyObj
														.optString("product_name"));
												infos.setProductName(bodyObj
														.optString("product_name"));
												infos.setProductName(bodyObj
														.optString("product_name"));
												infos.setCountry_code(bodyObj
														.optString("country_code"));
												infos.setOperatorname(bodyObj
														.optString("operatorname"));
												infos.setOperatorName(bodyObj
														.optString("operatorname"));
												infos.setNet_type(bodyObj
														.optString("net_type"));
												// net_type is stored twice: as text through
												// setNet_type and as an int through setNetType.
												infos.setNetType(bodyObj
														.optInt("net_type"));
												infos.setNoofday(bodyObj
														.optString("noofday"));
												infos.setFlow_type(bodyObj
														.optString("flow_type"));
												infos.setCurrency_code(bodyObj
														.optString("currency_code"));
												infos.setSold_out_time(bodyObj
														.optString("sold_out_time"));
												infos.setLastTime(bodyObj
														.optString("sold_out_time"));
												infos.setConsumer_user_id(bodyObj
														.optString("consumer_user_id"));
												infos.setConsumer_use_phone(bodyObj
														.optString("consumer_use_phone"));
												infos.setNet_flow(bodyObj
														.optString("net_flow"));
												infos.setNetFlowDes(bodyObj
														.optString("net_flow"));
												infos.setVoice_type(bodyObj
														.optString("voice_type"));
												infos.setVoice_minute(bodyObj
														.optString("voice_minute"));
												infos.setSupport_pay(bodyObj
														.optString("support_pay"));
												infos.setSms_code(bodyObj
														.optString("sms_code"));
												infos.setSupport_country(bodyObj
														.optString("support_country"));
												infos.setMax_price(bodyObj
														.optString("max_price"));
												infos.setOrgin_price(bodyObj
														.optString("orgin_price"));
												infos.setDiscount_remark(bodyObj
														.optString("discount_remark"));
												infos.setNet_desc(bodyObj
														.optString("net_desc"));
												infos.setPay_desc(bodyObj
														.optString("pay_desc"));
												infos.setIndex_desc(bodyObj
														.optString("index_desc"));
												infos.setDestination_desc(bodyObj
														.optString("destination_desc"));
												// optDouble yields NaN when pay_amount is missing or
												// not numeric, and that NaN is passed on as it is.
												infos.setPay_amount(bodyObj
														.optDouble("pay_amount"));

												// From here on, many fields are set again from the
												// same keys, so they end with the same values. New
												// fields are filled as well: price unit from
												// currency_code, country code, flow type as an int,
												// and effective day from noofday.
												infos.setProductId(bodyObj
														.optString("product_id"));
												infos.setProductName(bodyObj
														.optString("product_name"));
												infos.setDescribe(bodyObj
														.optString("describe"));
												infos.setPrice(bodyObj
														.optString("price"));
												// The numeric amount comes from the price string,
												// e.g. "12.50" becomes 12.5; null when absent or
												// not a number.
												double amount = bodyObj.optDouble("price");
												infos.setAmount(Double.isNaN(amount) ? null : amount);
												infos.setPriceUnit(bodyObj
														.optString("currency_code"));
												infos.setNetType(bodyObj
														.optInt("net_type"));
												infos.setOperatorName(bodyObj
														.optString("operatorname"));
												infos.setCountryCode(bodyObj
														.optString("country_code"));
												// flow_type is read as an int here after being
												// stored as text above; a numeric string such as "2"
												// gives 2, and anything else gives 0.
												infos.setFlowType(bodyObj
														.optInt("flow_type"));
												infos.setType(bodyObj
														.optInt("type"));
												infos.setLastTime(bodyObj
														.optString("sold_out_time"));
												infos.setNetFlowDes(bodyObj
														.optString("net_flow"));
												infos.setEffectiveDay(bodyObj
														.optString("noofday"));
												infos.setPhotoUrl(bodyObj
														.optString("photo"));
												infos.setTotalMB(bodyObj
														.optString("totalmb"));
												infos.setMax_price(bodyObj
														.optString("max_price"));
												infos.setSupport_pay(bodyObj
														.optString("support_pay"));
												infos.setSms_code(bodyObj
														.optString("sms_code"));
												infos.setVoice_type(bodyObj
														.optString("voice_type"));
												infos.setVoice_minute(bodyObj
														.optString("voice_minute"));
												infos.setSupport_country(bodyObj
														.optString("support_country"));
												// content_list is optional; when it is absent or
												// empty, setContentList is never called for this
												// entry.
												JSONArray contentlist = bodyObj
														.optJSONArray("content_list");
												if (contentlist != null
														&& contentlist
																.length() > 0) {
													List<PackageDetailContentInfo> contentInfoList = new ArrayList<PackageDetailContentInfo>();
													for (int j = 0; j < contentlist
															.length(); j++) {
														JSONObject contentObj = contentlist
																.optJSONObject(j);
														if (contentlist != null) {
															PackageDetailContentInfo contentInfo = new PackageDetailContentInfo();
															contentInfo
																	.setInfoContent(contentObj
																			.optString("content"));
															contentInfo
																	.setInfoOrld(contentObj
																			.optString("order"));
															contentInfo
																	.setInfoTitle(contentObj
																			.optString("title"));

															// Entries keep the order of the JSON array.
															contentInfoList
																	.add(contentInfo);
														}
													}
													infos.setContentList(contentInfoList);
												}
												packageDetailInfoList
														.add(infos);
											}
											// Called once, after every element of the array has
											// been converted.
											packageDetailCallBack
													.getPackageDetailSuccessNew(packageDetailInfoList);
										}
									}
								} else if (code.equals("429")) {
									packageDetailCallBack
											.getPackageDetailFailNew();
								} else {
									packageDetailCallBack
											.getPackageDetailFailNew();
								}
							}
						} catch (JSONException e) {
							// A body that is not valid JSON is only printed; the caller receives
							// no failure callback.
							ThrowableExtension.printStackTrace(e);
						}
					}
				});
	}

}
