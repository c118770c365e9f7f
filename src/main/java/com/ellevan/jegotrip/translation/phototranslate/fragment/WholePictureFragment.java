/*
 * Shows the image from the path in the fragment arguments in a CropView and reacts to
 * GainWholeBitmap events on the bus. An event with empty content makes the fragment post its
 * CropView so a subscriber can take the picture. An event that carries content is parsed as a
 * recognition result, and its words are shown in a scrollable text panel over the image. The
 * subscription lasts from onResume to onDestroy.
 */
package com.ellevan.jegotrip.translation.phototranslate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.phototranslate.PictureTranslateActivity;
import com.ellevan.jegotrip.translation.phototranslate.camera.CropView;
import com.ellevan.jegotrip.translation.phototranslate.entity.GainWholeBitmap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>类描述：裁剪图片界面全屏识别&手动 </p>
 */

public class WholePictureFragment extends Fragment  {

    public static final String TAG = WholePictureFragment.class.getSimpleName();

    private CropView cropView;
    private TextView tvText;
    private RelativeLayout rlText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_whole_picture_fragment, container, false);
        cropView = view.findViewById(R.id.crop_view);
        rlText=view.findViewById(R.id.rl_text);
        tvText=view.findViewById(R.id.tv_text);
        if (getArguments() != null) {
            cropView.setFilePath(getArguments().getString(PictureTranslateActivity.FILE_FORM_ADDRESS));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //接收全屏图片接受处理逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBitmap(GainWholeBitmap event) {

        // Null or empty content is treated as a request for the image; anything else is treated as
        // a JSON result.
        String transContent=event.getContent();
        if (TextUtils.isEmpty(transContent)) {
            EventBus.getDefault().post(cropView);
        } else {
            getTransContent(transContent);
        }
    }

    //解析words_result并显示文字
    private void getTransContent(String transContent) {

        try {
            JSONObject jsonObject = new JSONObject(transContent);
            JSONArray jar = jsonObject.optJSONArray("words_result");
            // Nothing changes on screen when words_result_num is missing or not above zero.
            int count = jsonObject.optInt("words_result_num");
            StringBuilder sb = new StringBuilder();
            if (count > 0) {
                // Words are joined with no separator: for words_result_num 2 with entries "Hello"
                // and "World", the panel shows "HelloWorld". Entries that are not objects, or
                // whose words are empty, are skipped.
                for (int i = 0; i < jar.length(); i++) {
                    JSONObject dst_jo = jar.optJSONObject(i);
                    if (dst_jo == null)
                        continue;
                    String dst_string = dst_jo.optString("words");
                    if (TextUtils.isEmpty(dst_string))
                        continue;
                    sb.append(dst_string);
                }

                tvText.setMovementMethod(new ScrollingMovementMethod());
                // When the panel is GONE it is shown at half opacity; otherwise only the text is
                // replaced. Either way, an all-empty result leaves the old text in place.
                if (rlText.getVisibility()==View.GONE){
                    rlText.setVisibility(View.VISIBLE);
                    rlText.setAlpha(0.5f);
                    if (!TextUtils.isEmpty(sb.toString())){
                        tvText.setText(sb.toString());
                    }
                } else {
                    if (!TextUtils.isEmpty(sb.toString())) {
                        tvText.setText(sb.toString());
                    }
                }

            }

        } catch (JSONException e) {
            // Malformed JSON is only logged, and the panel stays as it was.
            e.printStackTrace();
        }

    }
}
