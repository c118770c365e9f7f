/*
 * Clickable span that draws its text black without underline. On click it opens
 * NewWebViewActivity, passing the url as URL_FLAG and the resolved title string as TITLE_FLAG.
 * Subclasses only fix the url and the title resource.
 */
package com.ellevan.jegotrip.ui.login2;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.NewWebViewActivity;

/**
 * 协议链接 (登录、注册页底部的"用户协议""隐私政策""条款"): 黑色无下划线, 点击在网页页打开协议.
 */
public class CopyrightLinkSpan extends ClickableSpan {

    private final Context context;
    private final String url;
    private final int titleRes;

    public CopyrightLinkSpan(Context context, String url, int titleRes) {
        this.context = context;
        this.url = url;
        this.titleRes = titleRes;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Runs after super, so the black colour and missing underline override the default link
        // style.
        textPaint.setColor(context.getResources().getColor(R.color.black));
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, NewWebViewActivity.class);
        intent.putExtra("URL_FLAG", url);
        intent.putExtra("TITLE_FLAG", context.getString(titleRes));
        context.startActivity(intent);
    }
}
