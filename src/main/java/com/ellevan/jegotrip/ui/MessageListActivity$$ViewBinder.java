/*
 * Binds the message list screen's views into fields of a MessageListActivity and wires its click
 * handlers, as the ButterKnife binder for that activity. bind looks up each view by id in the
 * given source, casts it to the field's type and stores it on the target. Six of those views also
 * get a click listener that forwards to the target's onClick or onViewClicked. unbind clears the
 * same fields, so it belongs after bind, and the target must not use them afterwards.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.SearchPhoneEditText;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;

/**
 * The type parameter lets one binder serve MessageListActivity or a subclass. Every field it
 * writes is declared on MessageListActivity with package access, and the binder sits in the same
 * package.
 */
public class MessageListActivity$$ViewBinder<T extends MessageListActivity>
		implements ButterKnife.ViewBinder<T>
{
	/**
	 * Each view is fetched with findRequiredView and then cast with castView. Both put the quoted
	 * description into the exception they throw, so a missing id or a view of the wrong type stops
	 * binding at that field and names it. Fields later in the sequence then stay unset. The
	 * lookups do not depend on each other; they only reuse the local view variable.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_all_msg_count,
				"field 'tvAllMsgCount'");
		target.tvAllMsgCount = (TextView) finder.castView(view, R.id.tv_all_msg_count,
				"field 'tvAllMsgCount'");
		// The description names both the field and the handler because this one view serves both.
		// The same object is cast into tvEdit and then given the click listener below.
		view = (View) finder.findRequiredView(source, R.id.tv_msg_list_edit,
				"field 'tvEdit' and method 'onClick'");
		target.tvEdit = (TextView) finder.castView(view, R.id.tv_msg_list_edit,
				"field 'tvEdit'");
		// DebouncingOnClickListener drops a click that arrives while an earlier one is still
		// pending in the same frame, so a quick double tap reaches onClick only once. The handler
		// gets the clicked view and switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onClick(clickView);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.et_msg_list_search,
				"field 'searchView'");
		target.searchView = (SearchPhoneEditText) finder.castView(view,
				R.id.et_msg_list_search, "field 'searchView'");
		view = (View) finder.findRequiredView(source, R.id.lv_msg_list, "field 'msgListView'");
		target.msgListView = (SwipeMenuListView) finder.castView(view,
				R.id.lv_msg_list, "field 'msgListView'");
		view = (View) finder.findRequiredView(source, R.id.tv_choose_all_msg,
				"field 'tvChooseAll' and method 'onClick'");
		target.tvChooseAll = (TextView) finder.castView(view, R.id.tv_choose_all_msg,
				"field 'tvChooseAll'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onClick(clickView);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_msg_readed,
				"field 'tvMsgReaded' and method 'onClick'");
		target.tvMsgReaded = (TextView) finder.castView(view, R.id.tv_msg_readed,
				"field 'tvMsgReaded'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onClick(clickView);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_msg_delete,
				"field 'tvMsgDelete' and method 'onClick'");
		target.tvMsgDelete = (TextView) finder.castView(view, R.id.tv_msg_delete,
				"field 'tvMsgDelete'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onClick(clickView);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ly_delete_menu,
				"field 'lyDeleteMenu'");
		target.lyDeleteMenu = (LinearLayout) finder.castView(view,
				R.id.ly_delete_menu, "field 'lyDeleteMenu'");
		view = (View) finder.findRequiredView(source, R.id.ly_msg_list, "field 'lyMsgList'");
		target.lyMsgList = (LinearLayout) finder.castView(view, R.id.ly_msg_list,
				"field 'lyMsgList'");
		view = (View) finder.findRequiredView(source, R.id.tv_no_roam_notice,
				"field 'tvNoRoamNotice'");
		target.tvNoRoamNotice = (TextView) finder.castView(view,
				R.id.tv_no_roam_notice, "field 'tvNoRoamNotice'");
		view = (View) finder.findRequiredView(source, R.id.iv_no_roam_notice,
				"field 'ivNoRoamNotice'");
		target.ivNoRoamNotice = (ImageView) finder.castView(view,
				R.id.iv_no_roam_notice, "field 'ivNoRoamNotice'");
		view = (View) finder.findRequiredView(source, R.id.ll_no_roam_notice,
				"field 'llNoRoamNotice'");
		target.llNoRoamNotice = (LinearLayout) finder.castView(view,
				R.id.ll_no_roam_notice, "field 'llNoRoamNotice'");
		view = (View) finder.findRequiredView(source, R.id.tv_no_roam_notice1,
				"field 'tvNoRoamNotice1'");
		target.tvNoRoamNotice1 = (TextView) finder.castView(view,
				R.id.tv_no_roam_notice1, "field 'tvNoRoamNotice1'");
		view = (View) finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
		target.textView3 = (TextView) finder.castView(view, R.id.textView3,
				"field 'textView3'");
		view = (View) finder.findRequiredView(source, R.id.tv_no_msg_notice,
				"field 'tvNoMsgNotice'");
		target.tvNoMsgNotice = (TextView) finder.castView(view,
				R.id.tv_no_msg_notice, "field 'tvNoMsgNotice'");
		view = (View) finder.findRequiredView(source, R.id.ly_no_open_msg_rec_fun,
				"field 'lyNoOpenMsgRecFun'");
		target.lyNoOpenMsgRecFun = (LinearLayout) finder.
				castView(view, R.id.ly_no_open_msg_rec_fun,
				"field 'lyNoOpenMsgRecFun'");
		view = (View) finder.findRequiredView(source, R.id.message_list_toolbar,
				"field 'messageListToolbar'");
		target.messageListToolbar = (Toolbar) finder.castView(
				view, R.id.message_list_toolbar, "field 'messageListToolbar'");
		view = (View) finder.findRequiredView(source, R.id.rl_dialog_progress,
				"field 'mPbWait'");
		target.mPbWait = (RelativeLayout) finder.
				castView(view, R.id.rl_dialog_progress, "field 'mPbWait'");
		// These two rows go to onViewClicked instead of onClick, and that method opens the same
		// screen for either id.
		view = (View) finder.findRequiredView(source, R.id.ll_system_message,
				"field 'llSystemMessage' and method 'onViewClicked'");
		target.llSystemMessage = (RelativeLayout) finder.castView(
				view, R.id.ll_system_message, "field 'llSystemMessage'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onViewClicked(clickView);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.ll_system_message1,
				"field 'llSystemMessage1' and method 'onViewClicked'");
		target.llSystemMessage1 = (RelativeLayout) finder.castView(
				view, R.id.ll_system_message1, "field 'llSystemMessage1'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickView)
			{
				target.onViewClicked(clickView);
			}
		});
		// The field rlnoMessage1 is bound to the ly_no_msg_notice id. The field name and the id
		// differ, so searching by one will not find the other.
		view = (View) finder.findRequiredView(source, R.id.ly_no_msg_notice,
				"field 'rlnoMessage1'");
		target.rlnoMessage1 = (RelativeLayout) finder
				.castView(view, R.id.ly_no_msg_notice,
				"field 'rlnoMessage1'");
	}
	
	/**
	 * Only the fields are set back to null; the click listeners set in bind stay attached to their
	 * views. Calling this twice just writes the nulls again.
	 */
	@Override
	public void unbind(T target)
	{
		target.tvAllMsgCount = null;
		target.tvEdit = null;
		target.searchView = null;
		target.msgListView = null;
		target.tvChooseAll = null;
		target.tvMsgReaded = null;
		target.tvMsgDelete = null;
		target.lyDeleteMenu = null;
		target.lyMsgList = null;
		target.tvNoRoamNotice = null;
		target.ivNoRoamNotice = null;
		target.llNoRoamNotice = null;
		target.tvNoRoamNotice1 = null;
		target.textView3 = null;
		target.tvNoMsgNotice = null;
		target.lyNoOpenMsgRecFun = null;
		target.messageListToolbar = null;
		target.mPbWait = null;
		target.llSystemMessage = null;
		target.llSystemMessage1 = null;
		target.rlnoMessage1 = null;
	}
}
