/*
 * Fetches data for a travel-data home screen over HTTP through CmiLogic, parses each JSON reply by
 * hand into entity objects and hands the results to a contract View, which in turn holds this
 * presenter. Every reply is read the same way: a string "code" field, with "0" meaning the "body"
 * is parsed, and other codes stopping the refresh, showing a re-login dialog or opening
 * MaintenanceActivity. Parsed results are kept in fields that are cleared or replaced on each
 * reply and then passed to the View by reference. queryFlowCardUse and queryActivity share
 * listDayFlow: the first fills it with daily usage rows and then calls the second, which appends
 * matching order rows before the View receives the combined list.
 */
package com.ellevan.jegotrip.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.BannerResp;
import com.ellevan.jegotrip.entity.DayFlow;
import com.ellevan.jegotrip.entity.MainChildProduct;
import com.ellevan.jegotrip.entity.MainProduct;
import com.ellevan.jegotrip.entity.MainSmallProduct;
import com.ellevan.jegotrip.entity.NewMainProduct;
import com.ellevan.jegotrip.entity.OpenStatusEntity;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.MaintenanceActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.SHAUtils;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter side of NewTrafficAssistantContract; it also implements
 * UmengPushDialog.UpdateCheckListener so it can pass itself to the dialog shown when a reply
 * carries code "429".
 */
public class NewTrafficAssistantPresenter implements UmengPushDialog.UpdateCheckListener,NewTrafficAssistantContract.Presenter {
    
    /**
     * Target of every result and error callback; the constructor sets it and it is never replaced,
     * so all replies go to the View that created this presenter.
     */
    private NewTrafficAssistantContract.View newTrafficAssistantContractView;

    /**
     * Replaced with a new list on each banner reply, so a View that kept the previous list is not
     * changed by the next reply.
     */
    private List<BannerResp> listBannerResp;

    /**
     * One list instance for the life of the presenter; queryFlow clears it at the start of each
     * reply and passes this same instance to getFlowListSuccessful.
     */
    private List<MainProduct> listMainProduct = new ArrayList<MainProduct>();
    /**
     * Reassigned to a new list for each top-level product while parsing, so each MainProduct gets
     * its own child list; afterwards the field only refers to the last one built.
     */
    private List<MainChildProduct> listMainChildProduct;
    /**
     * Reassigned for each child product in the same way, so each MainChildProduct owns a separate
     * small-product list.
     */
    private List<MainSmallProduct> listMainSmallProduct;

    /**
     * Context given at construction; used to start MaintenanceActivity, build UmengPushDialog,
     * read string resources and call login or logout, while the request methods pass their own
     * context argument to CmiLogic.
     */
    private Context mycontext;

    /**
     * Wires presenter and View together: the View reference is stored before setPresenter is
     * called, so a View that calls back into the presenter from setPresenter already finds it set
     * up.
     */
    public NewTrafficAssistantPresenter(NewTrafficAssistantContract.View newTrafficAssistantContractView, Context home) {
        this.newTrafficAssistantContractView = newTrafficAssistantContractView;
        this.mycontext = home;
        newTrafficAssistantContractView.setPresenter(this);
    }

    /**
     * Lifecycle hook required by the contract; it does nothing here, so no request starts until
     * the View calls one of the query methods.
     */
    @Override
    public void start() {

    }

    /**
     * No requests are cancelled here; callbacks that arrive later still reach the stored View.
     */
    @Override
    public void stop() {

    }

