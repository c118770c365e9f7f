/*
 * Models one contact or call-history row as a Parcelable. It holds a display name, a phone number,
 * full and first-letter pinyin of the name, a search keyword, details of the latest call and the
 * contact's numbers as a list of PhoneOptions. type carries one of the TYPE_ call constants.
 * writeToParcel and the Parcel constructor share one field order. The nested PhoneOptions are
 * parcelled inside through their own CREATOR.
 */
package com.ellevan.jegotrip.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactsInfo implements Parcelable{
	
	//来电记录
	public static final int TYPE_INCOMING    = 0;
	//去电记录
	public static final int TYPE_OUTGOING    = 1;  
	//未接来电
	public static final int TYPE_MISSED      = 2;
	//拒接来电
	public static final int TYPE_REJECTED    = 3;
	//未知来电
	public static final int TYPE_UNKNOWN     = -1;

	//通话记录标识
	private int type;
	//原始联系人id
	private String rawContactsId;
	//用户名
	private String displayName;
	//电话号码
	private String phone;
	//用户名全拼
	private String py;
	//真实名称第一个拼音
	private String pyFirstCharacter;
	//搜索关键字
	private String keyWord;
	//最近通话详情id
	private String recentId;
	//最近通话日期
	private String recentDialDate;
	//通话时长
	private String recentDialDuration;
	//号码归属国家
	private String recentDialCountryIso;
	//号码归属地
	private String recentGeloLocation;
	//电话号码拨打方式
	private String recentDialType;
	private String recentMoreTisp;
	//号码
	private List<PhoneOptions> phoneOptions;
	//格式化手机号
	private String normalizePhone;

	public int getType() {
		return type;
	}
	/**
	 * Any int is stored; nothing checks it against the TYPE_ constants, so an unknown value passes
	 * through parcels and toString unchanged.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public String getRawContactsId() {
		return rawContactsId;
	}
	public void setRawContactsId(String rawContactsId) {
		this.rawContactsId = rawContactsId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPy() {
		return py;
	}
	public void setPy(String py) {
		this.py = py;
	}
	public String getPyFirstCharacter() {
		return pyFirstCharacter;
	}
	public void setPyFirstCharacter(String pyFirstCharacter) {
		this.pyFirstCharacter = pyFirstCharacter;
	}
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public String getRecentDialDate() {
		return recentDialDate;
	}
	public void setRecentDialDate(String recentDialDate) {
		this.recentDialDate = recentDialDate;
	}
	public String getRecentDialDuration() {
		return recentDialDuration;
	}
	public void setRecentDialDuration(String recentDialDuration) {
		this.recentDialDuration = recentDialDuration;
	}
	public String getRecentDialCountryIso() {
		return recentDialCountryIso;
	}
	public void setRecentDialCountryIso(String recentDialCountryIso) {
		this.recentDialCountryIso = recentDialCountryIso;
	}
	public String getRecentGeloLocation() {
		return recentGeloLocation;
	}
	public void setRecentGeloLocation(String recentGeloLocation) {
		this.recentGeloLocation = recentGeloLocation;
	}
	public String getRecentDialType() {
		return recentDialType;
	}
	public void setRecentDialType(String recentDialType) {
		this.recentDialType = recentDialType;
	}
	public String getRecentMoreTisp() {
		return recentMoreTisp;
	}
	public void setRecentMoreTisp(String recentMoreTisp) {
		this.recentMoreTisp = recentMoreTisp;
	}

	public List<PhoneOptions> getPhoneOptions() {
		return phoneOptions;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up here and in
	 * writeToParcel.
	 */
	public void setPhoneOptions(List<PhoneOptions> phoneOptions) {
		this.phoneOptions = phoneOptions;
	}

	public String getRecentId() {
		return recentId;
	}

	public void setRecentId(String recentId) {
		this.recentId = recentId;
	}

	public String getNormalizePhone() {
		return normalizePhone;
	}

	public void setNormalizePhone(String normalizePhone) {
		this.normalizePhone = normalizePhone;
	}

	public ContactsInfo() {
	}

	@Override
	public String toString() {
		// Each option ends with a newline, so one entry can span several log lines. A null or
		// empty list prints as "[  ]", with two spaces.
		String optionsText = "[ ";
		if(phoneOptions != null){
			for (int i = 0; i < phoneOptions.size() ; i++) {
				PhoneOptions phoneOption = phoneOptions.get(i);
				// For two options the text becomes "[
				// contactsid=<id1>,phone=<p1>,normalizePhone=<n1>\ncontactsid=<id2>,phone=<p2>,normalizePhone=<n2>\n
				// ]"; the label here is lower-case contactsid, unlike PhoneOptions.toString.
				optionsText = optionsText + "contactsid=" + phoneOption.getContactsId() + ",phone=" + phoneOption.getPhone() + ",normalizePhone=" + phoneOption.getNormalizePhone() + "\n";
			}
		}
		optionsText = optionsText + " ]";
		// Every scalar field appears once, followed by the options text built above.
		return "[type=" + type + ",rawContactsId=" + rawContactsId + ",displayName=" + displayName + ",phone=" + this.phone + ",py=" + py
				+ ",pyFfirsCharacter=" + pyFirstCharacter + ",keyWord=" + keyWord + ",recentId=" + recentId + ",recentDialDate=" + recentDialDate + ",recentDialDuration=" + recentDialDuration
				+ ",recentDialCountryIso=" + recentDialCountryIso + ",recentGeloLocation=" + recentGeloLocation + ",recentDialType=" + recentDialType + ",recentMoreTisp=" + recentMoreTisp + ",normalizPhone=" + normalizePhone
				+ ",phoneOptiones=" + optionsText + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel has no field names, so the constructor below must read in this exact order;
	 * phoneOptions sits between pyFirstCharacter and keyWord, not at its declaration position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeString(this.rawContactsId);
		dest.writeString(this.displayName);
		dest.writeString(this.phone);
		dest.writeString(this.py);
		dest.writeString(this.pyFirstCharacter);
		// writeTypedList writes the size (-1 for a null list) and then each element's own
		// writeToParcel, without class names; createTypedArrayList below turns -1 back into null.
		dest.writeTypedList(this.phoneOptions);
		dest.writeString(this.keyWord);
		dest.writeString(this.recentId);
		dest.writeString(this.recentDialDate);
		dest.writeString(this.recentDialDuration);
		dest.writeString(this.recentDialCountryIso);
		dest.writeString(this.recentGeloLocation);
		dest.writeString(this.recentDialType);
		dest.writeString(this.recentMoreTisp);
		dest.writeString(this.normalizePhone);
	}

	/**
	 * Mirror of writeToParcel: reads the same sixteen values in the same order; a mismatch shifts
	 * every later field.
	 */
	protected ContactsInfo(Parcel in) {
		this.type = in.readInt();
		this.rawContactsId = in.readString();
		this.displayName = in.readString();
		this.phone = in.readString();
		this.py = in.readString();
		this.pyFirstCharacter = in.readString();
		// Needs PhoneOptions.CREATOR because the typed list carries no class names; the result is
		// a new ArrayList, not the sender's list.
		this.phoneOptions = in.createTypedArrayList(PhoneOptions.CREATOR);
		this.keyWord = in.readString();
		this.recentId = in.readString();
		this.recentDialDate = in.readString();
		this.recentDialDuration = in.readString();
		this.recentDialCountryIso = in.readString();
		this.recentGeloLocation = in.readString();
		this.recentDialType = in.readString();
		this.recentMoreTisp = in.readString();
		this.normalizePhone = in.readString();
	}

	/**
	 * The platform uses this to rebuild a ContactsInfo from a Parcel; newArray serves typed arrays
	 * of it.
	 */
	public static final Creator<ContactsInfo> CREATOR = new Creator<ContactsInfo>() {
		@Override
		public ContactsInfo createFromParcel(Parcel source) {
			return new ContactsInfo(source);
		}

		@Override
		public ContactsInfo[] newArray(int size) {
			return new ContactsInfo[size];
		}
	};

	/**
	 * One number of the contact: the raw contact id it belongs to, the number as stored and its
	 * normalized form. It is parcelled as three strings in that order and read back by the
	 * protected constructor through CREATOR.
	 */
	public static class PhoneOptions implements Parcelable{
		//联系人原始id
		private String contactsId;
		//手机号
		private String phone;
		//标准手机号
		private String normalizePhone;

		public String getContactsId() {
			return contactsId;
		}
		public void setContactsId(String contactsId) {
			this.contactsId = contactsId;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getNormalizePhone() {
			return normalizePhone;
		}
		public void setNormalizePhone(String normalizePhone) {
			this.normalizePhone = normalizePhone;
		}

		@Override
		public String toString() {
			// Uses camel-case contactsId, so it differs from the per-option text that
			// ContactsInfo.toString builds.
			return "[ "+ "contactsId="+contactsId+",phone="+phone+",normalizePhone="+normalizePhone+"]";
		}
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.contactsId);
			dest.writeString(this.phone);
			dest.writeString(this.normalizePhone);
		}

		public PhoneOptions() {
		}

		protected PhoneOptions(Parcel in) {
			this.contactsId = in.readString();
			this.phone = in.readString();
			this.normalizePhone = in.readString();
		}

		public static final Creator<PhoneOptions> CREATOR = new Creator<PhoneOptions>() {
			@Override
			public PhoneOptions createFromParcel(Parcel source) {
				return new PhoneOptions(source);
			}

			@Override
			public PhoneOptions[] newArray(int size) {
				return new PhoneOptions[size];
			}
		};
	}
}
