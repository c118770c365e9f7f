/*
 * Loads the signed-in user's coupons one page at a time through CmiLogic, turns each JSON response
 * into CouponEntity objects and passes them to the contract view; it also redeems single coupons.
 * The down query resets paging to page 0, while the up query asks for the current startPage. Both
 * share startPage and listCouponEntity: every response clears the list, and every code "0"
 * response advances the page. Code "429" opens a UmengPushDialog whose choices come back to
 * sureOrder or cancelOrder, and code "9999" opens MaintenanceActivity.
 */
package com.ellevan.jegotrip.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.MaintenanceActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the contract presenter and the dialog listener, so the re-login dialog it builds
 * reports back to this same object.
 */
public class AllFragmentPresenter implements UmengPushDialog.UpdateCheckListener, AllFragmentContract.Presenter {
    private AllFragmentContract.View allFragmentContractView;
    /**
     * Page index sent to fetchUserCouponList. Example: a down refresh sends 0 and its success sets
     * 1; the next up query sends 1 and its success sets 2.
     */
    private int startPage = 0;
    /**
     * The same list instance is passed to the view on each success and is cleared in place when
     * the next response arrives, so a view that needs earlier pages must copy the entries.
     */
    private List<CouponEntity> listCouponEntity = new ArrayList<CouponEntity>();
    /**
     * Used for dialogs, string resources and starting activities; the network calls use the
     * context passed into each method instead.
     */
    private Context mycontext;

