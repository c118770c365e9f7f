package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

public class FavoriteMessage extends Message {

    /**
     * Keep this value fixed, or instances serialized earlier will fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3935634353571408964L;

    /**
     * Built from Message rather than this class, so log lines read "IM_Message", the same tag the
     * base class would give.
     */
    protected static final String TAG = "IM_" + Message.class.getSimpleName();

    protected String groupname;
    protected String groupchaturi;
    protected String filename;
    protected String filetype;
    protected String previewImage;
    protected String transid;
    protected long filesize;
    protected String subject;
    protected long threadId = 0;
    /**
     * Stays 0 until setCollectDateTime is called; nothing here fills it from the constructor.
     */
    protected long collectdateTime = 0;
    protected String conversationId;
    protected String contributionId;
    protected int servicekind = 0;

    public FavoriteMessage(long keyId, boolean isSender, PeerInfo peer, String body, String messageId, int chatType,
            int serviceKind) {
        super(keyId, isSender, peer, body, messageId, chatType, serviceKind);
    }

    /**
     * Removes this message from the favorites.
     * 
     * @return always 0
     */
    public int removefavorite() {
        // The row to delete is picked by keyId, so calling setKeyId first changes which favorite
        // is removed.
        MessageTable.deleteFavoriteMessage(keyId);
        return 0;
    }

    public void setCollectDateTime(long dateTime) {
        collectdateTime = dateTime;
    }

    public long getCollectDateTime() {
        return collectdateTime;
    }

    @Override
    protected long getMsgId() {
        // Uses the local keyId, not the messageId passed to the constructor, as the id of a
        // favorite.
        return keyId;
    }

    /**
     * @return the peer
     */
    public PeerInfo getPeer() {
        return peer;
    }

    /**
     * @param peer the peer to set
     */
    public void setPeer(PeerInfo peer) {
        this.peer = peer;
    }

    /**
     * @return the type
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the keyId
     */
    public long getKeyId() {
        return keyId;
    }

    /**
     * @param keyId the keyId to set
     */
    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    /**
     * @return the isSender
     */
    public boolean isSender() {
        return isSender;
    }

    /**
     * @param isSender the isSender to set
     */
    public void setSender(boolean isSender) {
        this.isSender = isSender;
    }

    /**
     * @return the ChatType
     */
    public int getChatType() {
        return chatType;
    }

    /**
     * @param chatType the ChatType to set
     */
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public String getBody() {
        return body;
    }

    /**
     * @param body the body to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return the dateTime
     */
    @Override
    public long getDateTime() {
        return dateTime;
    }

    /**
     * @param dateTime the dateTime to set
     */
    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getFavoriteConversationId() {
        return conversationId;
    }

    public void setFavoriteConversationId(String converstationId) {
        conversationId = converstationId;
    }

    /**
     * @return the contributionId
     */
    public String getContributionId() {
        return contributionId;
    }

    /**
     * @param contributionId the contributionId to set
     */
    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    /**
     * @param grpname name of the group chat
     */
    public void setGroupName(String grpname) {
        groupname = grpname;
    }

    /**
     * @return name of the group chat
     */
    public String getGroupName() {
        return groupname;
    }

    /**
     * @param chatUri uri of the group chat
     */
    public void setGroupChatUri(String chatUri) {
        groupchaturi = chatUri;
    }

    /**
     * @return uri of the group chat
     */
    public String getGroupChatUri() {
        return groupchaturi;
    }

    public void setSubject(String isubject) {
        subject = isubject;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The Long is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setthreadId(Long threadid) {
        threadId = threadid;
    }

    /**
     * Boxes the primitive field, so this never returns null; it is 0 until setthreadId is called.
     */
    public Long getthreadId() {
        return threadId;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    public String getFileName() {
        return filename;
    }

    public void setFileType(String filetype) {
        this.filetype = filetype;
    }

    public String getFileType() {
        return filetype;
    }

    public void setpreviewImage(String previewimage) {
        this.previewImage = previewimage;
    }

    public String getpreviewImage() {
        return previewImage;
    }

    public void setFileSize(long filesize) {
        this.filesize = filesize;
    }

    public long getFileSize() {
        return filesize;
    }

    public void setFileTransId(String transid) {
        this.transid = transid;
    }

    public String getFileTransId() {
        return transid;
    }

    public int getServiceKind() {
        return serviceKind;
    }

    /**
     * Writes the inherited serviceKind, the same value the constructor passes to the superclass.
     */
    public void setServiceKind(int serviceKind) {
        this.serviceKind = serviceKind;
    }
}
