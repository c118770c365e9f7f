/*
 * Answers call-permission questions (whether the user may dial out or answer, which regions can be
 * called, and whether a dialed number passes the white/black list) from two JSON files in the app
 * cache directory, and wraps the profile, balance, forwarding and account-creation requests of the
 * JegoBoss service. Each permission query first checks whether its cache file exists. If it does,
 * the query streams the parsed entries through an RxJava filter on background schedulers and
 * delivers results on the main thread. If not, cacheFromNetInner downloads the profile and the
 * white/black list, writes both files, and then re-runs the original query, chosen by a callback
 * code. The static helpers get the open id from GlobalVariable or the current User, call the
 * service, copy the reply into the cached User, and report through a VolleyListener.
 */
package com.ellevan.jegotrip2.call.data;

import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.DialCallLengthResponse;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.entity.GetUserInfoResponse;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DateFormatUtil;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.VolleyUtils;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.account.data.model.MyResponseError;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.http.BaseHttpResult;
import com.ellevan.jegotrip2.call.data.jegobossbean.GetProfileResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.GetWhiteBlackListResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.LeftResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileReqEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.ProfileResEntity;
import com.ellevan.jegotrip2.call.data.jegobossbean.SetVoipReqEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通话权限(防忽悠) 相关接口
 *
 */
public class CallPermissionRepository {

    /**
     * Callback codes for cacheFromNetInner. After its downloads finish, its onCompleted switch
     * uses them to re-run getAvailableCountryCodeForCall, canDial, isTelNumberAllow or canAnswer.
     * Any other value, such as the -1 used by cacheFromNet, matches no case and only refreshes the
     * caches.
     */
    private final int CB_GET_AVAILABLE_COUNTRYCODE = 2;
    private final int CB_CAN_DIAL = 1;
    private final int CB_TEL_NUMBER = 0;
    private final int CB_CAN_ANSWER = 3;
    /**
     * Private, so the only instance is the one built by Holder and returned from instance().
     */
    private CallPermissionRepository() {
    }

    /**
     * Returns the shared repository; the first call loads Holder, and JVM class initialization
     * builds the instance once, even when several threads call at the same time.
     */
    public static CallPermissionRepository instance() {
        return Holder.repository;
    }

    private static class Holder {
        /**
         * Built when Holder is first loaded, not when CallPermissionRepository itself loads.
         */
        private static CallPermissionRepository repository = new CallPermissionRepository();
    }


    /**
     * 通话权限中获取到的号码段的白名单缓存地址
     */
    public String getWhiteBlackTelListCacheFilePath() {
        // The file name is appended directly to the cache directory string, so the file lands
        // inside that directory only when the directory string ends with a separator; the
        // call-ability path below is built the same way.
        String tmpPath = SysApplication.getInstance().getJegoTripCacheDir();
        tmpPath = tmpPath + "list_white_black_tel.dat";
        return tmpPath;
    }

    /**
     * canDial, canAnswer and getAvailableCountryCodeForCall check whether this file exists to
     * choose between reading it and downloading first.
     */
    public String getCallAbilityListCacheFilePath() {
        String tmpPath = SysApplication.getInstance().getJegoTripCacheDir();
        tmpPath = tmpPath + "list_call_ability.dat";
        return tmpPath;
    }

    /**
     * Writes the call-ability entries as JSON in place of any earlier file and returns whether the
     * write succeeded; cacheFromNetInner calls it with the entries from the profile reply.
     */
    public boolean cacheCallAbilityList(List<GetProfileResEntity.ListBean> callAbilityList) {
        //缓存目录
        String cacheDir = SysApplication.getInstance().getJegoTripCacheDir();
        // Makes sure the parent directory exists before writing; a failure here shows up only as a
        // false result from writeFile.
        if (!FileUtils.isDirExist(cacheDir)) {
            FileUtils.createDir(cacheDir);
        }
        // Stays false when there was no old file, because deletion is then not needed.
        boolean hasDeleteFile = false;
        String cacheFilePath = getCallAbilityListCacheFilePath();
        if (FileUtils.isFileExist(cacheFilePath)) {
            // Gives up when the old file cannot be deleted, before the new content is written.
            hasDeleteFile = FileUtils.deleteFile(cacheFilePath);
            if (!hasDeleteFile) {
                return false;
            }
        }
        // A fresh Gson serializes the list while the readers parse with the application Gson, so
        // both must map ListBean fields the same way.
        String callAbilityListJson = new Gson().toJson(callAbilityList);
        return FileUtils.writeFile(cacheFilePath, callAbilityListJson);
    }

