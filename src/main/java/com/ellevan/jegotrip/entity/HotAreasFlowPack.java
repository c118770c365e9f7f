/*
 * Serializable holder of a title and a list of flow-pack entities, whose toString yields JSON
 * text.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class HotAreasFlowPack implements Serializable {

	/**
	 * 热门区域名称
	 */
	private String title;

	/**
	 * 流量包实例
	 */
	private List<HotAreasFlowPackEntity> mHotAreasFlowPackEntityList;

	public String getTitle() {
		return title;
	}

	public List<HotAreasFlowPackEntity> getHotAreasFlowPackEntityList() {
		return mHotAreasFlowPackEntityList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHotAreasFlowPackEntityList(List<HotAreasFlowPackEntity> mHotAreasFlowPackEntityList) {
		this.mHotAreasFlowPackEntityList = mHotAreasFlowPackEntityList;
	}

	@Override
	public String toString() {
		// Builds a new Gson on each call; the list appears under the key
		// mHotAreasFlowPackEntityList, since no @SerializedName renames it, and null fields are
		// left out.
		return new Gson().toJson(this, HotAreasFlowPack.class);
	}

}
