/*
 * Shows a team's profile and lets the user chat, leave or apply to join. onCreate first draws from
 * the SDK's local team data through showTeam, then asks the app server through queryTeamInfo,
 * whose answer overwrites the text fields. A registered team-change observer redraws the screen
 * whenever the SDK reports changes to this team. The owner field is shared state: showTeam and the
 * server reply fill it, and the invite button and applyJoin read it. Join and quit go through the
 * app's service provider and post a TeamInfo event on EventBus so other screens can refresh.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.JICallback;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.business.team.model.TeamInfo;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.Team;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 群资料: 群名, 头像, 介绍, 公告, 人数. 群成员可进群聊或退群, 不是成员的可申请加入(经应用服务器, 无需群主同意).
 */
public class NormalTeamInfoActivity extends UI {

    private static final String EXTRA_ID = "EXTRA_ID";

    private String teamId;
    /**
     * Stays null until showTeam gets a team or the server reply arrives; whatever it holds at
     * click time is what invite and join send.
     */
    private String owner;
    private HeadImageView iconView;
    private TextView nameView;
    private TextView introView;
    private TextView announcementView;
    private TextView memberCountView;
    private Button actionButton;
    private Button quitButton;
    private View memberTools;

    /**
     * Both callbacks filter by teamId, so changes to other teams are ignored.
     */
    private final TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            for (Team team : teams) {
                if (team.getId().equals(teamId)) {
                    showTeam(team);
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team.getId().equals(teamId)) {
                // The team is read again from the provider; if that returns null, showTeam(null)
                // keeps the shown text but switches the buttons to the non-member state.
                showTeam(NimUIKit.getTeamProvider().getTeamById(teamId));
            }
        }
    };

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, NormalTeamInfoActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        // Starting an activity from a non-Activity context such as the application context
        // requires a new task, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_normal_team_info_activity);
        ToolBarOptions options = new NimToolBarOptions();
        options.titleString = getString(R.string.team_info);
        setToolBar(R.id.toolbar, options);

        // Views must be found before the first showTeam call, because showTeam writes to them.
        teamId = getIntent().getStringExtra(EXTRA_ID);
        iconView = findView(R.id.team_head_image);
        nameView = findView(R.id.team_name);
        introView = findView(R.id.team_introduce);
        announcementView = findView(R.id.team_announcement);
        memberCountView = findView(R.id.team_member_count);
        actionButton = findView(R.id.team_action_button);
        quitButton = findView(R.id.team_quit_button);
        memberTools = findView(R.id.team_member_tools);
        findView(R.id.team_invite_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteFriendsActivity.start(NormalTeamInfoActivity.this, teamId, owner);
            }
        });

        // Draws the local copy first; this may be null for a team the user has not joined, and
        // then only the apply-join button is set up.
        showTeam(NimUIKit.getTeamProvider().getTeamById(teamId));
        queryTeamInfo();
        // The true flag registers the observer; onDestroy passes false to remove it, so the pair
        // must stay matched.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, false);
    }

    private void showTeam(Team team) {
        if (team != null) {
            nameView.setText(team.getName());
            introView.setText(team.getIntroduce());
            announcementView.setText(team.getAnnouncement());
            memberCountView.setText(getString(R.string.team_member_count, team.getMemberCount()));
            iconView.loadTeamIconByTeam(team);
            // Keeps the creator as the owner used by the invite and join requests.
            owner = team.getCreator();
        }
        // Taken once per call and captured by the click listener, so the listeners are replaced on
        // every redraw to match the latest membership.
        final boolean member = team != null && team.isMyTeam();
        actionButton.setText(member ? R.string.team_send_message : R.string.team_apply_join);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member) {
                    NimUIKit.startTeamSession(NormalTeamInfoActivity.this, teamId);
                    finish();
                } else {
                    applyJoin();
                }
            }
        });
        // The quit button and the invite tools appear only for members.
        quitButton.setVisibility(member ? View.VISIBLE : View.GONE);
        // members invite friends
        memberTools.setVisibility(member ? View.VISIBLE : View.GONE);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitTeam();
            }
        });
    }

    /**
     * 应用服务器上的群资料(不是成员时 SDK 里可能没有这个群)
     */
    private void queryTeamInfo() {
        if (NimUIKit.getJegotripServiceProvider() == null) {
            return;
        }
        NimUIKit.getJegotripServiceProvider().queryTeamInfo(teamId, new JICallback<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                // A failed request or a closed screen leaves the SDK's values in place.
                if (!success || isDestroyedCompatible()) {
                    return;
                }
                try {
                    JSONObject body = new JSONObject(result).optJSONObject("body");
                    if (body == null) {
                        return;
                    }
                    // Missing keys are not skipped: optString gives "" and optInt gives 0, so
                    // absent fields blank the views, and the count reads 0.
                    nameView.setText(body.optString("tname"));
                    introView.setText(body.optString("intro"));
                    announcementView.setText(body.optString("announcement"));
                    memberCountView.setText(getString(R.string.team_member_count, body.optInt("memberCount")));
                    // The icon is replaced only when the server gives one, so the SDK icon stays
                    // otherwise.
                    if (!TextUtils.isEmpty(body.optString("icon"))) {
                        iconView.loadAvatar(body.optString("icon"));
                    }
                    // Overwrites the owner even with "" when the reply has no owner key.
                    owner = body.optString("owner");
                } catch (JSONException e) {
                    // keep what the SDK showed
                }
            }
        });
    }

    private void applyJoin() {
        if (NimUIKit.getJegotripServiceProvider() == null) {
            return;
        }
        NimUIKit.getJegotripServiceProvider().joinGroup(teamId, owner, "", new JICallback<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                // Checked first, so neither toast nor navigation runs after the screen is gone.
                if (isDestroyedCompatible()) {
                    return;
                }
                if (success) {
                    // On success, other screens are notified, the team session opens, and this
                    // screen closes.
                    EventBus.getDefault().post(new TeamInfo(teamId));
                    Toast.makeText(NormalTeamInfoActivity.this, R.string.team_join_success, Toast.LENGTH_SHORT).show();
                    NimUIKit.startTeamSession(NormalTeamInfoActivity.this, teamId);
                    finish();
                } else {
                    // The server's result text is shown as the failure message when present, else
                    // a default string.
                    Toast.makeText(NormalTeamInfoActivity.this,
                            TextUtils.isEmpty(result) ? getString(R.string.team_join_failed) : result,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void quitTeam() {
        if (NimUIKit.getJegotripServiceProvider() == null) {
            return;
        }
        // Only a successful quit while the screen is alive posts the event and closes the page; a
        // failure shows no message.
        NimUIKit.getJegotripServiceProvider().quitGroup(this, teamId, new JICallback<String>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onResult(boolean success, String result, int code) {
                if (success && !isDestroyedCompatible()) {
                    EventBus.getDefault().post(new TeamInfo(teamId));
                    finish();
                }
            }
        });
    }
}