    public AllFragmentPresenter(AllFragmentContract.View allFragmentContractView, Context mycontext) {
        this.allFragmentContractView = allFragmentContractView;
        this.mycontext = mycontext;
        // Registers this presenter with the view so the view can call the query and exchange
        // methods.
        allFragmentContractView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void queryDownCouponList(Context context, String language, String scene, String storeId) {
        // With no current user, nothing is sent and the view gets no callback at all, not even
        // refreshFinish.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            // Paging restarts here, so this request always fetches page 0.
            startPage = 0;
            CmiLogic.fetchUserCouponList(context, SysApplication.getInstance().getCurrentUser().getToken(), language, startPage, scene, storeId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    allFragmentContractView.showError(e.toString());
                    allFragmentContractView.refreshFinish();
                }

                @Override
                public void onResponse(String response, int id) {
                    // refreshFinish runs before parsing, so the 429 and 9999 branches call it a
                    // second time.
                    allFragmentContractView.refreshFinish();
                    if (listCouponEntity.size() > 0) {
                        listCouponEntity.clear();
                    }
                    try {
                        JSONObject jsobj = new JSONObject(response);
                        String code = jsobj.optString("code");
                        // optString returns an empty string when "code" is missing, so such a
                        // response ends in the final else and shows the empty state.
                        if (code.equals("0")) {
                            // The page advances only on success, so after an error or a non-zero
                            // code the next up query asks for the same page again.
                            startPage = startPage + 1;
                            JSONArray jay = jsobj.optJSONArray("body");
                            // optJSONArray gives null when "body" is absent or is not an array,
                            // and that case is treated like an empty page.
                            if (jay != null && jay.length() > 0) {
                                for (int i = 0; i < jay.length(); i++) {
                                    JSONObject jsob = jay.optJSONObject(i);
                                    CouponEntity couponInfo = new CouponEntity();
                                    // optString yields an empty string for any missing key, so an
                                    // absent field becomes "" rather than null.
                                    couponInfo.setCouponId(jsob.optString("couponId"));
                                    couponInfo.setCouponIdentifier(jsob.optString("couponIdentifier"));
                                    couponInfo.setCouponType(jsob.optString("couponType"));
                                    couponInfo.setCouponName(jsob.optString("couponName"));
                                    couponInfo.setCouponContext(jsob.optString("couponContext"));
                                    couponInfo.setExpirationTime(jsob.optString("expirationTime"));
                                    couponInfo.setUseDesc(jsob.optString("useDesc"));
                                    couponInfo.setUseLimits(jsob.optString("useLimits"));
                                    couponInfo.setTotal(jsob.optString("total"));
                                    couponInfo.setScene(jsob.optString("scene"));
                                    couponInfo.setStoreId(jsob.optString("storeId"));
                                    couponInfo.setExpirationTimeDesc(jsob.optString("expirationTimeDesc"));
                                    couponInfo.setStatus(jsob.optString("status"));
                                    couponInfo.setValue(jsob.optString("value"));
                                    couponInfo.setValueText(jsob.optString("valueText"));
                                    couponInfo.setReason(jsob.optString("reason"));
                                    listCouponEntity.add(couponInfo);
                                }
                                allFragmentContractView.getDownListSuccessful(listCouponEntity);
                            } else {
                                // A successful response with no items shows the empty state
                                // instead of an empty list.
                                allFragmentContractView.getEmptyList();
                            }
                        } else if (code.equals("429")) {
                            // session was taken over elsewhere: offer to log in again
                            allFragmentContractView.refreshFinish();
                            // Because this presenter is the listener, its sureOrder and
                            // cancelOrder handle whichever choice the user makes in this dialog.
                            UmengPushDialog dialog = new UmengPushDialog(mycontext, AllFragmentPresenter.this, mycontext.getString(R.string.outline_worn),
                                    mycontext.getString(R.string.force_off), mycontext.getString(R.string.relogin), mycontext.getString(R.string.i_see));
                            dialog.show();
                        }else if(code.equals("9999")){
                            // server under maintenance
                            allFragmentContractView.refreshFinish();
                            Intent intent = new Intent(mycontext, MaintenanceActivity.class);
                            mycontext.startActivity(intent);
                        } else {
                            // Any other code is shown as an empty list here, whereas the up query
                            // gives no callback in that case.
                            allFragmentContractView.getEmptyList();
                        }


                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged; the view has had
                        // refreshFinish but gets neither a list nor the empty state.
                        ThrowableExtension.printStackTrace(e);

                    }
                }
            });
        }
    }


    @Override
    public void sureOrder(Dialog dialog) {
        // Dismisses the session dialog, then sends the user to the login screen.
        dialog.dismiss();
        UIHelper.login(mycontext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        // Dismisses the session dialog and logs the user out through SysApplication.
        dialog.dismiss();
        SysApplication.getInstance().logOut(mycontext);
    }

    @Override
    public void queryUpCouponList(Context context, String language, String scene, String storeId) {
        // Unlike the down query, startPage is not reset, so this request uses the value left by
        // the last successful response.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            CmiLogic.fetchUserCouponList(context, SysApplication.getInstance().getCurrentUser().getToken(), language, startPage, scene, storeId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    allFragmentContractView.showError(e.toString());
                    allFragmentContractView.refreshFinish();
                }

                @Override
                public void onResponse(String response, int id) {
                    allFragmentContractView.refreshFinish();
                    // Clearing before parsing means the view receives only the newly fetched page,
                    // not the pages it already has.
                    if (listCouponEntity.size() > 0) {
                        listCouponEntity.clear();
                    }
                    try {
                        JSONObject jsobj = new JSONObject(response);

                        String code = jsobj.optString("code");
                        // Codes other than 0, 429 and 9999 give the view nothing after
                        // refreshFinish here.
                        if (code.equals("0")) {
                            startPage = startPage + 1;
                            JSONArray jay = jsobj.optJSONArray("body");
                                if (jay != null && jay.length() > 0) {
                                    for (int i = 0; i < jay.length(); i++) {
                                        JSONObject jsob = jay.optJSONObject(i);
                                        CouponEntity couponInfo = new CouponEntity();
                                        couponInfo.setCouponId(jsob.optString("couponId"));
                                        couponInfo.setCouponIdentifier(jsob.optString("couponIdentifier"));
                                        couponInfo.setCouponType(jsob.optString("couponType"));
                                        couponInfo.setCouponName(jsob.optString("couponName"));
                                        couponInfo.setCouponContext(jsob.optString("couponContext"));
                                        couponInfo.setExpirationTime(jsob.optString("expirationTime"));
                                        couponInfo.setUseDesc(jsob.optString("useDesc"));
                                        couponInfo.setUseLimits(jsob.optString("useLimits"));
                                        couponInfo.setTotal(jsob.optString("total"));
                                        couponInfo.setScene(jsob.optString("scene"));
                                        couponInfo.setStoreId(jsob.optString("storeId"));
                                        couponInfo.setExpirationTimeDesc(jsob.optString("expirationTimeDesc"));
                                        couponInfo.setStatus(jsob.optString("status"));
                                        couponInfo.setValue(jsob.optString("value"));
                                        couponInfo.setValueText(jsob.optString("valueText"));
                                        couponInfo.setReason(jsob.optString("reason"));
                                        listCouponEntity.add(couponInfo);
                                    }
                                    allFragmentContractView.getUpListSuccessful(listCouponEntity);
                                } else {
                                    // An empty page is still reported through getUpListSuccessful,
                                    // with the list just cleared, so the view sees the end of the
                                    // pages as an empty list.
                                    allFragmentContractView.getUpListSuccessful(listCouponEntity);
                                }

                        } else if (code.equals("429")) {
                            // session was taken over elsewhere: offer to log in again
                            allFragmentContractView.refreshFinish();
                            // Same session-expired handling as in the down query; the dialog's
                            // result reaches sureOrder or cancelOrder.
                            UmengPushDialog dialog = new UmengPushDialog(mycontext, AllFragmentPresenter.this, mycontext.getString(R.string.outline_worn),
                                    mycontext.getString(R.string.force_off), mycontext.getString(R.string.relogin), mycontext.getString(R.string.i_see));
                            dialog.show();
                        }  else if(code.equals("9999")){
                            // server under maintenance
                            allFragmentContractView.refreshFinish();
                            // A second refreshFinish follows the one made at the start of
                            // onResponse before the maintenance screen opens.
                            Intent intent = new Intent(mycontext, MaintenanceActivity.class);
                            mycontext.startActivity(intent);
                        }

                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);

                    }
                }
            });
        }
    }

    @Override
    public void toExchangeCoupon(Context context, String couponId, String couponIdentifier, String storeId, String scene) {
        // No current-user check and no token are passed here, unlike the list queries.
        CmiLogic.redeemCoupon(context, couponId, couponIdentifier, storeId, scene, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are logged and passed to the view as a failure.
                Log.e("toExchangeCoupon", e.toString());
                allFragmentContractView.exChangeFail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw response is logged at error level whatever its code.
                Log.e("toExchangeCoupon", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    if (code.equals("0")) {
                        // Only code "0" counts as a successful exchange.
                        allFragmentContractView.exChangeSuccessful();
                    } else if (code.equals("429")) {
                        // No refreshFinish is called here, because redemption does not drive the
                        // list's refresh state.
                        UmengPushDialog dialog = new UmengPushDialog(mycontext, AllFragmentPresenter.this, mycontext.getString(R.string.outline_worn),
                                mycontext.getString(R.string.force_off), mycontext.getString(R.string.relogin), mycontext.getString(R.string.i_see));
                        dialog.show();
                    } else {
                        // The server's "msg" is shown; when it is missing, optString passes an
                        // empty string.
                        allFragmentContractView.exChangeFail(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    // Unparsable JSON reaches neither exChangeSuccessful nor exChangeFail, so the
                    // view gets no result.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

}
