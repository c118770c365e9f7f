/*
 * A singleton holding the status response in memory, with a UTF-8 JSON file behind it. It loads
 * lazily on first read, and the setter writes back through the response's cache(). Clearing drops
 * both the in-memory copy and the file, so reads return null until a new response is set.
 */
package com.ellevan.jegotrip.repository;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetJegoBossStatusResponse;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;

/**
 * JegoBoss 状态信息仓库
 *
 */
public class JegoBossStatusRepository {

    private GetJegoBossStatusResponse jegoBossStatusResponse;

    private JegoBossStatusRepository() {
    }

    /**
     * Holder is initialized only on the first instance() call, so creation is lazy and thread-safe
     * without locks.
     */
    private static class Holder {
        private static JegoBossStatusRepository jegoBossStatusRepository = new JegoBossStatusRepository();
    }

    public static JegoBossStatusRepository instance() {
        return Holder.jegoBossStatusRepository;
    }

    /* 读取 JegoBoss 状态信息 */
    public GetJegoBossStatusResponse getJegoBossStatusResponse() {
        try {
            if (jegoBossStatusResponse == null && FileUtils.isFile(getJegoBossStatusCacheFilePath())) {
                StringBuilder stringBuilder = FileUtils.readFile(getJegoBossStatusCacheFilePath(), "UTF-8");
                if (stringBuilder == null) {
                    return jegoBossStatusResponse;
                }
                String jegoBossStatusJson = stringBuilder.toString();
                jegoBossStatusResponse = SysApplication.getInstance().getGson().fromJson(jegoBossStatusJson, GetJegoBossStatusResponse.class);
            }
        } catch (Exception e) {
        }

        return jegoBossStatusResponse;
    }

    /* 更新 JegoBoss 状态信息 */
    public void setJegoBossStatusResponse(GetJegoBossStatusResponse jegoBossStatusResponse) {
        this.jegoBossStatusResponse = jegoBossStatusResponse;
        this.jegoBossStatusResponse.cache();
    }

    /* JegoBoss 状态信息 文件存储路径 */
    public String getJegoBossStatusCacheFilePath() {
        return SysApplication.getInstance().getJegoTripCacheDir() + "jegoboss_status.dat";
    }

    /* 清理已缓存的 JegoBoss 状态信息 */
    public void clearJegoBossStatusResponse() {
        jegoBossStatusResponse = null;
        Log.d("jegoBossStatusResponse", "clearJegoBossStatusResponse");
        FileUtils.deleteFile(getJegoBossStatusCacheFilePath());
    }

}
