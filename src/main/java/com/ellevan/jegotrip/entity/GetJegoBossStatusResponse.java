/*
 * Status reply that Gson fills from fourteen string keys, all named exactly as the fields, and
 * that can cache itself as JSON. cache writes the output of toString to the path from
 * JegoBossStatusRepository after making sure the app cache directory exists. toString uses the
 * shared Gson from SysApplication. The getters and setters only store and return values, with no
 * checks.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.repository.JegoBossStatusRepository;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;
import com.google.gson.annotations.SerializedName;

public class GetJegoBossStatusResponse {

	@SerializedName(value = "jegom_status")
	private String jegom_status;
	@SerializedName(value = "jegom_phone")
	private String jegom_phone;
	@SerializedName(value = "attribution")
	private String attribution;
	@SerializedName(value = "need_invitation")
	private String need_invitation;
	@SerializedName(value = "open_msg")
	private String open_msg;
	@SerializedName(value = "create_msg")
	private String create_msg;
	@SerializedName(value = "create_status")
	private String create_status;
	@SerializedName(value = "is_jegotrip")
	private String is_jegotrip;
	@SerializedName(value = "voicemsg")
	private String voicemsg;
	@SerializedName(value = "msgid")
	private String msgid;
	@SerializedName(value = "simmax")
	private String simmax;
	@SerializedName(value = "retcode")
	private String retcode;
	@SerializedName(value = "region_code")
	private String region_code;
	@SerializedName(value = "voicecode")
	private String voicecode;
	
	public String getSimmax() {
		return simmax;
	}

	public void setSimmax(String simmax) {
		this.simmax = simmax;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getJegom_status() {
		return jegom_status;
	}

	public void setJegom_status(String jegom_status) {
		this.jegom_status = jegom_status;
	}

	public String getJegom_phone() {
		return jegom_phone;
	}

	public void setJegom_phone(String jegom_phone) {
		this.jegom_phone = jegom_phone;
	}

	public String getAttribution() {
		return attribution;
	}

	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}

	public String getNeed_invitation() {
		return need_invitation;
	}

	public void setNeed_invitation(String need_invitation) {
		this.need_invitation = need_invitation;
	}

	public String getOpen_msg() {
		return open_msg;
	}

	public void setOpen_msg(String open_msg) {
		this.open_msg = open_msg;
	}

	public String getCreate_msg() {
		return create_msg;
	}

	public void setCreate_msg(String create_msg) {
		this.create_msg = create_msg;
	}

	public String getCreate_status() {
		return create_status;
	}

	public void setCreate_status(String create_status) {
		this.create_status = create_status;
	}

	public String getIs_jegotrip() {
		return is_jegotrip;
	}

	public void setIs_jegotrip(String is_jegotrip) {
		this.is_jegotrip = is_jegotrip;
	}

	public String getVoicemsg() {
		return voicemsg;
	}

	public void setVoicemsg(String voicemsg) {
		this.voicemsg = voicemsg;
	}

	public String getVoicecode() {
		return voicecode;
	}

	public void setVoicecode(String voicecode) {
		this.voicecode = voicecode;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getRetcode() {
		return retcode;
	}
	
	/**
	 * 缓存状态
	 */
	public boolean cache() {
		boolean flag = false;
		String jegoBossStatusCacheDir = SysApplication.getInstance()
				.getJegoTripCacheDir();
		String jegoBossStatusCacheFile = JegoBossStatusRepository.instance()
				.getJegoBossStatusCacheFilePath();

		// Creates the cache directory if it is missing, before any file work.
		if (!FileUtils.isDirExist(jegoBossStatusCacheDir)) {
			FileUtils.createDir(jegoBossStatusCacheDir);
		}

		// Unlike the coupon and product caches, a failed delete does not stop this method. It goes
		// on to writeFile anyway, so what happens to an existing file then depends on writeFile.
		if (FileUtils.isFileExist(jegoBossStatusCacheFile)) {
			flag = FileUtils.deleteFile(jegoBossStatusCacheFile);
		}
		// Stores the whole status object as JSON; toString runs again only to build the log line.
		FileUtils.writeFile(jegoBossStatusCacheFile, this.toString());
		Log.debug("GetJegoBossStatusResponse", "==> jegoBossStatus= " + this.toString());
		// Always true: neither the delete result nor the write result affects the return value.
		return true;
	}
	@Override
	public String toString() {
		
		// The shared Gson writes each field under its @SerializedName key, and each key here
		// matches its field name, so the cached file has the same shape as the server reply.
		return SysApplication.getInstance().getGson()
				.toJson(this, GetJegoBossStatusResponse.class);
	}

}
