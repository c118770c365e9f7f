/*
 * Wraps the network calls behind a price screen and turns each JSON reply into calls on the
 * NewPriceCallBack given at construction. The two package-list requests share one
 * CityPackageListReq, which must be set beforehand through setCityPackageListReq. Both store their
 * parsed result in the same response and product-list fields, so a later reply overwrites an
 * earlier one. The status query and the destination query parse their replies inline and report
 * either an entity or a message string. When the status query gets code 429, the class also opens
 * a dialog and acts as its listener, sending the user to login or logging them out.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CityPackageListReq;
import com.ellevan.jegotrip.entity.CityPackageListResp;
import com.ellevan.jegotrip.entity.CityPackageProduct;
import com.ellevan.jegotrip.entity.DestinationInfoNew;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.entity.PackageDetailContentInfo;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.Log;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the dialog that queryInternational opens itself, so sureOrder and
 * cancelOrder run only after that dialog has been shown.
 */
public class NewPriceControl implements UmengPushDialog.UpdateCheckListener {
    /**
     * Receives every outcome; each path calls it without a null check, so the constructor argument
     * must be non-null.
     */
    private NewPriceCallBack newPriceCallBack;
    /**
     * Request body for both package-list calls; stays null until setCityPackageListReq is called.
     */
    private CityPackageListReq cityPackageListReq;
    /**
     * Last parsed package-list reply, replaced with a new object on each successful reply from
     * either request.
     */
    private CityPackageListResp cityPackageListResp;
    /**
     * Starts as an empty list, then is replaced (not appended to) by the list from each reply; it
     * may become null if the parsed reply has no list.
     */
    private List<CityPackageProduct> cityPackageProduct=new ArrayList<CityPackageProduct>();
    /**
     * Context from the constructor, used for the 429 dialog and for login and logout; the query
     * methods take their own context for message strings.
     */
    private Context mContext;
    /**
     * Rebuilt at the start of every destination reply, before parsing, so even a reply that later
     * fails leaves a new, partly filled object here.
     */
    DestinationInfoNew destinationInfo;

    public NewPriceControl(Context context,NewPriceCallBack call){
        mContext=context;
        this.newPriceCallBack=call;
    }

