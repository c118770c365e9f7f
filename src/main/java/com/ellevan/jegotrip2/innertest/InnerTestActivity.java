/*
 * Lets a tester view and change the server endpoints, API switches and test toggles the app runs
 * with, then save them and restart the process. onCreate calls load, which fills five lists of
 * {label, value} pairs from the "configUrl" preferences. On first run it fills them instead from
 * GlobalVariable plus built-in presets and saves them at once. Each list's index 0 is the value in
 * use and fills its input field, while the other entries feed the drop-down suggestions. The OK
 * button copies the fields into GlobalVariable, writes them back as index 0, saves, and offers a
 * dialog whose confirm logs out and sets flag so onDestroy kills the process.
 */
package com.ellevan.jegotrip2.innertest;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.ConfigEntity;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.im.helper.LogoutHelper;
import com.ellevan.jegotrip.ui.LauncherActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ContactsHelper;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.ellevan.jegotrip2.account.data.UserComSend;
import com.ellevan.jegotrip2.account.data.model.HttpOnErrorSubscribe;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.netease.nim.uikit.business.session.extension.JegotripContactId;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import cn.evledex.richpush.ClickReporter;
import jonathanfinerty.once.Once;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试版本配置地址
 */
public class InnerTestActivity extends Activity {
    Button okButton;
    Button cancelButton;
    TextView tvSelectDevelepment;
    Button btnSelectDevelepment;

    /**
     * Toggles for the two API switches; their checked state is read back into the fields only when
     * OK is pressed.
     */
    ToggleButton tbtnV3ApiVoip;
    ToggleButton tbtnV3ApiOther;

    AutoCompleteTextView tvAccountId;

    /**
     * Set by load, either from GlobalVariable on first run or from the saved JSON, and written out
     * by saveConfig. usdev_online also flips on each tap of the switch image, but reaches
     * GlobalVariable only through the OK button.
     */
    boolean v3ApiVoip = false;
    boolean v3ApiOther = false;
    boolean usdev_online = true;

    /**
     * Each element is a two-slot array {label, value}. Index 0 is the current setting and the rest
     * are presets. load only appends, so a fresh activity instance starts from empty lists.
     */
    List<String[]> hwIpHosts = new ArrayList<String[]>();
    List<String[]> hwIps = new ArrayList<String[]>();
    List<String[]> hwPorts = new ArrayList<String[]>();
    List<String[]> urlServers = new ArrayList<String[]>();
    List<String[]> urlH5s = new ArrayList<String[]>();
    /**
     * IM account environment names offered by tvAccountId, filled in onCreate.
     */
    private List<String> accountIdEvns = new ArrayList<String>();

    /**
     * Key names inside the JSON string stored under "testUrl". JSON_KEY_KEY and JSON_KEY_VALUE
     * name the two fields of each pair, and the others name the arrays and switches.
     */
    private final String JSON_KEY_KEY = "key", JSON_KEY_VALUE = "value", JSON_KEY_HW_IPHOST = "hw_iphosts", JSON_KEY_HW_IP = "hw_ips", JSON_KEY_HW_PORT = "hw_ports", JSON_KEY_URL_SERVER = "server_urls", JSON_KEY_URL_H5 = "web_life_urls", JSON_KEY_V3API_VOIP = "v3_api_voip", JSON_KEY_V3API_OTHER = "v3_api_other", JSON_KEY_H5URL = "h5_url_key";
    /**
     * Labels for the index-0 entries: the current value in the editable lists, and the fixed
     * default H5 entry.
     */
    private final String SP_TAG_CURRENT = "当前配置";
    private final String SP_TAG_DEFALT = "默认配置";

    /**
     * Read from and saved under imAccountEnvKey in "configUrl"; holds the RELEASE name when
     * nothing is stored.
     */
    String imAccountEnv = "";
    public static final String imAccountEnvKey = "im_account_env";

    /**
     * Input fields for the five configurable values; each one pairs with the list of the same kind
     * and shows that list's index-0 value.
     */
    AutoCompleteTextView etIpHostHuawei, etIpHuawei, etUrlServer, etPortHuawei, UrlH5;
    ImageView jufengAddressImage;

    Context context;
    /**
     * Key of the usdev_online switch inside the saved JSON.
     */
    private final String JUDEV_ONLINE = "jusdev_online";

