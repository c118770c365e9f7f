/*
 * Declares the host-side operations the chat UI layer depends on: group and chat room management,
 * member queries, screen navigation, activity registration, analytics clicks and file upload.
 * Remote operations report back through a JICallback<String>, so each of their results reaches the
 * caller as a String. Only isLogin and isStatusBarNotifyEnable return an answer directly.
 */
package com.netease.nim.uikit.api.model;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.List;

public interface JegotripServiceProvider {

    /**
     * The session type arrives here as an int, while onRecentContactsItemClick takes a
     * SessionTypeEnum.
     */
    void onSendMsgRecord(int sessionType);

    void onRecentContactsItemClick(SessionTypeEnum type);

    void muteTeam(boolean mute);

    void onAvatarClick(Context context, String account);

    void onAliDataStatisticsClick(int clickType);

    void batchInviteFriends(String tid, String owner, List<String> accounts, JICallback<String> callback);

    /**
     * Takes no owner argument, unlike batchInviteFriends and joinGroup.
     */
    void batchDeleteMembers(String tid, List<String> accounts, JICallback<String> callback);

    void joinGroup(String tid, String owner, String message, JICallback<String> callback);

    /**
     * Leaving a group or chat room takes a Context, while joinGroup and joinChatRoom do not.
     */
    void quitGroup(Context context, String tid, JICallback<String> callback);

    void enterGroupRecord(String tid, JICallback<String> callback);

    void queryTeamInfo(String tid, JICallback<String> callback);

    /**
     * The page size comes before the page here; searchMemberByKeyword and the paged
     * queryChatRoomMembers overload take the page first.
     */
    void fetchGroupMembers(String tid, int pagesize, int page, JICallback<String> callback);

    /**
     * Five String parameters in a row, so swapping name, icon, announcement or introduce still
     * compiles; updateChatRoomInfo takes them in the same order.
     */
    void modifyGroupProfile(
            String tid, String owner, String name, String icon, String announcement, String introduce, JICallback<String> callback);

    void searchMemberByKeyword(String tid, String keyword, int page, int pagesize, JICallback<String> callback);

    void joinChatRoom(String roomId, JICallback<String> callback);

    void quitChatRoom(Context context, String roomId, JICallback<String> callback);

    void addActivity(Activity activity);

    void removeActivity(Activity activity);

    boolean isStatusBarNotifyEnable(Context context);

    void openLoginActivity(Context context);

    void openChatRoomMemberListActivity(Context context, String roomId);

    void updateChatRoomInfo(
            String roomId, String owner, String name, String icon, String announcement, String introduce, JICallback<String> callback);

    void queryChatRoomInfo(String roomId, JICallback<String> callback);

    /**
     * Overload without paging; the paged one below takes page before pagesize.
     */
    void queryChatRoomMembers(final String roomId, JICallback<String> callback);

    void queryChatRoomMembers(final String roomId, int page, int pagesize, JICallback<String> callback);

    /**
     * Takes no Context, unlike isStatusBarNotifyEnable.
     */
    boolean isLogin();

    /**
     * The upload result comes back as a String through the callback rather than as a return value.
     */
    void uploadFile(File file, JICallback<String> callback);
}
