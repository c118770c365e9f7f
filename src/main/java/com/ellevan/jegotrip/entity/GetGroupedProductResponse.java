/*
 * Grouped product list reply. Gson fills total, msgid, retcode and a list of per-country
 * ProductinfoEntity entries, each with its own list of ProductEntity offers and one
 * MinpriceEntity. cache writes the whole reply as JSON to the path given by
 * GroupedProductRepository, after making sure the app cache directory exists and deleting any
 * earlier file. Every toString except MinpriceEntity's uses the shared Gson from SysApplication,
 * so the cached text keeps the server's key names and nesting. Counts, prices and flags all stay
 * strings, which leaves parsing to the code that reads them.
 */
package com.ellevan.jegotrip.entity;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.repository.GroupedProductRepository;
import com.ellevan.jegotrip.util.FileUtils;
import com.ellevan.jegotrip.util.Log;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 产品 响应
 */
public class GetGroupedProductResponse {
	@SerializedName(value = "total")
	private String total;
	@SerializedName(value = "msgid")
	private String msgid;
	@SerializedName(value = "retcode")
	private String retcode;
	@SerializedName(value = "productinfo")
	private List<ProductinfoEntity> productinfo;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public List<ProductinfoEntity> getProductinfo() {
		return productinfo;
	}

	public void setProductinfo(List<ProductinfoEntity> productinfo) {
		this.productinfo = productinfo;
	}

	/**
	 * 缓存商品
	 */
	public boolean cache() {
		// Only the delete step sets this flag. The method returns true once it gets past that
		// step, whether or not the write succeeds.
		boolean flag = false;
		String productCacheDir = SysApplication.getInstance()
				.getJegoTripCacheDir();
		String productListCacheFile = GroupedProductRepository.instance()
				.getGroupedProductListCacheFilePath();
		// Creates the cache directory if it is missing; the result of createDir is not checked.
		if (!FileUtils.isDirExist(productCacheDir)) {
			FileUtils.createDir(productCacheDir);
		}
		if (FileUtils.isFileExist(productListCacheFile)) {
			flag = FileUtils.deleteFile(productListCacheFile);
			// Unlike the coupon cache, a failed delete aborts only when the file still exists
			// afterwards. A delete that reports false but did remove the file still leads to a
			// fresh write.
			if (flag == false && FileUtils.isFileExist(productListCacheFile)) {
				return false;
			}
		}

		// Writes the full reply, including total, msgid and retcode, not just the product list.
		FileUtils.writeFile(productListCacheFile, this.toString());
		// Serializes a second time only to log the same text.
		Log.debug("Product 2.0 List", "==> mProductList= " + this.toString());
		return true;
	}

	@Override
	public String toString() {
		// Uses the application's shared Gson instead of a new instance, so any settings on that
		// instance also shape the cached JSON.
		return SysApplication.getInstance().getGson()
				.toJson(this, GetGroupedProductResponse.class);
	}

	/**
	 * 内部类 ProductinfoEntity
	 */
	public static class ProductinfoEntity {
		@SerializedName(value = "jack")
		private String jack;
		@SerializedName(value = "countryid")
		private String countryid;
		@SerializedName(value = "countryname")
		private String countryname;
		@SerializedName(value = "sign_photo")
		private String sign_photo;
		@SerializedName(value = "titleimage")
		private String titleimage;
		@SerializedName(value = "countryjack")
		private String countryjack;
		/**
		 * Offers for this country, in the order the server sent them; null when the key is
		 * missing.
		 */
		@SerializedName(value = "product")
		private List<ProductEntity> product;
		/**
		 * The lowest price for the country comes as a nested object holding price and unit
		 * strings, not as a number.
		 */
		@SerializedName(value = "minprice")
		private MinpriceEntity minprice;
		@SerializedName(value = "countrycode")
		private String countrycode ;
		
		public String getCountryid() {
			return countryid;
		}

		public void setCountryid(String countryid) {
			this.countryid = countryid;
		}

		public String getCountryname() {
			return countryname;
		}

		public void setCountryname(String countryname) {
			this.countryname = countryname;
		}

		public String getSign_photo() {
			return sign_photo;
		}

		public void setSign_photo(String sign_photo) {
			this.sign_photo = sign_photo;
		}

		public String getCountrycode() {
			return countrycode;
		}

		public void setCountrycode(String countrycode) {
			this.countrycode = countrycode;
		}

		public String getTitleimage() {
			return titleimage;
		}
		
		public String getCountryjack() {
			return countryjack;
		}

		public void setCountryjack(String countryjack) {
			this.countryjack = countryjack;
		}

		public String getJack() {
			return jack;
		}

		public void setJack(String jack) {
			this.jack = jack;
		}
		
		public void setTitleimage(String titleimage) {
			this.titleimage = titleimage;
		}

		public List<ProductEntity> getProduct() {
			return product;
		}
		