    /**
     * Boolean preference keys for the three voice-call test toggles, read by initData and written
     * by the toggle listeners.
     */
    String keyWaitOpen = "keyWaitOpen";
    String keyCodeActivateSuc = "keyCodeActivateSuc";
    String keyCodeActivateFail = "keyCodeActivateFail";

    /**
     * Set only by the confirm button of the exit dialog; onDestroy checks it to decide whether to
     * kill the process.
     */
    boolean flag = false;// 退出程序是否kill进程

    /**
     * load must run before the widgets are filled, since it sets the switches and lists that the
     * following lines read. setListener, initData and initModeView come last, after the initial
     * texts and checked states are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_test);
        SysApplication.getInstance().addActivity(this);
        context = this;
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        jufengAddressImage = (ImageView) findViewById(R.id.jufeng_adrees);
        btnSelectDevelepment = (Button) findViewById(R.id.btn_select_develepment);
        tvSelectDevelepment = (TextView) findViewById(R.id.tv_select_develepment);
        etIpHostHuawei = (AutoCompleteTextView) findViewById(R.id.tv_ipHost_huawei);
        etIpHuawei = (AutoCompleteTextView) findViewById(R.id.tv_ip_huawei);
        etPortHuawei = (AutoCompleteTextView) findViewById(R.id.tv_port_huawei);
        etUrlServer = (AutoCompleteTextView) findViewById(R.id.tv_url_server);
        UrlH5 = (AutoCompleteTextView) findViewById(R.id.tv_url_web_life);
        tbtnV3ApiVoip = (ToggleButton) findViewById(R.id.tbtn_api_select_voip);
        tbtnV3ApiOther = (ToggleButton) findViewById(R.id.tbtn_api_select_other);
        tvAccountId = (AutoCompleteTextView) findViewById(R.id.tv_im_account);
        ((TextView) findViewById(R.id.tv_goto_tiaoshi)).setOnClickListener(new GotoDebugClickListener(this));
        TextView tvChannel = (TextView) findViewById(R.id.tv_channel);
        SysApplication application = SysApplication.getInstance();
        tvChannel.setText(application.channel);
        load();
        tbtnV3ApiVoip.setChecked(v3ApiVoip);
        tbtnV3ApiOther.setChecked(v3ApiOther);

        if (!usdev_online) {
            jufengAddressImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.switch_off));
        } else {
            jufengAddressImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.switch_on));
        }

        // Each field shows the value at its list's index 0; an empty list leaves the field as laid
        // out.
        if (hwIpHosts.size() > 0) {
            etIpHostHuawei.setText(hwIpHosts.get(0)[1]);
        }
        UIHelper.info("huaweiIps.size() " + hwIps.size());
        if (hwIps.size() > 0) {
            etIpHuawei.setText(hwIps.get(0)[1]);
        }
        UIHelper.info("huaweiPorts.size() " + hwPorts.size());
        if (hwPorts.size() > 0) {
            etPortHuawei.setText(hwPorts.get(0)[1]);
        }
        UIHelper.info("serverUrls.size() " + urlServers.size());
        if (urlServers.size() > 0) {
            etUrlServer.setText(urlServers.get(0)[1]);
        }
        // load puts the default H5 entry into urlH5s before any JSON is parsed, so a first element
        // is there to show.
        if (urlH5s.size() > 0) {
            UrlH5.setText(urlH5s.get(0)[1]);
        } else if (urlH5s.size() == 0) {
            UrlH5.setText("https://app.travelapp-cn.example/");
        }

        // The field starts with the saved environment name, which is the RELEASE name when none
        // was stored.
        accountIdEvns.addAll(JegotripContactId.getBuildEnvEnumArray());
        tvAccountId.setText(imAccountEnv);

        // The adapters drop index 0, so the suggestions list only presets and not the value
        // already in the field. A threshold of 0 lets the drop-down open with nothing typed.
        etIpHostHuawei.setAdapter(adapter(hwIpHosts));
        etIpHuawei.setAdapter(adapter(hwIps));
        etPortHuawei.setAdapter(adapter(hwPorts));
        etUrlServer.setAdapter(adapter(urlServers));
        UrlH5.setAdapter(adapter(urlH5s));
        tvAccountId.setAdapter(accountEnvAdapter(accountIdEvns));
        etIpHostHuawei.setThreshold(0);
        etIpHuawei.setThreshold(0);
        etPortHuawei.setThreshold(0);
        etUrlServer.setThreshold(0);
        UrlH5.setThreshold(0);

        setListener();
        initData();
        initModeView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flag is set only by the exit dialog's confirm, so a plain back press or the cancel
        // button ends the screen and leaves the process running.
        if (flag) {
            killApp();
        }
    }

    private void setListener() {
        // OK copies, saves and asks about restarting. Cancel only finishes, without copying or
        // saving the field values.
        okButton.setOnClickListener(new ExitClickListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击输入框时弹出下拉选项
        View.OnTouchListener dropDownTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((AutoCompleteTextView) v).showDropDown();
                // Returning false lets the touch go on to the view's own handling, so focus and
                // cursor placement still work while the list opens.
                return false;
            }
        };
        etIpHostHuawei.setOnTouchListener(dropDownTouchListener);
        etIpHuawei.setOnTouchListener(dropDownTouchListener);
        etPortHuawei.setOnTouchListener(dropDownTouchListener);
        etUrlServer.setOnTouchListener(dropDownTouchListener);
        UrlH5.setOnTouchListener(dropDownTouchListener);
        tvAccountId.setOnTouchListener(dropDownTouchListener);
        // Flips usdev_online and its switch picture. The new value reaches GlobalVariable and
        // storage only when OK is pressed.
        jufengAddressImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usdev_online) {
                    usdev_online = false;
                    jufengAddressImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.switch_off));
                } else {
                    usdev_online = true;
                    jufengAddressImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.switch_on));
                }
            }
        });
        btnSelectDevelepment.setOnClickListener(new ModeSwitchClickListener());
    }

    /**
     * 注销、退出
     */

