/*
 * Sends an image for translation through CmiLogic and turns the JSON reply into text for the photo
 * translation view. A transport error reaches getError with the exception text. A non-zero code or
 * a JSON parse error reaches getErrorCode with a fixed message. On success, the dst values are
 * joined into one block.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.content.Context;

import com.ellevan.jegotrip.logic.CmiLogic;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicturePresenter implements PictureContract.Presenter {

    private Context context;
    private PictureContract.View pictureContractView;


    public PicturePresenter(PictureContract.View pictureContractView, Context context) {
        this.pictureContractView = pictureContractView;
        this.context = context;
        // The presenter registers itself with the view during construction.
        pictureContractView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {
    }

    @Override
    public void getTranslate(Context context, String url, String image, String from, String to, String type) {
        // The request uses the context passed to this method, not the one kept from the
        // constructor.
        CmiLogic.translate(context, image, from, to, type, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                pictureContractView.getError(e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    //判断是否翻译成功
                    if(code.equals("0")){
                        JSONObject body = jsonObject.optJSONObject("body");
                        // A success without a body, or with a missing or empty trans_result,
                        // returns without calling the view.
                        if (body == null) {
                            return;
                        }
                        JSONArray trans_result = body.optJSONArray("trans_result");
                        StringBuilder result = new StringBuilder();
                        if (trans_result != null && trans_result.length() > 0) {
                            // Each dst is trimmed and ended with CRLF. For example, " Hello" and
                            // "World " give "Hello\r\nWorld\r\n".
                            for (int i = 0; i < trans_result.length(); i++) {
                                String dst = trans_result.optJSONObject(i).optString("dst");
                                result.append(dst.trim()).append("\r\n");
                            }
                            pictureContractView.getRusltInformation(result);
                        }
                    }else {
                        pictureContractView.getErrorCode("翻译请求失败，稍后重试");
                    }

                } catch (JSONException ex) {
                    // Parse failures are printed and reported to the view as a failed request.
                    ex.printStackTrace();
                    pictureContractView.getErrorCode("翻译请求失败，稍后重试");
                }
            }
        });
    }
}
