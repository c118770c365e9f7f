/*
 * Reverse-geocodes a latitude and longitude through the AMap GeocodeSearch service and reports the
 * outcome as a NIM LocationInfo. It also has helpers that log the fields of AMap address, AOI and
 * POI objects through UIHelper.info. The regeocodeSearch overloads chain down to the five-argument
 * version, defaulting the radius to 10 and the callback to null. That version creates a
 * GeocodeSearch, attaches a listener and starts an asynchronous query. The listener's
 * onRegeocodeSearched builds the LocationInfo and passes it to the callback.
 */
package com.ellevan.jegotrip.im.helper;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ellevan.jegotrip.ui.UIHelper;
import com.netease.nim.uikit.api.model.location.LocationInfo;
import com.netease.nim.uikit.api.model.location.LocationProvider;

public class LocationHelper {


	/**
	 * Expects a non-null address whose list getters and getStreetNumber return non-null values,
	 * since each result is dereferenced without a check.
	 */
	public static void printlnAdress(RegeocodeAddress regeocodeAddress) {
		UIHelper.info("getAdCode=" +  regeocodeAddress.getAdCode());
		UIHelper.info("getBuilding=" + regeocodeAddress.getBuilding());
		UIHelper.info("getCity=" +  regeocodeAddress.getCity());
		UIHelper.info("getCityCode=" +  regeocodeAddress.getCityCode());
		UIHelper.info("getCountry=" +  regeocodeAddress.getCountry());
		UIHelper.info("getDistrict=" +  regeocodeAddress.getDistrict());
		UIHelper.info("getFormatAddress=" +  regeocodeAddress.getFormatAddress());
		UIHelper.info("getNeighborhood=" +  regeocodeAddress.getNeighborhood());
		UIHelper.info("getProvince=" +  regeocodeAddress.getProvince());
		UIHelper.info("getTowncode=" +  regeocodeAddress.getTowncode());
		UIHelper.info("getTownship=" +  regeocodeAddress.getTownship());

		// Collections are logged only as their sizes, not their contents.
		UIHelper.info("getBusinessAreas.size=" +  regeocodeAddress.getBusinessAreas().size());
		UIHelper.info("getCrossroads.size=" +  regeocodeAddress.getCrossroads().size());
		UIHelper.info("getRoads.size=" +  regeocodeAddress.getRoads().size());
		UIHelper.info("getStreetNumber.getStreet=" +  regeocodeAddress.getStreetNumber().getStreet());
		UIHelper.info("getAois.size=" +  regeocodeAddress.getAois().size());
		UIHelper.info("getPois.size=" +  regeocodeAddress.getPois().size());
	}

	/**
	 * getAoiCenterPoint is dereferenced for toString, so an item without a center point throws.
	 */
	public static void printlnAoiItem(AoiItem aoiItem) {
		UIHelper.info(" ");
		UIHelper.info("getAdCode="+aoiItem.getAdCode()) ;
		UIHelper.info("getAoiId="+aoiItem.getAoiId());
		UIHelper.info("getAoiName="+aoiItem.getAoiName());
		UIHelper.info("getAoiArea="+aoiItem.getAoiArea());
		UIHelper.info("getAoiCenterPoint="+aoiItem.getAoiCenterPoint().toString());
	}