    /**
     * 电话白名单，黑名单 表内容缓存，文件存储
     */
    public boolean cacheTelList(List<GetWhiteBlackListResEntity.ListBean> telList) {
        //缓存目录
        String cacheDir = SysApplication.getInstance().getJegoTripCacheDir();
        // Same preparation as cacheCallAbilityList: create the cache directory if it is missing.
        if (!FileUtils.isDirExist(cacheDir)) {
            FileUtils.createDir(cacheDir);
        }
        boolean hasDeleteFile = false;
        String cacheFilePath = getWhiteBlackTelListCacheFilePath();
        // Same delete-then-write order as cacheCallAbilityList: if the old file cannot be deleted,
        // the method returns false and the old list stays in place.
        if (FileUtils.isFileExist(cacheFilePath)) {
            hasDeleteFile = FileUtils.deleteFile(cacheFilePath);
            if (!hasDeleteFile) {
                return false;
            }
        }
        // The readers in isTelNumberAllow parse this JSON back as a list of
        // GetWhiteBlackListResEntity.ListBean.
        String telListJson = new Gson().toJson(telList);
        return FileUtils.writeFile(cacheFilePath, telListJson);
    }

    /**
     * 检测能不能拨打电话，通话权限(防忽悠)
     */
    public void canDial(String currentLocationCountryCode, HttpOnErrorSubscribe<GetProfileResEntity.ListBean> subscriber) {
        // An empty or null location falls back to the current country code in
        // GlobalVariable.JEGOBOSS. Both are then normalized, so "+86_CN" becomes "86" and compares
        // equal to normalized forbidden-country codes.
        String countryCode = TextUtils.isEmpty(currentLocationCountryCode) ? GlobalVariable.JEGOBOSS.getCurrent_country_code() : currentLocationCountryCode;
        countryCode = formatCountryCode(countryCode);
        String filePath = getCallAbilityListCacheFilePath();
        String finalCurrentCountryCode = countryCode;
        // With a cached file, the subscriber gets every entry that permits dialing and then
        // onCompleted, or only onCompleted when no entry qualifies. Without the file, the download
        // runs first and canDial is called again with GlobalVariable's current country code
        // instead of this argument.
        if (FileUtils.isFileExist(filePath)) {
            canDialInner(filePath, finalCurrentCountryCode).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            cacheFromNetInner(null, null, subscriber, CB_CAN_DIAL);
        }
    }

