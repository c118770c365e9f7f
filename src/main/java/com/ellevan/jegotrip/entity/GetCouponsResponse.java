/*
 * Coupon list reply that Gson fills from the msgid, retcode and couponsbody keys, and that can
 * write itself as JSON to one of two cache files. cache and cacheInvalidCoupons take the same
 * steps: make sure the app cache directory exists, delete any earlier file, then write the JSON
 * from toString. They differ only in the path they get from SysApplication. Each coupon is a
 * CouponsbodyEntity, which also implements Parcelable so it can be written to and rebuilt from an
 * Android Parcel.
 */
package com.ellevan.jegotrip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCouponsResponse {

	@SerializedName(value = "msgid")
	private String msgid ;
	@SerializedName(value = "retcode")
	private String retcode ;
	@SerializedName(value = "couponsbody")
	private List<CouponsbodyEntity> couponsbody ;
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}
	public void setCouponsbody(List<CouponsbodyEntity> couponsbody) {
		this.couponsbody = couponsbody;
	}
	public String getMsgid() {
		return msgid;
	}
	public String getRetcode() {
		return retcode;
	}
	public List<CouponsbodyEntity> getCouponsbody() {
		return couponsbody;
	}
	
	/**
	 * 缓存优惠券
	 */
	public boolean cache() {
		// Only the delete step sets this flag. The result of writeFile is not checked, so true
		// means only that no earlier file blocked the write.
		boolean flag = false;
		String cacheDir = SysApplication.getInstance()
				.getJegoTripCacheDir();
		String couponCacheFile = SysApplication.getInstance()
				.getCouponListCacheFilePath();

		// Creates the cache directory if it does not exist yet; the result of createDir is not
		// checked.
		if (!FileUtils.isDirExist(cacheDir)) {
			FileUtils.createDir(cacheDir);
		}
		// An old file is removed before writing. If that delete reports failure, the method
		// returns false and the old contents stay in place.
		if (FileUtils.isFileExist(couponCacheFile)) {
			flag = FileUtils.deleteFile(couponCacheFile);
			if (flag == false) {
				return false;
			}
		}
		// Stores the whole reply, msgid and retcode included, not just the coupon list.
		FileUtils.writeFile(couponCacheFile, this.toString());
		// toString runs a second time here only to produce the log text.
		Log.debug("Coupon List", "==> mCouponList= " + this.toString());
		return true;
	}

	/**
	 * Same steps as cache, but the target comes from getInvalidCouponListCacheFilePath instead of
	 * the coupon list path.
	 */
	public boolean cacheInvalidCoupons() {
		boolean flag = false;
		String cacheDir = SysApplication.getInstance()
				.getJegoTripCacheDir();
		String couponCacheFile = SysApplication.getInstance()
				.getInvalidCouponListCacheFilePath();

		if (!FileUtils.isDirExist(cacheDir)) {
			FileUtils.createDir(cacheDir);
		}
		if (FileUtils.isFileExist(couponCacheFile)) {
			flag = FileUtils.deleteFile(couponCacheFile);
			if (flag == false) {
				return false;
			}
		}
		FileUtils.writeFile(couponCacheFile, this.toString());
		Log.debug("Invalid Coupon List", "==> mInvalidCouponList= "
				+ this.toString());
		return true;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this, GetCouponsResponse.class);
	}

	/**
	 * One coupon as Gson reads it from the couponsbody array. Every value except invalidflag is
	 * kept as a raw string, so cost, hitpercent, stock and the dates must be parsed by whoever
	 * uses them.
	 */
	public static class CouponsbodyEntity implements Parcelable {

		@SerializedName(value = "cost") 
		private String cost ;
		@SerializedName(value = "enddate") 
		private String enddate ;
		@SerializedName(value = "hitpercent") 
		private String hitpercent ;
		@SerializedName(value = "id") 
		private String id ;
		@SerializedName(value = "detail") 
		private String detail ;
		@SerializedName(value = "currencycode") 
		private String currencycode ;
		@SerializedName(value = "title") 
		private String title ;
		@SerializedName(value = "stock") 
		private String stock ;
		@SerializedName(value = "startdate") 
		private String startdate ;
		@SerializedName(value = "goodstype") 
		private String goodstype ; 
		
		/**
		 * Stays false when the key is absent, because Gson creates the object through the
		 * no-argument constructor and leaves the default in place.
		 */
		@SerializedName(value = "invalidflag")
		private boolean invalidflag;

		public boolean isInvalid() {
			return invalidflag;
		}
		public void setInvalidflag(boolean invalidflag) {
			this.invalidflag = invalidflag;
		}
		public void setCost(String cost) {
			this.cost = cost;
		}
		public void setEnddate(String enddate) {
			this.enddate = enddate;
		}
		public void setHitpercent(String hitpercent) {
			this.hitpercent = hitpercent;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setDetail(String detail) {
			this.detail = detail;
		}
		public void setCurrencycode(String currencycode) {
			this.currencycode = currencycode;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setStock(String stock) {
			this.stock = stock;
		}
		public void setStartdate(String startdate) {
			this.startdate = startdate;
		}
		public void setGoodstype(String goodstype) {
			this.goodstype = goodstype;
		}
		public String getCost() {
			return cost;
		}
		public String getEnddate() {
			return enddate;
		}
		public String getHitpercent() {
			return hitpercent;
		}
		public String getId() {
			return id;
		}
		public String getDetail() {
			return detail;
		}
		public String getCurrencycode() {
			return currencycode;
		}
		public String getTitle() {
			return title;
		}
		public String getStock() {
			return stock;
		}
		public String getStartdate() {
			return startdate;
		}
		public String getGoodstype() {
			return goodstype;
		}
		/**
		 * default constructor
		 */
		public CouponsbodyEntity() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the ten strings in declaration order, then the flag as one byte (1 for true, 0
		 * for false). The Parcel constructor must read in exactly this order, or every later field
		 * would shift.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(cost);
			dest.writeString(enddate);
			dest.writeString(hitpercent);
			dest.writeString(id);
			dest.writeString(detail);
			dest.writeString(currencycode);
			dest.writeString(title);
			dest.writeString(stock);
			dest.writeString(startdate);
			dest.writeString(goodstype);
			dest.writeByte((byte) (invalidflag ? 1 : 0));
		}

		/**
		 * Android uses this creator to rebuild coupons from a Parcel; newArray only allocates an
		 * empty array of the requested size.
		 */
		public static final Parcelable.Creator<CouponsbodyEntity> CREATOR = new Parcelable.Creator<CouponsbodyEntity>() {
			public CouponsbodyEntity createFromParcel(Parcel in) {
				return new CouponsbodyEntity(in);
			}

			public CouponsbodyEntity[] newArray(int size) {
				return new CouponsbodyEntity[size];
			}
		};

		/**
		 * Reads fields back in the same order writeToParcel wrote them, so a new field has to be
		 * added at the same position in both methods.
		 */
		protected CouponsbodyEntity(Parcel in) {
			this.cost = in.readString();
			this.enddate = in.readString();
			this.hitpercent = in.readString();
			this.id = in.readString();
			this.detail = in.readString();
			this.currencycode = in.readString();
			this.title = in.readString();
			this.stock = in.readString();
			this.startdate = in.readString();
			this.goodstype = in.readString();
			// Any nonzero byte counts as true, which matches the 1 or 0 written by writeToParcel.
			this.invalidflag = in.readByte() != 0;
		}
		
	}
	
}