		public void setProduct(List<ProductEntity> product) {
			this.product = product;
		}
		public MinpriceEntity getMinprice() {
			return minprice;
		}
		public void setMinprice(MinpriceEntity minprice) {
			this.minprice = minprice;
		}
		public static class MinpriceEntity {
			@SerializedName(value = "price")
			private String price;
			@SerializedName(value = "unit")
			private String unit;
			public String getPrice() {
				return price;
			}
			public void setPrice(String price) {
				this.price = price;
			}
			public String getUnit() {
				return unit;
			}
			public void setUnit(String unit) {
				this.unit = unit;
			}
			
			/**
			 * Joins price and unit with one space: price "30" and unit "CNY" give "30 CNY". A
			 * missing part prints as "null". This is the only toString in the file that does not
			 * produce JSON.
			 */
			@Override
			public String toString() {
				return price+" "+unit;
			}
		}
		/**
		 * Serializes one country entry together with its nested offers and minimum price.
		 */
		@Override
		public String toString() {
			return SysApplication.getInstance().getGson()
					.toJson(this, ProductinfoEntity.class);
		}
		
		/**
		 * One purchasable offer inside a country entry. It has its own countryid, countryname,
		 * sign_photo, countrycode and jack, read from the offer's JSON rather than copied from the
		 * parent entry.
		 */
		public static class ProductEntity {

			@SerializedName(value = "countryid")
			private String countryid;
			@SerializedName(value = "countryname")
			private String countryname;
			@SerializedName(value = "sign_photo")
			private String sign_photo;
			@SerializedName(value = "productid")
			private String productid;
			@SerializedName(value = "is_popular")
			private String is_popular;
			/**
			 * Like totalmb, noofday below is a string, so size and duration must be parsed before
			 * any arithmetic.
			 */
			@SerializedName(value = "totalmb")
			private String totalmb;
			@SerializedName(value = "countrycode")
			private String countrycode;
			@SerializedName(value = "noofday")
			private String noofday;
			@SerializedName(value = "productname")
			private String productname;
			@SerializedName(value = "photo")
			private String photo;
			@SerializedName(value = "cost")
			private String cost;
			@SerializedName(value = "currencycode")
			private String currencycode;
			@SerializedName(value = "jack")
			private String jack;
			@SerializedName(value = "operatornetcode")
			private String operatornetcode;
			@SerializedName(value = "operatorname")
			private String operatorname;
			@SerializedName(value = "producttype")
			private String producttype;
			public String getCountrycode() {
				return countrycode;
			}
			public void setCountrycode(String countrycode) {
				this.countrycode = countrycode;
			}
			public String getCountryid() {
				return countryid;
			}
			public void setCountryid(String countryid) {
				this.countryid = countryid;
			}
			public String getCountryname() {
				return countryname;
			}
			public void setCountryname(String countryname) {
				this.countryname = countryname;
			}
			public String getSign_photo() {
				return sign_photo;
			}
			public void setSign_photo(String sign_photo) {
				this.sign_photo = sign_photo;
			}
			public String getJack() {
				return jack;
			}
			public void setJack(String jack) {
				this.jack = jack;
			}
		
			public String getIs_popular() {
				return is_popular;
			}
			public void setIs_popular(String is_popular) {
				this.is_popular = is_popular;
			}
			
			public String getOperatornetcode() {
				return operatornetcode;
			}
			public void setOperatornetcode(String operatornetcode) {
				this.operatornetcode = operatornetcode;
			}
			
			public String getCost() {
				return cost;
			}
			public void setCost(String cost) {
				this.cost = cost;
			}
			public String getProductid() {
				return productid;
			}
			public void setProductid(String productid) {
				this.productid = productid;
			}
			public String getTotalmb() {
				return totalmb;
			}
			public void setTotalmb(String totalmb) {
				this.totalmb = totalmb;
			}
			public String getNoofday() {
				return noofday;
			}
			public void setNoofday(String noofday) {
				this.noofday = noofday;
			}
			public String getProductname() {
				return productname;
			}
			public void setProductname(String productname) {
				this.productname = productname;
			}
			public String getPhoto() {
				return photo;
			}
			public void setPhoto(String photo) {
				this.photo = photo;
			}
			
			public String getCurrencycode() {
				return currencycode;
			}
			public void setCurrencycode(String currencycode) {
				this.currencycode = currencycode;
			}
			
			public String getOperatorname() {
				return operatorname;
			}
			public void setOperatorname(String operatorname) {
				this.operatorname = operatorname;
			}
			
			public String getProducttype() {
				return producttype;
			}
			public void setProducttype(String producttype) {
				this.producttype = producttype;
			}
			
			/**
			 * Uses the same shared Gson as the outer classes, so a single offer serializes to the
			 * same keys it was read from.
			 */
			@Override
			public String toString() {
				return SysApplication.getInstance().getGson()
						.toJson(this, ProductEntity.class);
			}
			
		}
	}

}
