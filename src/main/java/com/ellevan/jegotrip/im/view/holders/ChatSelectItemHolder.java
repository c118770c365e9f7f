/*
 * Represents one selectable chat as a FlexibleAdapter row grouped under a HeaderHolder section,
 * drawing its title and avatar from a ChatSelectItemModel. Equality and hashing come only from the
 * model, so the adapter treats two holders that wrap equal models as the same row. A model id of
 * "-1" gets a fixed chat-room title and icon. Any other id shows the chat name, with the avatar
 * source chosen by session type. filter lets the adapter's search keep the row when the model's
 * title or subtitle contains the query.
 */
package com.ellevan.jegotrip.im.view.holders;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.view.models.ChatSelectItemModel;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;

import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ChatSelectItemHolder extends AbstractSectionableItem<ChatSelectItemHolder.ItemViewHolder, HeaderHolder>
        implements IFilterable<String>, IHolder<ChatSelectItemModel> {
    private ChatSelectItemModel model;

    /**
     * dayHeader goes to the sectionable base as the section this row belongs to.
     */
    public ChatSelectItemHolder(ChatSelectItemModel model, HeaderHolder dayHeader) {
        super(dayHeader);
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        // Anything that is not a ChatSelectItemHolder, null included, is never equal; hashCode
        // below uses the model's hash to stay consistent with this.
        if (o instanceof ChatSelectItemHolder) {
            ChatSelectItemHolder inst = (ChatSelectItemHolder) o;
            return model.equals(inst.getModel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_chat_select_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {

        // The constant comes first, so a null id falls through to the normal branch instead of
        // throwing.
        if ("-1".equals(model.getId())) {
            holder.mTitle.setText("聊天室");
            holder.avatar.setImageResource(R.drawable.icon_session_chatroom);
        } else {

            holder.mTitle.setText(model.getChatName());
            // Any other session type clears the avatar, so a recycled view does not keep an
            // earlier row's image.
            if (model.getSessionTypeEnum() == SessionTypeEnum.P2P) {
                holder.avatar.loadBuddyAvatar(model.getChatId());
            } else if (model.getSessionTypeEnum() == SessionTypeEnum.Team) {
                Team team = NimUIKit.getTeamProvider().getTeamById(model.getChatId());
                holder.avatar.loadTeamIconByTeam(team);
            } else if (model.getSessionTypeEnum() == SessionTypeEnum.ChatRoom) {
                holder.avatar.loadAvatar(model.getIcon());
            } else {
                holder.avatar.setImageDrawable(null);
            }
        }
    }

    @Override
    public boolean filter(String constraint) {
        // Only the model's text is lowercased and trimmed, not the constraint. A title "Tokyo
        // Trip" matches "tokyo" but not "Tokyo", so callers must pass a lowercase query. It
        // matches on title and subtitle, not the chat name shown on screen.
        return (model.getTitle() != null && model.getTitle().toLowerCase().trim().contains(constraint))
                || (model.getSubtitle() != null && model.getSubtitle().toLowerCase().trim().contains(constraint));
    }

    @Override
    public ChatSelectItemModel getModel() {
        return model;
    }

    /**
     * Looks up the avatar and title views once per inflated view so each later bind reuses them.
     */
    static class ItemViewHolder extends FlexibleViewHolder {
        public HeadImageView avatar;
        public TextView mTitle;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            avatar = (HeadImageView) view.findViewById(R.id.avatar);
            mTitle = (TextView) view.findViewById(R.id.title);
        }
    }
}
