package com.ellevan.jegotrip.im.view.holders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.models.ItemModel;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;

import eu.davidea.viewholders.FlexibleViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A group chat row with two layouts. A joined group shows its unread count, last time and mute
 * state. A group not yet joined shows its member count and a join button.
 */
public class ItemHolder extends AbstractSectionableItem<ItemHolder.ItemViewHolder, HeaderHolder>
        implements IFilterable<String>, IHolder<ItemModel> {
    private ItemModel model;

    public ItemHolder(ItemModel model, HeaderHolder dayHeader) {
        super(dayHeader);
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemHolder) {
            ItemHolder inst = (ItemHolder) o;
            return model.equals(inst.getModel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    /**
     * Delegate method for getting the layout resource for this item.
     *
     * @return the layout resource for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.recycler_holder_item;
    }

    /**
     * Delegate method for the implementation of creating the ViewHolder for this {@link ItemHolder}.
     * You have to provide your ViewHolder and have to bind the {@link FlexibleAdapter} to your ViewHolder,
     * extending {@link FlexibleViewHolder}.
     *
     * @param view    the {@link View} to inflate the layout
     * @param adapter the {@link FlexibleAdapter} to be linked
     * @return a new instance of a {@link FlexibleViewHolder}
     */
    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {

        holder.mTitle.setText(model.getTname());
        // When hasAitMsg is set, the intro is passed through TeamMemberAitHelper and rendered by
        // MoonUtil instead of being set as plain text.
        if (model.hasAitMsg) {
            MoonUtil.identifyRecentVHFaceExpressionAndTags(holder.itemView.getContext(), holder.description,
                    TeamMemberAitHelper.getAitAlertString(model.getIntro()), -1, 0.45f);
        } else {
            holder.description.setText(model.getIntro());
        }
        holder.avatar.loadAvatar(model.getIcon());
        // Views are recycled, so each view changed in one branch is set again in the other. Adding
        // a view to one branch needs a matching reset in the other.
        if (model.joined) {
            // The cast assumes the title's parent is a LinearLayout. A weight of 1 lets the title
            // take the spare width on a joined row; the other branch sets it back to 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mTitle.getLayoutParams();
            layoutParams.weight = 1;
            holder.mTitle.setLayoutParams(layoutParams);
            // Disabling tvInit keeps any join listener left over from an earlier binding of this
            // view from firing on a joined row.
            holder.tvInit.setEnabled(false);
            holder.tvInit.setText("已加入");
            holder.tvInit.setTextColor(Color.parseColor("#999999"));
            // A count of zero or less hides the badge instead of leaving an old count visible.
            if (model.getUnReadMsgCount() > 0) {
                UnreadMsgUtils.show(holder.unReadMsgCount, model.getUnReadMsgCount());
            } else {
                holder.unReadMsgCount.setVisibility(View.GONE);
            }
            // A receive time of zero or less clears the text, so a recycled view does not keep
            // another row's time.
            if (model.getReceiveTime() > 0) {
                String time = TimeUtil.getTimeShowString(model.getReceiveTime(), true);
                holder.numberView.setText(time);
            } else {
                holder.numberView.setText("");
            }
            Team team = NimUIKit.getTeamProvider().getTeamById(model.getTeamId());
            // A team missing from the local provider is treated as not muted.
            if (team != null && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute) {
                holder.muteView.setVisibility(View.VISIBLE);
            } else {
                holder.muteView.setVisibility(View.GONE);
            }
            // Clears the group icon that the other branch puts on numberView, because here
            // numberView holds a time, not a member count.
            holder.numberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mTitle.getLayoutParams();
            layoutParams.weight = 0;
            holder.mTitle.setLayoutParams(layoutParams);
            holder.tvInit.setEnabled(true);
            holder.tvInit.setText("+  加入");
            holder.tvInit.setTextColor(Color.parseColor("#333333"));
            holder.unReadMsgCount.setVisibility(View.GONE);
            holder.numberView.setText(String.valueOf(model.getNumber()));
            holder.muteView.setVisibility(View.GONE);
            holder.numberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group, 0, 0, 0);
            // A new listener is set on every bind and replaces the one from this view's previous
            // item, so a click always refers to this row's model.
            holder.tvInit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliDatasTatisticsUtil.sendDefaultClickEvent(AliDatasTatisticsUtil.trackDestination, AliDatasTatisticsUtil.trackDestinationGroupChatJoin);
                    EventBus.getDefault().post(model);
                }
            });
        }
    }

    /**
     * Delegate method used to provide a bidirectional search for our items when the SearchView is
     * activated. Bidirectional search means it returns true, on every ViewHolder item, if the
     * item's field matches the searched query, returns false otherwise. The list will be automatically
     * filtered, accordingly the returned value.
     *
     * @param searchText the string to search for
     * @return true if this item matches the filter text
     */
    @Override
    public boolean filter(String searchText) {
        return (model.getTitle() != null && model.getTitle().toLowerCase().trim().contains(searchText))
                || (model.getSubtitle() != null && model.getSubtitle().toLowerCase().trim().contains(searchText));
    }

    @Override
    public ItemModel getModel() {
        return model;
    }

    static class ItemViewHolder extends FlexibleViewHolder {
        public HeadImageView avatar;
        public TextView mTitle, description, numberView;
        public ImageView muteView;
        public MsgView unReadMsgCount;
        public TextView tvInit;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            avatar = (HeadImageView) view.findViewById(R.id.avatar);
            mTitle = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            numberView = (TextView) view.findViewById(R.id.number);
            muteView = (ImageView) view.findViewById(R.id.mute);
            unReadMsgCount = (MsgView) view.findViewById(R.id.unread_number_tip);
            tvInit = (TextView) view.findViewById(R.id.tv_init);
        }
    }
}
