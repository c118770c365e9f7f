/*
 * A process-wide singleton holding the grouped-product response. The getter returns the in-memory
 * copy, or on first need parses it through the app's Gson from a UTF-8 JSON cache file. The setter
 * replaces the copy and calls cache() on it. Read or parse failures are swallowed and leave the
 * value null.
 */
package com.ellevan.jegotrip.repository;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetGroupedProductResponse;
import com.ellevan.jegotrip.util.FileUtils;

/**
 * 拼团可选产品信息仓库
 *
 */
public class GroupedProductRepository {

    private GetGroupedProductResponse groupedProductResponse;

    private GroupedProductRepository() {
    }

    /**
     * The JVM initializes Holder only when instance() first touches it, which gives lazy,
     * thread-safe creation without locks.
     */
    private static class Holder {
        private static GroupedProductRepository groupedProductRepository = new GroupedProductRepository();
    }

    public static GroupedProductRepository instance() {
        return Holder.groupedProductRepository;
    }

    /* 读取拼团产品信息 */
    public GetGroupedProductResponse getGroupedProductResponse() {
        try {
            if (groupedProductResponse == null && FileUtils.isFile(getGroupedProductListCacheFilePath())) {
                StringBuilder stringBuilder = FileUtils.readFile(getGroupedProductListCacheFilePath(), "UTF-8");
                if (stringBuilder == null) {
                    return groupedProductResponse;
                }
                String groupedProductListJson = stringBuilder.toString();
                groupedProductResponse = SysApplication.getInstance().getGson().fromJson(groupedProductListJson, GetGroupedProductResponse.class);
            }
        } catch (Exception e) {
        }

        return groupedProductResponse;
    }

    /* 更新--拼团可选套餐列表 */
    public void setGroupedProductResponse(GetGroupedProductResponse groupedProductResponse) {
        this.groupedProductResponse = groupedProductResponse;
        this.groupedProductResponse.cache();
    }

    /* 拼团可选套餐列表 文件存储路径 */
    public String getGroupedProductListCacheFilePath() {
        return SysApplication.getInstance().getJegoTripCacheDir() + "grouped_product_list.dat";
    }

}
