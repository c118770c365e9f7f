/*
 * Turns a JSON array of privilege objects into a list of entities with public string fields. A
 * null array gives an empty list, and a missing key gives "" through optString.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivilegeEntity implements Serializable{

	public String id;
	public String privilegeName;
	public String privilegeNameEn;
	public String privilegeImage;
	public String cornerMarkContent;
	public String remark;
	public String path;
	public String privilegeEntranceImage;
	
	public static List<PrivilegeEntity> parseJson(JSONArray array){
		
		List<PrivilegeEntity> privilegeEntities = new ArrayList<>();
		if(array!=null){
			try {
				for (int i = 0; i < array.length(); i++) {
					PrivilegeEntity entity = new PrivilegeEntity();
					// getJSONObject throws when an element is not an object; the catch stops the
					// loop, so [obj, "x", obj] yields a list with only the first entity.
					JSONObject o = array.getJSONObject(i);
					entity.id = o.optString("id");
					entity.privilegeName = o.optString("privilegeName");
					entity.privilegeNameEn = o.optString("privilegeNameEn");
					entity.privilegeImage = o.optString("privilegeImage");
					entity.privilegeEntranceImage = o.optString("privilegeEntranceImage");
					entity.cornerMarkContent = o.optString("cornerMarkContent");
					entity.remark = o.optString("remark");
					entity.path = o.optString("path");
					privilegeEntities.add(entity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return privilegeEntities;
	}
}
