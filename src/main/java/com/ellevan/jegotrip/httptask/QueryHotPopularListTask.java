/*
 * Downloads the popular product list on a background thread, rebuilds it with local country data,
 * caches it and publishes it through the application object. fetchPopularList posts a fixed
 * request; on retcode "0" it copies every product into a new entity, fills in the country name, id
 * and sign photo from the local country table, and marks it popular. A non-empty result is cached
 * to file and set on SysApplication, while an empty one clears both. handleResult passes success,
 * the construction time and the elapsed time to the listener.
 */
package com.ellevan.jegotrip.httptask;

import android.content.Context;
import android.os.AsyncTask;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.entity.PopularListRequest;
import com.ellevan.jegotrip.entity.ProductListResponse;
import com.ellevan.jegotrip.entity.RoamingCountryEntity;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.HttpsClient;
import com.ellevan.jegotrip.util.WoXingQueryViews;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryHotPopularListTask extends AsyncTask<Void, Void, Boolean> {
    private WoXingQueryViews queryViews;
    private QueryHotPopularListener listener;
    private static final String TAG = QueryHotPopularListTask.class.getSimpleName();
    /**
     * Set in the constructor, so the reported elapsed time also counts any wait before execute
     * runs.
     */
    private long startTime;
    private JSONObject requestJson;
    private JSONObject responseJson;

    @Override
    protected Boolean doInBackground(Void... params) {
        return fetchPopularList();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }
    public QueryHotPopularListTask(Context context) {
        queryViews = new WoXingQueryViews(context);
        startTime = System.currentTimeMillis();
    }

    public interface QueryHotPopularListener {
       void onResult(boolean isSuccess, long startTime, long useTime);
    }

    public void setListener(QueryHotPopularListener listener) {
        this.listener = listener;
    }
    protected Boolean fetchPopularList(){
        boolean ret;
        Gson gson = new Gson();

        PopularListRequest request = new PopularListRequest();
        // The account id, message id and empty token are fixed values, so the request does not
        // depend on the logged-in user.
        request.setAccountid("000000");
        request.setMsgid("10012002");
        request.setToken("");

       try {
            // Gson turns the request bean into a JSON string, which org.json then parses into the
            // object that the HTTPS client posts.
            requestJson = new JSONObject(gson.toJson(request));

            if(requestJson==null){
                return false;
            }
           ret = false;
            try {
                responseJson = HttpsClient.getInstance().postJson(JegoTripApi.QUERY_POPULAR_LIST, requestJson);
                // The network step counts as successful only for a non-null response whose string
                // form is not empty. An exception is logged and leaves ret false.
                if (responseJson != null && responseJson.toString().length() > 0) {
                    ret = true;
                }
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }
            if (ret) {
                ProductListResponse productListResponse = ProductListResponse.fromJson(responseJson.toString());
                // When retcode is not "0", nothing is cached or cleared and the task reports
                // failure.
                ret = productListResponse.getRetcode().equals("0");
                if (ret) {

                // Only the header fields are copied; the product list is rebuilt item by item
                // below.
                ProductListResponse tempResponse = new ProductListResponse();
                tempResponse.setMsgid(productListResponse.getMsgid());
                tempResponse.setPageindex(productListResponse.getPageindex());
                tempResponse.setPagesize(productListResponse.getPagesize());
                tempResponse.setRetcode(productListResponse.getRetcode());
                tempResponse.setTotal(productListResponse.getTotal());

                List<ProductListResponse.ProductinfoEntity> items = new ArrayList<>();
                for(ProductListResponse.ProductinfoEntity item : productListResponse.getProductinfo()) {
                    ProductListResponse.ProductinfoEntity eachItem = new ProductListResponse.ProductinfoEntity();
                    eachItem.setCountrycode(item.getCountrycode());
                    eachItem.setCost(item.getCost());
                    eachItem.setCurrencycode(item.getCurrencycode());
                    eachItem.setEnddate(item.getEnddate());
                    eachItem.setNoofday(item.getNoofday());
                    eachItem.setOperatorname(item.getOperatorname());
                    eachItem.setPhoto(item.getPhoto());
                    eachItem.setProductid(item.getProductid());
                    eachItem.setProductname(item.getProductname());
                    eachItem.setProducttype(item.getProducttype());
                    eachItem.setStartdate(item.getStartdate());
                    eachItem.setEnddate(item.getEnddate());
                    eachItem.setStock(item.getStock());
                    eachItem.setTotalmb(item.getTotalmb());

                    // String.valueOf turns the code into text whatever its type, and the "+"
                    // prefix matches the local table's format, for example "852" becomes "+852".
                    String countryCode = String.valueOf(item.getCountrycode());
                    if(!countryCode.contains("+")) {
                        countryCode = "+" + countryCode;
                    }
                    RoamingCountryEntity entity = queryViews.findCountryByCode(countryCode);
                    // Unlike the history traffic task, an unknown country does not drop the item.
                    // It gets the name "未知地区", the id "-1" and an empty sign photo.
                    eachItem.setCountryname(entity == null ? "未知地区" : entity.getCountry_cname());
                    eachItem.setCountryid(entity == null ? "-1" : entity.getCountry_id());
                    eachItem.setSign_photo(entity == null ? "" : entity.getSign_photo());
                    // Every item from this endpoint is flagged as popular before it is cached.
                    eachItem.setIs_popular("1");
                    items.add(eachItem);
                }
                    // An empty list nulls the in-memory list and deletes the cache file, so
                    // neither keeps an older list.
                    if (items.size() > 0) {
                        tempResponse.setProductinfo(items);
                        // The list is written to the cache file before it is published on
                        // SysApplication.
                        tempResponse.cachePopularList();
                        SysApplication.getInstance().setPopularListResponse(tempResponse);
                    } else {
                        SysApplication.getInstance().setPopularListResponse(null);
                        FileUtils.deleteFile(SysApplication.getInstance().getPopularListCacheFilePath());
                    }
                }
            }
        }catch (Throwable t){
           // Any exception from serialisation, parsing or caching ends here and reports failure
           // without logging. Changes made to SysApplication or the cache before the exception are
           // not undone.
           ret = false;
        }

        return ret;
    }
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        long nEndTime = System.currentTimeMillis();
        // useTime is the number of milliseconds from construction until the result is delivered on
        // the UI thread.
        long useTime = nEndTime - startTime;

        if(listener != null) {
            listener.onResult(result, startTime, useTime);
        }
    }
}
