/*
 * Represents a file-transfer message whose file details (sizes, name, preview path, validity,
 * status, duration, text, service kind) are loaded lazily from MessageTable. Each getter checks
 * its field for an unloaded marker (-1, 0, null or empty) and calls init(), which copies all
 * fields from the stored row at once, so the first lookup fills the others too. update() refreshes
 * the base class and then reloads the row. The accept, reject, cancel and reSend actions pass the
 * key id and chat type to Messaging or FileTransferManager, several of them after refreshing
 * status so the check uses stored data.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.rcs.client.ClientApi;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciLog;

 public class FileMessage extends Message {
 	public static final String FILE_MESSAGE_DURATION = "fileDuration";
 	public static final int FILE_MESSAGE_DURATION_DEFAULT = -1;
 	private static final long serialVersionUID = 416449232779527309L;
 	/**
 	 * -1 marks "not loaded yet". The size and duration setters clamp any value at or below zero to
 	 * 0, so after init() has run these never read -1 again and the getters stop re-querying.
 	 */
 	private long fileTotalSize = -1;
 	private long fileCurSize = -1;
 	protected String fileName = null;
 	private String preViewfile = null;
 	/**
 	 * The audio message duration.
 	 */
 	private int duration = -1;
 	/**
 	 * fileStatus and isRead also use -1 as unloaded markers. If init() finds no row, fileStatus
 	 * stays -1, so getStatus() queries the table again on every call.
 	 */
 	private int fileStatus = -1;
 	private int isRead = -1;
 	private int backupId = -1;
 	private String fileId = null;

 	private static final long FILE_VALIDITY_DEFAULT = -1;

 	public static final long FILE_VALIDITY_OVERTIME = -2;

 	private long stateCode = 0;

 	/**
 	 * The state code to indicate that the server disk is full while re-transfer
 	 * a file.
 	 */
 	public static final int STATE_CODE_SERVER_DISK_FULL = 27;

 	/**
 	 * The file validity.
 	 */
 	private long fileValidity = FILE_VALIDITY_DEFAULT;

 	private String text = null;

 	/**
 	 * Looks up the stored row by key id and chat type, copies its fields in and returns it, or
 	 * null. Duration is copied only for types 4, 6 and 7. With no row, sizes, validity and those
 	 * durations become 0, the name becomes empty, and for types 5 and 7 the preview becomes empty.
 	 * Status, text and service kind are left unchanged.
 	 */
 	protected FileMessage init() {
 		FileMessage fileMessage = MessageTable.getInstance()
 				.getFileMessageByMessageId(getKeyId(), getChatType());
 		LogApi.d(TAG, "init() keyid:" + getKeyId() + ", fileMessage:" + fileMessage);
 		if (fileMessage != null) {
 			LogApi.d(TAG, "init() fileMessage.getStatus:" + fileMessage.getStatus());
 			setFileCurSize(fileMessage.fileCurSize);
 			setFileTotalSize(fileMessage.fileTotalSize);
 			setFileName(fileMessage.fileName);
 			setFileValidity(fileMessage.fileValidity);
 			setFileStatus(fileMessage.getStatus());
 			setServiceKind(fileMessage.serviceKind);
 			setPreViewfile(fileMessage.preViewfile);
 			setText(fileMessage.text);
 			if ((super.type == 6) || (super.type == 7) || (super.type == 4)) {
 				setDuration(fileMessage.duration);
 			}
 		} else {
 			setFileCurSize(0);
 			setFileTotalSize(0);
 			setFileValidity(0);
 			setFileName(null);
 			if ((super.type == 5) || (super.type == 7)) {
 				setPreViewfile(null);
 			}
 			if ((super.type == 6) || (super.type == 7)
 					|| (super.type == 4)) {
 				setDuration(0);
 			}
 		}

 		return fileMessage;
 	}

 	@Override
 	public int getServiceKind() {
 		// A service kind of 0 counts as unloaded. With no stored row it stays 0, and each later
 		// call queries again.
 		if (serviceKind == 0) {
 			init();
 		}
 		return this.serviceKind;
 	}

 	@Override
 	protected void setServiceKind(int serviceKind) {
 		super.setServiceKind(serviceKind);
 	}

 	protected void setFileName(String fileName) {
 		// Null is stored as an empty string, which getFileName() still treats as unloaded, so an
 		// unnamed file re-runs init() on every read.
 		this.fileName = (null == fileName) ? "" : fileName;
 	}

 	public String getFileName() {
 		if (TextUtils.isEmpty(fileName)) {
 			init();
 		}
 		return fileName;
 	}

 	protected void setText(String text) {
 		this.text = text;
 	}

 	public String getText() {
 		// text is only set from a stored row. When there is none it stays null, and each call
 		// repeats the lookup.
 		if (TextUtils.isEmpty(this.text)) {
 			init();
 		}
 		return this.text;
 	}

 	protected FileMessage(long keyId, boolean isSender, PeerInfo peer, String body, String time, int status,
 			int chatType) {
 		super(keyId, isSender, peer, body, time, status, chatType);

 	}

 	protected FileMessage(long keyId, boolean isSender, PeerInfo peer, String body, String time, int status,
 			int chatType, String fileId) {
 		super(keyId, isSender, peer, body, time, status, chatType);

 		this.fileId = fileId;
 	}

 	public String getFileTransId() {
 		return MessageTable.getFileTransferIddMessageId(keyId, chatType);
 	}

 	public int getStatus() {
 		// Outgoing messages report the base-class status. Only incoming ones use the file status
 		// loaded from the table.
 		if (isSender) {
 			return super.getStatus();
 		}
 		if (this.fileStatus == -1) {
 			init();
 		}

 		return this.fileStatus;
 	}

 	protected void setFileStatus(int status) {
 		// Writes both the base status and the cached file status, so later reads agree for senders
 		// and receivers.
 		super.setStatus(status);
 		this.fileStatus = status;
 	}

 	/**
 	 * Return 0 if not set.
 	 */
 	public long getFileTotalSize() {
 		if (this.fileTotalSize == -1) {
 			init();
 		}
 		return this.fileTotalSize;
 	}

 	protected void setFileTotalSize(long fileTotalSize) {
 		// For example, -5 or 0 becomes 0 and 1024 stays 1024. A stored 0 counts as loaded, unlike
 		// the -1 marker.
 		this.fileTotalSize = (fileTotalSize <= 0) ? 0 : fileTotalSize;
 	}

 	protected void setFileCurSize(long fileCurSize) {
 		this.fileCurSize = (fileCurSize <= 0) ? 0 : fileCurSize;
 	}

 	public long getFileCurSize() {
 		if (this.fileCurSize == -1) {
 			init();
 		}
 		return this.fileCurSize;
 	}

 	/**
 	 * Unlike the size setters this keeps negative values. A stored validity of -1 leaves the
 	 * marker in place, and every getFileValidity() call then re-runs init().
 	 */
 	protected void setFileValidity(long FileValidity) {
 		this.fileValidity = FileValidity;
 	}

 	public long getFileValidity() {
 		if (this.fileValidity == -1) {
 			init();
 		}
 		return this.fileValidity;
 	}

 	public void accept() {
 		// The work runs later on ClientApi.mSAHandler, so this method returns before anything is
 		// accepted. Inside, update() refreshes the status first, and a status of 32 or 4 ends the
 		// task without accepting.
 		ClientApi.mSAHandler.post(new Runnable() {

 			@Override
 			public void run() {
 				update();
 				SciLog.logApi(Message.TAG, "accept keyId : " + getKeyId() + " chatType : " + chatType + " status : "
 						+ getStatus());
 				SciLog.logQoePrint("FileTransfer_downloadAccept");
 				if ((getStatus() == 32) || (getStatus() == 4)) {
 					return;
 				}
 				Messaging.getInstance().acceptFileTransfer(keyId, chatType);
 			}
 		});
 	}

 	public void reject() {
 		FileTransferManager mFileTransferManager = ManagerFactory.createFileTransferManager();
 		// Looks up the file record by global message id with flag 1; -1 means no record was found.
 		long nRecordId = MessageTable.queryFileRecordIdByGlobalMsgId(getGlobalMsgId(), 1);
 		SciLog.logApi(TAG, "reject keyId :" + getKeyId() + " chatType : " + chatType + " recordId : " + nRecordId);
 		// With a record, the session is rejected directly and the stored transfer status is set to
 		// 5. Otherwise Messaging rejects by key id and chat type.
 		if ((-1 != nRecordId)) {
 			mFileTransferManager.rejectFileTransferSession(nRecordId, getType());
 			MessageTable.getInstance().updateFileTransferStatusBymsgId(getGlobalMsgId(), 5);
 		} else {
 			SciLog.logApi(TAG, "else reject() messageId:" + getKeyId() + ",chatType:" + chatType);
 			Messaging.getInstance().rejectFileTransfer(keyId, chatType);
 		}

 	}

 	public void cancel() {
 		// update() runs first so the check below uses the stored status, not a cached one. Only
 		// status 32 leads to a cancel.
 		update();
 		SciLog.logApi(TAG, "cancel keyId:" + this.getKeyId() + " chatType : " + this.chatType + " status : "
 				+ getStatus());
 		if (getStatus() != 32) {
 			return;
 		}
 		Messaging.getInstance().cancelFileTransferSession(keyId, chatType);
 	}

 	public void reSend(final Context context) {

 		SciLog.logApi(TAG, "reSend keyId : " + getKeyId() + " chatType : " + chatType);
 		// Nothing is resent while the status is 32. A non-positive message id or a missing
 		// Messaging instance also ends the call.
 		if (getStatus() == 32) {
 			SciLog.logApi(TAG, "reSend now is progressing, so return.");
 			return;
 		}

 		long messageId = getMsgId();
 		getGlobalMsgId();
 		final Messaging messaging = Messaging.getInstance();
 		if ((messageId <= 0) || (messaging == null)) {
 			return;
 		}

 		// Chat type 1 resends to the peer's number using the message id. Types 2 and 3 find the
 		// group thread and pass the record id from queryFileRecordIdByMsgId instead. Other chat
 		// types do nothing.
 		switch (getChatType()) {
 		case 1: {
 			// Service kinds 6 and 7 take the location retransfer path; every other kind uses a
 			// plain transfer.
 			if ((getServiceKind() == 6) || (getServiceKind() == 7)) {
 				messaging.retransferLocationFile(getPeer().getNumber(), getFileName(), messageId, getPreviewfile(),
 						getServiceKind(), getDuration());
 			} else {

 				messaging.transferFile(getPeer().getNumber(), getFileName(), messageId, getPreviewfile(),
 						getServiceKind(), getDuration(), null);
 			}
 			break;
 		}

 		case 2: {
 			long threadId = GroupMessageTable.getGroupThreadIdByMsgId(context, messageId);
 			String groupNumber = GroupChatTable.getChatGroupNameByThreadId(context, threadId);
 			long databaseId = MessageTable.queryFileRecordIdByMsgId(Long.toString(messageId), 2);
 			// If no group name is found for the thread id, nothing is sent and no error is
 			// reported.
 			if (groupNumber != null) {
 				if (getServiceKind() == 6) {
 					messaging.retransferGroupLocationFile(groupNumber, getFileName(), databaseId, getPreviewfile(),
 							getDuration());
 				} else {
 					messaging.transferGroupFile(groupNumber, getFileName(), databaseId, getPreviewfile(), getDuration());
 				}
 			}
 			break;
 		}

 		case 3: {
 			final long threadId = GroupMessageTable.getGroupThreadIdByMsgId(context, messageId);
 			long databaseId = MessageTable.queryFileRecordIdByMsgId(Long.toString(messageId), 3);
 			String groupMemberNumbers = GroupMessageTable.getGroupMemberNumbers(threadId);
 			messaging.transferMassFile(threadId, groupMemberNumbers, getFileName(), databaseId, getPreviewfile(),
 					getDuration());
 			break;
 		}

 		default: {
 			break;
 		}
 		}
 	}

 	public boolean isRead() {
 		// Senders always count as read. For receivers the answer is cached after one query: a
 		// stored read status of 0 gives false, any other value gives true. Chat types other than 1
 		// and 2 keep the marker at -1, so they return false without a query.
 		if (isSender) {
 			return true;
 		}
 		if (isRead == -1) {
 			if (getChatType() == 1) {
 				isRead = (MessageTable.getReadStatusByMsgId(getKeyId()) == 0) ? 0 : 1;
 			} else if (getChatType() == 2) {
 				isRead = (MessageTable.getGroupReadStatusByMsgId(getKeyId()) == 0) ? 0 : 1;
 			}
 		}
 		return (isRead == 1) ? true : false;
 	}

 	public void read() {
 		SciLog.logApi(TAG, "read keyId:" + this.getKeyId() + " chatType : " + this.chatType + " status : "
 				+ getStatus());
 		SciLog.logQoePrint("FileTransfer_displayed");
 		// The base class records the read, and setIsRead then fills the cache so isRead() needs no
 		// query.
 		super.read();
 		setIsRead(true);
 	}

 	protected void setIsRead(boolean isRead) {
 		this.isRead = isRead ? 1 : 0;
 	}

 	public int getDuration() {
 		if (this.duration == -1) {
 			init();
 		}

 		return this.duration;
 	}

 	protected void setDuration(int duration) {
 		this.duration = (duration <= 0) ? 0 : duration;
 	}

 	protected void setStateCode(long stateCode) {
 		this.stateCode = stateCode;
 	}

 	public long getStateCode() {
 		return stateCode;

 	}

 	public String getPreviewfile() {
 		// setPreViewfile turns null into an empty string, so this re-runs init() only while the
 		// field is still null. That happens when no row exists and the type is neither 5 nor 7.
 		if (preViewfile == null) {
 			init();
 		}
 		return preViewfile;
 	}

 	public String getFileId() {
 		return fileId;
 	}

 	public Bitmap getPreviewImage() {
 		// Uses the preview file when it exists, and for type 5 falls back to the file itself.
 		// Returns null when neither file exists.
 		Bitmap bitmap = null;
 		String file = getPreviewfile();
 		boolean isExist = SysApi.FileUtils.isFileExist(file);
 		if (false == isExist) {
 			if (getType() == 5) {
 				file = getFileName();
 				isExist = SysApi.FileUtils.isFileExist(file);
 			}
 		}
 		if (true == isExist) {
 			bitmap = SysApi.BitmapUtils.createBitMap(MessagingApi.mContext, file);
 		}

 		return bitmap;
 	}

 	protected void setPreViewfile(String preViewfile) {
 		this.preViewfile = (null == preViewfile) ? "" : preViewfile;
 	}

 	public void update() {
 		// The log line calls getStatus(), which for a receiver with no loaded status may run
 		// init() before the base update. init() then reloads every file field after
 		// super.update().
 		SciLog.logApi(TAG, "update keyId:" + this.getKeyId() + " chatType : " + this.chatType + " status : "
 				+ getStatus());
 		super.update();
 		init();
 	}

 	public boolean equals(Object obj) {
 		return super.equals(obj);
 	}

 	public int hashCode() {
 		return super.hashCode();
 	}

 	public int replacePreviewFile(String filePath) {
 		SciLog.logApi(TAG, "replacePreviewFile keyId : " + this.getKeyId() + " chatType : " + this.getChatType()
 				+ " filePath : " + filePath);
 		// Returns 0 on success, or 1 when the path is empty or the table update returns a negative
 		// count. The in-memory path is replaced before the write, so it changes even if the write
 		// fails.
 		int nResult = 1;
 		if (TextUtils.isEmpty(filePath)) {
 			LogApi.e(TAG, "replacePreviewFile filePath is empty");
 			return nResult;
 		}

 		preViewfile = filePath;
 		if (MessageTable.getInstance().updateThumbPathByMsgId(getKeyId(), filePath, getChatType()) >= 0) {
 			nResult = 0;
 		}
 		return nResult;
 	}

 	public void markRead() {
 		SciLog.logApi(TAG, "markRead isSender : " + this.isSender + " chatType : " + this.chatType + " keyId : "
 				+ this.keyId);
 		if (isSender) {
 			LogApi.e(TAG, "markRead send by self, should ignore");
 			return;
 		}

 		// Only incoming messages of chat type 1 with a non-negative key id are marked. Both the
 		// text and SMS extension tables are updated before the read cache is set.
 		if ((this.chatType != 1) || (this.keyId < 0)) {
 			return;
 		}

 		MessageTable.getInstance().markIncomingTextMessageAsRead(keyId);
 		MessageTable.getInstance().markSmsExtMessageAsRead(keyId);

 		setIsRead(true);
 	}

 	public int sendLike() {
 		SciLog.logApi(TAG, "sendLike " + isSender + " keyId : " + this.keyId);
 		// Returns 1 without sending when there is no peer, the chat type is not 1 or the key id is
 		// negative. Otherwise it sends a display notice to the peer's number, sets status 0 in
 		// both the base and file status, and returns 0.
 		int nResult = 1;
 		if (null == peer) {
 			LogApi.e(TAG, "sendLike peer is null");
 			return nResult;
 		}
 		if ((this.chatType != 1) || (this.keyId < 0)) {
 			return nResult;
 		}
 		Messaging.getInstance().sendDisplay(keyId, peer.getNumber());
 		setFileStatus(0);
 		return 0;
 	}
 }
