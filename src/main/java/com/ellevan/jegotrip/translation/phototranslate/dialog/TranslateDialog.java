/*
 * Shows a photo translation's source and result and forwards each of its three buttons to a
 * listener, passing the dialog along so the listener decides whether to close it.
 */
package com.ellevan.jegotrip.translation.phototranslate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

/**
 * 拍照翻译结果弹框：显示原文和译文，可关闭、编辑原文后重新翻译或分享
 */
public class TranslateDialog extends Dialog implements View.OnClickListener {

    public interface TranslateDialogListener {

        /**
         * 编辑原文
         */
        void getOriginalText(Dialog dialog, String content);

        /**
         * 关闭
         */
        void closePage(Dialog dialog);

        /**
         * 分享：原文、译文，以及两段文字显示的高度（像素）
         */
        void shareContenxt(Dialog dialog, String source, String result, TextView shareText,
                           TextView savePath, int sourceHeight, int resultHeight);
    }

    private final TranslateDialogListener listener;
    private final String source;
    private final String result;
    private TextView tvSource;
    private TextView tvResult;
    private TextView tvShareText;
    /**
     * This class only finds the share-related views and hands them to the listener unchanged.
     */
    private TextView tvSavePath;

    public TranslateDialog(Context context, TranslateDialogListener listener, String source, String result) {
        super(context, R.style.myTransparent);
        this.listener = listener;
        this.source = source;
        this.result = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_translate_result);
        tvSource = (TextView) findViewById(R.id.tv_photo_source);
        tvResult = (TextView) findViewById(R.id.tv_photo_result);
        tvShareText = (TextView) findViewById(R.id.tv_photo_share_text);
        tvSavePath = (TextView) findViewById(R.id.tv_photo_save_path);
        tvSource.setText(source);
        tvResult.setText(result);
        findViewById(R.id.btn_photo_close).setOnClickListener(this);
        findViewById(R.id.btn_photo_edit).setOnClickListener(this);
        findViewById(R.id.btn_photo_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_photo_close) {
            // No button dismisses the dialog by itself.
            listener.closePage(this);
        } else if (id == R.id.btn_photo_edit) {
            // Passes the source given at construction.
            listener.getOriginalText(this, source);
        } else if (id == R.id.btn_photo_share) {
            // Heights are read at click time, after layout, so they are the two text views'
            // measured pixel heights.
            listener.shareContenxt(this, source, result, tvShareText, tvSavePath,
                    tvSource.getHeight(), tvResult.getHeight());
        }
    }
}
