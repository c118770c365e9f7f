/*
 * Shows a merchant's phone numbers and, on a row tap, builds a dialable number and then either
 * starts a dial-profile query or asks the user to confirm a plain dial. Each tap checks phone and
 * audio permissions through EasyPermissions, strips hyphens, adds a local area code when the entry
 * asks for one, and gives the country code a "+" where needed. The built number is kept in
 * mCallNum, which the click handler and sureOrder share, so a confirmed dialog dials whatever the
 * last tap produced. The adapter is the listener for both confirm dialogs, so confirming either
 * one opens the system dialer with mCallNum.
 */
package com.ellevan.jegotrip.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip.dialog.UpdateCheckDialog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.entity.YpsPhone;
import com.ellevan.jegotrip.ui.YellowPageDetailActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.PermissionGroupUtil;
import com.ellevan.jegotrip.util.QueryPhoneDialUtils;
import com.ellevan.jegotrip.util.UMTimesUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class YellowPageDetailPhoneAdapter extends BaseAdapter implements UpdateCheckDialog.UpdateCheckListener {
    /**
     * Number built by the most recent tap and read by sureOrder; stays empty until a tap gets past
     * the permission check.
     */
    String mCallNum = "";
    private String TAG = YellowPageDetailPhoneAdapter.class.getSimpleName();
    private YellowPageDetailActivity mContext;
    private List<YpsPhone> mYpsPhoneList;
    /**
     * Both dialogs are created once and reused; their confirm and cancel buttons call back into
     * sureOrder and cancelOrder here.
     */
    UpdateCheckDialog callDialog, badNetCallDialog;

    public YellowPageDetailPhoneAdapter(YellowPageDetailActivity context, List<YpsPhone> ypsPhoneList) {
        this.mContext = context;
        this.mYpsPhoneList = ypsPhoneList;

        callDialog = new UpdateCheckDialog(mContext, this, mContext.getString(R.string.phone_call), mContext.getString
                (R.string.phone_call_sure), mContext.getString(R.string.phone_call_cancel), true);

        badNetCallDialog = new UpdateCheckDialog(mContext, this, mContext.getString(R.string.phone_call_by_badnet), mContext
                .getString(R.string.phone_call_sure), mContext.getString(R.string.phone_call_cancel), true);

    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return mYpsPhoneList == null ? 0 : mYpsPhoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return mYpsPhoneList == null ? null : mYpsPhoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built only for freshly inflated rows; recycled rows return theirs from
        // the tag.
        PhoneHodle hodle = null;
        if (convertView == null) {
            hodle = new PhoneHodle();
            convertView = View.inflate(mContext, R.layout.item_yellow_detaile_listview, null);
            hodle.num = (TextView) convertView.findViewById(R.id.item_num);
            hodle.des = (TextView) convertView.findViewById(R.id.num_des);
            hodle.picCall = (ImageView) convertView.findViewById(R.id.iv_call_phone);
            hodle.picOverseas = (ImageView) convertView.findViewById(R.id.iv_overseas);
            hodle.picJegoTrip = (ImageView) convertView.findViewById(R.id.iv_jegotripcall);
            convertView.setTag(hodle);
        } else {
            hodle = (PhoneHodle) convertView.getTag();
        }
        final YpsPhone ypsPhone = mYpsPhoneList.get(position);
        Log.log(TAG, "ypsPhone " + ypsPhone);
        if (ypsPhone != null) {
            hodle.num.setText(ypsPhone.getNumber());
            hodle.des.setText(ypsPhone.getDescribe());

            // The listener is replaced on every bind, and it captures the final ypsPhone, so a
            // recycled row always acts on the entry it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliDatasTatisticsUtil.trackEvent("call", AliDatasTatisticsUtil.CATEGORY, "call#yellowpage#merchant#dail", AliDatasTatisticsUtil.LABEL);
                    // Without permission a tap only requests it; the user has to tap again once it
                    // is granted.
                    if (hasPhoneAudioPermission()) {
                        String phoneCountryCode = ypsPhone.getCountryCode();
                        String isNeedAreaCode = ypsPhone.getNeedLocalCode();//1 才拼接
                        String callNumber = ypsPhone.getNumber();
                        // For example "010-1234" becomes "0101234".
                        if (callNumber.contains("-")) {
                            callNumber = callNumber.replace("-", "");
                        }
                        User userJegoTrip = SysApplication.getInstance().getCurrentUser();//这里获取的user_2的数据
                        String areaCode = "";
                        // With no current user, areaCode stays "", so an entry that needs an area
                        // code gets none.
                        if (userJegoTrip != null) {
                            areaCode = userJegoTrip.getArea_code();
                            Log.log(TAG, "onClick area_code : " + areaCode);
                            // A leading zero is dropped, so "0755" becomes "755".
                            if (!TextUtils.isEmpty(areaCode) && areaCode.startsWith("0")) {
                                areaCode = areaCode.substring(1);
                            }

                            // If the app's phone country code is not "+86", or no area code is
                            // left, "755" is used instead.
                            if (!("+86".equals(SysApplication.getInstance().getPhoneCountryCode())) || TextUtils.isEmpty(areaCode)) {
                                areaCode = "755";
                            }
                        }
                        Log.log(TAG, "onClick area_code : " + areaCode);
                        //判断电话区号是否需要拼上"+"
                        if (!TextUtils.isEmpty(phoneCountryCode)) {
                            // "81" becomes "+81", while "+81" and "0081" stay as they are; an
                            // empty code stays empty.
                            if (!phoneCountryCode.startsWith("+")) {
                                if (!phoneCountryCode.startsWith("00")) {
                                    phoneCountryCode = "+" + phoneCountryCode;
                                }
                            }
                        }
                        // With "1", area "755" and number "12345678" give "75512345678"; otherwise
                        // one leading zero is dropped, so "0201234" gives "201234".
                        if ("1".equals(isNeedAreaCode)) {
                            mCallNum = areaCode + callNumber;
                        } else {
                            if (callNumber.startsWith("0")) {
                                mCallNum = callNumber.substring(1);
                            } else {
                                mCallNum = callNumber;
                            }
                        }
                        Log.log(TAG, "onClick mCallNum : " + mCallNum);

                        // This branch runs when Cyvabex is not logged in, or when there is neither
                        // Wi-Fi nor a fast mobile connection. The isShowing check stops repeated
                        // taps from showing the dialog again.
                        if (!CyvabexManager.getInstance().isLogin() || (!SysApplication.getNetUtil().isWifiConnected() &&
                                !SysApplication.getNetUtil().isFastMobileConnected())) {
                            if (!badNetCallDialog.isShowing()) {
                                badNetCallDialog.show();
                            }
                        } else {
                            // The country code goes to the dial-profile query as a separate
                            // argument; it is not part of mCallNum.
                            new QueryPhoneDialUtils(mContext).queryDialProFile(mContext, mCallNum, phoneCountryCode);

                            // The usage events are sent only on this branch, not when the fallback
                            // dialog is shown.
                            UMTimesUtil.sendKeyedEvent(mContext, mContext.getString(R.string.E_TELEPHONE_YELLOW_PAGE), mContext.getString(R.string.PV_Telephone_Yellow_Pages_Merchant_Call_zh), mContext
                                    .getString(R.string.PV_Telephone_Yellow_Pages_Merchant_Call), mContext.getString(R.string.TELEPHONE));
                            UMTimesUtil.sendUvEvent(mContext, mContext.getString(R.string.E_TELEPHONE_YELLOW_PAGE), mContext.getString(R.string.UV_Telephone_Yellow_Pages_Merchant_Call_zh), mContext.getString(R.string.TELEPHONE));

                        }
                    } else {
                        requestPhoneAudioPermissions();
                    }
                }

            });
            // Only the value "1" shows the overseas icon or the free-call icon; any other value,
            // including null, hides them.
            if ("1".equals(ypsPhone.getIsOverseasNumber())) {
                hodle.picOverseas.setVisibility(View.VISIBLE);
            } else {
                hodle.picOverseas.setVisibility(View.GONE);
            }
            if ("1".equals(ypsPhone.getIsFree())) {
                hodle.picJegoTrip.setVisibility(View.VISIBLE);
            } else {
                hodle.picJegoTrip.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private boolean hasPhoneAudioPermission () {
        return EasyPermissions.hasPermissions(mContext, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    private void requestPhoneAudioPermissions () {
        // 10010 is the request code that the permission result callback receives for this request.
        EasyPermissions.requestPermissions(mContext, 10010, PermissionGroupUtil.PHONE_CALL_AUDIO_PERMISSIONS);
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(mCallNum)) {
            if (hasPhoneAudioPermission()) {
                toCallPhone(mCallNum);
            } else {
                requestPhoneAudioPermissions();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void toCallPhone (String callNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
        mContext.startActivity(intent);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
    }

    class PhoneHodle {
        private TextView num, des;
        private ImageView picCall, picOverseas, picJegoTrip;
    }
}
