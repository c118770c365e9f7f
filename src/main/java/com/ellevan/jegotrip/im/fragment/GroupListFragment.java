package com.ellevan.jegotrip.im.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.activity.GroupsListActivity;
import com.ellevan.jegotrip.im.adapter.GroupListAdapter;
import com.ellevan.jegotrip.im.config.IMCache;
import com.ellevan.jegotrip.im.config.Preferences;
import com.ellevan.jegotrip.im.entity.JoinGroupParam;
import com.ellevan.jegotrip.im.entity.QuitGroupParam;
import com.ellevan.jegotrip.im.session.SessionHelper;
import com.ellevan.jegotrip.im.view.holders.HeaderHolder;
import com.ellevan.jegotrip.im.view.holders.ItemHolder;
import com.ellevan.jegotrip.im.view.items.FlexibleItemDecorationExt;
import com.ellevan.jegotrip.im.view.items.ScrollableFooterItem;
import com.ellevan.jegotrip.im.view.items.ScrollableTipsItem;
import com.ellevan.jegotrip.im.view.models.HeaderModel;
import com.ellevan.jegotrip.im.view.models.ItemModel;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.view.AlertDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.team.model.TeamInfo;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.WaitingDialog;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.zhy.http.okhttp.callback.StringCallback;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.helpers.EmptyViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListFragment extends AbstractFragment{
    public static final String TAG = "GroupListFragment";

    private static final int REFRESH_STOP = 0;
    private static final int REFRESH_STOP_WITH_UPDATE = 1;
    private static final int REFRESH_START = 2;
    private List<String> destinationId;
    
    private List<AbstractFlexibleItem> mItems = new ArrayList<AbstractFlexibleItem>();
    private boolean msgLoaded = false;
    private Map<String, RecentContact> recentGroupContacts = new HashMap<String, RecentContact>();
    private GroupListAdapter mAdapter;
    
    /** 空的列表view */
    private View emptyView;
    /**
     * 处理下拉刷新的开始与结束
     */
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_STOP:
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case REFRESH_STOP_WITH_UPDATE:
                break;
            case REFRESH_START:
                mSwipeRefreshLayout.setRefreshing(true);
                initData();//refresh data
                break;

            default:
                break;
            }
        }
    };
    // 加载进度动画
    protected WaitingDialog waitingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        UIHelper.info("GroupListFragment onActivityCreated");

        initView();
      //注册观察者
        registerObservers(true);
        initData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        //接收参数
        Bundle arguments = getArguments();
        if (arguments != null) {
            destinationId = arguments.getStringArrayList(GroupsListActivity.EXTRA_DESTINATION_ID);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销观察者
        registerObservers(false);
        EventBus.getDefault().unregister(this);
        UIHelper.info("GroupListFragment onDestroy");
    }

    private void initView() {
        // 下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setDistanceToTriggerSync(390);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mRefreshHandler.sendEmptyMessage(REFRESH_START);
                }
        });

        mAdapter = new GroupListAdapter(mItems, getActivity());
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createNewLinearLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        
        // Add FlexibleItemDecoration
        mRecyclerView.addItemDecoration(new FlexibleItemDecorationExt(getActivity())
                .withDivider(R.drawable.divider, Integer.valueOf(R.layout.recycler_holder_item),
                		Integer.valueOf(R.layout.recycler_holder_header)).withDrawOver(true));
        
        // Add Animations
        mAdapter.setDisplayHeadersAtStartUp(false)
                .setStickyHeaders(false)
                .setOnlyEntryAnimation(true);
        emptyView = getView().findViewById(R.id.group_list_empty_view);
        
        new EmptyViewHelper(mAdapter, emptyView);
        
        // Add item click listener
        mAdapter.addListener(new FlexibleAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
            	IFlexible item = mAdapter.getItem(position);

                if(item instanceof ScrollableTipsItem){
                	return false;
                }
                if(item instanceof ScrollableFooterItem){
                	return false;
                }
                if(item instanceof HeaderHolder){
                	return false;
                }
                
                if(item instanceof ItemHolder){
                	ItemModel model = ((ItemHolder) item).getModel();
                	model.setHasAitMsg(false);
                	
                	AliDatasTatisticsUtil.trackEvent(AliDatasTatisticsUtil.PAGE_GROUP_LIST, AliDatasTatisticsUtil.EVENT_GROUP_ITEM_CLICK);
                	if(model.joined){
                		SessionHelper.startTeamSession(getActivity(), model.getTeamId());
                	}else{
                		NormalTeamInfoActivity.start(getActivity(), model.getTeamId());
                	}
                }
                
                return false;
            }
        });

        //long Click Listener
        mAdapter.addListener(new FlexibleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {

                UIHelper.info("onItemLongClick position=" + position + ", itemCount=" + mAdapter.getItemCount());

                UIHelper.info("getCurrentItems.size="+mAdapter.getCurrentItems().size());

                IFlexible item = mAdapter.getItem(position);

                if(item instanceof ScrollableTipsItem){
                	return;
                }
                if(item instanceof ScrollableFooterItem){
                	return;
                }
                if(item instanceof HeaderHolder){
                	return;
                }
                
                if(item instanceof ItemHolder){
                	ItemHolder itemHolder = (ItemHolder) item;
                	// the menu: quit a joined group, join another
                	showLongClickMenu(itemHolder.getModel());
                }
            }

        });

    }

    private String getTeamUserDisplayName(final String teamId, final String account) {
        return TeamHelper.getTeamMemberDisplayName(teamId, account);
    }

    private void formatConvertIntro(final ItemModel itemModel, final String teamId, final String fromAccount, final String content) {
        String user = getTeamUserDisplayName(teamId, fromAccount);
        if(fromAccount.equals(NimUIKit.getAccount())) user = "";
        final String intro = !TextUtils.isEmpty(user) ? (user + ":" + content) : content;

        itemModel.setIntro(intro);
    }
    
    private String descOfMsg(RecentContact r) {
        if (r.getMsgType() == MsgTypeEnum.text) {
            return r.getContent();
        }

        if (r.getMsgType() == MsgTypeEnum.tip) {
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(r);
        }
        else if (r.getAttachment() != null) {
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(r);
        }
        return "[未知]";
    }
    
    /**
     * 观察最近联系人变化的
     */
    private Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            UIHelper.info("messageObserver onEvent  recentContacts.size="+recentContacts.size());

            if(recentContacts!=null&&recentContacts.size()>0){
                for (RecentContact recentContact : recentContacts) {

                    UIHelper.info("fromAccount="+recentContact.getFromAccount()
                            +"fromNick="+recentContact.getFromNick()
                            +", contactId="+recentContact.getContactId()
                            + ", sessionType="+recentContact.getSessionType()
                            +", UnreadCount="+recentContact.getUnreadCount()
                            + ", content="+recentContact.getContent());

                    if (SessionTypeEnum.Team == recentContact.getSessionType()) {

                        List<AbstractFlexibleItem> currentItems = mAdapter.getCurrentItems();

                        if (currentItems.size()>0) {
                           for (AbstractFlexibleItem currentItem : currentItems) {

                                if (currentItem instanceof ItemHolder) {

                                    ItemModel itemModel = ((ItemHolder) currentItem).getModel();

                                    if (recentContact.getContactId().equals(itemModel.getTeamId())) {

                                        if (recentContact.getAttachment() instanceof NotificationAttachment) {

                                            NotificationAttachment attachment = (NotificationAttachment) recentContact.getAttachment();
                                            if (!TeamNotificationHelper.isFilterMsg(recentContact.getContactId(), attachment)) {
                                                itemModel.setIntro(recentContact.getContent());
                                            } else {
                                                //获取上一条消息，并设置为intro

                                                itemModel.setIntro("");

                                                List<String> uuids = new ArrayList<String>(1);

                                                uuids.add(recentContact.getRecentMessageId());

                                                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                                                if (msgs != null && msgs.size() > 0) {

                                                    final IMMessage message = msgs.get(0);

                                                    NIMClient.getService(MsgService.class).queryMessageListEx(message, QueryDirectionEnum.QUERY_OLD, 30, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                                        @Override
                                                        public void onResult(int code, List<IMMessage> msgList, Throwable e) {
                                                            if (code != ResponseCode.RES_SUCCESS || msgList == null) {
                                                                return;
                                                            }
                                                            for (IMMessage msg : msgList) {
                                                                if (msg.getMsgType() != MsgTypeEnum.notification) {
                                                                    if(msg.getMsgType() == MsgTypeEnum.text){
                                                                        itemModel.setIntro(msg.getContent());
                                                                    }else{
                                                                    	itemModel.setIntro("[" + msg.getMsgType().getSendMessageTip() + "]");
                                                                    }
                                                                    mAdapter.notifyDataSetChanged();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            // 普通消息直接显示
                                            formatConvertIntro(itemModel, recentContact.getContactId(), recentContact.getFromAccount(), recentContact.getContent());
                                        }

                                        updateOfflineContactAited(recentContact, itemModel);
                                        //重新设置未读消息数
                                        itemModel.setUnReadMsgCount(recentContact.getUnreadCount());

                                        //重置消息时间，此处不排序了
                                        itemModel.setReceiveTime(recentContact.getTime());

                                        mAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 群信息变化观察者
     */
    private TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            UIHelper.info("onUpdateTeams...");
            initData();
        }

        @Override
        public void onRemoveTeam(Team team) {
            UIHelper.info("onRemoveTeam team.name="+team.getName());
            initData();
        }
    };
    
    /**
     * 注册监听
     * @param register true：注册；false：注销
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);

        registerTeamUpdateObserver(register);
    }
    
    /**
     * 注册群信息更新监听
     *
     * @param register true：注册；false：注销
     */
    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
    }

    /**
     * 初始化数据
     */
    private void initData() {
       initData(false);
    }
    /**
     * @param showWaitingIndicator 是否显示dialog tip
     */
    private void initData(boolean showWaitingIndicator) {
        if (showWaitingIndicator) {
            showProgressDialog();
        }

        //未登录时直接结束刷新
        if(TextUtils.isEmpty(IMCache.getAccount())){
        	hideProgressDialog();
            mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
            return;
        }
        
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code != ResponseCode.RES_SUCCESS || recents == null) {
                            return;
                        }

                        // 缓存群会话的最近联系人
                        for (RecentContact r : recents) {
                            if (r.getSessionType() == SessionTypeEnum.Team) {
                                UIHelper.info("queryRecentContacts getContactId=" + r.getContactId() + ", content=" + r.getContent());
                                recentGroupContacts.put(r.getContactId(), r);
                            }
                        }
                        msgLoaded = true;
                    }
                });

        UIHelper.info("GroupListFragment fetchIMGroupsList");
        CmiLogic.fetchPrivateGroupList(IMCache.getAccount(), destinationId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Once the user has left the screen there is nothing to update.
                if (getActivity() == null) {
                    return;
                }
                hideProgressDialog();
                mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
                UIHelper.info("~~~~~onError e="+e.getLocalizedMessage());
                Toast.makeText(getActivity(), R.string.request_error_msg, Toast.LENGTH_SHORT).show();
            }

            @Override
			public void onResponse(String response, int id) {
				if (getActivity() == null) {
					return;
				}
				hideProgressDialog();
				mRefreshHandler.sendEmptyMessage(REFRESH_STOP);
				UIHelper.info("~~~~~~response=" + response);
				try {

					JSONObject json = new JSONObject(response);
					String code = json.optString("code");
					if ("0".equals(code)) {
						mItems.clear();

						JSONObject body = json.optJSONObject("body");

						if (body == null)
							return;

						JSONArray joinedTeamList = body.optJSONArray("joinedTeamList");
						if (joinedTeamList != null) {
							// create Header Items
							HeaderModel headerModel = new HeaderModel(String.valueOf(1));
							headerModel.setTitle("加入的群");
							HeaderHolder headerHolder = new HeaderHolder(headerModel);

							UIHelper.info("joined Group list:");

							for (int j = 0; j < joinedTeamList.length(); j++) {

								JSONObject entry = joinedTeamList.getJSONObject(j);

								if (entry == null)
									continue;
								ItemModel model = parseEntry(String.valueOf(j + 1), entry);

								if (msgLoaded) {
									if (recentGroupContacts.containsKey(model.getTeamId())) {
										RecentContact recentContact = recentGroupContacts.get(model.getTeamId());

										//未读消息数
										model.setUnReadMsgCount(recentContact.getUnreadCount());
										updateOfflineContactAited(recentContact, model);

										if (!TeamNotificationHelper.isNotificationEnable) {
											if (recentContact.getMsgType() != MsgTypeEnum.notification) {
												// 普通消息显示发送人姓名
												formatConvertIntro(model, recentContact.getContactId(), recentContact.getFromAccount(), recentContact.getContent());
											}
										} else {
											if (recentContact.getAttachment() instanceof NotificationAttachment) {
												NotificationAttachment attachment = (NotificationAttachment) recentContact.getAttachment();
												if (!TeamNotificationHelper.isFilterMsg(recentContact.getContactId(), attachment)) {

													model.setIntro(recentContact.getContent());
												} else {
													//获取上一条消息，并设置为intro
													model.setIntro("");

													List<String> uuids = new ArrayList<String>(1);

													uuids.add(recentContact.getRecentMessageId());

													List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

													if (msgs != null && msgs.size() > 0) {

														final IMMessage message = msgs.get(0);

														NIMClient.getService(MsgService.class).queryMessageListEx(message, QueryDirectionEnum.QUERY_OLD, 30, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
															@Override
															public void onResult(int code, List<IMMessage> msgList, Throwable e) {
																if (code != ResponseCode.RES_SUCCESS || msgList == null) {
																	return;
																}
																for (IMMessage msg : msgList) {
																	if (msg.getMsgType() != MsgTypeEnum.notification) {
																		if(msg.getMsgType() == MsgTypeEnum.text){
																			model.setIntro(msg.getContent());
																		}else{
																			model.setIntro("[" + msg.getMsgType().getSendMessageTip() + "]");
																		}
																		mAdapter.notifyDataSetChanged();
																		break;
																	}
																}
															}
														});
													}
												}
											} else {
												// 普通消息直接显示
												formatConvertIntro(model, recentContact.getContactId(), recentContact.getFromAccount(), descOfMsg(recentContact));
											}
										}
										model.setReceiveTime(recentContact.getTime());
									}
								}

								model.setJoined(true);
								mItems.add(new ItemHolder(model, headerHolder));
							}

						}

						//推荐的群
						JSONArray recommendTeamList = body.optJSONArray("recommendTeamList");
						if (recommendTeamList != null) {
							// create Header Items
							HeaderModel headerModel = new HeaderModel(String.valueOf(2));
							headerModel.setTitle("推荐的群");
							HeaderHolder headerHolder = new HeaderHolder(headerModel);

							UIHelper.info(" ");
							UIHelper.info(" ");
							UIHelper.info("recommend Group list:");

							for (int j = 0; j < recommendTeamList.length(); j++) {

								JSONObject rItem = recommendTeamList.getJSONObject(j);

								if (rItem == null)
									continue;

								ItemModel rModel = parseEntry(String.valueOf(j + 1), rItem);

								rModel.setJoined(false);
								mItems.add(new ItemHolder(rModel, headerHolder));

							}
						}

						//添加头部提示和底部
						if (mItems.size() > 0) {
							mAdapter.removeAllScrollableHeaders();
							mAdapter.removeAllScrollableFooters();
							if(!Preferences.isGroupListTipsClose()) {
								ScrollableTipsItem tipsItems = new ScrollableTipsItem();

								mAdapter.addScrollableHeader(tipsItems);
							}
							mAdapter.addScrollableFooter(new ScrollableFooterItem());
							emptyView.setVisibility(View.GONE);
						} else {
							emptyView.setVisibility(View.VISIBLE);
						}

						mAdapter.updateDataSet(mItems);
						mAdapter.notifyDataSetChanged();

					} else {

						if ("429".equals(code)) {
							// 踢出登录
							UIHelper.login(getContext());
							getActivity().finish();
						} else {
							String msg = json.optString("msg");
							if (TextUtils.isEmpty(msg)) {
								msg = getResources().getString(R.string.request_error_msg);
							}
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.request_error_msg, Toast.LENGTH_SHORT).show();
				}
			}
        });
    }


    private ItemModel parseEntry(String id, JSONObject item) throws JSONException {
        String destinationId = item.optString("destinationId");
        String teamId = item.optString("teamId");
        String owner = item.optString("owner");
        String createTime = item.optString("createTime");
        String tname = item.optString("tname");
        String announcement = item.optString("announcement");
        String intro = item.optString("intro");
        String icon = item.optString("icon");
        int memberMax = item.optInt("memberMax");
        String msg = item.optString("msg");
        int memberCnt = item.optInt("memberCnt");

        // create Items
        ItemModel model = new ItemModel(id);

        model.setDestinationId(destinationId);
        model.setTeamId(teamId);
        model.setOwner(owner);
        model.setCreateTime(createTime);
        model.setTname(tname);
        model.setAnnouncement(announcement);
        model.setIntro(intro);
        model.setIcon(icon);
        model.setMemberMax(memberMax);
        model.setMsg(msg);
        model.setNumber(memberCnt);

        UIHelper.info("destinationId="+destinationId);
        UIHelper.info("teamId="+teamId);
        UIHelper.info("owner="+owner);
        UIHelper.info("createTime="+createTime);
        UIHelper.info("tname="+tname);
        UIHelper.info("announcement="+announcement);
        UIHelper.info("intro="+intro);
        UIHelper.info("icon="+icon);
        UIHelper.info("memberMax="+memberMax);
        UIHelper.info("msg="+msg);
        UIHelper.info("memberCnt="+memberCnt);
        UIHelper.info("  ");

        return model;
    }

    /**
     * 显示进度
     */
    protected void showProgressDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.setCanceledOnTouchOutside(false);
        }
        waitingDialog.show();

    }

    /**
     * 隐藏进度
     */
    protected void hideProgressDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 点击 加入群，
     * 需要调用群 加入 接口，
     * 加入成功后，进入聊天界面，
     * 加入失败则提示
     * @param model 要加入的群
     */
    private void joinGroupAction(final ItemModel model){

        if(model==null)return;

        UIHelper.info(" ");
        UIHelper.info(" ");
        UIHelper.info("do joinGroupAction...");


        JoinGroupParam data = new JoinGroupParam();

        data.setMembers(IMCache.getAccount());
        data.setTeamId(model.getTeamId());
        data.setOwner(model.getOwner());
        data.setMagree("0");//申请入群
        data.setMsg("请求加入群");

        showProgressDialog();

        AccoutLogic.joinGroup(data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                UIHelper.info("joinGroupRecord onError e="+e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressDialog();
                UIHelper.info("joinGroupRecord response="+response);

                String msg = "加入失败，请稍后再试";

                boolean success = false;
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if("0".equals(code)){
                        UIHelper.info("join group success...");

                        // The group opens, and failures show, only while the list is on screen.
                        if (getActivity() != null) {
                            SessionHelper.startTeamSession(getActivity(), model.getTeamId());
                        }

                        initData();//refresh data
                        success = true;
                    }else{
                        if(!TextUtils.isEmpty(json.optString("msg"))){
                            msg = json.optString("msg");
                        }
                    }
                } catch (Exception e) {
                }

                if(!success && getActivity() != null){
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //退出群
    private void quitGroupAction(final ItemModel model){

        UIHelper.info(" ");
        UIHelper.info(" ");
        UIHelper.info("do quitGroupAction...");


        showProgressDialog();
        QuitGroupParam data = new QuitGroupParam();

        data.setAccid(IMCache.getAccount());
        data.setTeamId(model.getTeamId());

        AccoutLogic.quitGroup(data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressDialog();
                UIHelper.info("quitGroupRecord onError e="+e.getLocalizedMessage());
            }

            @Override
            public void onResponse(String response, int id) {

                hideProgressDialog();
                UIHelper.info("quitGroupRecord response="+response);

                String msg = "退群失败，请稍后再试";

                boolean success = false;
                try {
                    JSONObject json = new JSONObject(response);
                    String code = json.optString("code");
                    if("0".equals(code)){
                        UIHelper.info("quit group success...");
                        initData();//refresh data
                        success = true;
                    }else{
                        if(!TextUtils.isEmpty(json.optString("msg"))){
                            msg = json.optString("msg");
                        }
                    }
                } catch (Exception e) {
                }

                if(!success && getActivity() != null){
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 只订阅界面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(TeamInfo info) {
        mSwipeRefreshLayout.setRefreshing(true);
        initData();//refresh data
    }

    /**
     * 收到加群事件时执行加群
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(final ItemModel itemModel) {

        joinGroupAction(itemModel);

    }

    /**
     * 长按菜单：已加入则退群，未加入则加群
     */
    private void showLongClickMenu(final ItemModel itemModel) {
        CustomAlertDialog dialogMenu = new CustomAlertDialog(getActivity());

        String joinText = getString(R.string.item_join_group);
        dialogMenu.addItem(itemModel.joined ? getString(R.string.item_quit_group) : joinText, new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                if(itemModel.joined){
                    AlertDialog dialog = new AlertDialog(getActivity(), getString(R.string.title_quit_group), getString(R.string.tips_quit_group), getString(R.string.quit_group_sure), getString(R.string.quit_group_cancel));
                    dialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            quitGroupAction(itemModel);
                        }
                    });
                    dialog.show();
                }else{
                    joinGroupAction(itemModel);
                }
            }
        });

        dialogMenu.show();
    }
    
    /**
     * 新更新消息 @ 消息
     * @param r 离线消息
     * @param itemModel 对应列表项
     */
    private void updateOfflineContactAited(final RecentContact r, final ItemModel itemModel) {
        if (r != null && r.getSessionType() == SessionTypeEnum.Team) {
            int unreadCount = r.getUnreadCount();
            if (unreadCount > 0) {
            	List<String> uuids = new ArrayList<String>(1);

                uuids.add(r.getRecentMessageId());

                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

                if (msgs != null && msgs.size() >=1) {
                	final IMMessage anchor = msgs.get(0);
                	
                	NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, unreadCount-1, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> list, Throwable exception) {

                            if (code != ResponseCode.RES_SUCCESS || list == null) {
                                return ;
                            }

                            list.add(0, anchor); // 加上锚点
                            Set<IMMessage> aitedMessages = null;
                            for(IMMessage message : list) {
                                if (TeamMemberAitHelper.isAitMessage(message)) {
                                    if (aitedMessages == null) {
                                        aitedMessages = new HashSet<IMMessage>();
                                    }
                                    aitedMessages.add(message);
                                }
                            }

                            if (aitedMessages != null) {
                            	UIHelper.info("has Ait Msg size="+aitedMessages.size());
                                itemModel.setHasAitMsg(true);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }
    }

    public static GroupListFragment newInstance() {
        return new GroupListFragment();
    }
    
    /**
     * 创建带目的地参数的实例
     *
     * @param destinationIds 目的地id列表
     * @return 新的fragment
     */
    public static GroupListFragment newInstance(List<String> destinationIds) {
    	Bundle args = new Bundle();
    	
    	args.putStringArrayList(GroupsListActivity.EXTRA_DESTINATION_ID, (ArrayList<String>) destinationIds);
    	
    	GroupListFragment fragment = new GroupListFragment();
    	
    	fragment.setArguments(args);
        
    	return fragment;
    }
}