	/**
	 * The blank lines logged before and after set each POI's block apart when several are printed
	 * in a row.
	 */
	public static void printlnPoiItem(PoiItem poiItem) {
		UIHelper.info(" ");
		UIHelper.info("getAdCode="+poiItem.getAdCode() );
		UIHelper.info("getAdName="+poiItem.getAdName());
		UIHelper.info("getBusinessArea="+poiItem.getBusinessArea());
		UIHelper.info("getCityCode="+poiItem.getCityCode());
		UIHelper.info("getCityName="+poiItem.getCityName());
		UIHelper.info("getDirection="+poiItem.getDirection());


		UIHelper.info("getEmail="+poiItem.getEmail());
		UIHelper.info("getParkingType="+poiItem.getParkingType());
		UIHelper.info("getPoiId="+poiItem.getPoiId());
		UIHelper.info("getPostcode="+poiItem.getPostcode());
		UIHelper.info("getProvinceCode="+poiItem.getProvinceCode());
		UIHelper.info("getProvinceName="+poiItem.getProvinceName());
		UIHelper.info("getShopID="+poiItem.getShopID());
		UIHelper.info("getSnippet="+poiItem.getSnippet());
		UIHelper.info("getTel="+poiItem.getTel());
		UIHelper.info("getTitle="+poiItem.getTitle());
		UIHelper.info("getTypeCode="+poiItem.getTypeCode());
		UIHelper.info("getTypeDes="+poiItem.getTypeDes());
		UIHelper.info("getWebsite="+poiItem.getWebsite());


		UIHelper.info("getDistance="+poiItem.getDistance());
		UIHelper.info("getEnter="+poiItem.getEnter());
		UIHelper.info("getExit="+poiItem.getExit());
		UIHelper.info("getIndoorData="+poiItem.getIndoorData());
		UIHelper.info("getLatLonPoint="+poiItem.getLatLonPoint());
		// As with the address, photos and sub-POIs are logged as counts, and both lists must be
		// non-null.
		UIHelper.info("getPhotos.size="+poiItem.getPhotos().size());
		UIHelper.info("getPoiExtension="+poiItem.getPoiExtension());
		UIHelper.info("getSubPois.size=="+poiItem.getSubPois().size());
		UIHelper.info(" ");
		UIHelper.info(" ");

	}

	/**
	 * 逆地址编码
	 */
	public static void regeocodeSearch(final Context context, final double latitude, final double longitude) {
		// With no callback, the result of the lookup is only written to the log.
		regeocodeSearch(context, latitude, longitude, null);
	}


	public static void regeocodeSearch(final Context context, final double latitude, final double longitude, final LocationProvider.Callback callback) {
		// Uses a default search radius of 10, which RegeocodeQuery treats as metres.
		regeocodeSearch(context, latitude, longitude, 10, callback);
	}

	/**
	 * 逆地址编码
	 */
	public static void regeocodeSearch(final Context context, final double latitude, final double longitude, final float radius, final LocationProvider.Callback callback) {
	    UIHelper.info("geocodeSearch params: latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);

		// A new GeocodeSearch is made per call, so each query's listener captures that call's own
		// coordinates and callback.
		final GeocodeSearch geocodeSearch = new GeocodeSearch(context);

		// 设置逆地址编码结果监听
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		        UIHelper.info(" ");
				UIHelper.info(" ");
				// The coordinates come from the request arguments, not from the geocoder, so they
				// are set whatever the result code.
				LocationInfo locationInfo = new LocationInfo();
				locationInfo.latitude = latitude;
				locationInfo.longitude = longitude;
				// 1000 表示查询成功
				if (rCode == AMapException.CODE_AMAP_SUCCESS) {
					// A successful result code is taken to mean regeocodeResult is non-null.
					RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
					// When the address is null, the callback still receives a LocationInfo that
					// carries only the coordinates.
					if (address != null) {
						printlnAdress(address);
	                    UIHelper.info(" ");
						UIHelper.info(" ");

						// Only these four address fields are copied; the rest of the address is
						// logged but not returned.
						locationInfo.address = address.getFormatAddress();
						locationInfo.city = address.getCity();
						locationInfo.cityCode = address.getCityCode();
						locationInfo.country = address.getCountry();

					} else {
	                    UIHelper.info("onRegeocodeSearched address is null");
					}
				}

				// onSuccess is called whether or not the lookup succeeded. For example, a network
				// error gives an rCode other than AMapException.CODE_AMAP_SUCCESS, and the
				// callback still gets a LocationInfo with only the latitude and longitude set by
				// this code.
				if (callback != null) {
					callback.onSuccess(locationInfo);
				}
			}

			// Forward geocoding is never started here, so this branch only logs if it is reached.
			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
				UIHelper.info(" ");
				UIHelper.info("onGeocodeSearched i=" + rCode);
				UIHelper.info(" ");
			}
		});

		// "autonavi" tells AMap to read the point as coordinates in its own coordinate system.
		// getFromLocationAsyn returns at once and delivers the result to the listener later.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, "autonavi");
		geocodeSearch.getFromLocationAsyn(query);
	}
}