    final void logout2() {
        // Clears the stored ConfigEntity first. When nobody is logged in there is no per-account
        // state to clear, so the app exits straight away.
        UIHelper.info("InnerTestActivity Logout");
        new ConfigEntity(InnerTestActivity.this).clearConfigEntity();
        if (!SysApplication.getInstance().isLogin()) {
            SysApplication.getInstance().exitApp();
            return;
        }

        // Once flags are keyed by account id, so they are cleared for the current account only;
        // for account 42 the first key is "queryJegoBossStatus42".
        Once.clearDone("queryJegoBossStatus" + SysApplication.getInstance().getCurrentUser().getAccountid());
        Once.clearDone("show_write_off_dialog" + SysApplication.getInstance().getCurrentUser().getAccountid());
        Once.clearDone("show_cannot_open_phone_dialog" + SysApplication.getInstance().getCurrentUser().getAccountid());

        ContactsHelper.getInstance().clear();

        SysApplication.getInstance().deleteAlias(SysApplication.getInstance().getCurrentUser().getAccountid(), "JEGO_TRIP");
        User user = (SysApplication.getInstance()).getCurrentUser();
        // Order-list preferences are per user, in a file named "orderlistpreName" plus the uid,
        // and are emptied with a synchronous commit.
        SharedPreferences userPreference = this.context.getSharedPreferences("orderlistpreName" + user.getUid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = userPreference.edit();
        edit.clear();
        edit.commit();
        ClickReporter.reset();

        // The IM session is closed through both LogoutHelper and the SDK's AuthService before the
        // application-level logOut.
        UIHelper.info("InnerTestActivity do IM Logout");
        LogoutHelper.logout();
        NIMClient.getService(AuthService.class).logout();
        SysApplication.getInstance().logOut(this);

        // A server-side logout is sent only when the new HTTP API is enabled, and its errors are
        // handed to HttpOnErrorSubscribe.
        if (GlobalVariable.useNewHttpApi == true) {
            UserComSend ucs = new UserComSend(SysApplication.applicationContext);
            ucs.logout().subscribe(new HttpOnErrorSubscribe());
        }
        SysApplication.getInstance().exitApp();
    }

    private void restartApp() {
        Once.clearDone("firstLoadGroupedProduct");
        Intent intent = new Intent(InnerTestActivity.this, LauncherActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(InnerTestActivity.this, 123456, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
        System.exit(0);
    }

    /**
     * 初始化
     */
    final void initModeView() {
        // Labels follow the stored development flag: in development mode the button offers
        // switching to online mode, and the reverse otherwise.
        if (LocalSharedPrefsUtil.getDevelopmentFlag(InnerTestActivity.this)) {
            btnSelectDevelepment.setText("点击选择线上模式");
            tvSelectDevelepment.setText("开发者模式");
        } else {
            btnSelectDevelepment.setText("点击选择开发者模式");
            tvSelectDevelepment.setText("线上模式");
        }
    }

    /**
     * 保存当前配置
     */
    final boolean saveConfig() {
        // Serialises the three switches and all five lists into one JSON string under "testUrl",
        // with imAccountEnv stored beside it, and commits synchronously. Returns false only when
        // building the JSON fails, in which case nothing is written.
        try {
            JSONObject json = new JSONObject();
            json.put(JSON_KEY_V3API_OTHER, v3ApiOther);
            json.put(JSON_KEY_V3API_VOIP, v3ApiVoip);
            json.put(JUDEV_ONLINE, usdev_online);
            json.put(JSON_KEY_HW_IPHOST, toJsonArray(hwIpHosts));
            json.put(JSON_KEY_HW_IP, toJsonArray(hwIps));
            json.put(JSON_KEY_HW_PORT, toJsonArray(hwPorts));
            json.put(JSON_KEY_URL_SERVER, toJsonArray(urlServers));
            json.put(JSON_KEY_H5URL, toJsonArray(urlH5s));
            SharedPreferences sp = getSharedPreferences("configUrl", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("testUrl", json.toString());
            editor.putString(imAccountEnvKey, imAccountEnv);
            editor.commit();

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 读取本地保存的配置信息
     */
    private void load() {
        try {
            SharedPreferences sp = getSharedPreferences("configUrl", Context.MODE_PRIVATE);
            // An empty or missing "testUrl" string marks a first run.
            String str = sp.getString("testUrl", "");

            imAccountEnv = sp.getString(imAccountEnvKey, JegotripContactId.BuildEnvEnum.RELEASE.name());

            // urlH5s always starts with the fixed default entry, which a saved H5 array then
            // replaces.
            if(urlH5s.size() > 0){
                urlH5s.clear();
            }
            String[] webLife = new String[2];
            webLife[0] = SP_TAG_DEFALT;
            webLife[1] = "https://app.travelapp-cn.example/";
            urlH5s.add(webLife);

            // First run: the switches and index-0 values come from GlobalVariable and the presets
            // follow. The result is saved at once, so later starts take the JSON branch.
            if (TextUtils.isEmpty(str)) {
                usdev_online = GlobalVariable.jusDevOnline;
                v3ApiVoip = GlobalVariable.useNewHttpApiForJegoBoss;
                v3ApiOther = GlobalVariable.useNewHttpApi;

                // hw ipHost
                String[] ipHostEntry = new String[2];
                ipHostEntry[0] = SP_TAG_CURRENT;
                ipHostEntry[1] = GlobalVariable.JEGOBOSS.baseIpHost;
                hwIpHosts.add(ipHostEntry);
                // hw ip
                String[] hwIpStr = new String[2];
                hwIpStr[0] = SP_TAG_CURRENT;
                if (!TextUtils.isEmpty(GlobalVariable.JEGOBOSS.baseNewIp)) {
                    //如果配置过IP,则使用配置过的IP
                    hwIpStr[1] = GlobalVariable.JEGOBOSS.baseNewIp;
                } else {
                    hwIpStr[1] = GlobalVariable.JEGOBOSS.baseIp;
                }
                UIHelper.info(" getSP() GlobalVariable.JEGOBOSS.baseIp " + GlobalVariable.JEGOBOSS.baseIp);
                hwIps.add(hwIpStr);

                // Presets are appended after the current entry. They are only offered in the
                // drop-down, and take effect once chosen and confirmed with OK.
                String hwIpstr3 = "正式环境";
                String hwIpstr4 = "http:jf.travelapp-cn.example";
                String hwIpStr5 = "测试环境";

                String[] releaseIp = new String[2];
                String[] testIp = new String[2];
                releaseIp[0] = hwIpstr3;
                releaseIp[1] = hwIpstr4;
                hwIps.add(releaseIp);
                testIp[0] = hwIpStr5;
                testIp[1] = "udp:203.0.113.1";
                hwIps.add(testIp);
                // hw port
                String[] hwPortStr = new String[2];
                hwPortStr[0] = SP_TAG_CURRENT;
                hwPortStr[1] = GlobalVariable.JEGOBOSS.basePort;
                hwPorts.add(hwPortStr);
                String hwport = "正式环境";
                String hwport2 = "8080";

                String hwport3 = "测试环境";
                String hwport4 = "8000";


                String[] releasePort = new String[2];
                String[] testPort = new String[2];
                releasePort[0] = hwport;
                releasePort[1] = hwport2;
                hwPorts.add(releasePort);
                testPort[0] = hwport3;
                testPort[1] = hwport4;
                hwPorts.add(testPort);

                //url
                String[] servers0 = new String[2];
                servers0[0] = SP_TAG_CURRENT;
                servers0[1] = GlobalVariable.HTTP.baseUrl;
                urlServers.add(servers0);
                String servers1tab = "3.0服务器";
                String servers1Url = "http://203.0.113.2/";
                String[] servers1 = new String[2];
                servers1[0] = servers1tab;
                servers1[1] = servers1Url;
                urlServers.add(servers1);
                String servers2tab = "集群(测试)服务器";
                String servers2Url = "https://nginxtest.travelapp.example/";
                String[] servers2 = new String[2];
                servers2[0] = servers2tab;
                servers2[1] = servers2Url;
                urlServers.add(servers2);
                String servers3tab = "开发服务器";
                String servers3Url = "https://nginxdevel.travelapp.example/";
                String[] servers3 = new String[2];
                servers3[0] = servers3tab;
                servers3[1] = servers3Url;
                urlServers.add(servers3);
                String servers4tab = "正式服务器";
                String servers4Url = "https://cms.travelapp.example/";
                String[] servers4 = new String[2];
                servers4[0] = servers4tab;
                servers4[1] = servers4Url;
                urlServers.add(servers4);
                String servers5tab = "验证服务器";
                String servers5Url = "https://app.travelapp-cn.example/";
                String[] servers5 = new String[2];
                servers5[0] = servers5tab;
                servers5[1] = servers5Url;
                urlServers.add(servers5);
                String servers6tab = "dev02";
                String servers6Url = "http://203.0.113.3:7222/";
                String[] servers6 = new String[2];
                servers6[0] = servers6tab;
                servers6[1] = servers6Url;
                urlServers.add(servers6);
                String servers7tab = "验证服务器";
                String servers7Url = "https://wx.travelapp.example/";
                String[] servers7 = new String[2];
                servers7[0] = servers7tab;
                servers7[1] = servers7Url;
                urlServers.add(servers7);
                String servers8tab = "voip服务器";
                String servers8Url = "https://voip.travelapp.example/";
                String[] servers8 = new String[2];
                servers8[0] = servers8tab;
                servers8[1] = servers8Url;
                urlServers.add(servers8);
                String servers9tab = "新测试服务器";
                String servers9Url = "http://203.0.113.4:9092/";
                String[] servers9 = new String[2];
                servers9[0] = servers9tab;
                servers9[1] = servers9Url;
                urlServers.add(servers9);
                String servers10tab = "张三测试";
                String servers10Url = "http://203.0.113.5/";
                String[] servers10 = new String[2];
                servers10[0] = servers10tab;
                servers10[1] = servers10Url;
                urlServers.add(servers10);
                String servers11tab = "smile";
                String servers11Url = "http://smile.devcloud.example:9999/";
                String[] servers11 = new String[2];
                servers11[0] = servers11tab;
                servers11[1] = servers11Url;
                urlServers.add(servers11);
                String servers12tab = "新测试";
                String servers12Url = "http://203.0.113.6:7777/";
                String[] servers12 = new String[2];
                servers12[0] = servers12tab;
                servers12[1] = servers12Url;
                urlServers.add(servers12);
                String servers13tab = "新测试";
                String servers13Url = "http://203.0.113.6:7000/";
                String[] servers13 = new String[2];
                servers13[0] = servers13tab;
                servers13[1] = servers13Url;
                urlServers.add(servers13);
                String servers14tab = "stage";
                String servers14Url = "https://t01app.travelapp-cn.example/";
                String[] servers14 = new String[2];
                servers14[0] = servers14tab;
                servers14[1] = servers14Url;
                urlServers.add(servers14);

                saveConfig();
            } else {
                // Each getBoolean or getJSONArray throws on a missing key, ending the parse there.
                // Values read before that point stay, and the rest keep their field defaults. For
                // example, a JSON without "hw_iphosts" leaves hwIpHosts empty and usdev_online at
                // true.
                JSONObject json = new JSONObject(str);
                v3ApiVoip = json.getBoolean(JSON_KEY_V3API_VOIP);
                v3ApiOther = json.getBoolean(JSON_KEY_V3API_OTHER);
                getJsonArray(json, JSON_KEY_HW_IP);
                getJsonArray(json, JSON_KEY_HW_PORT);
                getJsonArray(json, JSON_KEY_URL_SERVER);
                getJsonArray(json, JSON_KEY_H5URL);
                getJsonArray(json, JSON_KEY_HW_IPHOST);
                usdev_online = json.getBoolean(JUDEV_ONLINE);
            }
        } catch (JSONException e) {
            UIHelper.info(" getSP " + e);
            e.printStackTrace();
        }
    }

    /**
     * activate
     */
    private void initData() {
        // Restores the three test switches from preferences into the VoiceCallActivateCtrl
        // statics, so those statics match the stored state whenever this screen opens.
        VoiceCallActivateCtrl.testWaitOpen = getBooleanPref(keyWaitOpen);
        VoiceCallActivateCtrl.testHttpCodeActivateSuc = getBooleanPref(keyCodeActivateSuc);
        VoiceCallActivateCtrl.testHttpCodeActivateFail = getBooleanPref(keyCodeActivateFail);

        // 成功
        ToggleButton btnCodeActivateSuc = (ToggleButton) findViewById(R.id.btn_call_code_activate_suc);
        // setChecked runs before the listener is attached, so restoring the state does not trigger
        // a write back.
        btnCodeActivateSuc.setChecked(VoiceCallActivateCtrl.testHttpCodeActivateSuc);
        btnCodeActivateSuc.setOnCheckedChangeListener(new ActivateSucCheckedListener());

        // 失败
        ToggleButton btnCodeActivateFail = (ToggleButton) findViewById(R.id.btn_call_code_activate_fail);
        btnCodeActivateFail.setChecked(VoiceCallActivateCtrl.testHttpCodeActivateFail);
        btnCodeActivateFail.setOnCheckedChangeListener(new ActivateFailCheckedListener());

        // 打开分机wait
        ToggleButton btnOpenWait = (ToggleButton) findViewById(R.id.btn_call_open_wait);
        btnOpenWait.setChecked(VoiceCallActivateCtrl.testWaitOpen);
        btnOpenWait.setOnCheckedChangeListener(new WaitOpenCheckedListener());

    }

    /**
     * 将配置信息赋值到本地内存中供此次应用程序使用.
     */
    private void copyToGlobalVariables(boolean useNewApiForVoip, boolean useNewApiForOther, String... str) {
        // str must hold five values in this order: IP, port, server URL, H5 URL, IP host.
        // ExitClickListener passes them trimmed from the five fields. usdev_online is copied from
        // the field rather than a parameter.
        GlobalVariable.useNewHttpApiForJegoBoss = useNewApiForVoip;
        GlobalVariable.useNewHttpApi = useNewApiForOther;
        GlobalVariable.jusDevOnline = usdev_online;
        GlobalVariable.JEGOBOSS.baseIp = str[0];
        GlobalVariable.JEGOBOSS.basePort = str[1];
        GlobalVariable.HTTP.baseUrl = str[2];
        GlobalVariable.WEBLIFE.h5BaseUrl = str[3];
        GlobalVariable.JEGOBOSS.baseIpHost = str[4];
        UIHelper.info("copyToMemory GlobalVariable.JEGOBOSS.baseIpHost " + GlobalVariable.JEGOBOSS.baseIpHost);
    }

    /**
     * 对ArrayList进行处理
     */
    private JSONArray toJsonArray(List<String[]> infos) throws JSONException {
        // Turns each {label, value} pair into {"key": label, "value": value}, keeping list order
        // so index 0 is still the current entry when reloaded. For example, {"当前配置", "8000"}
        // becomes {"key":"当前配置","value":"8000"}.
        JSONArray jsonArray = new JSONArray();
        UIHelper.info(" createJsonArray " + infos.size());
        for (int i = 0; i < infos.size(); i++) {
            JSONObject json = new JSONObject();
            json.put(JSON_KEY_KEY, infos.get(i)[0]);
            json.put(JSON_KEY_VALUE, infos.get(i)[1]);
            jsonArray.put(json);
        }
        return jsonArray;
    }

    /**
     * 将 List<String>转成 SimpleAdapter
     */
    private SimpleAdapter accountEnvAdapter(List<String> items) {
        //来源数据项
        List<Map<String, String>> adapterList = new ArrayList<Map<String, String>>();
        // Each environment name fills both "key" and "value". Only "value" is shown, one line per
        // item, through BuildEnvAdapter, which is also handed this activity.
        Map<String, String> map;
        for (int i = 0; i < items.size(); i++) {
            //每一项数据加进去
            map = new HashMap<String, String>();
            map.put("key", items.get(i));
            map.put("value", items.get(i));
            adapterList.add(map);
        }

        //适配器
        SimpleAdapter adapter = new BuildEnvAdapter(this, InnerTestActivity.this, adapterList, android.R.layout.simple_dropdown_item_1line, new String[]{"value"}, new int[]{android.R.id.text1});

        return adapter;
    }

    /**
     * 将 List<String[]>转成 SimpleAdapter
     */
    private SimpleAdapter adapter(List<String[]> items) {
        //来源数据项
        List<Map<String, String>> adapterList = new ArrayList<Map<String, String>>();
        // Index 0 is skipped, so a list holding the current entry plus two presets gives a two-row
        // drop-down. Each row shows the label above the value.
        Map<String, String> map = null;
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) {
                //每一项数据加进去
                map = new HashMap<String, String>();
                map.put("key", items.get(i)[0]);
                map.put("value", items.get(i)[1]);
                adapterList.add(map);
            }
        }
        //适配器
        SimpleAdapter adapter = new EntryAdapter(this, InnerTestActivity.this, adapterList, android.R.layout.two_line_list_item, new String[]{"key", "value"}, new int[]{android.R.id.text1, android.R.id.text2});

        return adapter;
    }

    /**
     * 对本地获取的数据进行初始化
     *
     * @param json
     * @param tag
     */
    private void getJsonArray(JSONObject json, String tag) throws JSONException {
        // Maps the tag to a list in two steps, tag to number and number to list. An unknown tag
        // gives -1, and its entries are read but dropped. Entries are appended, so reading one tag
        // twice duplicates them.
        JSONArray tagEntries = json.getJSONArray(tag);
        UIHelper.info("getJsonArray  " + json.toString() + "  jsonTag = " + tag);
        String[] keyValue;
        for (int i = 0; i < tagEntries.length(); i++) {
            keyValue = new String[2];
            // getString throws when an entry lacks "key" or "value", which stops load at that
            // point.
            keyValue[0] = tagEntries.getJSONObject(i).getString(JSON_KEY_KEY);
            keyValue[1] = tagEntries.getJSONObject(i).getString(JSON_KEY_VALUE);
            int t = -1;
            switch (tag) {
                case JSON_KEY_HW_IP:
                    t = 1;
                    break;
                case JSON_KEY_HW_PORT:
                    t = 2;
                    break;
                case JSON_KEY_URL_SERVER:
                    t = 3;
                    break;
                case JSON_KEY_H5URL:
                    t = 4;
                    break;
                case JSON_KEY_HW_IPHOST:
                    t = 0;
                    break;
            }
            switch (t) {
                case 0:
                    hwIpHosts.add(keyValue);
                    break;
                case 1:
                    hwIps.add(keyValue);
                    break;
                case 2:
                    hwPorts.add(keyValue);
                    break;
                case 3:
                    urlServers.add(keyValue);
                    break;
                case 4:
                    // For the H5 list each entry clears the list first. Only the last saved entry
                    // is kept, and it also replaces the default added by load.
                    if(urlH5s.size() > 0){
                        urlH5s.clear();
                    }
                    urlH5s.add(keyValue);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 监听器
     */
    class ExitClickListener implements View.OnClickListener {
        /**
         * Reads the toggles, copies all five trimmed fields into GlobalVariable, stores them as
         * the index-0 entries and saves, all before asking about a restart. The new values
         * therefore persist whether or not the tester confirms.
         */
        @Override
        public void onClick(View view) {
            UIHelper.info(" YYYYYYYYYY etPortHuawei  " + etPortHuawei.getText());
            UIHelper.info(" YYYYYYYYYY etUrlServer " + etUrlServer.getText());
            v3ApiVoip = tbtnV3ApiVoip.isChecked();
            v3ApiOther = tbtnV3ApiOther.isChecked();
            copyToGlobalVariables(v3ApiVoip, v3ApiOther, etIpHuawei.getText().toString().trim(), etPortHuawei.getText().toString().trim(), etUrlServer.getText().toString().trim(), UrlH5.getText().toString().trim(), etIpHostHuawei.getText().toString().trim());
            // The typed values become the entries in use (index 0), the ones load and the next
            // start read, so they outlive the restart below.
            hwIps.get(0)[1] = GlobalVariable.JEGOBOSS.baseIp;
            // Each list needs an entry at index 0 here; the first-run seeding in load gives one to
            // every list.
            hwPorts.get(0)[1] = GlobalVariable.JEGOBOSS.basePort;
            urlServers.get(0)[1] = GlobalVariable.HTTP.baseUrl;
            urlH5s.get(0)[1] = GlobalVariable.WEBLIFE.h5BaseUrl;
            hwIpHosts.get(0)[1] = GlobalVariable.JEGOBOSS.baseIpHost;

            // 1. 将数据保存到文件中
            saveConfig();

            // 2. 退出APP，提供跳转语
            showTuichu();
        }

        /**
         * 弹框内容
         */
        private void showTuichu() {
            // The view with id tv_cancel is labelled as the confirm button and drives logout; the
            // one with id tv_confirm is labelled cancel. Confirm sets flag before logout2, so if
            // this activity is then destroyed the process is killed.
            final AlertDialog dialog = new AlertDialog.Builder(InnerTestActivity.this).create();
            View inflate = LayoutInflater.from(InnerTestActivity.this).inflate(R.layout.view_iner_test, null);
            dialog.setView(inflate);
            Button btn_yes = (Button) inflate.findViewById(R.id.tv_cancel);
            btn_yes.setText("确定");
            Button btn_no = (Button) inflate.findViewById(R.id.tv_confirm);
            btn_no.setText("取消");
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.info("---exitClickListener---" + v.getId());
                    flag = true;
                    logout2();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Cancel closes the screen without logout or a process kill. The values already copied
            // into GlobalVariable stay set in this process, and load reads the saved copy on the
            // next start.
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.info("<---continue innerTestActivity--->");
                    InnerTestActivity.this.finish();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 关闭线程APP
     */
    private void killApp() {
        // Clears the Once flag "firstLoadGroupedProduct", asks the system to stop this package's
        // background processes, then kills the current process.
        Once.clearDone("firstLoadGroupedProduct");
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(getPackageName());
        Process.killProcess(Process.myPid());
    }

    /**
     * 改变模式
     */
    class ModeSwitchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Flips the stored development flag and refreshes the two labels straight away through
            // initModeView.
            if (LocalSharedPrefsUtil.getDevelopmentFlag(InnerTestActivity.this)) {
                LocalSharedPrefsUtil.setDevelopmentFlag(InnerTestActivity.this, false);
            } else {
                LocalSharedPrefsUtil.setDevelopmentFlag(InnerTestActivity.this, true);
            }
            initModeView();
        }
    }

    /**
     * 切换分机状态
     */
    class WaitOpenCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Updates the VoiceCallActivateCtrl static and stores the value at once, independent
            // of the OK button.
            VoiceCallActivateCtrl.testWaitOpen = isChecked;
            saveBooleanPref(keyWaitOpen, isChecked);
        }
    }

    private void saveBooleanPref(String key, boolean value) {
        // The test switches share the "configUrl" file with the JSON config but use their own
        // keys, committed synchronously.
        SharedPreferences sp = getSharedPreferences("configUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private boolean getBooleanPref(String key) {
        // A missing key reads as false, so all three test switches start off.
        SharedPreferences sp = getSharedPreferences("configUrl", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }



    /**
     * 激活失败
     */
    class ActivateFailCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Same pattern as WaitOpenCheckedListener, applied to the activation-failure switch.
            VoiceCallActivateCtrl.testHttpCodeActivateFail = isChecked;
            saveBooleanPref(keyCodeActivateFail, isChecked);
        }
    }

    /**
     * 激活成功
     */
    class ActivateSucCheckedListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Same pattern as WaitOpenCheckedListener, applied to the activation-success switch.
            VoiceCallActivateCtrl.testHttpCodeActivateSuc = isChecked;
            saveBooleanPref(keyCodeActivateSuc, isChecked);
        }
    }
}
