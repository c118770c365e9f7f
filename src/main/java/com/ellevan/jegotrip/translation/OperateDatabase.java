/*
 * Stores and searches saved translation records (BaiduTranslationInfo with its TranslationInfo
 * children) through LitePal's DataSupport. Every method catches its own exceptions and returns a
 * default (an empty list, 0, false or an empty info), so callers never see database errors.
 * Children are always handled next to their parent: saved before it, deleted before it, or
 * re-created together with it.
 */
package com.ellevan.jegotrip.translation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * 功能描述：操作系统数据库 <br>
 */
public class OperateDatabase {

	/**
	 * savaData trims history once the row count is above this: one oldest row is deleted per save,
	 * so the table can hold 51 rows before each insert.
	 */
	private static int maxItemCounts = 50;
	private static int delItemCounts = 5;

	/**
	 * Orders items by where str first occurs in src, lowest position first; items with equal
	 * positions keep their input order. Example: str "c" with srcs "abc", "c", "bc" gives
	 * positions 2, 0, 1, sorted to 0, 1, 2, so the result is "c", "bc", "abc". A src that lacks
	 * str gets -1 and goes first. If anything throws, an empty list is returned.
	 */
	private static List<BaiduTranslationInfo> SortStringByStr(String str, List<BaiduTranslationInfo> arr) {
		List<BaiduTranslationInfo> listArr = new ArrayList<BaiduTranslationInfo>();
		int length = arr.size();
		int[] worth = new int[length];
		BaiduTranslationInfo[] okArr = new BaiduTranslationInfo[length];
		try {
			for (int i = 0; i < length; i++) {
				worth[i] = arr.get(i).getSrc().indexOf(str);
			}

			Arrays.sort(worth);
			for (BaiduTranslationInfo curStr : arr) {
				int index = curStr.getSrc().indexOf(str);
				for (int i = 0; i < length; i++) {
					if (index == worth[i]) {
						okArr[i] = curStr;
						// Marks the slot as taken so the next item with the same position goes to
						// the next slot. No real position is ever Integer.MIN_VALUE.
						worth[i] = Integer.MIN_VALUE;// 保证数组里的点位数值不是之前数组里已经存在的值,否则会覆盖掉数据
						break;
					}
				}
			}

			// Arrays.asList returns a fixed-size view of okArr, so callers cannot add to or remove
			// from the result.
			listArr = Arrays.asList(okArr);// 重新排序的数组在改变字符串的源数组中的位置
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listArr;
	}

	/**
	 * Returns the row count from the parent delete, or 0 when info is null or an exception is
	 * caught. Children are deleted first.
	 */
	public static int deleteDataByBaiduTranslation(BaiduTranslationInfo info) {
		int rows = 0;
		try {
			if (info != null) {
				List<TranslationInfo> infos = info.getTranslationInfos();

				for (TranslationInfo data : infos) {
					if (data != null) {
						data.delete();
					}
				}
				rows = info.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rows;
	}

	public static List<BaiduTranslationInfo> findAll() {
		List<BaiduTranslationInfo> mList = new ArrayList<BaiduTranslationInfo>();
		try {
			// Passing true loads each record's TranslationInfo children eagerly.
			mList = DataSupport.findAll(BaiduTranslationInfo.class, true);
			// The list comes back in the reverse of LitePal's findAll order.
			Collections.reverse(mList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mList;
	}

	/**
	 * 根据原文字内容查询数据
	 * 
	 */
	public static List<BaiduTranslationInfo> findDataBySrc(String src) {
		List<BaiduTranslationInfo> mList = new ArrayList<BaiduTranslationInfo>();
		try {
			// Exact match, with no eager loading, so children are not filled in.
			mList = DataSupport.where("src=?", src).find(BaiduTranslationInfo.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mList;
	}

	/**
	 * 根据原文字内容模糊查询数据
	 * 
	 */
	public static List<BaiduTranslationInfo> findDataByVagueSrc(String src) {
		List<BaiduTranslationInfo> mList = new ArrayList<BaiduTranslationInfo>();
		try {
			// Null or empty src skips the query and returns an empty list.
			if (!TextUtils.isEmpty(src)) {
				if (src.contains("?")) {// SQL中"?"当作占位符处理
					// "_" is SQL LIKE's one-character wildcard, so a "?" in the text matches any
					// single character.
					src = src.replace("?", "_");
				}
				String sql = " src LIKE ?";
				mList = DataSupport.where(sql, "%" + src + "%").find(BaiduTranslationInfo.class, true);
				// Sorting only pays off for two or more matches.
				if (mList != null && mList.size()>1) {// 排序将搜索内容排在整条数据的首位
					List<BaiduTranslationInfo> arrSort = SortStringByStr(src, mList);
					mList.clear();
					mList = arrSort;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static BaiduTranslationInfo getLastData() {
		// This empty object is returned only if findLast throws.
		BaiduTranslationInfo situation = new BaiduTranslationInfo();
		try {
			situation = DataSupport.findLast(BaiduTranslationInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return situation;
	}

	public static boolean savaData(BaiduTranslationInfo info) {
		boolean result = false;
		try {
			if (info != null) {
				int counts = DataSupport.count(BaiduTranslationInfo.class);
				if (counts > maxItemCounts) {
					// findFirst picks the lowest-id row, which is the oldest saved.
					BaiduTranslationInfo.findFirst(BaiduTranslationInfo.class).delete();
				}
				List<TranslationInfo> infos = info.getTranslationInfos();
				if (infos != null) {
					// Children are saved before the parent so they have ids when info.save()
					// records the link.
					for (TranslationInfo data : infos) {
						if (data != null) {
							data.save();
						}
					}
				}

				result = info.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Re-creates the record and its children as new rows instead of updating them in place. New
	 * rows get new ids, so the entry counts as newest for getLastData and is no longer the first
	 * row removed by savaData. If info has no child list, nothing changes.
	 */
	public static void updateDataByOperation(BaiduTranslationInfo info) {
		try {
			if (info != null) {
				BaiduTranslationInfo baiduTranslationInfo = new BaiduTranslationInfo();
				List<TranslationInfo> infosResluts = new ArrayList<TranslationInfo>();
				List<TranslationInfo> infos = info.getTranslationInfos();
				if (infos != null) {
					for (int j = 0; j < infos.size(); j++) {
						TranslationInfo mTranslationInfo = new TranslationInfo();

						mTranslationInfo.setPicPath(infos.get(j).getPicPath());
						mTranslationInfo.setName(infos.get(j).getName());
						mTranslationInfo.setXunfei_language(infos.get(j).getXunfei_language());
						mTranslationInfo.setXunfei_accent(infos.get(j).getXunfei_accent());
						mTranslationInfo.setXunfei_voice(infos.get(j).getXunfei_voice());
						mTranslationInfo.setBaidu_language(infos.get(j).getBaidu_language());
						mTranslationInfo.setCheck(infos.get(j).isCheck());
						mTranslationInfo.setHitText(infos.get(j).getHitText());
						mTranslationInfo.setResouceNearly(infos.get(j).getResouceNearly());
						mTranslationInfo.setDestNearly(infos.get(j).getDestNearly());
						mTranslationInfo.setSurportVoice(infos.get(j).isSurportVoice());

						// The old child is deleted before its copy is saved, so the pair is never
						// stored twice.
						infos.get(j).delete();
						mTranslationInfo.save();
						infosResluts.add(mTranslationInfo);
					}
					baiduTranslationInfo.setTranslationInfos(infosResluts);

					baiduTranslationInfo.setDst(info.getDst());
					baiduTranslationInfo.setTrans_result(info.getTrans_result());
					baiduTranslationInfo.setSrc(info.getSrc());
					baiduTranslationInfo.setInputType(info.getInputType());
					baiduTranslationInfo.setTouchLeft(info.isTouchLeft());

					info.delete();
					baiduTranslationInfo.save();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
