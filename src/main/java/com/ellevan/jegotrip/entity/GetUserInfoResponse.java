/*
 * Holds a user-profile reply decoded by Gson: account and contact fields, display names, level,
 * score, a roaming flow figure, the return code and message, and a nested voice-account object
 * with two calling-limit flags. Gson binds each field by its @SerializedName key, so those strings
 * must match the reply exactly, misspellings included. Only some fields have setters; the others
 * can be set only by Gson or other reflection.
 */
package com.ellevan.jegotrip.entity;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoResponse {

	@SerializedName("accountid")
	private String accountid;

	@SerializedName("backgroud")
	private String backgroud;

	// 国家区号
	@SerializedName("country_code")
	private String country_code;

	@SerializedName("email")
	private String email;

	@SerializedName("icon")
	private String icon;

	@SerializedName("is_update_name")
	private String is_update_name;

	/**
	 * When the key is absent this stays 0, which cannot be told apart from a real level, or
	 * likewise a real score, of zero.
	 */
	@SerializedName("level")
	private int level;

	@SerializedName("mobile")
	private String mobile;

	@SerializedName("password")
	private String password;

	@SerializedName("retcode")
	private String retcode;

	@SerializedName("retmsg")
	private String retmsg;

	/**
	 * Also 0.0f when missing; it is the only floating-point field in the class.
	 */
	@SerializedName("roam_flow")
	private float roam_flow;

	@SerializedName("score")
	private int score;

	@SerializedName("sina_name")
	private String sina_name;

	@SerializedName("username")
	private String username;

	@SerializedName("wixin_name")
	private String wixin_name;

	public String getAccountid() {
		return accountid;
	}

	public String getBackgroud() {
		return backgroud;
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getEmail() {
		return email;
	}

	public String getIcon() {
		return icon;
	}

	public String getIs_update_name() {
		return is_update_name;
	}

	/**
	 * Second name for the is_update_name getter; setIsupdatename and setIs_update_name likewise
	 * write the same field, so a value set through either name is seen through both getters.
	 */
	public String getIsupdatename() { return is_update_name; };

	public int getLevel() {
		return level;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getRetcode() {
		return retcode;
	}

	public String getRetmsg() {
		return retmsg;
	}

	public float getRoam_flow() {
		return roam_flow;
	}

	public int getScore() {
		return score;
	}

	public String getSina_name() {
		return sina_name;
	}

	public String getUsername() {
		return username;
	}

	public String getWixin_name() {
		return wixin_name;
	}

	/**
	 * No setter exists for accountid, backgroud, level, retmsg, roam_flow, score, sina_name,
	 * wixin_name or the three fields declared further down.
	 */
	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIs_update_name(String is_update_name) {
		this.is_update_name = is_update_name;
	}

	public void setIsupdatename(String is_update_name) {
		this.is_update_name = is_update_name;
	};

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Null when the reply has no usr_boss_voice object, so callers must check it before reading
	 * any voice field.
	 */
	@SerializedName("usr_boss_voice")
	private UsrBossVoice usr_boss_voice;

	/**
	 * "1" when the user's IP is in a region where calling is restricted.
	 */
	@SerializedName("userIPLimit")
	private String userIPLimit;

	/**
	 * Outgoing call limit in minutes, "0" for none.
	 */
	@SerializedName("userCallLimit")
	private String userCallLimit;

	public UsrBossVoice getUsr_boss_voice() {
		return usr_boss_voice;
	}

	/**
	 * Both limits are strings that may be null; comparing as "1".equals(getUserIPLimit()) avoids a
	 * NullPointerException on a missing value.
	 */
	public String getUserIPLimit() {
		return userIPLimit;
	}

	public String getUserCallLimit() {
		return userCallLimit;
	}

	/**
	 * The user's phone (JegoBoss voice) account.
	 */
	public static class UsrBossVoice {

		/**
		 * Unlike the other nested fields, the Java name is camel case; only the annotation keeps
		 * it bound to the sip_password key.
		 */
		@SerializedName("sip_password")
		private String sipPassword;

		/**
		 * Number binding state, "2" when bound.
		 */
		@SerializedName("active_bindingnum_status")
		private String active_bindingnum_status;

		/**
		 * "1" answers incoming calls without data, "0" rejects them.
		 */
		@SerializedName("answer_nodata")
		private String answer_nodata;

		/**
		 * Voice account state, "0" when opened.
		 */
		@SerializedName("status")
		private String status;

		/**
		 * The remaining voice fields are kept as raw strings, with no parsing or checking in this
		 * class.
		 */
		@SerializedName("need_invitation")
		private String need_invitation;

		@SerializedName("jegom_phone")
		private String jegom_phone;

		@SerializedName("jegom_status")
		private String jegom_status;

		@SerializedName("region_code")
		private String region_code;

		@SerializedName("attribution")
		private String attribution;

		@SerializedName("simmax")
		private String simmax;

		/**
		 * Day the state above was fetched.
		 */
		@SerializedName("date")
		private String date;

		public String getSipPassword() {
			return sipPassword;
		}

		public void setSipPassword(String sipPassword) {
			this.sipPassword = sipPassword;
		}

		public String getActive_bindingnum_status() {
			return active_bindingnum_status;
		}

		public void setActive_bindingnum_status(String active_bindingnum_status) {
			this.active_bindingnum_status = active_bindingnum_status;
		}

		public String getAnswer_nodata() {
			return answer_nodata;
		}

		public void setAnswer_nodata(String answer_nodata) {
			this.answer_nodata = answer_nodata;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getNeed_invitation() {
			return need_invitation;
		}

		public void setNeed_invitation(String need_invitation) {
			this.need_invitation = need_invitation;
		}

		public String getJegom_phone() {
			return jegom_phone;
		}

		public void setJegom_phone(String jegom_phone) {
			this.jegom_phone = jegom_phone;
		}

		public String getJegom_status() {
			return jegom_status;
		}

		public void setJegom_status(String jegom_status) {
			this.jegom_status = jegom_status;
		}

		public String getRegion_code() {
			return region_code;
		}

		public void setRegion_code(String region_code) {
			this.region_code = region_code;
		}

		public String getAttribution() {
			return attribution;
		}

		public void setAttribution(String attribution) {
			this.attribution = attribution;
		}

		public String getSimmax() {
			return simmax;
		}

		public void setSimmax(String simmax) {
			this.simmax = simmax;
		}

		/**
		 * Returned exactly as received; no date parsing happens here.
		 */
		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}
}
