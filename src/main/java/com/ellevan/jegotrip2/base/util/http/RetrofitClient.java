/*
 * Wraps one Retrofit instance that the nested Builder assembles in build(). The OkHttp client it
 * builds runs its application interceptors in this order: the fixed-header interceptor, then the
 * caller's interceptors in the order they were added, then the log interceptor. Retrofit tries the
 * raw String body converter before Gson and returns RxJava Observables. create() hands out service
 * proxies from that Retrofit. post() reuses one lazily made BaseApiService proxy, runs the request
 * on the io scheduler and delivers the result to the subscriber on the Android main thread.
 * Builder fields are read only inside build(), so setter calls made after build() do not change a
 * client that already exists.
 */
package com.ellevan.jegotrip2.base.util.http;

import android.content.Context;

import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip2.base.GlobalVariable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A Retrofit client (Gson bodies, RxJava Observables) built by its Builder: base URL (the app's
 * server, GlobalVariable.HTTP.baseUrl, when none is given), timeouts in seconds, headers added to
 * every request, extra interceptors such as CustomInterceptor, and request logging.
 */
public class RetrofitClient {

    private static final String TAG = "RetrofitClient";

    private final Retrofit retrofit;
    /**
     * Null until the first post() call, then reused for every later post on this client.
     */
    private BaseApiService apiService;

    private RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * POSTs the text as the request body to the path under the base URL; the subscriber gets the
     * answer on the main thread.
     */
    public void post(String url, String body, BaseSubscriber<ResponseBody> subscriber) {
        // Builds the proxy on first use only, so a client used just through create() never makes a
        // BaseApiService.
        if (apiService == null) {
            apiService = create(BaseApiService.class);
        }
        // subscribeOn keeps the network call off the main thread. observeOn brings onNext and
        // onError back to the main thread, so a subscriber can touch views, as
        // BaseSubscriber.onError does when it shows a Toast.
        apiService.executePostJson(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static class Builder {

        /**
         * In seconds, and used for the connect, read and write timeouts alike.
         */
        private static final int DEFAULT_TIMEOUT = 20;

        private final Context context;
        private String baseUrl;
        private int timeout = DEFAULT_TIMEOUT;
        /**
         * Merged by putAll, so a key given in a later addHeader call replaces the value from an
         * earlier call.
         */
        private final Map<String, String> headers = new HashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean log;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        /**
         * Connect, read and write timeout in seconds.
         */
        public Builder connectTimeout(int seconds) {
            // One value sets all three limits: for example, 10 gives a 10 s connect, 10 s read and
            // 10 s write timeout in build().
            this.timeout = seconds;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            // A null map is ignored, so the chain can go on without a check at the call site.
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // Null is skipped. The interceptors added here run after the header interceptor and
            // before the log interceptor.
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        public RetrofitClient build() {
            OkHttpClient.Builder okHttp = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS);
            // Added only when there is at least one header, and added first, so every later
            // interceptor already sees the fixed headers.
            if (!headers.isEmpty()) {
                okHttp.addInterceptor(new HeaderInterceptor(headers));
            }
            for (Interceptor interceptor : interceptors) {
                okHttp.addInterceptor(interceptor);
            }
            // Added last among the application interceptors, so the logged request includes the
            // changes that the header interceptor and the caller's interceptors made.
            if (log) {
                okHttp.addInterceptor(new LogInterceptor());
            }
            // Only null falls back to the global server address; a non-null value, even an empty
            // one, is passed to Retrofit unchanged.
            String url = baseUrl != null ? baseUrl : GlobalVariable.HTTP.baseUrl;
            // Retrofit asks converter factories in the order they were added.
            // StringBodyConverterFactory therefore claims String bodies before Gson can quote
            // them, and every other type goes on to Gson.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttp.build())
                    .addConverterFactory(new StringBodyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            return new RetrofitClient(retrofit);
        }
    }

    private static class HeaderInterceptor implements Interceptor {

        private final Map<String, String> headers;

        HeaderInterceptor(Map<String, String> headers) {
            // Copies the map, so later addHeader calls on the Builder do not change a client that
            // is already built.
            this.headers = new HashMap<>(headers);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any value already set under the same name, so these fixed
                // headers override values that the service method set.
                builder.header(header.getKey(), header.getValue());
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Logs method, URL without its query (which carries the tokens) and the answer's status.
     */
    private static class LogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Proceeds first so that the status code exists when the log line is written. A
            // request that throws is not logged here.
            Response response = chain.proceed(request);
            // query(null) removes the whole query string. For example, a URL ending in
            // "/a?token=x&s=y" is logged as ".../a".
            Log.d(TAG, request.method() + " " + request.url().newBuilder().query(null).build()
                    + " -> " + response.code());
            return response;
        }
    }

    /**
     * Sends a String request body as it is (JSON or other text the caller made), not as a
     * quoted JSON string.
     */
    private static class StringBodyConverterFactory extends Converter.Factory {

        private static final MediaType TEXT = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type,
                Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                Retrofit retrofit) {
            // Returning null tells Retrofit this factory does not handle the type, so the next
            // factory, Gson, is asked.
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // The text is sent with a JSON UTF-8 content type, whatever the text actually
                    // is.
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
