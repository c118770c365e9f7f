/*
 * Binds a list of PriceMultiBoundlBean packages to rows built from price_list_multi_item. getView
 * reuses each row through an ItemHold kept in the view tag, then fills the name, price,
 * cross-region label and group name. It also wires two taps. A tap on the row opens
 * NewMultiBoundleActivity with the bean in a Bundle and makes three recording calls. A tap on the
 * area strip opens a MultiInfoDialog. getUsadblArea and getDialogInfo both turn the bean's type
 * code into text: the first decides whether the area strip is shown at all, and the second fills
 * the dialog.
 */
package com.ellevan.jegotrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.MultiInfoDialog;
import com.ellevan.jegotrip.entity.PriceMultiBoundlBean;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.ui.NewMultiBoundleActivity;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.UMTimesUtil;

import java.util.List;

public class NewCountryMultiPackageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference as passed in; null is tolerated by getCount and getItem.
	 */
	private List<PriceMultiBoundlBean> mSinglePackageList;
	String TAG = "NewCountryTrafficPackageAdapter";
	UMTimesUtil mUMTimesUtil;

	public NewCountryMultiPackageAdapter(Context context, List<PriceMultiBoundlBean> singlePackage) {
		mContext = context;
		mSinglePackageList = singlePackage;
		 // Built once per adapter and shared by every row's click handler.
		 mUMTimesUtil = new UMTimesUtil(mContext);
	}
	@Override
	public int getCount() { 
		// A null list reports zero rows, so the list never asks getView for a position; that is
		// why getView can index the list without a null check.
		return mSinglePackageList == null ? 0 : mSinglePackageList.size();
	}

	@Override
	public Object getItem(int i) {
		return mSinglePackageList == null ? null : mSinglePackageList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable if the list contents shift.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Log.d(TAG, "position = "+i);
		ItemHold hold;
		// A fresh row is inflated and its views looked up only once; later binds of a recycled row
		// read the cached ItemHold from the tag instead of calling findViewById again.
		if (view == null) {
			hold = new ItemHold();

			view = View.inflate(mContext, R.layout.price_list_multi_item, null);
			hold.tvproductType=(TextView) view.findViewById(R.id.tv_product_type);
			hold.tvDaysNum = (TextView) view.findViewById(R.id.tv_days_num);
			hold.tvDaysUnit = (TextView) view.findViewById(R.id.tv_days);
			hold.tvPrice = (TextView) view.findViewById(R.id.tv_price_min);
			hold.tvPriceUnit = (TextView) view.findViewById(R.id.tv_price_unit);
			hold.tvMoreType =(TextView) view.findViewById(R.id.tv_moreType);
			hold.rlRoot =(RelativeLayout) view.findViewById(R.id.rl_multi_root);
			hold.tvAreaUsable=(TextView) view.findViewById(R.id.tv_area_usable);
			hold.ivAreaUsable=(ImageView) view.findViewById(R.id.iv_area_usable);
			hold.llRootArea=(LinearLayout) view.findViewById(R.id.ll_root_area);
			view.setTag(hold);
		} else {
			hold = (ItemHold) view.getTag();
		}

		// Declared final so the click listeners below capture the bean for this position.
		final PriceMultiBoundlBean item = mSinglePackageList.get(i);
		hold.tvDaysNum.setText(item.getShowContent());
		hold.tvPrice.setText(item.getPrice());
		//判断是否跨国
		if (TextUtils.isEmpty(item.getMoretype())){
			// Each optional field sets visibility in both branches, because a recycled row may
			// still carry the previous item's visible or hidden state.
			hold.tvMoreType.setVisibility(View.GONE);
		}else {
			hold.tvMoreType.setVisibility(View.VISIBLE);
			hold.tvMoreType.setText(item.getMoretype());
		}

		//套餐类型
		if (!TextUtils.isEmpty(item.getGroupName())) {
			hold.tvproductType.setText(item.getGroupName());
			hold.tvproductType.setVisibility(View.VISIBLE);
		}else {
			hold.tvproductType.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so a tap always carries the bean currently
		// shown rather than the one the row was first created for.
		hold.rlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewMultiBoundleActivity.class);
				Bundle bundle = new Bundle();
				// The receiving activity has to read the bean back under this same key.
				bundle.putSerializable("PriceMultiBoundlBean", item);
				intent.putExtras(bundle);
				Log.d(TAG, "start NewMultiBoundleActivity");
				mContext.startActivity(intent);
				// The recording calls run after startActivity is issued, one through mUMTimesUtil,
				// one through HWXUtil, then one more through mUMTimesUtil.
				mUMTimesUtil.recordPageView(mContext,"PV_点击跨地套餐");
				HWXUtil.reportHwxEvent(mContext, "DestinationDetails", "E_COUNTRY_DETAIL", "PV-Country-Detail-More");
				mUMTimesUtil.recordUvEvent(mContext,"E_COUNTRY_DETAIL","UV_点击跨地套餐");
			}
		});

		//套餐可用区域
		if (!TextUtils.isEmpty(item.getType())) {
			// For example, type "3" yields a non-empty label and the strip stays visible, while
			// type "0" or an unlisted code such as "7" yields an empty string and the check below
			// hides the strip.
			hold.tvAreaUsable.setText(getUsadblArea(item.getType()));

			hold.llRootArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The dialog receives the detail text for this code, a fixed title string and
					// the raw type code.
					new MultiInfoDialog(mContext, getDialogInfo(item.getType()), "适用国家/地区", item.getType()).show();
				}
			});

			// Visibility follows the resolved label rather than the code itself, so every code
			// that maps to an empty label hides the strip.
			if (TextUtils.isEmpty(hold.tvAreaUsable.getText())){
				hold.llRootArea.setVisibility(View.GONE);
			}else {
				hold.llRootArea.setVisibility(View.VISIBLE);
			}
		} else {
			hold.llRootArea.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Maps a type code to the short label on the area strip. "1" and "13" share a label, as do "2"
	 * and "5". "0" and any unlisted code return an empty string, which makes getView hide the
	 * strip.
	 */
	private String getUsadblArea(String typeCode){
		if ("0".equals(typeCode)) {
			return "";
		} else if ("1".equals(typeCode)) {
			return "欧洲73地通用";
		} else if ("2".equals(typeCode) || "5".equals(typeCode)) {
			return "港澳台三地通用";
		}else if ("3".equals(typeCode)) {
			return "南美行上网套餐";
		}  else if ("4".equals(typeCode)) {
			return "一带一路29地通用";
		}  else if ("11".equals(typeCode)) {
			return "北美6地通用";
		}  else if ("12".equals(typeCode)) {
			return "大洋洲9地通用";
		}  else if ("13".equals(typeCode)) {
			return "欧洲73地通用";
		} else {
			return "";
		}
	}

	/**
	 * Maps a type code to the longer dialog text. Unlike getUsadblArea, "2" and "5" get different
	 * texts, and unlisted codes fall back to a fixed string instead of empty. The text for "0" is
	 * never reached from this row, because its empty label keeps the strip hidden.
	 */
	private String getDialogInfo(String typeCode){
		if ("0".equals(typeCode)) {
			return "产品有效期内无限流量";
		} else if ("1".equals(typeCode)) {
			return "欧洲73个方向（包括英国、奥克尼群岛、北爱尔兰、郝布里底群岛、设得兰群岛、西班牙、西班牙福门特拉、西班牙加那利群岛、西班牙卡夫雷拉岛、西班牙卡那利群岛、西班牙马略卡岛、西班牙梅诺卡岛、西班牙美利利亚、西班牙切乌塔、西班牙伊比沙岛、德国、希腊、克里特岛、基克拉泽、爱奥尼亚、伯罗奔尼撒、波兰、奥地利、捷克、荷兰、西佛里西群岛、南贝佛兰岛、斯洛伐克、克罗地亚、法国、科西嘉岛、摩纳哥、意大利、圣马力诺、梵蒂冈、意大利撒丁岛、意大利西西里岛、葡萄牙、亚述尔群岛、圣港岛、马德拉群岛、丹麦、丹麦朗厄兰岛、波恩荷尔摩岛、丹麦措辛厄岛、瑞典、厄兰岛、哥特兰岛、芬兰、艾伦岛（奥兰府）、挪威、斯雅尔巴群岛、罗弗敦群岛、西奥仑群岛、罗德岛、斯洛文尼亚、爱沙尼亚、马其顿、黑山、保加利亚、卢森堡、瑞士、列支敦士登、罗马尼亚、比利时、爱尔兰、马耳他、俄罗斯、乌克兰、阿尔巴尼亚、匈牙利、拉脱维亚、白俄罗斯）\n" +
					"\n" +
					"产品有效期内欧洲 73 个方向共享无限流量";
		} else if ("2".equals(typeCode)) {
			return "产品有效期内港、澳、台三地共享无限流量，且额外赠送30/50/100 分钟免费通话时间";
		}else if ("3".equals(typeCode)) {
			return "南美行上网套餐";
		}  else if ("4".equals(typeCode)) {
			return "包括新加坡、马来西亚、泰国、菲律宾、印度尼西亚、巴基斯坦、巴林、阿曼、匈牙利、捷克、波兰、俄罗斯、斯洛伐克、克罗地亚、白俄罗斯、哈萨克斯坦、乌兹别克斯坦、蒙古、保加利亚、黑山、阿尔巴尼亚、乌克兰、斯洛文尼亚、爱沙尼亚、拉脱维亚、马其顿、罗马尼亚、土耳其、科威特\n" +
					"\n" +
					"产品有效期内一带一路 29 个方向,共享无限流量";
		}  else if ("5".equals(typeCode)) {
			return "产品有效期内港、澳、台三地共享无限流量";
		}  else if ("11".equals(typeCode)) {
			return "包括美国、夏威夷、波多黎各、美属维尔京群岛、加拿大、墨西哥\n" +
					"\n" +
					"产品有效期内北美 6 个方向,共享无限流量";
		}  else if ("12".equals(typeCode)) {
			return "包括澳大利亚、新西兰、斯图尔特岛、巴布亚新几内亚、斐济、瑙鲁、瓦努阿图、汤加、萨摩亚\n" +
					"\n" +
					"产品有效期内大洋洲 9 个方向，共享无限流量";
		}  else if ("13".equals(typeCode)) {
			return "欧洲73个方向（包括英国、奥克尼群岛、北爱尔兰、郝布里底群岛、设得兰群岛、西班牙、西班牙福门特拉、西班牙加那利群岛、西班牙卡夫雷拉岛、西班牙卡那利群岛、西班牙马略卡岛、西班牙梅诺卡岛、西班牙美利利亚、西班牙切乌塔、西班牙伊比沙岛、德国、希腊、克里特岛、基克拉泽、爱奥尼亚、伯罗奔尼撒、波兰、奥地利、捷克、荷兰、西佛里西群岛、南贝佛兰岛、斯洛伐克、克罗地亚、法国、科西嘉岛、摩纳哥、意大利、圣马力诺、梵蒂冈、意大利撒丁岛、意大利西西里岛、葡萄牙、亚述尔群岛、圣港岛、马德拉群岛、丹麦、丹麦朗厄兰岛、波恩荷尔摩岛、丹麦措辛厄岛、瑞典、厄兰岛、哥特兰岛、芬兰、艾伦岛（奥兰府）、挪威、斯雅尔巴群岛、罗弗敦群岛、西奥仑群岛、罗德岛、斯洛文尼亚、爱沙尼亚、马其顿、黑山、保加利亚、卢森堡、瑞士、列支敦士登、罗马尼亚、比利时、爱尔兰、马耳他、俄罗斯、乌克兰、阿尔巴尼亚、匈牙利、拉脱维亚、白俄罗斯）\n" +
					"\n" +
					"产品有效期内欧洲 73 个方向共享无限流量";
		} else {
			return "其它";
		}
	}

	/**
	 * Caches the child views found for one inflated row so that recycled rows skip the lookups.
	 */
	private class ItemHold {
		private TextView tvDaysNum;
		private TextView tvDaysUnit;
		private TextView tvPrice;
		private TextView tvPriceUnit;
		private TextView tvMoreType;
		private TextView tvproductType;
		private TextView tvSinglePackage;
		private TextView tvAreaUsable;
		private RelativeLayout rlRoot;
		private LinearLayout llRootArea;
		private ImageView ivAreaUsable;
	}
}
