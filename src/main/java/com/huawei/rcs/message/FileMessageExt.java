/*
 * Models a file transfer identified by a string file id on top of a text message, with path, name,
 * size and status held in plain fields rather than loaded on demand. Instance methods accept,
 * reject or cancel the transfer through Messaging using the peer's URI and the file id, and return
 * ZOK or ZFAILED. Static helpers split a body of the form path, " size:", number into its parts,
 * take a file name from a path, and start a send by file id. setFileTimerTask arms a one-shot
 * check that marks a still-pending request invalid after DELAY and reports it by local broadcast,
 * so setContext must have been called first.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;

import java.util.Timer;
import java.util.TimerTask;

public class FileMessageExt extends TextMessage {
    protected static final String TAG = "IM_" + FileMessageExt.class.getSimpleName();
    private static final long serialVersionUID = 1L;
    protected static final int ZOK = 0;
    protected static final int ZFAILED = 1;
    /**
     * Delay in milliseconds before a pending request is checked again: 20000 ms, that is 20
     * seconds.
     */
    private static final long DELAY = 20000;

    /**
     * Action of the local broadcast sent when a pending request expires. The extras carry the file
     * id and whether this side is the sender.
     */
    public static final String EVENT_FILE_DISABLED = "EVENT_FILE_DISABLED";

    public static final String PARAM_FILE_ID = "PARAM_FILE_ID";
    public static final String PARAM_IS_SENDER = "PARAM_IS_SENDER";

    /**
     * Status values kept in fileStatus and in the table. Within this class only REQUEST and
     * INVALID are acted on.
     */
    public static final int FILE_TYPE_REQUEST = 0;
    public static final int FILE_TYPE_ACCEPT = 1;
    public static final int FILE_TYPE_REJECT = 2;
    public static final int FILE_TYPE_CANCEL = 3;
    public static final int FILE_TYPE_SEND_OK = 4;
    public static final int FILE_TYPE_SEND_FAILED = 5;
    public static final int FILE_TYPE_RECV_OK = 6;
    public static final int FILE_TYPE_RECV_FAILED = 7;
    public static final int FILE_TYPE_INVALID = 8;

    /**
     * Shared by all instances and used only for the broadcast; it stays null until setContext
     * runs.
     */
    private static Context mContext;

    private String filePath;
    private String fileName;
    private long fileSize;
    private String fileId;
    private int fileStatus;

    /**
     * Timer for the pending-request check; the task cancels it after its single run.
     */
    private Timer timer;

    protected static void setContext(Context context) {
        mContext = context;
    }

    protected FileMessageExt(long keyId, boolean isSender, PeerInfo peer,
            String body, String time, int status, int chatType,
            String filePath, long fileSize, String fileId, int fileStatus) {
        super(keyId, isSender, peer, body, time, status, chatType);
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileId = fileId;
        this.fileStatus = fileStatus;

        // The name comes from the path; for example, /a/b/photo.jpg gives photo.jpg.
        this.fileName = getFileNameFromFilePath(this.filePath);
    }

    protected FileMessageExt(Message message, String filePath, long fileSize, String fileId, int fileStatus) {
        // Copies only the key id, sender flag and peer from the given message. Body and time are
        // null, the status is 25 and the chat type is 1.
        super(message.getKeyId(), message.isSender(), message.getPeer(), null, null, 25, 1);
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.fileId = fileId;
        this.fileStatus = fileStatus;

        this.fileName = getFileNameFromFilePath(this.filePath);
    }

    /**
     * Leaves the file fields at their defaults (null and 0) for callers to fill in through the
     * setters.
     */
    protected FileMessageExt(long keyId, boolean isSender, PeerInfo peer,
            String body, String time, int status, int chatType) {
        super(keyId, isSender, peer, body, time, status, chatType);

    }

    public int accept() {
        // Only the receiving side may accept. ZOK means the request was handed to Messaging, not
        // that the transfer succeeded.
        if (isSender()) {
            LogApi.e(TAG, "sender is not permit to accept");
            return ZFAILED;
        }

        final Messaging messaging = Messaging.getInstance();
        if (null == messaging) {
            return ZFAILED;
        }

        messaging.acceptFileExt(peer.getUri(), null, fileId, null);

        return ZOK;
    }

    public int reject() {
        if (isSender()) {
            LogApi.e(TAG, "sender is not permit to reject");
            return ZFAILED;
        }

        final Messaging messaging = Messaging.getInstance();
        if (null == messaging) {
            return ZFAILED;
        }

        messaging.rejectFileExt(peer.getUri(), fileId, null);

        return ZOK;
    }

    public int cancel() {
        final Messaging messaging = Messaging.getInstance();
        if (null == messaging) {
            return ZFAILED;
        }

        // The file-level cancel goes first. Then the message id found by file id is used to end
        // the transfer session. Any exception from that second step is only logged, so the result
        // is ZOK whenever Messaging exists.
        messaging.cancelFileExt(peer.getUri(), fileId, null);

        long msgId = MessageTable.queryMsgIdByFileId(fileId);
        LogApi.i(TAG, "cancel msgId : " + msgId + " fileId : " + fileId);
        try {
            messaging.cancelFileTransferSession(msgId);
        } catch (Exception e) {
            LogApi.i(TAG, "cancel cancelFileTransferSession exception msgId : " + msgId);
        }

        return ZOK;
    }

    //Getter
    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    //Setter
    protected void setFileId(String fileId) {
        this.fileId = fileId;
    }

    protected void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    protected void setFileName(String fileName) {
        this.fileName = fileName;
    }

    protected void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    protected void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    /**
     * For /sdcard/docs/a.txt the part after the last slash gives a.txt. A path with no slash, or a
     * null or empty one, is returned unchanged.
     */
    protected static String getFileNameFromFilePath(String filePath) {
        int nIndex = -1;
        if (!TextUtils.isEmpty(filePath)) {
            nIndex = filePath.lastIndexOf("/");
            if (-1 != nIndex) {
                filePath = filePath.substring(nIndex + 1);
            } else {
                LogApi.e(TAG, "getFileNameFromFilePath fileName not found");
            }
        }

        return filePath;
    }

    /**
     * Returns ZFAILED if Messaging is missing, if the path check reports an error, or if no stored
     * message id (a negative result) matches the file id. Otherwise it starts the transfer and
     * returns ZOK.
     */
    protected static int sendFileExt(String to, String filePath, String fileId) {
        final Messaging messaging = Messaging.getInstance();
        if (null == messaging) {
            LogApi.e(TAG, "sendFileExt instance is empty");
            return FileMessageExt.ZFAILED;
        }

        if (MessagingApi.checkShareFileError(filePath, false)) {
            LogApi.e(TAG, "sendFileExt filePath is error");
            return FileMessageExt.ZFAILED;
        }

        long msgId = MessageTable.queryMsgIdByFileId(fileId);
        if (msgId < 0) {
            LogApi.e(TAG, "sendFileExt msgId is error");
            return FileMessageExt.ZFAILED;
        }

        messaging.transferFileExt(to, filePath, msgId, fileId);

        return ZOK;
    }

    /**
     * For the body /x/pic.png size:2048 this returns /x/pic.png. It returns null when the body is
     * empty, lacks the " size:" marker, or starts with it.
     */
    protected static String getFilePathFromBody(String body) {
        String filePath = null;
        if (TextUtils.isEmpty(body)) {
            LogApi.e(TAG, "getFilePathFromBody body is empty");
            return filePath;
        }

        int index = body.indexOf(" size:");
        if (-1 == index) {
            LogApi.e(TAG, "getFilePathFromBody body is error");
            return filePath;
        }

        filePath = body.substring(0, index);
        if (TextUtils.isEmpty(filePath)) {
            LogApi.e(TAG, "getFilePathFromBody filePath is empty");
            return null;
        }

        return filePath;
    }

    /**
     * Parses the same body format, so /x/pic.png size:2048 gives 2048. Returns -1 when the body is
     * empty, lacks the marker, has nothing before or after it, or the rest is not a whole number
     * (for example 2kb).
     */
    protected static long getFileSizeFromBody(String body) {
        long fileSize = -1;

        if (TextUtils.isEmpty(body)) {
            LogApi.e(TAG, "getFileSizeFromBody body is empty");
            return fileSize;
        }

        int index = body.indexOf(" size:");
        if (-1 == index) {
            LogApi.e(TAG, "getFileSizeFromBody body is error");
            return fileSize;
        }

        String fileName = body.substring(0, index);
        if (TextUtils.isEmpty(fileName)) {
            LogApi.e(TAG, "getFileSizeFromBody fileName is empty");
            return fileSize;
        }

        String fileSizeTemp = body.substring(index + " size:".length());
        if (TextUtils.isEmpty(fileSizeTemp)) {
            LogApi.e(TAG, "getFileSizeFromBody strFileSize is empty");
            return fileSize;
        }

        try {
            fileSize = Long.parseLong(fileSizeTemp);
        } catch (NumberFormatException e) {
            LogApi.e(TAG, "getFileSizeFromBody parseLong");
        }

        return fileSize;
    }

    private void broadcastFileDisabled(String fileId, boolean isSender) {
        LogApi.d(TAG, "broadcastFileDisabled fileId : " + fileId + " isSender : " + isSender);

        Intent intent = new Intent(FileMessageExt.EVENT_FILE_DISABLED);
        intent.putExtra(FileMessageExt.PARAM_FILE_ID, fileId);
        intent.putExtra(FileMessageExt.PARAM_IS_SENDER, isSender);
        // LocalBroadcastManager delivers only to receivers registered in this process, and it
        // needs mContext to be set.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    protected void setFileTimerTask() {
        // Only a message still in REQUEST status gets the check; any other status is logged and
        // the method returns.
        if (FILE_TYPE_REQUEST != fileStatus) {
            LogApi.i(TAG, "setFileTimerTask fileId : " + fileId + " fileStatus : " + fileStatus);
            return;
        }

        LogApi.i(TAG, "setFileTimerTask fileId : " + fileId + " isSender : " + isSender);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The status is read again from the table when the task fires, because it may have
                // changed during the delay. Any status other than REQUEST cancels the timer and
                // does nothing else.
                int fileStatusDB = MessageTable.getInstance().queryFileStatusByFileId(fileId);
                if (FILE_TYPE_REQUEST != fileStatusDB) {
                    LogApi.i(TAG, "setFileTimerTask fileId : " + fileId + " fileStatusDB : " + fileStatusDB);
                    timer.cancel();
                    return;
                }

                LogApi.i(TAG, "setFileTimerTask broadcastFileDisabled fileId : " + fileId + " fileStatusDB : " + fileStatusDB + " isSender : " + isSender);

                //mark file status
                MessageTable.getInstance().saveFileStatusByFileId(fileId, FILE_TYPE_INVALID);

                //broadcast file disabled
                broadcastFileDisabled(fileId, isSender);

                // Cancelling lets the timer's background thread end after this single run.
                timer.cancel();
            }
        }, DELAY);
    }
}
