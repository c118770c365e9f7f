/*
 * Binds the views of an inflated SmsListFragment layout to the fragment's fields and sends clicks
 * on eight views to its onViewClicked. unbind clears the same fields again. bind looks up each id
 * in source through finder, casts the view to the field's type and stores it. The string passed
 * with each lookup names the field or method, so an error about a missing view points at the Java
 * member. unbind nulls all twenty-four fields so the fragment holds no views after teardown.
 */
package com.ellevan.jegotrip.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.SearchPhoneEditText;
import com.ellevan.jegotrip.view.swipemenulistview.SwipeMenuListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the same binder serve SmsListFragment or any subclass, since every
 * member it touches is declared there.
 */
public class SmsListFragment$$ViewBinder<T extends SmsListFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.rlMsgRoot = finder.castView((View) finder.findRequiredView(source, R.id.rl_msg_root, "field 'rlMsgRoot'"), R.id.rl_msg_root, "field 'rlMsgRoot'");
		target.imageView2 = finder.castView((View) finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'"), R.id.imageView2, "field 'imageView2'");
		target.tvNoMsgNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_msg_notice, "field 'tvNoMsgNotice'"), R.id.tv_no_msg_notice, "field 'tvNoMsgNotice'");
		target.lyNoOpenMsgRecFun = finder.castView((View) finder.findRequiredView(source, R.id.ly_no_open_msg_rec_fun, "field 'lyNoOpenMsgRecFun'"), R.id.ly_no_open_msg_rec_fun, "field 'lyNoOpenMsgRecFun'");
		target.tvNoRoamNotice1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_roam_notice1, "field 'tvNoRoamNotice1'"), R.id.tv_no_roam_notice1, "field 'tvNoRoamNotice1'");
		// The field name differs from the layout id, and the description string uses the field
		// name.
		target.rlnoMessage1 = finder.castView((View) finder.findRequiredView(source, R.id.ly_no_msg_notice, "field 'rlnoMessage1'"), R.id.ly_no_msg_notice, "field 'rlnoMessage1'");
		target.searchView = finder.castView((View) finder.findRequiredView(source, R.id.et_msg_list_search, "field 'searchView'"), R.id.et_msg_list_search, "field 'searchView'");
		target.tvNoRoamNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_roam_notice, "field 'tvNoRoamNotice'"), R.id.tv_no_roam_notice, "field 'tvNoRoamNotice'");
		target.llNoRoamNotice = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_roam_notice, "field 'llNoRoamNotice'"), R.id.ll_no_roam_notice, "field 'llNoRoamNotice'");
		target.llNoRoamNoticeNodata = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_roam_notice_nodata, "field 'llNoRoamNoticeNodata'"), R.id.ll_no_roam_notice_nodata, "field 'llNoRoamNoticeNodata'");
		target.msgListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_msg_list, "field 'msgListView'"), R.id.lv_msg_list, "field 'msgListView'");
		// view is reused for each view that also gets a listener, because the raw view is needed
		// both for the cast and for setOnClickListener.
		View view;
		view = (View) finder.findRequiredView(source, R.id.tv_choose_all_msg, "field 'tvChooseAll' and method 'onViewClicked'");
		target.tvChooseAll = finder.castView(view, R.id.tv_choose_all_msg, "field 'tvChooseAll'");
		// DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
		// listener here calls the same onViewClicked, which tells the buttons apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_msg_readed, "field 'tvMsgReaded' and method 'onViewClicked'");
		target.tvMsgReaded = finder.castView(view, R.id.tv_msg_readed, "field 'tvMsgReaded'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_msg_delete, "field 'tvMsgDelete' and method 'onViewClicked'");
		target.tvMsgDelete = finder.castView(view, R.id.tv_msg_delete, "field 'tvMsgDelete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.lyDeleteMenu = finder.castView((View) finder.findRequiredView(source, R.id.ly_delete_menu, "field 'lyDeleteMenu'"), R.id.ly_delete_menu, "field 'lyDeleteMenu'");
		target.lyMsgList = finder.castView((View) finder.findRequiredView(source, R.id.ly_msg_list, "field 'lyMsgList'"), R.id.ly_msg_list, "field 'lyMsgList'");
		// The fragment reads this view's visibility as its busy flag while a delete or mark-read
		// runs.
		target.mPbWait = finder.castView((View) finder.findRequiredView(source, R.id.rl_dialog_progress, "field 'mPbWait'"), R.id.rl_dialog_progress, "field 'mPbWait'");
		view = (View) finder.findRequiredView(source, R.id.goto_open, "field 'gotoOpen' and method 'onViewClicked'");
		target.gotoOpen = finder.castView(view, R.id.goto_open, "field 'gotoOpen'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.freeReceive = finder.castView((View) finder.findRequiredView(source, R.id.free_receive, "field 'freeReceive'"), R.id.free_receive, "field 'freeReceive'");
		view = (View) finder.findRequiredView(source, R.id.goto_buy, "field 'gotoBuy' and method 'onViewClicked'");
		target.gotoBuy = finder.castView(view, R.id.goto_buy, "field 'gotoBuy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.abroadSubnum = finder.castView((View) finder.findRequiredView(source, R.id.abroad_subnum, "field 'abroadSubnum'"), R.id.abroad_subnum, "field 'abroadSubnum'");
		target.tvAbroadSubnum = finder.castView((View) finder.findRequiredView(source, R.id.tv_abroad_subnum, "field 'tvAbroadSubnum'"), R.id.tv_abroad_subnum, "field 'tvAbroadSubnum'");
		target.tvNoSubnumNotice = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_subnum_notice, "field 'tvNoSubnumNotice'"), R.id.tv_no_subnum_notice, "field 'tvNoSubnumNotice'");
		target.llNoSubnumNotice = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_subnum_notice, "field 'llNoSubnumNotice'"), R.id.ll_no_subnum_notice, "field 'llNoSubnumNotice'");
		// These three views get a click handler but no field, so unbind has nothing to clear for
		// them, and their listeners stay on the views.
		view = (View) finder.findRequiredView(source, R.id.goto_open1, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.goto_open1_nodata, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.goto_buy1, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.rlMsgRoot = null;
		target.imageView2 = null;
		target.tvNoMsgNotice = null;
		target.lyNoOpenMsgRecFun = null;
		target.tvNoRoamNotice1 = null;
		target.rlnoMessage1 = null;
		target.searchView = null;
		target.tvNoRoamNotice = null;
		target.llNoRoamNotice = null;
		target.llNoRoamNoticeNodata = null;
		target.msgListView = null;
		target.tvChooseAll = null;
		target.tvMsgReaded = null;
		target.tvMsgDelete = null;
		target.lyDeleteMenu = null;
		target.lyMsgList = null;
		target.mPbWait = null;
		target.gotoOpen = null;
		target.freeReceive = null;
		target.gotoBuy = null;
		target.abroadSubnum = null;
		target.tvAbroadSubnum = null;
		target.tvNoSubnumNotice = null;
		target.llNoSubnumNotice = null;
	}
}
