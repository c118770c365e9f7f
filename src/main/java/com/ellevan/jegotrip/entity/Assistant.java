/*
 * Holds a list item's type number, its expanded flag and its raw JSON payload.
 */
package com.ellevan.jegotrip.entity;

import org.json.JSONObject;

public class Assistant {
	public int type ;
	public boolean isExpand;//是否展开
	public JSONObject data;

}