    /**
     * Must be called before either package-list request, because both read this field at the
     * moment they start.
     */
    public void setCityPackageListReq(CityPackageListReq cityPackageListReq){
        this.cityPackageListReq=cityPackageListReq;
    }
    /**
     * Sends the shared request with the second argument "0" and reports through the single-package
     * callbacks. Success needs a non-null reply whose parsed product list is non-null and has at
     * least one entry. A null reply, a missing or empty list, or a transport error all end in
     * getPriceSinglePackageFail.
     */
    public void setRequestSingle() {
        CmiLogic.fetchCityPackageList(cityPackageListReq, "0",new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                newPriceCallBack.getPriceSinglePackageFail();
                Log.d("NewPriceControl", "setRequest onError : " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("NewPriceControl", "setRequestSingle response : " + response);
                if (response != null) {
                    // A fresh response object per reply means no data carries over from an earlier
                    // reply.
                    cityPackageListResp=new CityPackageListResp();
                    cityPackageListResp.parseCityPackageListResponse(response);
                    cityPackageProduct=cityPackageListResp.getCityPackageProductList();
                    if(cityPackageProduct!=null&&cityPackageProduct.size()>0){
                        newPriceCallBack.getPriceSinglePackageSuccess(cityPackageProduct);
                    }else {
                        newPriceCallBack.getPriceSinglePackageFail();
                    }
                } else {
                    newPriceCallBack.getPriceSinglePackageFail();
                }
            }
        });
    }
    /**
     * Same flow as setRequestSingle, but it passes "1" and reports through the multi-package
     * callbacks. Because both methods write the same fields, running them together leaves
     * cityPackageProduct holding whichever reply arrived last.
     */
    public void setRequestMulti(){
        CmiLogic.fetchCityPackageList(cityPackageListReq, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                newPriceCallBack.getPriceMutiPackageFail();
                Log.d("NewPriceControl", "setRequest onError : " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("NewPriceControl", "setRequestMulti response : " + response);
                if (response != null) {
                    cityPackageListResp=new CityPackageListResp();
                    cityPackageListResp.parseCityPackageListResponse(response);
                    cityPackageProduct=cityPackageListResp.getCityPackageProductList();
                    if(cityPackageProduct!=null&&cityPackageProduct.size()>0){
                        newPriceCallBack.getPriceMutiPackageSuccess(cityPackageProduct);
                    }else {
                        newPriceCallBack.getPriceMutiPackageFail();
                    }
                } else {
                    newPriceCallBack.getPriceMutiPackageFail();
                }
            }
        });
    }

    /**
     * Posts to the given URL through CmiLogic.postWithToken and reads the reply's code field. Code
     * "0" with a body holding a non-empty openStat yields an OpenStatusEntity built from openStat,
     * openStatDesc, ircnRemark and servType. Code "0" without such a body calls no callback at
     * all. Code "429" reports failure and opens a dialog. Other codes, invalid JSON and transport
     * errors report failure only.
     */
    public void queryInternational(final Context context, String url){
        Log.i("","请求国际状态的接口 queryInternational=NewPriceControl== url= "+url);
        CmiLogic.postWithToken(context,url, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.i("","请求国际状态的接口 queryInternational=NewPriceControl== response =  "+response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj != null) {
                        String code = obj.optString("code");// 返回码 0-成功
                        if ("0".equals(code)) {
                            JSONObject object = obj.optJSONObject("body");
                            if (object != null) {
                                String openStat = object.optString("openStat");
                                if(!TextUtils.isEmpty(openStat)){
                                    newPriceCallBack.getInternationalStatusSucces(new OpenStatusEntity(openStat,
                                            object.optString("openStatDesc"),
                                            object.optString("ircnRemark"),
                                            object.optString("servType")));
                                }
                            }



                        } else if ("429".equals(code)) {
                            // Example: a reply of {"code":"429"} first reports the server-busy
                            // message, then shows a dialog with this object as listener. Its two
                            // buttons lead to sureOrder or cancelOrder below.
                            newPriceCallBack.getInternationalStatusFail(context.getString(R.string.server_busy_ing));
                            UmengPushDialog dialog = new UmengPushDialog(mContext, NewPriceControl.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off),
                                    mContext.getString(R.string.relogin), mContext.getString(R.string.i_see));
                            dialog.show();
                        } else {

                            newPriceCallBack.getInternationalStatusFail(context.getString(R.string.server_busy_ing));
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON prints the stack trace and reports failure.
                    ThrowableExtension.printStackTrace(e);
                    newPriceCallBack.getInternationalStatusFail(context.getString(R.string.server_busy_ing));
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("","请求国际状态的接口 queryInternational=NewPriceControl== onError ");
                // Transport failures pass an empty message, while the other failure paths pass the
                // server-busy string.
                newPriceCallBack.getInternationalStatusFail("");
            }
        });
    }


    /**
     * Positive button of the 429 dialog: it closes the dialog, then opens login with the
     * constructor context.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    /**
     * Negative button of the 429 dialog: it closes the dialog, then logs out through the
     * application object.
     */
    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }
    /**
     * 查询套餐目的地列表
     */
    public void setRequestDestinationInfo(final Context context, String type, String openning,String voice) {
        // Passes type, openning and voice to CmiLogic.fetchProductDetail. The reply is parsed into
        // a three-level tree: DestinationInfoNew at the top, its subs as NewMainProduct items, and
        // each sub's products as PackageDetailInfo items.
        CmiLogic.fetchProductDetail(context, type, openning,voice ,new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                destinationInfo = new DestinationInfoNew();
                try {
                    JSONObject obj;
                    obj = new JSONObject(response);
                    if (obj != null) {
                        String code = obj.optString("code");
                        if ("0".equals(code)) {
                            JSONObject object = obj.optJSONObject("body");
                            // Code "0" with no body object reports a fixed no-package message
                            // instead of the server-busy string.
                            if (object == null) {
                                newPriceCallBack.getDesinationInfoFial("没有相应的套餐!");
                            } else {

                                // All fields are read with optString, which returns a default
                                // instead of throwing when a key is missing, so a sparse body
                                // still parses.
                                destinationInfo.setDays(object.optString("days"));
                                destinationInfo.setDescribe(object.optString("describe"));
                                destinationInfo.setPrice(object.optString("price"));
                                destinationInfo.setType(object.optString("type"));
                                destinationInfo.setCountry_code(object.optString("country_code"));

                                JSONArray array = object.optJSONArray("subs");
                                // The subs list is set only when the array has at least one entry.
                                // Otherwise setSubs is never called, yet getDesinationInfo is
                                // still reported below.
                                if (array != null && array.length() > 0) {
                                    List<NewMainProduct> subs = new ArrayList<NewMainProduct>();
                                    // Example: a subs array of two objects, the first with a
                                    // products array of three entries, yields two NewMainProduct
                                    // items; the first carries a list of three PackageDetailInfo.
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject subObject = array.optJSONObject(j);
                                        NewMainProduct sub = new NewMainProduct();
                                        sub.setDays(subObject.optString("days"));
                                        sub.setDescribe(subObject.optString("describe"));
                                        sub.setPrice(subObject.optString("price"));
                                        sub.setType(subObject.optString("type"));
                                        JSONArray packageDetailArray = subObject.optJSONArray("products");
                                        // As with subs, an absent or empty products array means
                                        // setPackageDetailInfoList is never called for that sub.
                                        if (packageDetailArray != null && packageDetailArray.length() > 0) {
                                            List<PackageDetailInfo> packageDetailList = new ArrayList<PackageDetailInfo>();
                                            for (int k = 0; k < packageDetailArray.length(); k++) {
                                                JSONObject packageDetailInfoObject = packageDetailArray.optJSONObject(k);

                                                PackageDetailInfo packageDetailInfo = new PackageDetailInfo();

                                                packageDetailInfo.setDescribe(packageDetailInfoObject.optString("describe"));
                                                // type is the only field read with optInt; a missing
                                                // or non-numeric value becomes 0.
                                                packageDetailInfo.setType(packageDetailInfoObject.optInt("type"));
                                                packageDetailInfo.setTotalmb(packageDetailInfoObject.optString("totalmb"));
                                                packageDetailInfo.setPrice(packageDetailInfoObject.optString("price"));
                                                packageDetailInfo.setPhoto(packageDetailInfoObject.optString("photo"));
                                                packageDetailInfo.setUnitused(packageDetailInfoObject.optString("unitused"));
                                                packageDetailInfo.setUnitnotused(packageDetailInfoObject.optString("unitnotused"));
                                                packageDetailInfo.setProduct_id(packageDetailInfoObject.optString("product_id"));
                                                packageDetailInfo.setProduct_name(packageDetailInfoObject.optString("product_name"));
                                                packageDetailInfo.setCountry_code(packageDetailInfoObject.optString("country_code"));
                                                packageDetailInfo.setOperatorname(packageDetailInfoObject.optString("operatorname"));
                                                packageDetailInfo.setNet_type(packageDetailInfoObject.optString("net_type"));
                                                packageDetailInfo.setNoofday(packageDetailInfoObject.optString("noofday"));
                                                packageDetailInfo.setFlow_type(packageDetailInfoObject.optString("flow_type"));
                                                packageDetailInfo.setCurrency_code(packageDetailInfoObject.optString("currency_code"));
                                                packageDetailInfo.setSold_out_time(packageDetailInfoObject.optString("sold_out_time"));
                                                packageDetailInfo.setConsumer_user_id(packageDetailInfoObject.optString("consumer_user_id"));
                                                packageDetailInfo.setConsumer_use_phone(packageDetailInfoObject.optString("consumer_use_phone"));
                                                packageDetailInfo.setNet_flow(packageDetailInfoObject.optString("net_flow"));
                                                packageDetailInfo.setVoice_type(packageDetailInfoObject.optString("voice_type"));
                                                packageDetailInfo.setVoice_minute(packageDetailInfoObject.optString("voice_minute"));
                                                packageDetailInfo.setSupport_pay(packageDetailInfoObject.optString("support_pay"));
                                                packageDetailInfo.setSms_code(packageDetailInfoObject.optString("sms_code"));
                                                packageDetailInfo.setSupport_country(packageDetailInfoObject.optString("support_country"));
                                                packageDetailInfo.setMax_price(packageDetailInfoObject.optString("max_price"));
                                                packageDetailInfo.setOrgin_price(packageDetailInfoObject.optString("orgin_price"));
                                                packageDetailInfo.setDiscount_remark(packageDetailInfoObject.optString("discount_remark"));

                                                packageDetailInfo.setNet_desc(packageDetailInfoObject.optString("net_desc"));
                                                packageDetailInfo.setPay_desc(packageDetailInfoObject.optString("pay_desc"));
                                                packageDetailInfo.setIndex_desc(packageDetailInfoObject.optString("index_desc"));
                                                packageDetailInfo.setDestination_desc(packageDetailInfoObject.optString("destination_desc"));
                                                packageDetailInfo.setMuti_country(packageDetailInfoObject.optString("muti_country"));

                                                // 产品详情
                                                JSONArray contentArray = subObject.optJSONArray("content_list");
                                                if (contentArray != null && contentArray.length() > 0) {
                                                    List<PackageDetailContentInfo> packageDetailContentList = new ArrayList<PackageDetailContentInfo>();
                                                    for (int l = 0; l < contentArray.length(); l++) {
                                                        JSONObject contentInfoObject = contentArray.optJSONObject(l);
                                                        if (contentArray != null) {


                                                            PackageDetailContentInfo packageDetailContentInfo = new PackageDetailContentInfo();
                                                            packageDetailContentInfo.setInfoContent(contentInfoObject.optString("content"));
                                                            packageDetailContentInfo.setInfoOrld(contentInfoObject.optString("order"));
                                                            packageDetailContentInfo.setInfoTitle(contentInfoObject.optString("title"));

                                                            packageDetailContentList.add(packageDetailContentInfo);

                                                        }

                                                    }
                                                    packageDetailInfo.setContentList(packageDetailContentList);
                                                }


                                                // Each product is added once all its fields are set,
                                                // keeping the array order.
                                                packageDetailList.add(packageDetailInfo);
                                            }
                                            sub.setPackageDetailInfoList(packageDetailList);
                                        }


                                        sub.setProduct_id(subObject.optString("product_id"));
                                        sub.setProduct_name(subObject.optString("product_name"));
                                        sub.setMuti_country(subObject.optString("muti_country"));
                                        sub.setMin_price(subObject.optString("min_price"));
                                        sub.setBackground_img(subObject.optString("background_img"));
                                        sub.setCountry_code(subObject.optString("country_code"));
                                        // Each sub is added in array order, after any products
                                        // list has been attached.
                                        subs.add(sub);
                                    }
                                    destinationInfo.setSubs(subs);
                                }
                                // Reached for every code "0" reply that has a body, whether or not
                                // any subs were found.
                                newPriceCallBack.getDesinationInfo(destinationInfo);
                            }

                        } else if ("429".equals(code)) {
                            Log.i("","NewPriceActivity222 getDesinationInfoFial= ");
                            // Code 429 and every other non-zero code report the same server-busy
                            // message; only the log text differs.
                            newPriceCallBack.getDesinationInfoFial(context.getString(R.string.server_busy_ing));
                        } else {
                            Log.i("","NewPriceActivity1111 getDesinationInfoFial= ");
                            newPriceCallBack.getDesinationInfoFial(context.getString(R.string.server_busy_ing));
                        }
                    }

                } catch (JSONException e) {
                    // A body that is not valid JSON prints the trace and reports failure.
                    ThrowableExtension.printStackTrace(e);
                    newPriceCallBack.getDesinationInfoFial(context.getString(R.string.server_busy_ing));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors pass the server-busy message here, unlike queryInternational,
                // which passes an empty string.
                newPriceCallBack.getDesinationInfoFial(context.getString(R.string.server_busy_ing));
            }

        });
    }
}
