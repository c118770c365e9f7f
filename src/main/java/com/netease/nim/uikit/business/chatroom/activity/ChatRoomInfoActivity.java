/*
 * Shows one chat room's profile and lets its admins edit it or lets the viewer join or quit it.
 * onCreate reads the room id and anonymous flag, then initData queries the room info, and
 * showChatRoomInfo fills the header, intro and announcement before querying the viewer's role and
 * the member list. Admins and creators unlock the edit icons and the header image; a picked or
 * captured photo goes through onPickImageHandler to uploadFile, which uploads it and then writes
 * the upload result back with updateChatRoomInfo. The bottom button joins or quits, and each
 * successful change posts a ChatRoomChange event on EventBus. mChatRoomInfoEntity holds the last
 * loaded room info and is shared by the display and upload paths.
 */
package com.netease.nim.uikit.business.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.JICallback;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.chatroom.adapter.ChatRoomMemberAdapter;
import com.netease.nim.uikit.business.chatroom.model.ChatRoomChange;
import com.netease.nim.uikit.business.chatroom.model.ChatRoomInfoEntity;
import com.netease.nim.uikit.business.chatroom.model.ChatRoomMemberWrap;
import com.netease.nim.uikit.business.chatroom.viewholder.ChatRoomMemberHolder;
import com.netease.nim.uikit.business.session.helper.SendImageHelper;
import com.netease.nim.uikit.business.team.activity.TeamProfileEditActivity;
import com.netease.nim.uikit.business.team.helper.AppbarLayoutListener;
import com.netease.nim.uikit.business.team.ui.TeamInfoGridView;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.OptionBean;
import com.netease.nim.uikit.common.ui.dialog.OptionsDialog;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own member-grid delegate, with one view type (ChatRoomMemberHolder) and no enabled
 * cells.
 */
public class ChatRoomInfoActivity extends UI implements TAdapterDelegate {

    /**
     * Intent extra key for the room id; the anonymous flag travels under the literal key
     * "anonymous", written in start and read in onCreate.
     */
    private static final String EXTRA_ID = "EXTRA_ID";

    /**
     * Ids for the two photo-dialog options, compared with OptionBean.id in the dialog's click
     * callback.
     */
    private static final int ITEM_TAKE_PHOTO = 1;
    private static final int ITEM_ALBUM = 2;
    /**
     * Request code start() launches with, so the caller receives RESULT_OK under this code after a
     * successful join.
     */
    public final static int CODE_SUCCESS_JOIN = 1000;

    // constant
    private final static int REQUEST_CODE_TAKE_PHOTO = 104;
    /**
     * Both picker request codes are routed by onActivityResult to onPickImageHandler, which treats
     * them alike.
     */
    private final static int REQUEST_CODE_PICKIMAGE = 105;

    // id
    private String roomId;

    /**
     * Set only by showChatRoomInfo with a non-null parse result; uploadFile reads its roomId and
     * owner and does no update while it is still null.
     */
    private ChatRoomInfoEntity mChatRoomInfoEntity;

    /**
     * Read in onCreate before initView; it picks both the button text and whether a click joins or
     * quits.
     */
    private boolean isAnonymous;


    /**
     * Disabled in showChatRoomInfo and re-enabled only when the role query reports admin or
     * creator, so other viewers cannot open the photo dialog.
     */
    private ImageView backgroundImageView;
    /**
     * Made visible only for admins and creators; their click listeners are attached in
     * showChatRoomInfo, once room info has loaded.
     */
    private ImageView editGroupname;
    private ImageView editAnnouncement;
    private ImageView editGroupDesc;

    /**
     * The same button joins or quits depending on isAnonymous.
     */
    private Button quitRoom;

