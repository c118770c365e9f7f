package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.ellevan.jegotrip2.base.util.http.CustomInterceptor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Reply;

/**
 * The rules the account jobs rest on: a session the server no longer knows (token expired or
 * taken over) makes the app offer to log in again and go to log-in; log-in requests must carry
 * the app's signature, and the signer hands on a reply that is not JSON as it came.
 */
public class SessionRulesTest extends AccountTestSupport {

    @Test
    public void expiredSessionSendsToLogin() {
        User user = login();
        server().store().logout(user.getToken());
        meTabFragment();
        assertTrue(waitRunning(8000, () -> latestDialogOf(UmengPushDialog.class) != null));
        Dialog offer = latestDialogOf(UmengPushDialog.class);
        tap(offer.findViewById(R.id.btn_sure));
        assertNotNull(nextStartedOf(LoginActivity.class, 3000));
    }

    @Test
    public void unsignedLoginRequestIsRefused() throws Exception {
        String body = "{\"countryCode\":\"86\",\"mobile\":\"" + MOBILE + "\",\"password\":\"" + stubserver.AccountApi.md5(PASSWORD) + "\"}";
        okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server().baseUrl() + "api/user/v1/phoneUserLogin")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute();
        JSONObject json = new JSONObject(response.body().string());
        assertEquals("1001", json.optString("code"));
    }

    @Test
    public void signedRequestGetsAReplyThatIsNotJsonAsItCame() throws Exception {
        server().route("api/service/user/v1/logout", req -> Reply.status(503, "service unavailable"));
        okhttp3.Response response = new OkHttpClient.Builder().addInterceptor(new CustomInterceptor()).build()
                .newCall(new Request.Builder().url(server().baseUrl() + "api/service/user/v1/logout")
                        .post(RequestBody.create(MediaType.parse("application/json"), "")).build()).execute();
        assertEquals(503, response.code());
        assertEquals("service unavailable", response.body().string());
    }
}
