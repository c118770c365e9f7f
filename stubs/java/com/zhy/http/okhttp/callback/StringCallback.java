// Stand-in for okhttputils (com.zhy.http.okhttp): a callback that gets the response body as a
// String. Callers override either onResponse(String, int) or onResponse(Object, int).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

@SuppressWarnings("rawtypes")
public abstract class StringCallback extends Callback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, int id) {
    }
}
