/*
 * Uploads local files to the photo upload endpoint one at a time, compressing large pictures
 * first. Callers get an instance from obtain, then call upload or batchUpload. Paths go into a
 * queue, and startNext polls one, wraps it in a Task and runs it on the executor. The Task reports
 * through OnTaskCallback, whose handlers delete any compressed copy, forward the result to
 * OnUploadCallback and call startNext again. isTaskRunning stops startNext from launching a second
 * Task while one is marked running. When the queue drains, onCompletely fires and reset clears the
 * state.
 */
package com.ellevan.jegotrip.personalpage.loadimage;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.apachecommons.HttpRequestUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileApi {

    /**
     * 上传图片的服务端地址（带token）
     */
    private static String upLoadBaseUrl;
    /**
     * 图片压缩路径
     */
    static String sCachePath;
    /**
     * 图片的真实本地路径集合，key图片id ，value图片path
     */
    private SparseArray<String> mPathArray;
    /**
     * 任务队列
     */
    private Queue<String> mTaskList;

    /**
     * Tasks submitted and not yet finished; cancelAllTask and reset walk this list to cancel each
     * one.
     */
    private List<Task> mWorkTaskList;

    /**
     * Overwritten by every upload or batchUpload call, so the latest caller's callback receives
     * results for all queued files. reset sets it to null.
     */
    private OnUploadCallback mUploadCallback;

    /**
     * True from launching a Task until its onError or onResponse handler runs, and also cleared by
     * cancelAllTask.
     */
    private boolean isTaskRunning = false;

    /**
     * Set by either cancel method and cleared by upload or batchUpload; while it is set, an empty
     * queue does not fire onCompletely.
     */
    private boolean isCanceled = false;

    /**
     * The cached pool has no size limit, but startNext hands it one Task at a time.
     */
    private Executor mExecutor = Executors.newCachedThreadPool();

    /**
     * 开始上传任务 <p>
     * 1. 判断是否有任务正在上传 <p>
     * 2. 判断任务列表是否为空，为空说明任务完成 <p>
     * 3. 从任务列表中获取未上传图片，添加到工作列表 <p>
     * 4. 开始后台上传 <br>
     * 5. 成功 - 从工作列表中移除，把服务端返回的路径通过接口给调用者，删除压缩图片 <br>
     * 6. 错误 - 从工作列表中移除，删除图片，通过接口提示给调用者 <br>
     * 7. 循环此方法 "步骤1-7"
     */
    private synchronized void startNext() {
        // Returning here leaves the newly added path in the queue; the running Task's handler
        // calls startNext again when it ends.
        if (isTaskRunning) {
            // 当前任务正在上传
            return;
        }
        String filePath = mTaskList.poll();
        if (filePath == null) {
            // no data
            if (isCanceled) return;
            // poll just returned null, so this is normally true. onCompletely then fires and reset
            // drops the callback, so a later upload must pass its callback again.
            boolean isRequestEmpty = checkRequestEmpty();
            if (isRequestEmpty) {
                if (mUploadCallback != null) {
                    mUploadCallback.onCompletely();
                }
                reset();
            }
            return;
        }
        // The flag is set before the Task is submitted, so an upload call arriving meanwhile only
        // enqueues its path.
        isTaskRunning = true;
        final File file = new File(filePath);
        Task task = new Task(file, new Task.OnTaskCallback() {
            @Override
            public void onEnqueue(Task task, int id, String path) {
                // Runs on the executor thread before the request is sent. It maps the request id
                // to the path actually uploaded, which is the compressed copy when compression
                // happened.
                mPathArray.put(id, path);
            }

            @Override
            public void onError(Task task, String msg, int id) {
                // The entry is removed so it does not outlive the request. The file-not-found
                // error uses id 0, which has no entry, so nothing is deleted then.
                String fileRealPath = mPathArray.get(id);
                mPathArray.remove(id);
                if (!TextUtils.isEmpty(fileRealPath)) {
                    File file = new File(fileRealPath);
                    deleteFile(file);
                }
                if (mUploadCallback != null) {
                    mUploadCallback.onError(msg);
                }
                // Clearing the flag before startNext is what lets the next queued path launch; in
                // the reverse order, startNext would return at once.
                isTaskRunning = false;
                mWorkTaskList.remove(task);
                startNext();
            }

            @Override
            public void onResponse(Task task, String filePath, int id) {
                String fileRealPath = mPathArray.get(id);
                mPathArray.remove(id);
                // Success is forwarded only if the id still has an entry. An id wiped by reset or
                // batchUpload's clear is therefore silently dropped.
                if (!TextUtils.isEmpty(fileRealPath) && mUploadCallback != null) {
                    mUploadCallback.onResponse(filePath);
                }
                if (!TextUtils.isEmpty(fileRealPath)) {
                    File file = new File(fileRealPath);
                    deleteFile(file);
                }
                isTaskRunning = false;
                mWorkTaskList.remove(task);
                startNext();
            }
        });
        // Tracked before execute, so cancelAllTask can reach a Task even before its run starts.
        mWorkTaskList.add(task);
        mExecutor.execute(task);
    }

    /**
     * 检查请求是否为空
     *
     * @return true - 数据为空，false - 数据存在
     */
    private boolean checkRequestEmpty() {
        if (!CollectionUtil.isNotEmpty(mTaskList)) {
            return true;
        }
        return false;
    }

    /**
     * 重新分配当前任务
     */
    private void reset() {
        // Clears the id map and the queue, cancels unfinished tasks and forgets the callback.
        // isTaskRunning and isCanceled are left as they are.
        if (mPathArray != null) {
            mPathArray.clear();
        }

        if (CollectionUtil.isNotEmpty(mTaskList)) {
            mTaskList.clear();
        }

        if (CollectionUtil.isNotEmpty(mWorkTaskList)) {
            for (Task t : mWorkTaskList) {
                t.cancel();
            }
            mWorkTaskList.clear();
        }

        mUploadCallback = null;
    }

    /**
     * 删除文件
     *
     * @param file 文件
     */
    private static void deleteFile(final File file) {
        SysApplication.runBackground(() -> {

            if (file != null && file.exists()) {
                // 防止把用户选择的图片文件删除
                if (file.getParent().equals(sCachePath)) {
                    file.delete();
                }
            }
        });
    }

    /**
     * 是否需要压缩
     *
     * @param file 压缩的文件
     */
    private static boolean isNeedCompress(File file) {
        if (file == null) return false;
        if (!file.exists()) return false;
        // Files under 460800 bytes are uploaded as they are; a 300 KB JPEG skips compression.
        if (file.length() < 450 * 1024) return false;
        return true;
    }

    /**
     * 构造方法，通过最优方式进行文件上传处理
     */
    private FileApi() {
        // sCachePath is static, so the first instance sets it and every later instance and
        // Compressor share it.
        if (sCachePath == null) {
            sCachePath = getPath() + File.separator + "img";
        }
        // Only the work list is created here; the queue and id map are created lazily by upload
        // and batchUpload.
        mWorkTaskList = new LinkedList<>();
    }

    /**
     * 初始化对象
     *
     * @return 对象
     */
    public static FileApi obtain() {
        return new FileApi();
    }

    /**
     * 批量上传文件
     *
     * @param filePaths      多个文件
     * @param uploadCallback 回调
     */
    public void batchUpload(List<String> filePaths, OnUploadCallback uploadCallback) {
        mUploadCallback = uploadCallback;
        initPathArrayIfNeeded();
        initTaskListIfNeeded();
        // Clearing drops pending paths and stale ids from an earlier batch on this instance before
        // the new batch is queued.
        mPathArray.clear();
        mTaskList.clear();
        isCanceled = false;

        // A copy of the paths is kept so cancelAllTask can cancel each request by tag; upload
        // alone never sets it.
        mAllTaskList = new ArrayList<>(filePaths);
        for (String path : filePaths) {
            // Each call enqueues one path and calls startNext. The first starts a Task and the
            // rest return early, so files go up in list order.
            upload(path, uploadCallback);
        }
    }

    /**
     * 上传文件
     *
     * @param filePath       单个文件
     * @param uploadCallback 回调
     */
    public void upload(String filePath, OnUploadCallback uploadCallback) {
        mUploadCallback = uploadCallback;
        initPathArrayIfNeeded();
        initTaskListIfNeeded();
        isCanceled = false;
        UIHelper.info("upload filePath= " + filePath);
        // A null or empty path is ignored without any callback.
        if (!TextUtils.isEmpty(filePath)) {
            mTaskList.add(filePath);
        } else {
            return;
        }
        startNext();
    }

    private List<String> mAllTaskList;

    /**
     * 取消所有的任务
     */
    public void cancelAllTask() {
        isCanceled = true;
        if (CollectionUtil.isNotEmpty(mTaskList)) {
            mTaskList.clear();
        }
        if (CollectionUtil.isNotEmpty(mWorkTaskList)) {
            for (Task t : mWorkTaskList) {
                t.cancel();
            }
            mWorkTaskList.clear();
        }
        if (CollectionUtil.isNotEmpty(mAllTaskList)) {
            for (String t : mAllTaskList) {
                // The tag built from each caller path matches requestTag in doUpload, which is
                // taken from the file before compression.
                cancelTask(t);
            }
        }
        reset();
        // Cleared last, so a following upload can start a Task immediately.
        isTaskRunning = false;
    }

    /**
     * 通过文件名取消某个确定的任务
     *
     * @param filePth 文件名
     */
    public void cancelTask(String filePth) {
        // Sets the instance-wide flag, not a per-task one, and cancels OkHttp requests tagged with
        // this file's absolute path.
        isCanceled = true;
        if (!TextUtils.isEmpty(filePth)) {
            final File uploadFile = new File(filePth);
            OkHttpUtils.getInstance().cancelTag(uploadFile.getAbsolutePath());
        }
    }

    /**
     * 回调接口
     */
    public interface OnUploadCallback {
        /**
         * 上传失败
         *
         * @param error 服务端反馈的错误信息
         */
        void onError(String error);

        /**
         * 服务端反馈的文件路径
         *
         * @param filePath 文件路径
         */
        void onResponse(String filePath);

        /**
         * 所有任务数据，都完成
         */
        void onCompletely();
    }

    /**
     * 任务
     */
    private static final class Task implements Runnable {

        /**
         * Replaced by the compressed copy inside doUpload when compression succeeds.
         */
        private File file;

        private OnTaskCallback mTaskCallback;

        /**
         * Checked after compression and in each network callback, so a canceled Task stops
         * reporting.
         */
        private boolean isCanceled = false;

        Task(File f, OnTaskCallback callback) {
            file = f;
            mTaskCallback = callback;
        }

        public void cancel() {
            isCanceled = true;
        }

        @Override
        public void run() {
            doUpload();
        }

        private void doUpload() {
            // A missing file is reported as an error with id 0, posted to the main thread and
            // skipped if the Task was canceled by then.
            if (file == null || !file.exists()) {
                if (mTaskCallback != null) {
                    // Reported on the main thread, like the upload's own callbacks.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!isCanceled) {
                            mTaskCallback.onError(Task.this, "file not found", 0);
                        }
                    });
                }
                return;
            }
            // The tag is taken before compression can replace file, so it matches what cancelTask
            // builds from the caller's path.
            final String requestTag = file.getAbsolutePath();
            upLoadBaseUrl = HttpRequestUitls.withToken(JegoTripApi.UPLOAD_PHOTO_URL);
            UIHelper.info("originalFilePath = " + file.getAbsolutePath());
            UIHelper.info("FileApi.UPLOAD_BASE_URL  = " + upLoadBaseUrl);
            // If compression throws, the original file is uploaded instead.
            if (FileUtil.isPicture(file) && isNeedCompress(file)) {
                try {
                    file = Compressor.compress(file);
                } catch (IOException ioe) {
                    UIHelper.info(ioe.toString());
                }
            }
            if (isCanceled) {
                return;
            }
            // The id is the String hashCode of an MD5 of the path plus the current millis; it
            // serves as both the request id and the key into mPathArray.
            final int key = md5Path(file.getAbsolutePath() + System.currentTimeMillis());
            if (mTaskCallback != null) {
                // Registered before the request is sent, so the entry exists when the response
                // handler looks it up.
                mTaskCallback.onEnqueue(this, key, file.getAbsolutePath());
            }
            // Multipart POST with the file as part mFile, named key plus .png whatever the real
            // type is, plus the form field key with value 4, and a 30-second connect timeout.
            OkHttpUtils
                    .post()
                    .addFile("mFile", key + ".png", file)
                    .addParams("key", "4")
                    .url(HttpRequestUitls.main(upLoadBaseUrl))
                    .id(key)
                    .tag(requestTag)
                    .build()
                    .connTimeOut(30000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // 上传文件失败
                            if (isCanceled) return;
                            if (mTaskCallback != null) {
                                mTaskCallback.onError(Task.this, e.getMessage(), id);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (isCanceled) return;
                            try {
                                JSONObject rootJson = new JSONObject(response);
                                String code = rootJson.optString("code");
                                JSONObject bodyJson = rootJson.optJSONObject("body");
                                if (bodyJson != null) {
                                    String filePath = bodyJson.optString("imagePath");
                                    if (response != null && mTaskCallback != null) {
                                        // Only code 0 with a body counts as success. Any other
                                        // code, or a missing body, is reported with an empty
                                        // message, and a JSON parse failure with the exception
                                        // message.
                                        if ("0".equals(code)) {
                                            mTaskCallback.onResponse(Task.this, filePath, id);
                                        } else {
                                            mTaskCallback.onError(Task.this, "", id);
                                        }
                                    }
                                } else if (mTaskCallback != null) {
                                    mTaskCallback.onError(Task.this, "", id);
                                }
                            } catch (JSONException e) {
                                UIHelper.info(e.toString());
                                if (mTaskCallback != null) {
                                    mTaskCallback.onError(Task.this, e.getMessage(), id);
                                }
                            }
                        }
                    });
        }

        /**
         * 单任务回调接口
         */
        interface OnTaskCallback {

            /**
             * 添加到任务加列后回调
             *
             * @param task task实体
             * @param key  任务key.
             * @param file 原始的file
             */
            void onEnqueue(Task task, int key, String file);

            /**
             * 执行成功后回调
             *
             * @param task         task实体
             * @param filePath     服务端返回的文件名，文件传输完成后的文件名
             * @param key 任务key.
             */
            void onResponse(Task task, String filePath, int key);

            /**
             * 执行异常后回调
             *
             * @param task     task实体
             * @param msg      异常信息
             * @param key 任务key.
             */
            void onError(Task task, String msg, int key);
        }
    }

    /**
     * 初始化真实文件的保持路径
     */
    private void initPathArrayIfNeeded() {
        if (mPathArray == null) {
            mPathArray = new SparseArray<>();
        }
    }

    /**
     * 初始化请求集合
     */
    private void initTaskListIfNeeded() {
        if (mTaskList == null) {
            // A concurrent queue is used because upload and the task handlers reach it from
            // different threads.
            mTaskList = new ConcurrentLinkedQueue<>();
        }
    }

    /**
     * 获取md5到的消息摘要
     *
     * @param originalPath 获取MD5的原始字符串
     * @return 返回当前传输图片的唯一标识
     */
    private static int md5Path(String originalPath) {
        MD5 md = new MD5(originalPath);
        // The string returned by getMd5_32 is folded to an int with String.hashCode.
        return md.getMd5_32().hashCode();
    }

    /**
     * 获取文件存储到可读写的绝对路径
     *
     * @return 返回获取的文件存保存路径
     */
    private String getPath() {
        // Uses external storage when it is mounted, otherwise the app's internal files directory,
        // each with a wyx subfolder; the constructor adds img.
        boolean sdCardExist =
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().toString()
                    + File.separator + "wyx";
        } else {
            return SysApplication.getSysApplicationContet().getFilesDir().getAbsolutePath()
                    + File.separator + "wyx";
        }
    }

}
