/*
 * Implements the provider interface that the chat UI kit calls into, and routes each request to
 * the app's own HTTP logic classes, its activity stack, its dialogs and its event statistics. Most
 * network methods fill a parameter object, or pass plain arguments, to AccoutLogic or CmiLogic
 * along with a StringCallback. That callback parses the reply as JSON and reports through the
 * caller's JICallback. When "code" is "0" it reports true with status 0. Otherwise it reports
 * false with status 1 and the server "msg", the exception's localized message, or an empty string.
 * Several requests take the current account from IMCache rather than from a parameter. The two
 * quit methods send their request only after the user confirms a dialog.
 */
package com.ellevan.jegotrip.application;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.PushMsgSwitchDialog;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomActivity;
import com.ellevan.jegotrip.im.chatroom.activity.ChatRoomMemberListActivity;
import com.ellevan.jegotrip.im.config.IMCache;
import com.ellevan.jegotrip.im.entity.EnterGroupParam;
import com.ellevan.jegotrip.im.entity.FetchGroupMembersParam;
import com.ellevan.jegotrip.im.entity.GroupProfileParam;
import com.ellevan.jegotrip.im.entity.InviteFriendParam;
import com.ellevan.jegotrip.im.entity.JoinGroupParam;
import com.ellevan.jegotrip.im.entity.QuitGroupParam;
import com.ellevan.jegotrip.im.entity.RemoveMemberParam;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.personalpage.PersonalHomePageActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.ScreenActivityManager;
import com.ellevan.jegotrip.view.AlertDialog;
import com.netease.nim.uikit.api.model.JICallback;
import com.netease.nim.uikit.api.model.JegotripServiceProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 功能描述：Jegotrip服务接口
 */
public class JegotripServiceImpl implements JegotripServiceProvider {

  /**
   * 将Activity加入栈
   * 
   * @param activity
   */
  @Override
  public void addActivity(Activity activity) {
    // Adds to the shared stack singleton. removeActivity below is the matching call that takes the
    // activity off the stack again.
    ScreenActivityManager.getInstance().addActivity(activity);
  }

