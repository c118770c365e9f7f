package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.SettingActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip.ui.login2.PhoneLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The carrier's one-key log-in and WeChat/QQ/Weibo sign-in are services of other programs; their
 * stand-ins give no token / no authorization, so the app's failure paths show: the log-in entry
 * falls back to the phone-number screen without the one-key offer, and binding a social account
 * in the account settings says the client is missing, or leaves the row unbound when the sign-in
 * fails.
 */
public class OneKeyAndSocialLoginTest extends AccountTestSupport {

    @Test
    public void oneKeyWithoutCarrierTokenFallsBackToPhoneLogin() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup();
        Intent next = nextStartedOf(PhoneLoginActivity.class, 5000);
        assertNotNull(next);
        PhoneLoginActivity phone = launch(next);
        assertEquals(View.GONE, phone.findViewById(R.id.view_onekey_login).getVisibility());
    }

    @Test
    public void socialBindingWithoutClientOrAuthorizationFails() {
        login();
        Intent action = new Intent("action.com.cmi.jegotrip.SETTING");
        android.content.pm.ResolveInfo target = app().getPackageManager().resolveActivity(action, 0);
        assertNotNull(target);
        assertEquals(SettingActivity.class.getName(), target.activityInfo.name);
        SettingActivity settings = launch(action.setClassName(app(), target.activityInfo.name));

        tap(settings.findViewById(R.id.item_qq_layout));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
        tap(settings.findViewById(R.id.item_qq_layout));
        waitRunning(2000, () -> false);
        assertTrue(server().store().rows("sns_accounts", "accountid", "10001").isEmpty());
    }
}