    /**
     * Keeps the cached call-ability entries that allow outgoing voice and whose forbidden_country
     * list lacks the given normalized code. Example: with code "86", an entry whose forbidden list
     * holds "+86" is dropped, because formatCountryCode turns "+86" into "86".
     */
    private Observable<GetProfileResEntity.ListBean> canDialInner(String filePath, String finalCurrentCountryCode) {
        return getCallAbilityFromFile()
                .observeOn(Schedulers.computation())
                .filter(new Func1<GetProfileResEntity.ListBean, Boolean>() {
                    @Override
                    public Boolean call(GetProfileResEntity.ListBean listBean) {
                        if (listBean.getAllow_mo_voice() != GetProfileResEntity.ALLOW_MO_VOICE_NO) {//可以拨出
                            List<GetProfileResEntity.CountryCodeAndNameEntity> tmpNotAllowdDialCountryCode = listBean.getForbidden_country();

                            // The first forbidden code that matches rejects the entry; the
                            // remaining codes are not checked.
                            for (int tmpIdx = 0; tmpIdx < tmpNotAllowdDialCountryCode.size(); tmpIdx++) {
                                String nacaCode = tmpNotAllowdDialCountryCode.get(tmpIdx).getCountry_code();
                                if (finalCurrentCountryCode.equals(formatCountryCode(nacaCode))) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * 检测能不能接听电话
     */
    public void canAnswer(String currentLocationCountryCode, HttpOnErrorSubscribe subscriber) {

        // The location defaults and is normalized in the same way as in canDial, so canAnswerInner
        // compares codes in the same format.
        String countryCode = TextUtils.isEmpty(currentLocationCountryCode) ? GlobalVariable.JEGOBOSS.getCurrent_country_code() : currentLocationCountryCode;
        countryCode = formatCountryCode(countryCode);
        String filePath = getCallAbilityListCacheFilePath();
        String finalCurrentCountryCode = countryCode;
        // With the cached file, each entry that permits incoming voice is emitted on the main
        // thread. Otherwise the download runs and canAnswer is re-invoked through the
        // CB_CAN_ANSWER branch.
        if (FileUtils.isFileExist(filePath)) {
            canAnswerInner(finalCurrentCountryCode).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            cacheFromNetInner(null, null, subscriber, CB_CAN_ANSWER);
        }
    }

    /**
     * Same as canDialInner, except that it tests allow_mt_voice against ALLOW_MT_VOICE_NO. The
     * forbidden_country check is the same, so a region forbidden for an entry blocks both dialing
     * and answering.
     */
    private Observable<GetProfileResEntity.ListBean> canAnswerInner(String finalCurrentCountryCode) {
        return getCallAbilityFromFile()
                .observeOn(Schedulers.computation())
                .filter(new Func1<GetProfileResEntity.ListBean, Boolean>() {
                    @Override
                    public Boolean call(GetProfileResEntity.ListBean listBean) {
                        if (listBean.getAllow_mt_voice() != GetProfileResEntity.ALLOW_MT_VOICE_NO) {//可以接听
                            List<GetProfileResEntity.CountryCodeAndNameEntity> tmpNotAllowdDialCountryCode = listBean.getForbidden_country();

                            for (int tmpIdx = 0; tmpIdx < tmpNotAllowdDialCountryCode.size(); tmpIdx++) {
                                String nacaCode = tmpNotAllowdDialCountryCode.get(tmpIdx).getCountry_code();
                                if (finalCurrentCountryCode.equals(formatCountryCode(nacaCode))) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * Cold source: each subscription reads and parses the call-ability file again on the io
     * scheduler, emits the entries in file order and completes. Callers move to the computation
     * scheduler before filtering.
     */
    private Observable<GetProfileResEntity.ListBean> getCallAbilityFromFile() {
        return Observable.create(new Observable.OnSubscribe<GetProfileResEntity.ListBean>() {
            @Override
            public void call(Subscriber<? super GetProfileResEntity.ListBean> subscriber) {
                StringBuilder fileData = FileUtils.readFile(getCallAbilityListCacheFilePath(), "UTF-8");
                List<GetProfileResEntity.ListBean> callAbilityList = SysApplication.getInstance().getGson()
                        .fromJson(fileData.toString(), new TypeToken<List<GetProfileResEntity.ListBean>>() {
                        }.getType());
                // Entries are emitted one at a time, so downstream filter and take operators can
                // judge or stop per entry.
                for (int i = 0; i < callAbilityList.size(); i++) {
                    subscriber.onNext(callAbilityList.get(i));
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取可拨打号码归属地
     */
    public void getAvailableCountryCodeForCall(String currentLocationCountryCode, HttpOnErrorSubscribe<List<String[]>> subscriber) {
        // The location defaults and is normalized as in canDial. The fallback call below passes
        // null, so after a download the global current country code is used.
        String countryCode = TextUtils.isEmpty(currentLocationCountryCode) ? GlobalVariable.JEGOBOSS.getCurrent_country_code() : currentLocationCountryCode;
        countryCode = formatCountryCode(countryCode);
        String filePath = getCallAbilityListCacheFilePath();
        Log.d("***", "filePath : " + filePath);
        if (FileUtils.isFileExist(filePath)) {
            // Reuses canDialInner, so only entries that allow dialing from the current region
            // count. take(1) keeps the first such entry, maps its country list to code/name pairs
            // and unsubscribes upstream. If no entry passes, the subscriber gets onCompleted with
            // no list.
            canDialInner(filePath, countryCode).map(new Func1<GetProfileResEntity.ListBean, List<String[]>>() {

                @Override
                public List<String[]> call(GetProfileResEntity.ListBean listBean) {
                    return getCountryCodeAndName(listBean.getCountry());
                }
            }).take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            cacheFromNetInner(null, null, subscriber, CB_GET_AVAILABLE_COUNTRYCODE);
        }
    }

    /**
     * 提取国家地区编码与名称
     */
    private List<String[]> getCountryCodeAndName(List<GetProfileResEntity.CountryCodeAndNameEntity> countryCodeAndNameArr) {
        // Builds one two-element array per entry, with the country code at index 0 and
        // country_cname at index 1, in list order; a null input gives an empty list, not null.
        List<String[]> result = new ArrayList<>();
        if (countryCodeAndNameArr != null) {
            for (int i = 0; i < countryCodeAndNameArr.size(); i++) {
                GetProfileResEntity.CountryCodeAndNameEntity entity = countryCodeAndNameArr.get(i);
                String[] tmp = new String[]{entity.getCountry_code(), entity.getCountry_cname()};
                result.add(tmp);
            }
        }
        return result;
    }

    /**
     * 判断目的号码是不是在白名单，是的话，就可以不论该号码归属地是在，是否在可拨打列表中，都可以拨出，否则的话，还需要进一步地判断是否在可拨打列表范围内
     *
     * @param countryCode 目的号码指代的国家编码
     * @param tel         目的号码
     */
    public void isTelNumberAllow(String countryCode, final String tel, HttpOnErrorSubscribe<Boolean> subscriber) {
        // The dialed country code is normalized once here. The same value goes to
        // cacheFromNetInner, so the retry after a download checks the same code and number.
        final String finalDialCountryCode = formatCountryCode(countryCode);
        final String filePath = getWhiteBlackTelListCacheFilePath();
        if (FileUtils.isFileExist(filePath)) {
            // Emits every cached white/black list entry from the io scheduler. For an empty list
            // it emits one synthetic non-whitelist entry for the dialed country, with no prefixes,
            // so the filter still has something to judge.
            Observable.create(new Observable.OnSubscribe<GetWhiteBlackListResEntity.ListBean>() {
                @Override
                public void call(Subscriber<? super GetWhiteBlackListResEntity.ListBean> subscriber) {
                    StringBuilder fileData = FileUtils.readFile(filePath, "UTF-8");
                    List<GetWhiteBlackListResEntity.ListBean> callAbilityList = SysApplication.getInstance().getGson()
                            .fromJson(fileData.toString(), new TypeToken<List<GetWhiteBlackListResEntity.ListBean>>() {
                            }.getType());
                    for (int i = 0; i < callAbilityList.size(); i++) {
                        subscriber.onNext(callAbilityList.get(i));
                    }
                    if (callAbilityList.size() == 0) {//数据真空 也会进行过滤 默认为否 不在白名单
                        GetWhiteBlackListResEntity.ListBean listBean = new GetWhiteBlackListResEntity.ListBean();
                        listBean.setCountry_code(finalDialCountryCode);
                        listBean.setIs_whitelist(GetWhiteBlackListResEntity.IS_WHITELIST_NO);
                        subscriber.onNext(listBean);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onCompleted();
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .filter(new Func1<GetWhiteBlackListResEntity.ListBean, Boolean>() {
                        @Override
                        public Boolean call(GetWhiteBlackListResEntity.ListBean listBean) {
                            // Cached codes are normalized the same way as the dialed code, so
                            // "+86" in the file matches "86".
                            String countryCode = formatCountryCode(listBean.getCountry_code());
                            if (!TextUtils.isEmpty(finalDialCountryCode)) {//目的号码的CountryCode
                                if (!finalDialCountryCode.equals(countryCode)) {//与白名单、黑名单中不匹配的CountryCode,跳出，不进行过滤
                                    return false;
                                }
                            } else {
                                // With no dialed country code, a number starting with "+" is
                                // judged only by entries whose code it begins with; a number
                                // without "+" is judged by every entry.
                                if (tel.startsWith("+") && !tel.startsWith("+" + countryCode)) {//目的号码Code为空的，则对不跟"+CountryCode"开头的真机号不进行过滤
                                    return false;
                                }
                            }
                            // Strips "+code" so the rest can be compared with the prefixes.
                            // Example: code "86", tel "+8613800000000", and a whitelist entry with
                            // code "86" and prefix "138*". The number becomes "13800000000",
                            // formatTel gives "138", the prefix matches, the entry passes, and the
                            // subscriber receives false.
                            String finalTelNumber = tel.contains("+" + countryCode) ? tel.replace("+" + countryCode, "") : tel;
                            List<String> list = listBean.getList();
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    // The first matching prefix decides the entry; later prefixes
                                    // are not checked.
                                    if (finalTelNumber.startsWith(formatTel(list.get(i)))) {
                                        if (listBean.getIs_whitelist() == GetWhiteBlackListResEntity.IS_WHITELIST_YES) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                }
                            }
                            // No prefix matched, so a whitelist entry is dropped and a blacklist
                            // entry kept. The synthetic empty-cache entry has a null list, lands
                            // here and passes, so an empty cache always yields false.
                            return listBean.getIs_whitelist() == GetWhiteBlackListResEntity.IS_WHITELIST_YES ? false : true;
                        }
                    }).isEmpty().observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            // No cached list yet: download both lists, then run this check again through
            // CB_TEL_NUMBER with the same normalized code and number.
            cacheFromNetInner(finalDialCountryCode, tel, subscriber, CB_TEL_NUMBER);
        }
    }


    /**
     * 设置呼叫转移并更新本地缓存的用户语音信息
     */
    public static void freeComingSetNew3(final User user, Context mContext, final String bindNum, final String voiceCode, final VolleyUtils.VolleyListener volleyListener) {
        // Only the forwarding number goes into the request. The cached user is changed only after
        // the server accepts it.
        SetVoipReqEntity setVoipReqEntity = new SetVoipReqEntity();
        setVoipReqEntity.setCs_forward(bindNum);
        new JegoBossComSend(SysApplication.applicationContext).setVoip(setVoipReqEntity).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
                    // Runs on the main thread after setVoip completes. The local forwarding number
                    // is set to bindNum before the listener is notified, so the listener receives
                    // the updated voice record. user.cache() then persists it.
                    @Override
                    public void onCompleted() {
                        user.getUsrBossVoice().setActive_bindingnum_status(bindNum);
                        if (volleyListener != null) {
                            volleyListener.onSuccess(user.getUsrBossVoice());
                        }
                        user.setUsrBossVoice(user.getUsrBossVoice());
                        user.cache();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A MyResponseError with response code 429 starts a fresh login through
                        // SysApplication. Listener failure is reported from showErrorMsg rather
                        // than here.
                        if (e instanceof MyResponseError && ((MyResponseError) e).getResonseCode().equals("429")) {
                            SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                        }
                    }

                    @Override
                    public void showErrorMsg(String errorMsg) {
                        super.showErrorMsg(errorMsg);
                        if (volleyListener != null) {
                            volleyListener.onFailed(errorMsg);
                        }
                    }
                });
    }


    /**
     * Fetches the profile and turns it into a GetJegoBossStatusResponse. It stores that response
     * in JegoBossStatusRepository, copies the voice fields into the cached User, and passes the
     * response to the listener.
     */
    public static void getJegoBossStatusNew3(Context mContext, final VolleyUtils.VolleyListener volleyListener) {
        // The open id comes from GlobalVariable.HTTP first, then from the current user. With
        // neither, the listener gets onFailed(null) and no request is sent.
        String openId = GlobalVariable.HTTP.openId;
        if (openId == null) {
            User tmpUser = SysApplication.getInstance().getCurrentUser();
            if (tmpUser == null || tmpUser.getOpen_id() == null) {
                if (volleyListener != null) {
                    volleyListener.onFailed(null);
                }
                return;
            } else {
                openId = tmpUser.getOpen_id();
            }
        }
        Log.d("ztf","getJegoBossStatusNew3 openId : "+openId);
        ProfileReqEntity profileReqEntity = new ProfileReqEntity();
        profileReqEntity.setOpen_id(openId);

        new JegoBossComSend(SysApplication.applicationContext).profile(profileReqEntity).flatMap(new Func1<ProfileResEntity, Observable<GetJegoBossStatusResponse>>() {
            @Override
            public Observable<GetJegoBossStatusResponse> call(ProfileResEntity profileResEntity) {
                GetJegoBossStatusResponse invitationResponse = new GetJegoBossStatusResponse();
                Log.d("ztf", "status ====> " + profileResEntity.getStatus() + " getJegoBossStatusNew3  profileResEntity " + profileResEntity);
                invitationResponse.setNeed_invitation(profileResEntity.getNeed_invitation());
                // Maps the profile status onto the response fields. "0", "1" and "2" keep their
                // value as create_status, with is_jegotrip "2". "3" and "11" keep theirs, with
                // is_jegotrip "1". "12", "13" and "14" all become create_status "12" with
                // voicecode "1". Any other status becomes create_status "1". Only "11" and the
                // 12–14 group fill voicemsg, using the server message or a built-in default when
                // that message is empty.
                switch (profileResEntity.getStatus()) {
                    case "0":
                        invitationResponse.setCreate_status("0");
                        invitationResponse.setVoicecode("0");
                        invitationResponse.setVoicemsg("");
                        invitationResponse.setIs_jegotrip("2");
                        break;
                    case "1":
                        invitationResponse.setCreate_status("1");
                        invitationResponse.setVoicecode("0");
                        invitationResponse.setVoicemsg("");
                        invitationResponse.setIs_jegotrip("2");
                        break;
                    case "2":
                        invitationResponse.setCreate_status("2");
                        invitationResponse.setVoicecode("0");
                        invitationResponse.setVoicemsg("");
                        invitationResponse.setIs_jegotrip("2");
                        break;
                    case "3":
                        invitationResponse.setVoicecode("0");
                        invitationResponse.setVoicemsg("");
                        invitationResponse.setIs_jegotrip("1");
                        invitationResponse.setCreate_status("3");
                        break;
                    case "11":
                        invitationResponse.setVoicecode("0");
                        Log.d("ztf", "profileResEntity.getMessage() ====> " + profileResEntity.getMessage());
                        invitationResponse.setVoicemsg(TextUtils.isEmpty(profileResEntity.getMessage()) ? "注册无忧行并注销Jego帐户" : profileResEntity.getMessage());
                        invitationResponse.setIs_jegotrip("1");
                        invitationResponse.setCreate_status("11");
                        break;
                    case "12":
                    case "13":
                    case "14":
                        invitationResponse.setVoicecode("1");
                        Log.d("ztf", "profileResEntity.getMessage() ====> " + profileResEntity.getMessage());
                        invitationResponse.setVoicemsg(TextUtils.isEmpty(profileResEntity.getMessage()) ? "帐户有余额需要先退款，或者需要绑定套餐结束" : profileResEntity.getMessage());
                        invitationResponse.setIs_jegotrip("1");
                        invitationResponse.setCreate_status("12");
                        break;
                    default:
                        invitationResponse.setVoicecode("0");
                        invitationResponse.setVoicemsg("");
                        invitationResponse.setIs_jegotrip("1");
                        invitationResponse.setCreate_status("1");
                        break;
                }
                // These fields are set for every status; create_msg holds the raw server message
                // even when voicemsg used a default.
                invitationResponse.setRetcode("0");
                invitationResponse.setCreate_msg(profileResEntity.getMessage());
                invitationResponse.setJegom_phone(profileResEntity.getJegom_phone());
                invitationResponse.setJegom_status(profileResEntity.getJegom_status());
                invitationResponse.setRegion_code(profileResEntity.getRegion_code());
                invitationResponse.setAttribution(profileResEntity.getAttribution());
                invitationResponse.setSimmax(profileResEntity.getSimmax());
                // These side effects run inside flatMap, before observeOn passes the response to
                // the main thread, so the repository and the User cache are updated before the
                // listener is called.
                JegoBossStatusRepository.instance().setJegoBossStatusResponse(invitationResponse);
                User user = SysApplication.getInstance().getCurrentUser();
                // Without a logged-in user, a new User is created, filled and cached.
                if (user == null) {
                    user = new User();
                }
                GetUserInfoResponse.UsrBossVoice usrBossVoice = user.getUsrBossVoice();
                if (usrBossVoice == null) {
                    usrBossVoice = new GetUserInfoResponse.UsrBossVoice();
                    user.setUsrBossVoice(usrBossVoice);
                }
                usrBossVoice.setSipPassword(profileResEntity.getSip_password());
                usrBossVoice.setActive_bindingnum_status(profileResEntity.getCs_forward());
                usrBossVoice.setAnswer_nodata(profileResEntity.getCs_fallback());
                usrBossVoice.setStatus(profileResEntity.getStatus());
                usrBossVoice.setNeed_invitation(profileResEntity.getNeed_invitation());
                usrBossVoice.setJegom_phone(profileResEntity.getJegom_phone());
                usrBossVoice.setJegom_status(profileResEntity.getJegom_status());
                usrBossVoice.setRegion_code(profileResEntity.getRegion_code());
                usrBossVoice.setAttribution(profileResEntity.getAttribution());
                usrBossVoice.setSimmax(profileResEntity.getSimmax());
                // Stamps the voice record with the current time, formatted by DateFormatUtil.
                usrBossVoice.setDate(DateFormatUtil.format(System.currentTimeMillis()));
                user.setProfileResEntity(profileResEntity);
                user.cache();

                return Observable.just(invitationResponse);
            }
        })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<GetJegoBossStatusResponse>() {
            // Records whether onNext ran, so a stream that completes without a response still
            // reports failure.
            boolean hasData = false;

            @Override
            public void onNext(GetJegoBossStatusResponse getJegoBossStatusResponse) {
                hasData = true;
                if (volleyListener != null) {
                    Log.d("ztf", " onNext====>onSuccess ");
                    volleyListener.onSuccess(getJegoBossStatusResponse);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (!hasData) {
                    if (volleyListener != null) {
                        Log.d("ztf", " onCompleted====>onFailed ");
                        volleyListener.onFailed(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Response code 429 starts a fresh login; every error also reports onFailed(null)
                // to the listener.
                if (e instanceof MyResponseError && ((MyResponseError) e).getResonseCode().equals("429")) {
                    SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                }
                if (volleyListener != null) {
                    Log.d("ztf", " onError====>onError ");
                    volleyListener.onFailed(null);
                }
            }
        });
    }

    /**
     * Uses the same open id lookup and profile request as getJegoBossStatusNew3 and copies the
     * same voice fields into the User. It builds no status response, stores nothing in
     * JegoBossStatusRepository, and hands the voice record to the listener. A completion without
     * an item calls neither listener method.
     */
    public static void getUsrBossNew3(final VolleyUtils.VolleyListener volleyListener) {
        String openId = GlobalVariable.HTTP.openId;
        if (openId == null) {
            User tmpUser = SysApplication.getInstance().getCurrentUser();
            if (tmpUser == null || tmpUser.getOpen_id() == null) {
                if (volleyListener != null) {
                    volleyListener.onFailed(null);
                }
                return;
            } else {
                openId = tmpUser.getOpen_id();
            }
        }
        ProfileReqEntity profileReqEntity = new ProfileReqEntity();
        profileReqEntity.setOpen_id(openId);
        new JegoBossComSend(SysApplication.applicationContext).profile(profileReqEntity).flatMap(new Func1<ProfileResEntity, Observable<GetUserInfoResponse.UsrBossVoice>>() {
            @Override
            public Observable<GetUserInfoResponse.UsrBossVoice> call(ProfileResEntity profileResEntity) {
                User user = SysApplication.getInstance().getCurrentUser();
                if (user == null) {
                    user = new User();
                }
                GetUserInfoResponse.UsrBossVoice usrBossVoice = user.getUsrBossVoice();
                if (usrBossVoice == null) {
                    usrBossVoice = new GetUserInfoResponse.UsrBossVoice();
                    user.setUsrBossVoice(usrBossVoice);
                }
                usrBossVoice.setSipPassword(profileResEntity.getSip_password());
                usrBossVoice.setActive_bindingnum_status(profileResEntity.getCs_forward());
                usrBossVoice.setAnswer_nodata(profileResEntity.getCs_fallback());
                usrBossVoice.setStatus(profileResEntity.getStatus());
                usrBossVoice.setNeed_invitation(profileResEntity.getNeed_invitation());
                usrBossVoice.setJegom_phone(profileResEntity.getJegom_phone());
                usrBossVoice.setJegom_status(profileResEntity.getJegom_status());
                usrBossVoice.setAttribution(profileResEntity.getAttribution());
                usrBossVoice.setRegion_code(profileResEntity.getRegion_code());
                usrBossVoice.setSimmax(profileResEntity.getSimmax());
                usrBossVoice.setDate(DateFormatUtil.format(System.currentTimeMillis()));
                user.setProfileResEntity(profileResEntity);
                user.cache();
                return Observable.just(usrBossVoice);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpOnErrorSubscribe<GetUserInfoResponse.UsrBossVoice>() {
            @Override
            public void onNext(GetUserInfoResponse.UsrBossVoice usrBossVoice) {
                if (volleyListener != null) {
                    volleyListener.onSuccess(usrBossVoice);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same 429 re-login and onFailed(null) reporting as getJegoBossStatusNew3.
                if (e instanceof MyResponseError && ((MyResponseError) e).getResonseCode().equals("429")) {
                    SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                }
                if (volleyListener != null) {
                    volleyListener.onFailed(null);
                }
            }
        });
    }

    /**
     * Requests the remaining call balance for the user's country code, held in the variable named
     * tel, and stores it on the cached User. With no user or an empty code, nothing is sent and
     * the listener is never called.
     */
    public static void queryDialCallLengthNew3(final VolleyUtils.VolleyListener volleyListener) {
        String tel = null;
        User user = SysApplication.getInstance().getCurrentUser();
        Log.d("ztf","mUser "+user);
        if (user != null) {
            tel = user.getCountry_code();
        }
        Log.d("ztf","countryCode "+tel);
        if (!TextUtils.isEmpty(tel)) {
            JegoBossComSend jegoBossComSend = new JegoBossComSend(SysApplication.applicationContext);
            LeftReqEntity leftReqEntity = new LeftReqEntity();
            leftReqEntity.setCountry_code(tel);
            leftReqEntity.setLocation("");
            jegoBossComSend.left(leftReqEntity).flatMap(new Func1<LeftResEntity, Observable<DialCallLengthResponse>>() {
                @Override
                public Observable<DialCallLengthResponse> call(LeftResEntity leftResEntity) {
                    User user = SysApplication.getInstance().getCurrentUser();
                    if (user == null) {
                        user = new User();
                    }
                    // The total is divided by 60 before being stored as text. The same string goes
                    // to the User and to the listener's response, and init_length is always "30".
                    String call_length = (leftResEntity.getTotal() / 60) + "";
                    user.setCall_length(call_length);
                    user.setInit_length("30");
                    UIHelper.info("LeftResEntity " + leftResEntity);
                    user.cache();
                    DialCallLengthResponse dialCallLengthResponse = new DialCallLengthResponse();
                    dialCallLengthResponse.setRetcode("0");
                    dialCallLengthResponse.setCall_length(call_length);
                    dialCallLengthResponse.setInit_length("30");
                    return Observable.just(dialCallLengthResponse);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpOnErrorSubscribe<DialCallLengthResponse>() {
                        @Override
                        public void onNext(DialCallLengthResponse dialCallLengthResponse) {
                            super.onNext(dialCallLengthResponse);
                            if (volleyListener != null) {
                                volleyListener.onSuccess(dialCallLengthResponse);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (volleyListener != null) {
                                // Failures report an empty string rather than null, unlike the
                                // profile helpers.
                                volleyListener.onFailed("");
                            }
                        }
                    });
        }
    }

    /**
     * Downloads and caches both permission lists, then re-runs the caller's query. The steps run
     * in a chain: the balance request, sent with empty country and location, must succeed before
     * getProfile runs. Its entries are written before getWhiteBlackList is requested and its
     * entries are written. An error at any step skips the rest and goes to the subscriber.
     */
    private void cacheFromNetInner(final String dialCountryCode, final String tel, final HttpOnErrorSubscribe subscriber, final int callbackSelect) {
        final JegoBossComSend jegoBossComSend = new JegoBossComSend(SysApplication.applicationContext);
        LeftReqEntity leftReqEntity = new LeftReqEntity();
        leftReqEntity.setCountry_code("");
        leftReqEntity.setLocation("");
        jegoBossComSend.left(leftReqEntity)
                .flatMap(new Func1<LeftResEntity, Observable<GetProfileResEntity>>() {
                    @Override
                    public Observable<GetProfileResEntity> call(LeftResEntity leftResEntity) {
                        return jegoBossComSend.getProfile();
                    }
                })
                .flatMap(new Func1<GetProfileResEntity, Observable<GetWhiteBlackListResEntity>>() {
                    @Override
                    public Observable<GetWhiteBlackListResEntity> call(GetProfileResEntity getProfileResEntity) {
                        // Written before the next request, so the file exists by the time
                        // onCompleted re-runs the query.
                        cacheCallAbilityList(getProfileResEntity.getList());
                        return jegoBossComSend.getWhiteBlackList();
                    }
                }).doOnNext(new Action1<GetWhiteBlackListResEntity>() {
            @Override
            public void call(GetWhiteBlackListResEntity getWhiteBlackListResEntity) {
                // The white/black list file is written here, after the call-ability file, so both
                // files exist before the retry in onCompleted.
                cacheTelList(getWhiteBlackListResEntity.getList());
            }
        })
                .subscribe(new HttpOnErrorSubscribe() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (subscriber != null) {
                            // The callback code picks the public method to call again. Because the
                            // files now exist, that call reads them instead of downloading.
                            // canAnswer and canDial use GlobalVariable's current country code.
                            // getAvailableCountryCodeForCall gets null and falls back to that same
                            // code.
                            switch (callbackSelect) {
                                case CB_CAN_ANSWER:
                                    canAnswer(GlobalVariable.JEGOBOSS.getCurrent_country_code(), subscriber);
                                    break;
                                case CB_CAN_DIAL:
                                    canDial(GlobalVariable.JEGOBOSS.getCurrent_country_code(), subscriber);
                                    break;
                                case CB_GET_AVAILABLE_COUNTRYCODE:
                                    getAvailableCountryCodeForCall(null, subscriber);
                                    break;
                                case CB_TEL_NUMBER:
                                    isTelNumberAllow(dialCountryCode, tel, subscriber);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (subscriber != null) {
                            // Download errors are passed on to the caller's subscriber, so the
                            // original query ends with onError.
                            subscriber.onError(e);
                        }
                    }
                });
    }


    /**
     * 从网络获取并缓存可拨打的国家列表，以及号码白名单、黑名单
     */
    public void cacheFromNet(String currentLocation, final HttpOnErrorSubscribe subscriber) {
        // Refreshes both caches with no follow-up query: the null subscriber and code -1 make
        // onCompleted skip the switch.
        cacheFromNetInner(null, null, null, -1);
    }

    /**
     * 去掉"_"之后的部分和"+"号
     */
    private String formatCountryCode(String countryCode) {
        // Removes everything from the first underscore on and all plus signs, so "+86_CN" gives
        // "86". Null or empty input gives "". An underscore at index 0 is kept, because only a
        // positive index cuts.
        String result = "";
        if (TextUtils.isEmpty(countryCode)) {

        } else {
            result = countryCode;
            int underLineIdx = result.indexOf("_");
            if (underLineIdx > 0) {
                result = result.substring(0, underLineIdx);
            }
            if (result.startsWith("+")) {
                result = result.replace("+", "");
            }
        }
        return result;
    }

    /**
     * Cuts a prefix pattern at its first asterisk for use with startsWith, so "138*" gives "138".
     * Null or empty input gives "", which matches every number in isTelNumberAllow. A leading
     * asterisk is kept, so "*12" stays "*12".
     */
    private String formatTel(String tel) {
        String result = "";
        if (TextUtils.isEmpty(tel)) {

        } else {
            result = tel;
            int index = result.indexOf("*");
            if (index > 0) {
                result = result.substring(0, index);
            }
        }
        return result;
    }


    /**
     * 获取jegoboss状态
     */
    public static void getJegoBossStatus(Context mContext, final VolleyUtils.VolleyListener volleyListener) {
        // Uses the same open id lookup as getJegoBossStatusNew3, but passes the raw
        // ProfileResEntity to the listener unchanged. It updates neither the User nor
        // JegoBossStatusRepository.
        String openId = GlobalVariable.HTTP.openId;
        if (openId == null) {
            User tmpUser = SysApplication.getInstance().getCurrentUser();
            if (tmpUser == null || tmpUser.getOpen_id() == null) {
                if (volleyListener != null) {
                    volleyListener.onFailed(null);
                }
                return;
            } else {
                openId = tmpUser.getOpen_id();
            }
        }
        ProfileReqEntity profileReqEntity = new ProfileReqEntity();
        profileReqEntity.setOpen_id(openId);
        new JegoBossComSend(SysApplication.applicationContext).profile(profileReqEntity).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<ProfileResEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Response code 429 starts a fresh login, and the listener gets
                        // onFailed(null) for every error.
                        if (e instanceof MyResponseError && ((MyResponseError) e).getResonseCode().equals("429")) {
                            SysApplication.getInstance().reLogin(SysApplication.applicationContext);
                        }
                        if (volleyListener != null) {
                            volleyListener.onFailed(null);
                        }
                    }

                    @Override
                    public void onNext(ProfileResEntity profileResEntity) {
                        super.onNext(profileResEntity);
                        if (volleyListener != null) {
                            volleyListener.onSuccess(profileResEntity);
                        }
                    }
                });
    }

    /**
     * 创建jegoboss帐户
     */
    public static void createJegobossUser(final VolleyUtils.VolleyListener volleyListener) {

        // Sends the account-creation request and reports on the main thread. Unlike the other
        // helpers, failures pass the Throwable itself to onFailed, and there is no 429 re-login.
        new JegoBossComSend(SysApplication.applicationContext).createJegobossUser().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpOnErrorSubscribe<BaseHttpResult>() {
                    @Override
                    public void onNext(BaseHttpResult baseHttpResult) {
                        super.onNext(baseHttpResult);
                        if (volleyListener != null) {
                            volleyListener.onSuccess(baseHttpResult);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (volleyListener != null) {
                            volleyListener.onFailed(e);
                        }
                    }
                });
    }
}