  /**
   * 批量删除成员
   * @param teamId
   * @param userList
   */
  @Override
  public void batchDeleteMembers(final String teamId, final List<String> userList, final JICallback<String> callback) {
    // The team id and member list are put into the request object exactly as the caller passed
    // them. Nothing here checks for null or empty values.
    RemoveMemberParam param = new RemoveMemberParam();
    param.setTeamId(teamId);
    param.setUserList(userList);
    // The request runs asynchronously, so this method returns before any result arrives. The
    // caller learns the outcome only through the callback, from onError or onResponse.
    AccoutLogic.batchRemoveMembers(param, new StringCallback() {

      @Override
      public void onError(Call call, Exception e, int id) {
        // getLocalizedMessage may return null. String concatenation then logs the text "null", and
        // the callback below receives a null message.
        UIHelper.info("batchDeleteMembers onError=" + e.getLocalizedMessage());
        // The status value 1 marks a failure everywhere in this class, and 0 marks a success.
        // Callers can branch on it instead of on the boolean.
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("batchDeleteMembers response=" + response);
        try {
          // The JSONObject constructor throws when the reply is not a JSON object, for example an
          // HTML error page. The catch below turns that into a failure with an empty message.
          JSONObject jObject = new JSONObject(response);
          // optString returns "" when "code" is missing, so a reply with no code counts as a
          // failure. A numeric code also works: {"code":0} yields "0" and is treated as a success.
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            // On success the whole raw reply is handed back, so the caller parses the body itself.
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            // If the server sends no "msg" field, optString makes the failure message an empty
            // string.
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          // This catch also covers exceptions thrown by the caller's onResult inside the try. A
          // callback that throws on success therefore receives a second, failing result with an
          // empty message.
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 批量邀请好友
   * @param teamId
   * @param owner
   * @param userList
   */
  @Override
  public void batchInviteFriends(final String teamId, final String owner, final List<String> userList, final JICallback<String> callback) {
    // Same request-and-reply handling as batchDeleteMembers. The only difference is that the owner
    // is sent along with the team and the member list.
    InviteFriendParam param = new InviteFriendParam();
    param.setTeamId(teamId);
    param.setOwner(owner);
    param.setUserList(userList);
    AccoutLogic.batchInviteFriends(param, new StringCallback() {

      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("batchInviteFriends onError=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("batchInviteFriends response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 访问群
   * @param teamId
   */
  @Override
  public void enterGroupRecord(String teamId, final JICallback<String> callback) {
    UIHelper.info("do enterGroupRecord action...");
    // 调用enterGroupRecord接口
    EnterGroupParam param = new EnterGroupParam();
    // The visitor is whichever account IMCache holds when this method is called, not an argument.
    // A call made before that account is set sends whatever value IMCache returns at that moment.
    param.setAccid(IMCache.getAccount());
    param.setTeamId(teamId);
    AccoutLogic.enterGroup(param, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("enterGroupRecord onError e=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("enterGroupRecord response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 获取群成员列表
   * @param teamId
   * @param pageSize
   * @param pageNum
   */
  @Override
  public void fetchGroupMembers(String teamId, int pageSize, int pageNum, final JICallback<String> callback) {
    // Same reply handling as the other group requests.
    UIHelper.info("do fetchIMGroupMembers action...");
    FetchGroupMembersParam param = new FetchGroupMembersParam();
    param.setTeamId(teamId);
    param.setPageSize(pageSize);
    // pageSize and pageNum are forwarded without any range check. Zero or negative values reach
    // the server as they are.
    param.setPageNum(pageNum);
    // onPreExecute runs synchronously, before the request starts, so the caller can show progress.
    // onResult arrives later, through the StringCallback.
    if(callback != null) callback.onPreExecute();
    AccoutLogic.fetchGroupMembers(param, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("fetchIMGroupMembers onError e=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }
      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("fetchIMGroupMembers response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 是否已登录
   */
  @Override
  public boolean isLogin() {
    // Starts as false, so true is returned only when a current user object exists.
    boolean isLogin = false;
    // "Logged in" here means only that getCurrentUser() returns non-null. No token or session validity
    // is checked.
    if(SysApplication.getInstance().getCurrentUser() != null) {
      isLogin = true;
    }
    UIHelper.info("SysApplication isLogin=" + isLogin);
    return isLogin;
  }

  /**
   * 通知栏是否开启通知
   */
  @Override
  public boolean isStatusBarNotifyEnable(final Context context) {
    // The default is true. If the notification check throws, the catch leaves enable as true, so
    // the method reports notifications as on and shows no dialog.
    boolean enable = true;
    try {
      enable = DeepLinkUtil.isNotifySwitchOpen(context);
      UIHelper.info("isStatusBarNotifyEnable enable=" + enable);
      if(!enable){
        // The prompt is a side effect of the query. Each call made while notifications are off
        // opens another PushMsgSwitchDialog on the given context.
        PushMsgSwitchDialog pushMsgDialog = new PushMsgSwitchDialog(context);
        pushMsgDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return enable;
  }

  /**
   * 加入聊天室
   * @param roomId
   * @param callback
   */
  @Override
  public void joinChatRoom(final String roomId, final JICallback<String> callback) {
    // The joining account comes from IMCache, and only the room id comes from the caller.
    CmiLogic.joinChatRoom(IMCache.getAccount(), roomId, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        UIHelper.info("joinChatRoom onError=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int i) {
        UIHelper.info("joinChatRoom response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            // Runs only after the server accepts the join, and before the caller is told of
            // success. By the time the callback runs, the IM manager has already been asked to
            // join its chat rooms.
            NIMInitManager.getInstance().batchJoinChatRoom(false);
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 加入群
   * @param teamId
   * @param owner
   */
  @Override
  public void joinGroup(final String teamId, final String owner, final String content, final JICallback<String> callback) {
    // The statistics event is logged before the request is sent. It therefore counts every join
    // attempt, including ones that later fail.
    AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_GROUP, AliDatasTatisticsUtil.EVENT_JOIN_GROUP);
    UIHelper.info("do joinGroup action...");
    // 调用加入群接口
    JoinGroupParam param = new JoinGroupParam();
    // The member being added is the current IMCache account, so this request always joins the
    // logged-in user.
    param.setMembers(IMCache.getAccount());
    param.setTeamId(teamId);
    param.setOwner(owner);
    // This is always the fixed value "0"; no argument of this method can change it.
    param.setMagree("0");
    // The caller's content text travels as the request message.
    param.setMsg(content);
    AccoutLogic.joinGroup(param, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("joinGroupRecord onError e=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("joinGroupRecord response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   *  修改群信息
   * @param teamId
   * @param owner
   * @param tname
   * @param icon
   * @param announcement
   * @param intro
   */
  @Override
  public void modifyGroupProfile(String teamId, String owner, String tname, String icon,
      String announcement, String intro, final JICallback<String> callback) {
    UIHelper.info("do updateGroupProfile action...");
    GroupProfileParam param = new GroupProfileParam();
    // The account comes from IMCache, while the owner is passed separately by the caller. The two
    // are sent as distinct fields.
    param.setAccid(IMCache.getAccount());
    param.setTeamId(teamId);
    param.setOwner(owner);
    param.setTname(tname);
    param.setIcon(icon);
    param.setAnnouncement(announcement);
    param.setIntro(intro);
    // Every profile field is forwarded as given, nulls included. The reply handling matches the
    // other group requests.
    AccoutLogic.updateGroupProfile(param, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("updateGroupProfile onError e=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }
      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("updateGroupProfile response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * Only logs a mute-on or mute-off statistics event. No team mute state is changed here.
   */
  @Override public void muteTeam(boolean isOpen) {
    if(isOpen){
      AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_GROUP,AliDatasTatisticsUtil.EVENT_MUTE_ON);
    }else{
      AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_GROUP,AliDatasTatisticsUtil.EVENT_MUTE_OFF);
    }
  }

  /**
   * 点击统计
   * @param clickType
   */
  @Override
  public void onAliDataStatisticsClick(int clickType) {
    // Forwards the click type unchanged to AliDataStatisticsManager.
    AliDataStatisticsManager.onClick(clickType);
  }

  /**
   *  点击头像
   * @param context
   * @param userId
   */
  @Override
  public void onAvatarClick(Context context, String userId) {
    // Opens the profile page of the given user, using the context supplied by the caller.
    PersonalHomePageActivity.start(context, userId);
  }

  /**
   * 最近联系人点击的事件统计
   * @param sessionType
   */
  @Override public void onRecentContactsItemClick(SessionTypeEnum sessionType) {
    // Only team sessions are counted. Clicks on P2P or any other session type log nothing.
    if (sessionType == SessionTypeEnum.Team) {
      AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_CHAT,AliDatasTatisticsUtil.EVENT_RECENT_TEAM_CLICK);
    }
  }

  /**
   * 点击发送消息统计
   * @param sessionTypeEnum
   */
  @Override
  public void onSendMsgRecord(int sessionTypeEnum) {
    // The session type arrives as a raw int and is compared against each enum's getValue(). P2P
    // and Team each log their own event, and any other value logs nothing.
    if (sessionTypeEnum == SessionTypeEnum.P2P.getValue()) {
      AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_CHAT,AliDatasTatisticsUtil.EVENT_SEND_P2P_MSG);
    } else if (sessionTypeEnum == SessionTypeEnum.Team.getValue()) {
      AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_CHAT,AliDatasTatisticsUtil.EVENT_SEND_TEAM_MSG);
    }
  }

  /**
   * 打开聊天室成员列表
   * @param context
   * @param chatRoomId
   */
  @Override
  public void openChatRoomMemberListActivity(Context context, String chatRoomId) {
    // Starts the member list screen for the given chat room id.
    ChatRoomMemberListActivity.start(context, chatRoomId);
  }

  /**
   *  打开登录页面
   * @param context
   */
  @Override
  public void openLoginActivity(Context context) {
    // Delegates to the app's login entry point.
    UIHelper.login(context);
  }

  /**
   * 查询聊天室信息
   * @param roomId
   * @param callback
   */
  @Override
  public void queryChatRoomInfo(String roomId, final JICallback<String> callback) {
    // Unlike joinChatRoom, this query sends no account, only the room id.
    CmiLogic.queryChatRoomInfo(roomId, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        UIHelper.info("queryChatRoomInfo onError=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int i) {
        UIHelper.info("queryChatRoomInfo response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 查询聊天室成员
   * @param roomId
   * @param callback
   */
  @Override
  public void queryChatRoomMembers(String roomId, final JICallback<String> callback) {
    // This overload without paging calls the logic method that fetches the first set of members.
    // The paged overload at the end of the class calls a different CmiLogic method.
    CmiLogic.queryFirstChatRoomMembers(roomId, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {
        UIHelper.info("queryChatRoomMembers onError=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int i) {
        UIHelper.info("queryChatRoomMembers response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 查询群信息
   */
  @Override
  public void queryTeamInfo(String teamId, final JICallback<String> callback) {
    UIHelper.info("do queryTeamInfo action...");
    // The team id is passed straight through. The reply handling matches the other group requests.
    AccoutLogic.queryTeamInfo(teamId, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryTeamInfo onError e=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("queryTeamInfo response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 退出聊天室
   * @param context
   * @param roomId
   * @param callback
   */
  @Override
  public void quitChatRoom(Context context, final String roomId, final JICallback<String> callback) {
    // Builds a confirm dialog from string resources. Only the OK button gets a listener, so if the
    // user cancels, the caller's callback is never called at all.
    final AlertDialog dialog = new AlertDialog(
        context,
        context.getString(R.string.title_quit_chatroom),
        context.getString(R.string.tips_quit_chatroom),
        context.getString(R.string.quit_chatroom_sure),context.getString(R.string.quit_chatroom_cancel));
    // The leave request is sent only from inside this OK listener. Showing the dialog alone
    // changes nothing on the server.
    dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 调用leaveChatRoom接口
        CmiLogic.leaveChatRoom(IMCache.getAccount(), roomId, new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            UIHelper.info("leaveChatRoom onError=" + e.getLocalizedMessage());
            if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
          }

          @Override
          public void onResponse(String response, int i) {
            UIHelper.info("leaveChatRoom response=" + response);
            try {
              JSONObject jObject = new JSONObject(response);
              String code = jObject.optString("code");
              if ("0".equals(code)) {
                // After the server confirms, the room's session is removed and the chat room
                // screen is closed. The caller is notified only after both steps.
                NIMInitManager.getInstance().removeChatRoomSession(roomId);
                ScreenActivityManager.getInstance().finishActivity(ChatRoomActivity.class);  //关闭聊天室页面
                if(callback != null) callback.onResult(true, response, 0);
              } else {
                if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
              }
            } catch (Exception e) {
              if(callback != null) callback.onResult(false, "", 1);
            }
          }
        });
      }
    });
    // show() returns at once, so quitChatRoom returns before the user has made a choice.
    dialog.show();
  }

  /**
   *  退群
   * @param teamId 群id
   */
  @Override
  public void quitGroup(Context context, final String teamId, final JICallback<String> callback) {
    // The quit event is logged when the dialog opens. A user who cancels is still counted.
    AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.EVENT_GROUP, AliDatasTatisticsUtil.EVENT_QUIT_GROUP);
    final AlertDialog dialog = new AlertDialog(
        context,
        context.getString(R.string.title_quit_group),
        context.getString(R.string.tips_quit_group),
        context.getString(R.string.quit_group_sure),context.getString(R.string.quit_group_cancel));
    dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Progress is signalled only after the user confirms, unlike fetchGroupMembers, which
        // signals it before sending.
        if(callback != null) callback.onPreExecute();
        UIHelper.info("do quitGroupRecord action...");
        QuitGroupParam param = new QuitGroupParam();
        // The account leaving the team is the IMCache account, not an argument.
        param.setAccid(IMCache.getAccount());
        param.setTeamId(teamId);
        // Logs the current account and the team id before the request is sent.
        UIHelper.info("accid=" + IMCache.getAccount());
        UIHelper.info("teamId=" + teamId);
        // The reply handling matches the other group requests. As in quitChatRoom, cancelling the
        // dialog leaves the callback uncalled.
        AccoutLogic.quitGroup(param, new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            UIHelper.info("quitGroupRecord onError e=" + e.getLocalizedMessage());
            if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
          }

          @Override
          public void onResponse(String response, int id) {
            UIHelper.info("quitGroupRecord response=" + response);
            try {
              JSONObject jObject = new JSONObject(response);
              String code = jObject.optString("code");
              if ("0".equals(code)) {
                if(callback != null) callback.onResult(true, response, 0);
              } else {
                if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
              }
            } catch (Exception e) {
              if(callback != null) callback.onResult(false, "", 1);
            }
          }
        });
      }
    });
    dialog.show();
  }

  /**
   * 从栈中删除指定Activity
   * 
   * @param activity
   */
  @Override
  public void removeActivity(Activity activity) {
    // Takes the activity off the shared stack again, matching addActivity.
    ScreenActivityManager.getInstance().removeActivity(activity);
  }

  /**
   * 关键字搜索成员
   * @param teamId 群id
   * @param keyword 关键字
   * @param pageNum 页码
   * @param pageSize 页大小
   */
  @Override
  public void searchMemberByKeyword(String teamId, String keyword, 
      int pageNum, int pageSize, final JICallback<String> callback) {
    // The argument order here differs from this method's own parameters. The keyword comes first,
    // then the team id, page number and page size.
    AccoutLogic.findUserInGroup(keyword, teamId, pageNum, pageSize, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("searchMemberByKeyword onError=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("searchMemberByKeyword response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * 更新聊天室信息
   * @param roomId 房间id
   * @param owner 所有者
   * @param tname 聊天室名称
   * @param icon 图标
   * @param announcement 公告
   * @param intro 简介
   */
  @Override public void updateChatRoomInfo(String roomId, String owner,
      String tname, String icon, String announcement, String intro, final JICallback<String> callback) {
    // The current IMCache account is inserted as the third argument, between the owner and the
    // room name.
    CmiLogic.updateChatRoomInfo(roomId, owner, IMCache.getAccount(), tname, icon, announcement, intro,
        new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int i) {
            UIHelper.info("updateChatRoomInfo onError=" + e.getLocalizedMessage());
            if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
          }

          @Override
          public void onResponse(String response, int i) {
            UIHelper.info("updateChatRoomInfo response=" + response);
            try {
              JSONObject jObject = new JSONObject(response);
              String code = jObject.optString("code");
              if ("0".equals(code)) {
                if(callback != null) callback.onResult(true, response, 0);
              } else {
                if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
              }
            } catch (Exception e) {
              if(callback != null) callback.onResult(false, "", 1);
            }
          }
        });
  }

  /**
   * 文件上传
   * @param file
   */
  @Override
  public void uploadFile(File file, final JICallback<String> callback) {
    UIHelper.info("do uploadFile action...");
    // getAbsolutePath runs before any other step. A null file throws NullPointerException here,
    // before onPreExecute, and no callback is ever made.
    UIHelper.info("file=" + file.getAbsolutePath());
    // Progress is signalled synchronously, before the upload begins.
    if(callback != null) callback.onPreExecute();
    AccoutLogic.uploadFile(file, new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        UIHelper.info("uploadFile onError e=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int id) {
        UIHelper.info("uploadFile response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            // On success, only the "imageOssKey" string is returned, not the whole reply. For
            // {"code":"0","body":{"imageOssKey":"k"}} the caller gets onResult(true, "k", 0).
            JSONObject body = jObject.optJSONObject("body");
            String ossKey = "";
            // A success reply without a "body" object still reports success, but with an empty
            // key. For example, {"code":"0"} yields onResult(true, "", 0).
            if(body != null) {
              ossKey = body.optString("imageOssKey");
            }
            if(callback != null) callback.onResult(true, ossKey, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }

  /**
   * Paged overload. page and pageSize are forwarded unchecked to CmiLogic. Unlike
   * fetchGroupMembers, neither chat room member query calls onPreExecute.
   */
  @Override public void queryChatRoomMembers(String roomId, int page, int pageSize, final JICallback<String> callback) {
    CmiLogic.queryChatRoomMembers(roomId, page, pageSize, new StringCallback() {
      // The reply handling is the same as in the overload without paging. Both log under the same
      // "queryChatRoomMembers" tag, so the log does not show which one ran.
      @Override
      public void onError(Call call, Exception e, int i) {
        UIHelper.info("queryChatRoomMembers onError=" + e.getLocalizedMessage());
        if(callback != null) callback.onResult(false, e.getLocalizedMessage(), 1);
      }

      @Override
      public void onResponse(String response, int i) {
        UIHelper.info("queryChatRoomMembers response=" + response);
        try {
          JSONObject jObject = new JSONObject(response);
          String code = jObject.optString("code");
          if ("0".equals(code)) {
            if(callback != null) callback.onResult(true, response, 0);
          } else {
            if(callback != null) callback.onResult(false, jObject.optString("msg"), 1);
          }
        } catch (Exception e) {
          if(callback != null) callback.onResult(false, "", 1);
        }
      }
    });
  }
}