    /**
     * Runs at creation and again after an edit page returns RESULT_OK, so each reload rebuilds the
     * display and re-attaches listeners from fresh data.
     */
    private void initData() {
        NimUIKit.getJegotripServiceProvider().queryChatRoomInfo(roomId, new JICallback<String>() {
            @Override
            public void onPreExecute() {
                showProgressDialog();
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                hideProgressDialog();
                // Success is decided by code 0 alone; the success flag is not read. On failure the
                // server text is shown, or a fallback string when it is empty.
                if (code == 0) {
                    ChatRoomInfoEntity entity = ChatRoomInfoEntity.parseJson(result);
                    showChatRoomInfo(entity);
                } else {
                    if (TextUtils.isEmpty(result)) {
                        result = getResources().getString(R.string.query_chatroom_info_failed);
                    }
                    Toast.makeText(ChatRoomInfoActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Swaps the back arrow between a white icon over the expanded image and a dark one on the
     * collapsed bar; other states leave the icon as it is.
     */
    private void initView() {
        AppBarLayout appBarLayout = findView(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppbarLayoutListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    getToolBar().setNavigationIcon(R.drawable.nim_actionbar_white_back_icon);
                } else if (state == State.COLLAPSED) {
                    getToolBar().setNavigationIcon(R.drawable.nim_actionbar_dark_back_icon);
                }
            }
        });

        editGroupname = findView(R.id.edit_groupname);
        editAnnouncement = findView(R.id.edit_announcement);
        editGroupDesc = findView(R.id.edit_desc);
        // Must run after isAnonymous is read, since the text and background depend on it.
        quitRoom = (Button) findViewById(R.id.quit_team);
        if (isAnonymous) {
            quitRoom.setText(R.string.join_chatroom);
        } else {
            quitRoom.setBackground(getResources().getDrawable(R.drawable.nim_normal_team_info_quit_btn));
        }
        // isAnonymous is read at each click, not captured when the listener is created.
        quitRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnonymous) {
                    joinChatRoom();
                } else {
                    quitChatRoom();
                }
            }
        });
    }

    /**
     * On code 0, posts ChatRoomChange, returns RESULT_OK to the caller that used
     * CODE_SUCCESS_JOIN, and closes; on failure the page stays open with a toast.
     */
    private void joinChatRoom() {
        NimUIKit.getJegotripServiceProvider().joinChatRoom(roomId, new JICallback<String>() {
            @Override
            public void onPreExecute() {
                showProgressDialog();
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                hideProgressDialog();
                if (code == 0) {
                    EventBus.getDefault().post(new ChatRoomChange());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (TextUtils.isEmpty(result)) {
                        result = getResources().getString(R.string.join_chatroom_failed);
                    }
                    Toast.makeText(ChatRoomInfoActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles two sources. Album picks, flagged by "from_local", go through SendImageHelper, whose
     * callback uploads; camera shots arrive as a "file_path" that is scaled to JPEG before upload.
     */
    private void onPickImageHandler(int requestCode, Intent data) {
        if (data == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

            return;
        }
        // 图片是从本地相册选取的
        if (data.getBooleanExtra("from_local", false)) {
            SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
                @Override
                public void sendImage(File file, boolean isOrig) {
                    uploadFile(file);
                }
            });
        } else {
            String path = data.getStringExtra("file_path");
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

                return;
            }

            // 本地拍照
            File file = new File(path);
            // The scaled copy is made before the original is deleted; the delete runs even if
            // scaling returned null, so that case only shows an error.
            File realFile = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
            AttachmentStore.delete(path);
            if (realFile == null) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();

                return;
            }

            uploadFile(realFile);
        }
    }

    /**
     * Configures a single image cropped to 720 by 400, written to a fresh temp path made by
     * tempFile() on each call.
     */
    private void pickImage(int requestCode, int type) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        option.crop = true;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 400;
        option.outputPath = tempFile();

        // Delegates to the four-argument overload, which takes its crop branch because crop is
        // true here.
        pickImage(this, requestCode, type, option);
    }


    /**
     * The quit request goes to the service provider first; only on code 0 does it also leave the
     * SDK chat room, tell NimUIKit, post ChatRoomChange and finish, without setting a result.
     */
    private void quitChatRoom() {
        NimUIKit.getJegotripServiceProvider().quitChatRoom(this, roomId, new JICallback<String>() {
            @Override
            public void onPreExecute() {
                showProgressDialog();
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                hideProgressDialog();
                if (code == 0) {
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    NimUIKit.exitedChatRoom(roomId);
                    EventBus.getDefault().post(new ChatRoomChange());
                    finish();
                } else {
                    if (TextUtils.isEmpty(result)) {
                        result = getResources().getString(R.string.quit_chatroom_failed);
                    }
                    Toast.makeText(ChatRoomInfoActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A null entity, such as unparseable JSON, is ignored and the previous display stays. The
     * listeners below capture this entity, so edit pages get the values from the latest load.
     */
    private void showChatRoomInfo(final ChatRoomInfoEntity chatRoomInfoEntity) {
        if (chatRoomInfoEntity == null) {
            return;
        }

        mChatRoomInfoEntity = chatRoomInfoEntity;

        backgroundImageView = (ImageView) findViewById(R.id.group_background_image);
        // Kept disabled until the asynchronous role query below decides.
        backgroundImageView.setEnabled(false);
        Glide.with(this)
                .load(chatRoomInfoEntity.icon)
                .into(backgroundImageView);

        CollapsingToolbarLayout collapsingToolbarLayout = findView(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setTitle(chatRoomInfoEntity.name);

        TextView desc = (TextView) findViewById(R.id.group_desc);
        desc.setText(chatRoomInfoEntity.intro);

        TextView announce = (TextView) findViewById(R.id.group_announce);
        announce.setText(chatRoomInfoEntity.announcement);

        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<OptionBean> list = new ArrayList<>();
                list.add(new OptionBean(ITEM_TAKE_PHOTO, R.string.text_select_capture));
                list.add(new OptionBean(ITEM_ALBUM, R.string.text_select_phone));
                final OptionsDialog optionsDialog = new OptionsDialog(ChatRoomInfoActivity.this, list);
                optionsDialog.setItemClickCallback(new OptionsDialog.ItemClickCallback() {
                    @Override
                    public void onClick(OptionBean optionBean) {
                        optionsDialog.dismiss();
                        if (optionBean.id == ITEM_TAKE_PHOTO) {
                            pickImage(REQUEST_CODE_TAKE_PHOTO, PickImageActivity.FROM_CAMERA);
                        } else {
                            pickImage(REQUEST_CODE_PICKIMAGE, PickImageActivity.FROM_LOCAL);
                        }
                    }
                });
                optionsDialog.show();
            }
        });

        editGroupname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string key tells the edit page which field to change ("nickname", "desc" or
                // "announcement"), with the current value prefilled; its result returns under
                // TeamProfileEditActivity.REQUEST_CODE and triggers initData.
                TeamProfileEditActivity.start(ChatRoomInfoActivity.this,
                        chatRoomInfoEntity.roomId,
                        chatRoomInfoEntity.owner,
                        "nickname",
                        chatRoomInfoEntity.name,
                        true);
            }
        });
        editGroupDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamProfileEditActivity.start(ChatRoomInfoActivity.this,
                        chatRoomInfoEntity.roomId,
                        chatRoomInfoEntity.owner,
                        "desc",
                        chatRoomInfoEntity.intro,
                        true);
            }
        });
        editAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamProfileEditActivity.start(ChatRoomInfoActivity.this,
                        chatRoomInfoEntity.roomId,
                        chatRoomInfoEntity.owner,
                        "announcement",
                        chatRoomInfoEntity.announcement,
                        true);
            }
        });

        // Queries only the current account; the first returned member decides. Other roles, or an
        // empty or null result, leave the edit controls locked.
        List<String> accounts = new ArrayList<>();
        accounts.add(NimUIKit.getAccount());

        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId,accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                if (result != null && !result.isEmpty()) {
                    MemberType type = result.get(0).getMemberType();
                    if (MemberType.ADMIN == type || MemberType.CREATOR == type) {
                        backgroundImageView.setEnabled(true);
                        editGroupname.setVisibility(View.VISIBLE);
                        editAnnouncement.setVisibility(View.VISIBLE);
                        editGroupDesc.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The member list loads without a progress dialog, since onPreExecute does nothing here.
        NimUIKit.getJegotripServiceProvider().queryChatRoomMembers(roomId, new JICallback<String>() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onResult(boolean success, String result, int code) {
                if (code == 0) {
                    final ChatRoomMemberWrap wrap = ChatRoomMemberWrap.parseJson(result);
                    showChatRoomMembers(wrap);
                } else {
                    if (TextUtils.isEmpty(result)) {
                        result = getResources().getString(R.string.query_chatroom_members_failed);
                    }
                    Toast.makeText(ChatRoomInfoActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A total count of 0 returns early, so the member section is not made visible. Otherwise the
     * header row opens the full member list and the grid shows wrap.members.
     */
    private void showChatRoomMembers(final ChatRoomMemberWrap wrap) {
        final int membersCount = wrap.totalCount;
        if (membersCount == 0){
            return;
        }

        LinearLayout groupMembersList = findView(R.id.group_member_list);
        groupMembersList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimUIKit.getJegotripServiceProvider().openChatRoomMemberListActivity(ChatRoomInfoActivity.this, roomId);
            }
        });

        LinearLayout linearLayout = findView(R.id.group_member_section);
        linearLayout.setVisibility(View.VISIBLE);

        TextView memberCount = (TextView) findViewById(R.id.group_member_count);
        // The count shown comes from totalCount, with a fixed suffix appended.
        memberCount.setText(membersCount + "人");

        TeamInfoGridView gridView = (TeamInfoGridView) findViewById(R.id.chatroom_members_grid_view);
        gridView.setSelector(R.color.transparent);

        final ChatRoomMemberAdapter adapter = new ChatRoomMemberAdapter(this, wrap.members, this);
        adapter.setEventListener(new TViewHolder.TeamMemberHolderEventListener() {
            @Override
            public void onHeadImageViewClick(final String account) {
                if (NimUIKitImpl.getContactEventListener() != null) {
                    NimUIKitImpl.getContactEventListener().onAvatarClick(ChatRoomInfoActivity.this, account);
                }
            }
        });
        // Refreshes the adapter whenever scrolling stops, so visible holders are rebound once the
        // grid is idle.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * The context must be an Activity, since it is cast to launch for a result under
     * CODE_SUCCESS_JOIN.
     */
    public static void start(Context context, String chatRoomId, boolean isAnonymous) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, chatRoomId);
        intent.putExtra("anonymous", isAnonymous);
        intent.setClass(context, ChatRoomInfoActivity.class);
        ((Activity) context).startActivityForResult(intent, CODE_SUCCESS_JOIN);
    }


    /**
     * Works in two steps. It uploads the file, then passes the upload result string as the fourth
     * argument of updateChatRoomInfo, with null for the three other fields. The progress dialog
     * opened at upload start stays up until the update answers or the upload fails.
     */
    private void uploadFile(File file) {
        NimUIKit.getJegotripServiceProvider().uploadFile(file, new JICallback<String>() {
            @Override
            public void onPreExecute() {
                showProgressDialog();
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                // Code 0 means the upload succeeded and result holds the value sent on to the
                // update.
                if (code == 0) {
                    if (mChatRoomInfoEntity != null) {
                        NimUIKit.getJegotripServiceProvider().
                                updateChatRoomInfo(mChatRoomInfoEntity.roomId, mChatRoomInfoEntity.owner, null, result, null, null, new JICallback<String>() {
                                    @Override
                                    public void onPreExecute() {

                                    }

                                    @Override
                                    public void onResult(boolean success, String result, int code) {
                                        hideProgressDialog();
                                        if (code == 0) {
                                            Toast.makeText(ChatRoomInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (TextUtils.isEmpty(result)) {
                                                result = "修改失败，请重试";
                                            }
                                            Toast.makeText(ChatRoomInfoActivity.this, result, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(ChatRoomInfoActivity.this, "修改失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The dialog is closed here because no update call follows a failed upload.
                    hideProgressDialog();
                    Toast.makeText(ChatRoomInfoActivity.this, "上传失败, 请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Picker results count only with RESULT_OK, so a cancelled pick does nothing; an edit page
     * returning RESULT_OK reloads the room info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICKIMAGE || requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                onPickImageHandler(requestCode, data);
            }
        } else if (TeamProfileEditActivity.REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Extras must be read before initView, which needs isAnonymous, and before initData, which
     * needs roomId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_chatroom_info_activity);
        ToolBarOptions toolBarOptions = new NimToolBarOptions();
        // White back icon to match the initially expanded header; initView's listener changes it
        // on collapse.
        toolBarOptions.navigateId = R.drawable.nim_actionbar_white_back_icon;
        setToolBar(R.id.toolbar, toolBarOptions);

        roomId = getIntent().getStringExtra(EXTRA_ID);
        isAnonymous = getIntent().getBooleanExtra("anonymous", false);

        initView();
        initData();
    }

    /**
     * Only one holder type is used, so a single view type suffices.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return ChatRoomMemberHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Returns false so grid cells are not clickable as items; avatar taps go through the
        // holder's event listener instead.
        return false;
    }

    /**
     * Builds a temp-storage path with a random name from StringUtil.get32UUID plus ".jpg", so
     * separate picks do not overwrite each other.
     */
    protected String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    /**
     * The crop branch forces single selection of one image and passes the crop size; the other
     * branch passes the option's multi-select settings with a size of 0 by 0.
     */
    private void pickImage(Context context, int requestCode, int type, PickImageHelper.PickImageOption pickImageOption) {
        if (pickImageOption.crop) {
            PickImageActivity.start((Activity) context, requestCode, type, pickImageOption.outputPath, false, 1,
                    false, true, pickImageOption.cropOutputImageWidth, pickImageOption.cropOutputImageHeight);
        } else {
            PickImageActivity.start((Activity) context, requestCode, type, pickImageOption.outputPath, pickImageOption.multiSelect,
                    pickImageOption.multiSelectMaxCount, true, false, 0, 0);
        }
    }

}
