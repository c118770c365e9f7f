/*
 * Loads the current user's overseas data-plan orders and hands them to the view, either from the
 * cached order response when the view reports no network, or by posting a request through the
 * Volley queue on an RxJava io thread. The network path blocks on a RequestFuture for up to 15
 * seconds. Retcode "0" becomes a parsed response, and every other outcome becomes a
 * MyResponseError carrying a code and message. The parsed response is rebuilt by
 * parseOrderResponse, which resolves each order's country from its dial code, and is cached only
 * for the unfiltered query; the offline path instead filters the cached list locally by status and
 * buyer. Network subscriptions live in a CompositeSubscription that unsubscribe clears.
 */
package com.ellevan.jegotrip2.account.flow.overseas;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.GetFlowWorldInfoRequest;
import com.ellevan.jegotrip.entity.GetOrderResponse;
import com.ellevan.jegotrip.entity.GetOrderResponse.ProductinfoEntity;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.StringUtils;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FlowOverseasPresenter implements FlowOverseasContract.Presenter {
    private final FlowOverseasContract.View mView;
    /**
     * Holds every network request's subscription. clear() unsubscribes them but leaves the
     * composite usable, so later requests can still be added.
     */
    private final CompositeSubscription mSubscriptions;
    /**
     * Captured once at construction; getFlowFromNet reads the account id and token from this
     * object, so a user switched later is not picked up.
     */
    private User user;
    /**
     * Recomputed on every network request and copied into a final local before the map closure
     * runs, so each response uses the flag of its own request.
     */
    boolean isWriteCache;

    /**
     * Registers itself with the view only after the subscriptions and user are set up.
     */
    public FlowOverseasPresenter(FlowOverseasContract.View view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        user = SysApplication.getInstance().getCurrentUser();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void getFlowOverseasData(String type, String buyerFlag) {
        // The source is chosen only from the view's connectivity check. A failed network request
        // does not fall back to the cache.
        boolean isNetConnected = mView.isNetConnected();
        if (!isNetConnected) {
            getFlowFromCache(type, buyerFlag);
        } else {
            getFlowFromNet(type, buyerFlag);
        }
    }




    /**
     * Offline path: filters the cached orders locally, because without a server round trip the
     * type and buyer filters are not applied elsewhere.
     */
    private void getFlowFromCache(String type, String buyerFlag) {
        List<ProductinfoEntity> cachedProducts = SysApplication.getInstance().getOrderResponseOfCache().getProductinfo();
        // With no cached product list, only the refresh indicator is stopped and the adapter is
        // left as it was.
        if (cachedProducts == null) {
            mView.refreshLvComplete();
        } else {
            // Status filter first, then buyer filter; for example, type "2" with buyerFlag "1"
            // keeps only status "0" orders whose buyer phone equals the mobile.
            List<ProductinfoEntity> list = filterByType(type, cachedProducts);
            List<ProductinfoEntity> listByBuyer = filterByBuyer(buyerFlag, list);
            mView.refreshLvComplete();
            mView.setListAdapter(listByBuyer);
        }
    }

    /**
     * Returns a new list and never changes the input. An unrecognised type gives an empty list,
     * and a null type throws NullPointerException from the string switch.
     */
    public List<ProductinfoEntity> filterByType(String type, List<ProductinfoEntity> list) {
        List<ProductinfoEntity> typelist = new ArrayList<ProductinfoEntity>();
        // 0 表示0未激活 1 表示激活 2 表示失效
        switch (type) {
            case "1":// 全部
                typelist.addAll(list);
                break;
            case "2":// 未激活
                for (ProductinfoEntity productinfoEntity : list) {
                    // Cases "2" to "4" call equals on the order status directly, so a null status
                    // throws here.
                    if (productinfoEntity.getOrder_status().equals("0")) {
                        typelist.add(productinfoEntity);
                    }
                }
                break;
            case "3":// 已激活
                for (ProductinfoEntity productinfoEntity : list) {
                    if (productinfoEntity.getOrder_status().equals("1")) {
                        typelist.add(productinfoEntity);
                    }
                }
                break;
            case "4":// 失效
                for (ProductinfoEntity productinfoEntity : list) {
                    // Expired covers statuses "2", "3" and "4"; the last two use TextUtils.equals,
                    // which is null-tolerant.
                    if (productinfoEntity.getOrder_status().equals("2") || TextUtils.equals(productinfoEntity.getOrder_status(), "3")|| TextUtils.equals(productinfoEntity.getOrder_status(), "4")) {
                        typelist.add(productinfoEntity);
                    }
                }
                break;
            case "5":// 已退订
                for (ProductinfoEntity productinfoEntity : list) {
                    Log.d("robin is coolBoy",productinfoEntity.getOrder_status()+"========");
                    // An order is kept if its unsubscribe status is anything but "0", or if its
                    // order status lies outside "0" to "4". For example, unsubscribe "1" with
                    // status "1" is kept here and also by case "3", while unsubscribe "0" with
                    // status "5" is kept only here.
                    if(!productinfoEntity.getUnsubscribe_status().equals("0")){
                        typelist.add(productinfoEntity);
                    }else {
                        if(!productinfoEntity.getOrder_status().equals("0")&&
                                !productinfoEntity.getOrder_status().equals("1")&&
                                !productinfoEntity.getOrder_status().equals("2")&& !productinfoEntity.getOrder_status().equals("3")&&
                                !productinfoEntity.getOrder_status().equals("4")){
                            typelist.add(productinfoEntity);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return typelist;
    }

    /**
     * Returns a new list. "3" keeps everything, "1" keeps orders whose non-blank buyer phone
     * equals the mobile, and any other flag keeps exactly the rest, so an order falls into either
     * "1" or the other group but never both.
     */
    public List<ProductinfoEntity> filterByBuyer(String buyerFlag, List<ProductinfoEntity> list) {
        List<ProductinfoEntity> buyerlist = new ArrayList<ProductinfoEntity>();
        if (buyerFlag.equals("3")) {// 全部
            buyerlist.addAll(list);
        } else if (buyerFlag.equals("1")) {// 给自己的
            for (ProductinfoEntity productinfoEntity : list) {
                // A null mobile with a non-blank buyer phone throws NullPointerException here and
                // in the complementary branch.
                if (productinfoEntity.getBuyer_phone() != null && !productinfoEntity.getBuyer_phone().trim().equals("") && productinfoEntity.getMobile().equals(productinfoEntity.getBuyer_phone())) {
                    buyerlist.add(productinfoEntity);
                }
            }
        } else {// 给别人的
            for (ProductinfoEntity productinfoEntity : list) {
                if (productinfoEntity.getBuyer_phone() == null || productinfoEntity.getBuyer_phone().trim().equals("") || !productinfoEntity.getMobile().equals(productinfoEntity.getBuyer_phone())) {
                    buyerlist.add(productinfoEntity);
                }
            }
        }
        return buyerlist;
    }

    /**
     * 从服务器查询流量订单信息
     */
    private void getFlowFromNet(String type, String buyerFlag) {
        // Only the unfiltered query (all statuses, all buyers) is cached, so the offline path
        // always filters from a complete list.
        if (type.equals("1") && buyerFlag.equals("3")) {
            //如果是查询全部的流量订单，则写缓存，无网络时默认显示当前缓存
            isWriteCache = true;
        } else {
            isWriteCache = false;
        }
        GetFlowWorldInfoRequest entity = new GetFlowWorldInfoRequest();
        entity.setAccountid(user.getAccountid());
        entity.setMsgid("10012004");
        entity.setToken(user.getToken());
        entity.setType(type);
        // Start and end times are sent empty, which leaves the query with no date range on this
        // side.
        entity.setStarttime("");
        entity.setEndtime("");
        entity.setBuyerflag(buyerFlag);
        final boolean writeCache = isWriteCache;
        // The map runs before observeOn, so on the io thread from subscribeOn. Parsing, the
        // country lookups and the cache write stay off the main thread.
        mSubscriptions.add(getFlowFromNet(entity).map(new Func1<GetOrderResponse, GetOrderResponse>() {
            @Override
            public GetOrderResponse call(GetOrderResponse getOrderResponse) {
                GetOrderResponse response = parseOrderResponse(getOrderResponse);
                if (writeCache) {//如果是全部的流量记录，则写缓存
                    response.cache();
                }
                return response;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<GetOrderResponse>() {
            @Override
            public void onNext(GetOrderResponse getOrderResponse) {
                // Shows the server's list as returned, without filterByType or filterByBuyer; the
                // filtering relies on the type and buyer flag sent in the request.
                mView.setListAdapter(getOrderResponse.getProductinfo());
                mView.refreshLvComplete();
            }

            @Override
            public void showErrorMsg(String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Stops the refresh indicator on every error before the error code is looked at.
                mView.refreshLvComplete();
                if (e instanceof MyResponseError) {
                    MyResponseError error = (MyResponseError) e;
                    // Timeouts, exceptions and empty retcodes reach here with an empty code, so
                    // only a server-supplied code can trigger the switch below.
                    if (TextUtils.isEmpty(error.getResonseCode())) {
                        return;
                    }
                    switch (error.getResonseCode()) {
                        // "429" is the code getFlowFromNet tags as an expired token, so the view
                        // is asked to log in again.
                        case "429":
                            mView.reLogin();
                            break;
                        default:
                            break;
                    }
                }
            }

        }));
    }

    /**
     * Builds a new response, copying the header fields and every order field by field, and adds a
     * country name and id looked up from each order's dial code. Any exception, including a null
     * product list, is wrapped in RuntimeException. Inside the map this reaches the subscriber's
     * onError as a non-MyResponseError, so only the refresh indicator is stopped.
     */
    private GetOrderResponse parseOrderResponse(GetOrderResponse getOrderResponse) {
        try {
            WoXingQueryViews woXingQueryViews = new WoXingQueryViews(SysApplication.applicationContext);
            GetOrderResponse response = new GetOrderResponse();
            response.setMsgid(getOrderResponse.getMsgid());
            response.setPageindex(getOrderResponse.getPageindex());
            response.setPagesize(getOrderResponse.getPagesize());
            response.setRetcode(getOrderResponse.getRetcode());
            response.setTotal(getOrderResponse.getTotal());
            List<ProductinfoEntity> list = new ArrayList<>();
            for (ProductinfoEntity entity : getOrderResponse.getProductinfo()) {
                ProductinfoEntity productinfoEntity = new ProductinfoEntity();
                productinfoEntity.setOrder_no(entity.getOrder_no());
                productinfoEntity.setCost(entity.getCost());
                productinfoEntity.setProductid(entity.getProductid());
                productinfoEntity.setNoofday(entity.getNoofday());
                productinfoEntity.setCountrycode(entity.getCountrycode());
                productinfoEntity.setPhoto(entity.getPhoto());
                productinfoEntity.setUnsubscribe_status(entity.getUnsubscribe_status());
                productinfoEntity.setSwitch_status(entity.getSwitch_status());
                productinfoEntity.setProducttype(entity.getProducttype());
                productinfoEntity.setCurrencycode(entity.getCurrencycode());
                productinfoEntity.setOrder_status(entity.getOrder_status());
                productinfoEntity.setActivetime(entity.getActivetime());
                productinfoEntity.setDayleft(entity.getDayleft());
                productinfoEntity.setTotalmb(entity.getTotalmb());
                productinfoEntity.setProductname(entity.getProductname());
                productinfoEntity.setUnitused(entity.getUnitused());
                productinfoEntity.setOperatorname(entity.getOperatorname());
                productinfoEntity.setEnddate(entity.getEnddate());
                productinfoEntity.setRetMsg(entity.getRetMsg());
                productinfoEntity.setMobile(entity.getMobile());
                productinfoEntity.setBuyer_email(entity.getBuyer_email());
                productinfoEntity.setBuyer_phone(entity.getBuyer_phone());
                productinfoEntity.setChannel_name(entity.getChannel_name());
                productinfoEntity.setBuytime(entity.getBuytime());
                // The lookup key is the country code with a "+" prefix, so a code of "86" is
                // queried as "+86".
                RoamingCountryEntity roamingCountryEntity = woXingQueryViews.queryCountryByTelCode("+" + entity.getCountrycode());
                if (roamingCountryEntity == null) {
                    // When the lookup fails, the name falls back to the unknow_area string and the
                    // id to "-1".
                    productinfoEntity.setCountryname(SysApplication.applicationContext.getString(R.string.unknow_area));
                } else {
                    productinfoEntity.setCountryname(roamingCountryEntity.getCountry_cname());
                }
                if (roamingCountryEntity == null) {
                    productinfoEntity.setCountryid("-1");
                } else {
                    productinfoEntity.setCountryid(roamingCountryEntity.getCountry_id());
                }
                list.add(productinfoEntity);
            }
            response.setProductinfo(list);
            // Any exception while copying is rethrown unchecked, so it reaches the subscriber's
            // onError.
            return response;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Cold observable: each subscription builds and sends a new POST. subscribeOn(Schedulers.io())
     * keeps the blocking future.get off the caller's thread.
     */
    public Observable<GetOrderResponse> getFlowFromNet(GetFlowWorldInfoRequest requestEntity) {
        return Observable.create(new Observable.OnSubscribe<GetOrderResponse>() {
            @Override
            public void call(Subscriber<? super GetOrderResponse> subscriber) {
                // Defaults used when nothing overrides them, for example when the response has no
                // retcode: the generic failure text with an empty code.
                String msg = SysApplication.applicationContext.getString(R.string.text_fail);
                String retCode = "";
                try {
                    String json = new Gson().toJson(requestEntity);
                    JSONObject obj = new JSONObject(json);
                    JSONObject response = null;
                    if (obj == null) {
                        subscriber.onError(new MyResponseError(retCode, msg));
                        return;
                    }
                    // The future serves as both the success and the error listener, so a Volley
                    // error surfaces from get() as ExecutionException.
                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, JegoTripApi.GET_ORDERS_URL, obj, future, future);
                    SysApplication.getInstance().getRequestQueue().add(request);
                    // Blocks for at most 15000 ms. A timeout throws TimeoutException, which ends
                    // in onError with the retry message and an empty code.
                    response = future.get(15000, TimeUnit.MILLISECONDS);
                    Log.d("getFlowFromNet", "==response" + response);
                    if (response != null) {
                        // optString returns "" for a missing retcode, which skips the switch and
                        // leaves msg at the generic failure text.
                        String resultCode = response.optString("retcode");
                        if (!TextUtils.isEmpty(resultCode)) {
                            switch (resultCode) {
                                // The only success path: it emits once, completes, and returns
                                // early so the onError at the end is never reached.
                                case "0":
                                    GetOrderResponse getOrderResponse = GetOrderResponse.fromJson(response.toString());
                                    subscriber.onNext(getOrderResponse);
                                    subscriber.onCompleted();
                                    return;
                                case "1":
                                    msg = SysApplication.applicationContext.getString(R.string.get_flow_overseas_fail);
                                    Log.e("getFlowFromNet", "sorry, retrieve product list return Error Code 1.失败");
                                    break;
                                case "2":
                                    msg = SysApplication.applicationContext.getString(R.string.timeout_connect);
                                    Log.e("getFlowFromNet", "sorry, retrieve product list return Error Code 2.验证未通过");
                                    break;
                                case "429":
                                    msg = SysApplication.applicationContext.getString(R.string.token_expired);
                                    Log.e("getFlowFromNet", "==token expired, will relogin now==");
                                    break;
                                default:
                                    // Unknown codes show the server's retmsg, or the
                                    // unpredefined_error text when that is empty.
                                    msg = response.optString("retmsg");
                                    if (StringUtils.isEmpty(msg)) {
                                        msg = SysApplication.applicationContext.getString(R.string.unpredefined_error);
                                    }
                                    break;
                            }

                        }
                        // Reached only for non-"0" codes, so the presenter's onError sees the
                        // server code, for example "429" for reLogin.
                        retCode = resultCode;
                    }
                } catch (InterruptedException e) {
                    Log.e("getFlowFromNet", "sorry,Error" + e);
                    msg = SysApplication.applicationContext.getString(R.string.get_flow_overseas_fail_try);
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    Log.e("getFlowFromNet", "sorry,Error" + e);
                    msg = SysApplication.applicationContext.getString(R.string.get_flow_overseas_fail_try);
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                } catch (TimeoutException e) {
                    Log.e("getFlowFromNet", "sorry,Error" + e);
                    msg = SysApplication.applicationContext.getString(R.string.get_flow_overseas_fail_try);
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                } catch (Exception e) {
                    Log.e("getFlowFromNet", "sorry,Error" + e);
                    msg = SysApplication.applicationContext.getString(R.string.get_flow_overseas_fail_try);
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                // Shared exit for every failure path: server error codes, an empty retcode, a null
                // response and caught exceptions.
                subscriber.onError(new MyResponseError(retCode, msg));
            }
        }).subscribeOn(Schedulers.io());
    }


}
