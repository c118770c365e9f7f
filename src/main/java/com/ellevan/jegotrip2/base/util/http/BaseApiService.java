/*
 * Declares Retrofit calls whose relative path is given at call time through {url}, each returning
 * the raw ResponseBody as an RxJava Observable. Parameters travel as query parameters, or as a
 * string body in executePostJson.
 */
package com.ellevan.jegotrip2.base.util.http;

import java.util.Map;

import rx.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface BaseApiService {

	@POST("{url}")
	Observable<ResponseBody> executePost(@Path("url") String url, @QueryMap Map<String, String> paramsMap);

	@POST("{url}")
	Observable<ResponseBody> executePostJson(@Path("url") String url, @Body String body);

	@GET("{url}")
	Observable<ResponseBody> executeGet(@Path("url") String url, @QueryMap Map<String, String> maps);
}