    /**
     * Loads the older three-level product catalogue: each entry of "body" becomes a MainProduct,
     * its "subs" array becomes MainChildProduct items, and each child's "subs" becomes
     * MainSmallProduct items.
     */
    @Override
    public void queryFlow(final Context context, final String url) {
        // The url is passed through unchanged; the anonymous callback keeps it (it is final) only
        // so it can be logged with the response.
        CmiLogic.fetchHomePageFlow(context, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure only ends the pull-to-refresh state; listMainProduct keeps
                // whatever the previous reply left in it.
                newTrafficAssistantContractView.stopRefresh();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    Log.i("", "===queryFlow=====url==" + url);
                    Log.i("", "===queryFlow=====response==" + s);

                    // The list is emptied before the reply is parsed, so even a reply that fails
                    // to parse leaves the shared list empty rather than stale.
                    if (listMainProduct.size() > 0) {
                        listMainProduct.clear();
                    }
                    // new JSONObject throws JSONException on text that is not a JSON object; that
                    // exception is handled by the catch at the end, which stops the refresh.
                    JSONObject jsonobject = new JSONObject(s);
                    if (jsonobject != null) {
                        String code = jsonobject.optString("code");
                        // optString returns an empty string when "code" is missing, so a reply
                        // without a code falls through to the final else and only stops the
                        // refresh.
                        if (code.equals("0")) {
                            // For code "0", a missing or empty "body" array goes to the else
                            // branch below, which stops the refresh instead of sending an empty
                            // list.
                            JSONArray array = jsonobject.optJSONArray("body");
                            if (array != null && array.length() > 0) {
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.optJSONObject(j);
                                    // Each missing field becomes an empty string through
                                    // optString, so every MainProduct has non-null text fields
                                    // even for sparse entries.
                                    MainProduct mainProduct = new MainProduct();
                                    mainProduct.setDays(obj.optString("days"));
                                    mainProduct.setDescribe(obj.optString("describe"));
                                    mainProduct.setPrice(obj.optString("price"));
                                    mainProduct.setType(obj.optString("type"));
                                    mainProduct.setProduct_id(obj.optString("product_id"));
                                    mainProduct.setProduct_name(obj.optString("product_name"));
                                    // The second level is read from the same key name, "subs",
                                    // that the third level uses.
                                    JSONArray array2 = obj.optJSONArray("subs");

                                    listMainChildProduct = new ArrayList<MainChildProduct>();

                                    if (listMainChildProduct.size() > 0) {
                                        listMainChildProduct.clear();
                                    }

                                    // When a product has no "subs" array it still gets an empty
                                    // child list, not null.
                                    if (array2 != null && array2.length() > 0) {
                                        for (int k = 0; k < array2.length(); k++) {
                                            JSONObject childObj = array2.optJSONObject(k);
                                            MainChildProduct child = new MainChildProduct();
                                            child.setDays(childObj.optString("days"));
                                            child.setDescribe(childObj.optString("describe"));
                                            child.setPrice(childObj.optString("price"));
                                            child.setType(childObj.optString("type"));
                                            child.setProduct_id(childObj.optString("product_id"));
                                            child.setProduct_name(childObj.optString("product_name"));

                                            // Third-level items sit under "subs" of each child; a
                                            // child without them gets an empty small-product list.
                                            JSONArray mainarray = childObj.optJSONArray("subs");

                                            listMainSmallProduct = new ArrayList<MainSmallProduct>();

                                            if (listMainSmallProduct.size() > 0) {
                                                listMainSmallProduct.clear();
                                            }
                                            if (mainarray != null && mainarray.length() > 0) {

                                                for (int m = 0; m < mainarray.length(); m++) {

                                                    JSONObject smallObj = mainarray.optJSONObject(m);
                                                    MainSmallProduct main = new MainSmallProduct();

                                                    main.setDays(smallObj.optString("days"));
                                                    main.setDescribe(smallObj.optString("describe"));
                                                    main.setPrice(smallObj.optString("price"));
                                                    main.setType(smallObj.optString("type"));
                                                    main.setProduct_id(smallObj.optString("product_id"));
                                                    main.setProduct_name(smallObj.optString("product_name"));
                                                    main.setMuti_country(smallObj.optString("muti_country"));
                                                    // Nodes are saved bottom-up: each small product is
                                                    // saved before its child, and each child before its
                                                    // top-level product, so a child's list is complete
                                                    // when the child is saved.
                                                    main.save();


                                                    listMainSmallProduct.add(main);
                                                }

                                            }
                                            // Attaches the list built for this child; because the
                                            // field is reassigned on the next child, each child
                                            // keeps its own list.
                                            child.setListMainSmallProduct(listMainSmallProduct);
                                            child.save();
                                            listMainChildProduct.add(child);
                                        }
                                    }

                                    // The top-level product is saved only after all of its
                                    // children were parsed and attached.
                                    mainProduct.setListMainChildProduct(listMainChildProduct);
                                    mainProduct.save();
                                    listMainProduct.add(mainProduct);


                                }
                                // Called once after the whole "body" array is parsed, with the
                                // shared list; for example a body of 3 entries delivers a list of
                                // size 3.
                                newTrafficAssistantContractView.getFlowListSuccessful(listMainProduct);

                            }else {
                                // Code "0" with an empty or missing "body" array does not call
                                // getFlowListSuccessful; only the refresh ends.
                                newTrafficAssistantContractView.stopRefresh();
                            }
                        } else if (code.equals("429")) {// 用户在其它地方登录
                            // Code "429" ends the refresh here without the re-login dialog that
                            // queryFlowCardUse and queryUsedFlow show for the same code.
                            newTrafficAssistantContractView.stopRefresh();
                        }else if(code.equals("9999")){
                            // For code "9999" the refresh is stopped first, then
                            // MaintenanceActivity is started from the stored context.
                            newTrafficAssistantContractView.stopRefresh();
                            Intent intent = new Intent(mycontext, MaintenanceActivity.class);
                            mycontext.startActivity(intent);
                        } else {
                            // Any other code, including an empty one, only ends the refresh.
                            newTrafficAssistantContractView.stopRefresh();
                        }

                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON ends here; only the refresh is stopped.
                    ThrowableExtension.printStackTrace(e);
                    newTrafficAssistantContractView.stopRefresh();
                }
            }
        });
    }


    /**
     * Shared result list for queryFlowNew, cleared at the start of each reply and handed to the
     * View by reference.
     */
    private List<NewMainProduct> listNewMainProduct = new ArrayList<NewMainProduct>();

    /**
     * Loads the newer two-level catalogue: each "body" entry becomes a NewMainProduct and its
     * "products" array becomes PackageDetailInfo items.
     */
    @Override
    public void queryFlowNew(final Context context,String url) {

        // Unlike queryFlow, the url is not captured by the callback and is not logged.
        CmiLogic.fetchHomePageFlowNew(context, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

                // A network failure only ends the refresh; the previous contents of
                // listNewMainProduct stay until the next reply.
                newTrafficAssistantContractView.stopRefresh();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    // Emptied before parsing, so a reply that fails to parse leaves the list
                    // empty.
                    if (listNewMainProduct.size() > 0) {
                        listNewMainProduct.clear();
                    }

                    JSONObject jsonobject = new JSONObject(s);
                    if(jsonobject != null){
                        String code = jsonobject.optString("code");
                        // Only code "0" delivers data; the other codes below only stop the
                        // refresh, and "9999" also opens the maintenance screen.
                        if(code.equals("0")){
                            JSONArray array = jsonobject.optJSONArray("body");
                            // With an empty or missing "body", the else branch still calls
                            // getFlowListSuccessfulNew, so the View receives an empty list rather
                            // than just a stopped refresh.
                            if (array != null && array.length() > 0) {
                                for (int j = 0; j < array.length(); j++) {
                                    JSONObject obj = array.optJSONObject(j);
                                    NewMainProduct mainProduct = new NewMainProduct();
                                    // Every parsed entry is given show type 0; this method sets no
                                    // other value.
                                    mainProduct.setShowType(0);
                                    mainProduct.setDays(obj.optString("days"));
                                    mainProduct.setDescribe(obj.optString("describe"));
                                    mainProduct.setPrice(obj.optString("price"));
                                    mainProduct.setType(obj.optString("type"));
                                    mainProduct.setProduct_id(obj.optString("product_id"));
                                    mainProduct.setProduct_name(obj.optString("product_name"));
                                    mainProduct.setMuti_country(obj.optString("muti_country"));
                                    mainProduct.setMin_price(obj.optString("min_price"));
                                    mainProduct.setBackground_img(obj.optString("background_img"));
                                    mainProduct.setCountry_code(obj.optString("country_code"));

                                    // Packages come from "products" here, not "subs" as in
                                    // queryFlow.
                                    JSONArray array2 = obj.optJSONArray("products");
                                    if (array2 != null && array2.length() > 0) {
                                        // A fresh list per top-level entry; entries without
                                        // "products" never call setPackageDetailInfoList.
                                        List<PackageDetailInfo> packageDetailInfoList = new ArrayList<>();
                                        //// 二级列表

                                        if (array2 != null && array2.length() > 0) {

                                            for (int k = 0; k < array2.length(); k++) {
                                                JSONObject packageobject = array2.optJSONObject(k);
                                                PackageDetailInfo packageDetailInfo = new PackageDetailInfo();
                                                packageDetailInfo.setDescribe(packageobject.optString("describe"));
                                                // "type" is read with optInt, so a missing or
                                                // non-numeric value becomes 0, while the other
                                                // package fields are read as strings.
                                                packageDetailInfo.setType(packageobject.optInt("type"));
                                                packageDetailInfo.setTotalmb(packageobject.optString("totalmb"));
                                                packageDetailInfo.setPrice(packageobject.optString("price"));
                                                packageDetailInfo.setPhoto(packageobject.optString("photo"));
                                                packageDetailInfo.setUnitused(packageobject.optString("unitused"));
                                                packageDetailInfo.setUnitnotused(packageobject.optString("unitnotused"));
                                                packageDetailInfo.setProduct_id(packageobject.optString("product_id"));
                                                packageDetailInfo.setProduct_name(packageobject.optString("product_name"));
                                                packageDetailInfo.setCountry_code(packageobject.optString("country_code"));
                                                packageDetailInfo.setOperatorname(packageobject.optString("operatorname"));
                                                packageDetailInfo.setNet_type(packageobject
                                                        .optString("net_type"));
                                                packageDetailInfo.setNoofday(packageobject
                                                        .optString("noofday"));
                                                packageDetailInfo.setFlow_type(packageobject.optString("flow_type"));
                                                packageDetailInfo.setCurrency_code(packageobject
                                                        .optString("currency_code"));
                                                packageDetailInfo.setSold_out_time(packageobject
                                                        .optString("sold_out_time"));
                                                packageDetailInfo.setConsumer_user_id(packageobject
                                                        .optString("consumer_user_id"));
                                                packageDetailInfo.setConsumer_use_phone(packageobject
                                                        .optString("consumer_use_phone"));
                                                packageDetailInfo.setNet_flow(packageobject.optString("net_flow"));
                                                packageDetailInfo.setVoice_type(packageobject.optString("voice_type"));
                                                packageDetailInfo.setVoice_minute(packageobject
                                                        .optString("voice_minute"));
                                                packageDetailInfo.setSupport_pay(packageobject
                                                        .optString("support_pay"));
                                                packageDetailInfo.setSms_code(packageobject.optString("sms_code"));
                                                packageDetailInfo.setSupport_country(packageobject.optString("support_country"));
                                                packageDetailInfo.setMax_price(packageobject
                                                        .optString("max_price"));
                                                packageDetailInfo.setOrgin_price(packageobject
                                                        .optString("orgin_price"));
                                                packageDetailInfo.setDiscount_remark(packageobject.optString
                                                        ("discount_remark"));

                                                //support_country网络，语音，短信介绍需要获取
                                                packageDetailInfo.setNet_desc(packageobject
                                                        .optString("net_desc"));
                                                packageDetailInfo.setPay_desc(packageobject.optString("pay_desc"));

                                                packageDetailInfo.setIndex_desc(packageobject.optString("index_desc"));
                                                packageDetailInfo.setDestination_desc(packageobject.optString("destination_desc"));
                                                packageDetailInfo.setMuti_country(packageobject.optString("muti_country"));

                                                packageDetailInfoList.add(packageDetailInfo);
                                            }
                                        }
                                        // The package list is attached only after all its items
                                        // were parsed, so the View never sees a partly filled
                                        // product.
                                        mainProduct.setPackageDetailInfoList(packageDetailInfoList);
                                    }

                                    // Added in the order of the "body" array, so the View gets the
                                    // server's ordering.
                                    listNewMainProduct.add(mainProduct);

                                }
                                // Sends the shared list; for example a body of 2 entries, one with
                                // 4 products and one with none, yields 2 products where only the
                                // first has a package list.
                                newTrafficAssistantContractView.getFlowListSuccessfulNew(listNewMainProduct);
                            }else{
                                // Same callback as the filled case, so a successful reply with
                                // nothing in "body" clears what the View shows.
                                newTrafficAssistantContractView.getFlowListSuccessfulNew(listNewMainProduct);

                            }
                        }

                        else if (code.equals("429")) {// 用户在其它地方登录
                            // Code "429" only stops the refresh, as in queryFlow.
                            newTrafficAssistantContractView.stopRefresh();
                        } else if(code.equals("9999")){// 服务器维护
                            // The refresh is stopped before MaintenanceActivity is started from
                            // the stored context.
                            newTrafficAssistantContractView.stopRefresh();
                            Intent intent = new Intent(mycontext, MaintenanceActivity.class);
                            mycontext.startActivity(intent);
                        } else {
                            // Any other code, including a missing one, only stops the refresh.
                            newTrafficAssistantContractView.stopRefresh();
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure prints the stack trace and calls nothing on the View, so the
                    // refresh state is not ended here.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Dismisses the given dialog, then opens the login flow with the stored context.
     */
    @Override
    public void sureOrder(Dialog sureDialog) {
        sureDialog.dismiss();
        UIHelper.login(mycontext);
    }

    /**
     * Dismisses the given dialog, then logs the user out through the application singleton using
     * the stored context.
     */
    @Override
    public void cancelOrder(Dialog cancelDialog) {
        cancelDialog.dismiss();
        SysApplication.getInstance().logOut(mycontext);
    }

    /**
     * Loads banner images and a template number for the banner area.
     */
    @Override
    public void queryBannerImage(final Context context, String url) {
        // onError is empty, so a failed banner request leaves the View unchanged.
        CmiLogic.fetchBanner(context, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {

                try {
                    JSONObject jsonobject = new JSONObject(s);
                    if (jsonobject != null) {
                        String code = jsonobject.optString("code");
                        // A new list is created for each reply, before the code is checked, so the
                        // View's earlier list is not cleared by a later reply.
                        listBannerResp = new ArrayList<BannerResp>();

                        if (listBannerResp.size() > 0) {
                            listBannerResp.clear();
                        }

                        // Only code "0" with a non-null "body" and a non-empty "images" array
                        // reaches the View; every other case sends no callback.
                        if (code.equals("0")) {

                            JSONObject body = jsonobject.optJSONObject("body");
                            if (body != null) {
                                // optInt yields 0 when "template" is missing, and that value is
                                // passed to the View unchanged.
                                int template = body.optInt("template");
                                JSONArray imagearray = body.optJSONArray("images");
                                if (imagearray != null && imagearray.length() > 0) {
                                    for (int m = 0; m < imagearray.length(); m++) {
                                        JSONObject obj = imagearray.optJSONObject(m);

                                        BannerResp bannerResp = new BannerResp();
                                        // Banners are added in array order; the "order" value is
                                        // stored but not used to sort here.
                                        bannerResp.setOrder(obj.optInt("order"));
                                        bannerResp.setImageaction(obj.optString("imageaction"));
                                        bannerResp.setImageurl(obj.optString("imageurl"));
                                        bannerResp.setIslogin(obj.optString("is_login"));

                                        listBannerResp.add(bannerResp);

                                    }

                                    // Called after all images are parsed, with the list and the
                                    // template read above.
                                    newTrafficAssistantContractView.getBannerListSuccessful(listBannerResp, template);

                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
    }

    /**
     * Shared between queryFlowCardUse, which fills it with daily usage rows, and queryActivity,
     * which appends order rows and then delivers it, so queryActivity's result also contains the
     * rows added just before it was called.
     */
    private List<DayFlow> listDayFlow = new ArrayList<DayFlow>();

    /**
     * First step of a two-request chain: posts with the user token to read daily usage, then calls
     * queryActivity to add order history before the View gets the combined list.
     */
    @Override
    public void queryFlowCardUse(final Context context, final String url) {
        // postWithToken is used here and in queryInternationalStatus; the token handling is inside
        // CmiLogic.
        CmiLogic.postWithToken(context, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure reports the error text and empties the shared list, and
                // queryActivity is not called.
                newTrafficAssistantContractView.showError(e.toString());
                listDayFlow.clear();

            }

            @Override
            public void onResponse(String s, int i) {

                try {
                    JSONObject jsonobject = new JSONObject(s);
                    Log.e("flowcard", s);
                    Log.i("", "=queryFlowCardUse===url =" + url);
                    Log.i("", "==queryFlowCardUse==response =" + s);
                    if (jsonobject != null) {
                        String code = jsonobject.optString("code");
                        if (code.equals("0")) {
                            // The shared list is cleared only for code "0"; the branches below for
                            // other codes clear it themselves.
                            listDayFlow.clear();

                            JSONObject body = jsonobject.optJSONObject("body");

                            if (body != null) {

                                // Rows come from body.day_list; each entry becomes one DayFlow.
                                JSONArray array = body.optJSONArray("day_list");

                                if (array != null && array.length() > 0) {
                                    for (int j = 0; j < array.length(); j++) {

                                        DayFlow flow = new DayFlow();

                                        // getJSONObject throws on a non-object element, unlike the
                                        // optJSONObject calls elsewhere. That jumps to the catch,
                                        // which shows the error and empties listDayFlow without
                                        // calling queryActivity.
                                        JSONObject obj = array.getJSONObject(j);
                                        flow.setDay(obj.optString("day"));
                                        flow.setExpire_day(obj.optString("expire_day"));
                                        flow.setProduct_name(obj.optString("product_name"));
                                        flow.setCountry_name(obj.optString("country_name"));
                                        flow.setUsed(obj.optString("used"));
                                        // optDouble returns NaN when "total_fee" is missing or not
                                        // a number, so the stored fee can be NaN.
                                        flow.setTotal_fee(obj.optDouble("total_fee"));
                                        flow.setCountry_code(obj.optString("country_code"));
                                        flow.setProduct_type(obj.optString("product_type"));
                                        flow.setOrder_id(obj.optString("order_id"));

                                        // The nested "product" object is optional; without it the
                                        // DayFlow keeps only the day-level fields.
                                        JSONObject product = obj.optJSONObject("product");

                                        if (product != null) {
                                            flow.setProduct_id(product.optString("product_id"));
                                            flow.setDescribe(product.optString("describe"));
                                            flow.setType(product.optInt("type"));
                                            flow.setOperatorname(product.optString("operatorname"));
                                            flow.setNet_type(product.optInt("net_type"));
                                            flow.setNoofday(product.optInt("noofday"));
                                            flow.setFlow_type(product.optInt("flow_type"));
                                            flow.setTotalmb(product.optInt("totalmb"));
                                            flow.setPrice(product.optString("price"));
                                            flow.setSold_out_time(product.optString("sold_out_time"));
                                            flow.setPhoto(product.optString("photo"));
                                            flow.setUnitused(product.optString("unitused"));
                                            flow.setUnitnotused(product.optString("unitnotused"));
                                            flow.setConsumer_user_id(product.optInt("consumer_user_id"));
                                            flow.setConsumer_use_phone(product.optString("consumer_use_phone"));
                                        }

                                        // Rows are added in day_list order, ahead of any rows
                                        // queryActivity appends.
                                        listDayFlow.add(flow);
                                    }

                                    // The View is not called here; queryActivity delivers the list
                                    // once the order history reply arrives.
                                    queryActivity(context);

                                } else {
                                    // An empty or missing day_list still goes on to queryActivity,
                                    // with the list emptied first.
                                    listDayFlow.clear();
                                    queryActivity(context);
                                }

                            } else {
                                // A missing "body" is handled the same way: the list is emptied
                                // and queryActivity runs.
                                listDayFlow.clear();

                                queryActivity(context);
                            }

                        } else if (code.equals("429")) {// 用户在其它地方登录
                            // For code "429" the list is emptied and the re-login dialog is shown,
                            // and queryActivity is not called, so the View gets no list.
                            listDayFlow.clear();
                            // The presenter passes itself to the dialog along with the title,
                            // message and two button texts from resources.
                            UmengPushDialog umengPushDialog = new UmengPushDialog(mycontext, NewTrafficAssistantPresenter.this,
                                    mycontext.getString(R.string.outline_worn),
                                    mycontext.getString(R.string.force_off),
                                    mycontext.getString(R.string.relogin),
                                    mycontext.getString(R.string.i_see));
                            umengPushDialog.show();
                        } else {
                            // Other non-zero codes still continue to queryActivity with an empty
                            // list.
                            listDayFlow.clear();

                            queryActivity(context);
                        }
                    }

                } catch (JSONException e) {
                    // Parse failures report the exception text and empty the list; queryActivity
                    // is not called.
                    ThrowableExtension.printStackTrace(e);
                    newTrafficAssistantContractView.showError(e.toString());
                    listDayFlow.clear();
                }
            }
        });
    }


    /**
     * Reads the international roaming status of the user and reports it through the View.
     */
    @Override
    public void queryInternationalStatus(final Context context, final String url) {
        CmiLogic.postWithToken(context, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure is reported with an empty message, unlike the parse and code
                // failures below, which use the localized busy text.
                newTrafficAssistantContractView.getInternationStatusFail("");
            }

            @Override
            public void onResponse(String jsonStr, int i) {
                try {
                    Log.i("", "=====queryInternationalStatus===url = " + url);
                    Log.i("", "=====queryInternationalStatus===response = " + jsonStr);
                    JSONObject packageobject = new JSONObject(jsonStr);
                    String code = packageobject.optString("code");
                    // With code "0" the View is called only when body.openStat is non-empty; a
                    // missing body or empty openStat sends nothing.
                    if (code.equals("0")) {

                        JSONObject body = packageobject.optJSONObject("body");
                        if (body != null) {
                            String openStat = body.optString("openStat");
                            // TextUtils.isEmpty treats both null and "" as empty, so a missing
                            // "openStat" (read as "") also skips the callback.
                            if (!TextUtils.isEmpty(openStat)) {
                                String openStatDesc = body.optString("openStatDesc");
                                String ircnRemark = body.optString("ircnRemark");
                                String servType = body.optString("servType");
                                newTrafficAssistantContractView.getInternationalStatusSuccessful(new OpenStatusEntity(openStat, openStatDesc, ircnRemark,servType));
                            }
                        }
                    } else {
                        // Any code other than "0" is reported as a failure with the localized busy
                        // text, whatever the code is.
                        newTrafficAssistantContractView.getInternationStatusFail(context.getString(R.string.server_busy_ing));
                    }
                } catch (JSONException e) {
                    // Invalid JSON is reported as a failure with the localized busy text.
                    ThrowableExtension.printStackTrace(e);
                    newTrafficAssistantContractView.getInternationStatusFail(context.getString(R.string.server_busy_ing));
                }

            }
        });
    }

    /**
     * Second step after queryFlowCardUse: loads the user's order history and appends only the
     * matching orders to listDayFlow before handing the list to the View.
     */
    public void queryActivity(Context context) {

        // With no logged-in user nothing is requested and the View is not called, so rows added by
        // queryFlowCardUse are not delivered.
        User user = SysApplication.getInstance().getCurrentUser();

        if (user != null) {
            // The token and the fixed "zh_cn" language go in the query string, so the url always
            // contains "?", which the logging below relies on.
            final String url = GlobalVariable.HTTP.baseUrl + "api/service/order/v1/getHistory" + "?token=" +
                    user.getToken() + "&lang=zh_cn";
            // StringCallback is cast to the base Callback type that fetchOrderList accepts.
            CmiLogic.fetchOrderList(context, url, (Callback) new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    newTrafficAssistantContractView.showError(e.toString());
                    listDayFlow.clear();
                    // After the error text, a fixed failure message is passed to
                    // getFlowListListfailedNew.
                    newTrafficAssistantContractView.getFlowListListfailedNew("请求数据异常,请稍后再试!");

                }

                @Override
                public void onResponse(String s, int i) {

                    try {
                        JSONObject jsonobject = new JSONObject(s);
                        // the query string carries the user token, so it is left out of the log
                        Log.i("", "===queryActivity====url==" + url.substring(0, url.indexOf('?')));
                        // The response is logged in full.
                        Log.i("", "===queryActivity====response==" + s);
                        if (jsonobject != null) {
                            String code = jsonobject.optString("code");
                            // Code "0" parses the list; "429" does nothing at all; any other code,
                            // like a parse failure, still delivers listDayFlow as it stands.
                            if (code.equals("0")) {
                                JSONObject body = jsonobject.optJSONObject("body");
                                if (body != null) {
                                    // Orders come from body.list; a missing or empty list still
                                    // calls getUserFlowCardListSuccessful with the rows already
                                    // present.
                                    JSONArray array = body.optJSONArray("list");
                                    if (array != null && array.length() > 0) {
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject obj = array.optJSONObject(j);
                                            DayFlow flow = new DayFlow();
                                            // Amounts are read with optDouble, so a missing amount
                                            // becomes NaN rather than 0.
                                            flow.setAmount(obj.optDouble("amount"));
                                            flow.setOrder_id(obj.optString("order_num"));
                                            flow.setBuyer_user_id(obj.optInt("buyer_user_id"));
                                            flow.setBuyer_user(obj.optString("buyer_user"));
                                            flow.setPay_amount(obj.optDouble("pay_amount"));
                                            flow.setOrder_time(obj.optString("order_time"));
                                            flow.setPay_expire_time(obj.optLong("pay_expire_time"));
                                            flow.setStore_id(obj.optString("store_id"));
                                            flow.setStore_name(obj.optString("store_name"));
                                            flow.setPay_type(obj.optInt("pay_type"));
                                            flow.setOrder_status(obj.optInt("order_status"));
                                            flow.setOrder_status_value(obj.optString("order_status_value"));
                                            flow.setOrder_addtion(obj.optString("order_addtion"));
                                            flow.setOrder_addtion_value(obj.optString("order_addtion_value"));
                                            flow.setCancelable(obj.optInt("cancelable"));
                                            flow.setCancel_reject_reason(obj.optString("cancel_reject_reason"));
                                            flow.setPay_type_cn(obj.optString("pay_type_cn"));

                                            // Only the first element of "products" is read; any
                                            // further products of the order are ignored.
                                            JSONArray array2 = obj.optJSONArray("products");
                                            if (array2 != null && array2.length() > 0) {
                                                // The product fields below overwrite DayFlow fields
                                                // of the same names, so each order row carries its
                                                // first product's details.
                                                JSONObject product = array2.optJSONObject(0);
                                                flow.setDescribe(product.optString("describe"));
                                                flow.setType(product.optInt("type"));
                                                flow.setTotalmb(product.optInt("totalmb"));
                                                flow.setPrice(product.optString("price"));
                                                flow.setPhoto(product.optString("photo"));
                                                flow.setProduct_id(product.optString("product_id"));
                                                flow.setProduct_name(product.optString("product_name"));
                                                flow.setOperatorname(product.optString("operatorname"));
                                                flow.setNet_type(product.optInt("net_type"));
                                                flow.setNoofday(product.optInt("noofday"));
                                                flow.setCountry_code(product.optString("country_code"));
                                                flow.setFlow_type(product.optInt("flow_type"));
                                                flow.setNet_flow(product.optString("net_flow"));
                                                flow.setCurrency_code(product.optString("currency_code"));
                                                flow.setSold_out_time(product.optString("sold_out_time"));
                                                flow.setConsumer_user_id(product.optInt("consumer_user_id"));
                                                flow.setConsumer_use_phone(product.optString("consumer_use_phone"));

                                                // Scans content_list for an entry whose "order" is
                                                // "6" and stores its "content" as the help picture
                                                // url; if several match, the last one wins.
                                                JSONArray array3 = product.optJSONArray("content_list");
                                                if (array3 != null && array3.length() > 0) {
                                                    for (int k = 0; k < array3.length(); k++) {
                                                        JSONObject order = array3.optJSONObject(k);
                                                        if (order != null) {
                                                            String is_help = order.optString("order");
                                                            // The constant is on the left of equals, so a
                                                            // missing "order" value cannot cause a null
                                                            // dereference here.
                                                            if ("6".equals(is_help)) {
                                                                flow.setPicture_help_url(order.optString("content"));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // An order is kept only when its consumer phone is
                                            // non-empty and equals the logged-in user's mobile,
                                            // and order_addtion is "101" or "102"; for example, 3
                                            // orders where one has the user's phone and "101" add
                                            // 1 row.
                                            if (!TextUtils.isEmpty(flow.getConsumer_use_phone()) &&
                                                    flow.getConsumer_use_phone().equals(user.getMobile()) &&
                                                    !TextUtils.isEmpty(flow.getOrder_addtion()) && (flow.getOrder_addtion
                                                    ().equals("101") || flow.getOrder_addtion().equals("102"))) {
                                                listDayFlow.add(flow);
                                            }

                                        }
                                        // Delivers the shared list once, after every order is
                                        // checked, with day rows first and order rows after.
                                        newTrafficAssistantContractView.getUserFlowCardListSuccessful(listDayFlow);

                                    }else {
                                        newTrafficAssistantContractView.getUserFlowCardListSuccessful(listDayFlow);
                                    }
                                }else {
                                    newTrafficAssistantContractView.getUserFlowCardListSuccessful(listDayFlow);
                                }

                            } else if (code.equals("429")) {// 用户在其它地方登录

                            } else {
                                // Any code other than "0" and "429" still delivers the list,
                                // holding whatever queryFlowCardUse added.
                                newTrafficAssistantContractView.getUserFlowCardListSuccessful(listDayFlow);

                            }
                        }


                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                        // A parse failure still delivers the list gathered so far instead of an
                        // error.
                        newTrafficAssistantContractView.getUserFlowCardListSuccessful(listDayFlow);
                    }

                }
            });
        }

    }

    /**
     * Requests connection data for a map service and stores the returned IP, port and token in
     * global fields.
     */
    @Override
    public void queryGooleMapInformation(final Context context, String url) {
        // The channel is the app version name in upper case; with a null context it stays empty.
        String channel = "";
        if(context != null){
            channel = UIHelper.getVersionName(context).toUpperCase();
        }
        // The os flag is "0" at or below API 18 (JELLY_BEAN_MR2) and "1" above it, so a device on
        // API 19 sends "1".
        String os = "0";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            os = "0";
        } else {
            os = "1";
        }
        String appid = "YOUR_APP_ID";
        String salt = SHAUtils.sha1("YOUR_MAP_SECRET");

        // A logged-in user with a non-empty uid sends the SHA-1 of that uid, a logged-in user with
        // an empty uid sends an empty token, and with no user the SHA-1 of
        // GlobalVariable.HTTP.nToken is sent.
        String token = "";
		if (SysApplication.getInstance().getCurrentUser() != null) {
            User user = SysApplication.getInstance().getCurrentUser();
            if(!TextUtils.isEmpty(user.getUid())){
                token = SHAUtils.sha1(user.getUid());
            }
		} else {
		    token = SHAUtils.sha1(GlobalVariable.HTTP.nToken);
		}
        // Unlike the other requests, no Context is passed to fetchMapEntity.
        CmiLogic.fetchMapEntity(url,channel, os,  appid, salt, token, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonobject = new JSONObject(s);
                    if(jsonobject != null){
                        // Missing keys are stored as empty strings via optString, replacing any
                        // earlier values in the global fields.
                        GlobalVariable.WEBLIFE.googleBaseIp = jsonobject.optString("IP");
                        GlobalVariable.WEBLIFE.googleBasePort = jsonobject.optString("Port");
                        GlobalVariable.WEBLIFE.googleBaseToken = jsonobject.optString("Token");
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Fetches the used amount of one paid order and reports it with the list position so the View
     * can update that row.
     */
    @Override
    public void queryUsedFlow(Context context,final String ordernumber, final int position, final String url) {
        // "0" is passed through as a fixed argument to fetchPaySucceedOrder.
        CmiLogic.fetchPaySucceedOrder(context, ordernumber, "0", url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    Log.i("", "==queryUsedFlow=url=" + url);
                    Log.i("", "==queryUsedFlow=ordernumber=" + ordernumber);
                    Log.i("", "==queryUsedFlow=position=" + position);
                    Log.i("", "==queryUsedFlow=response=" + s);
                    JSONObject jsonobject = new JSONObject(s);
                    String code = jsonobject.optString("code");
                    // Code "0" with a non-empty body.used calls the View; an empty value, a
                    // missing body or another code other than "429" sends nothing.
                    if (code.equals("0")) {
                        JSONObject body = jsonobject.optJSONObject("body");
                        if (body != null) {
                            String used = body.optString("used");
                            // The position argument is returned unchanged, so the caller must pass
                            // the index of the row being updated.
                            if (!TextUtils.isEmpty(used)) {
                                newTrafficAssistantContractView.getUserdFlowSuccessful(used, position);
                            }
                        }
                    } else if (code.equals("429")) {// 用户在其它地方登录

                        // On "429" the same re-login dialog as in queryFlowCardUse is shown, with
                        // this presenter as its listener.
                        UmengPushDialog umengPushDialog = new UmengPushDialog(mycontext, NewTrafficAssistantPresenter.this,
                                mycontext.getString(R.string.outline_worn),
                                mycontext.getString(R.string.force_off),
                                mycontext.getString(R.string.relogin),
                                mycontext.getString(R.string.i_see));
                        umengPushDialog.show();
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * The parameter named mycontext hides the field of the same name, so the country code is
     * stored through the caller's context, not the one given at construction.
     */
    @Override
    public void getCountryCode(final Context mycontext) {

        // Fixed endpoint on the global base url; no token or user data is sent.
        String url = GlobalVariable.HTTP.baseUrl+ "api/ips/v1/country";

        // A network failure, a non-zero code and a parse failure all end in getCodeFail.
        CmiLogic.fetchCountryCode(url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                newTrafficAssistantContractView.getCodeFail();
            }

            @Override
            public void onResponse(String object, int i) {
                try {
                    JSONObject jsonobject = new JSONObject(object);
                    String code = jsonobject.optString("code");
                    if(code.equals("0")){
                        JSONObject body = jsonobject.optJSONObject("body");
                        if(body != null){
                            String country_code = body.optString("country_code");
                            String map_state = body.optString("map_state");
                            // The stored country code is only overwritten when the reply carries a
                            // non-empty one.
                            if(!TextUtils.isEmpty(country_code)){
                                LocalSharedPrefsUtil.setCountryCode(mycontext,country_code);
                            }
                            // map_state is passed even when empty, so code "0" with a body always
                            // counts as success.
                            newTrafficAssistantContractView.getCodeSuccessful(map_state);
                        }
                    }else{
                        // Code "0" with a missing body calls neither success nor failure; only
                        // other codes reach this branch.
                        newTrafficAssistantContractView.getCodeFail();
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                    newTrafficAssistantContractView.getCodeFail();
                }
            }
        });

    }
}
