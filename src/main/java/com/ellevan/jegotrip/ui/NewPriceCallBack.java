/*
 * Callbacks for the price and destination screens: success and failure pairs for the international
 * service status, the single and multi package price lists, and the destination info. The status
 * and destination failures carry a message, while the package failures carry nothing.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.CityPackageProduct;
import com.ellevan.jegotrip.entity.DestinationInfoNew;
import com.ellevan.jegotrip.entity.OpenStatusEntity;

import java.util.List;

public interface NewPriceCallBack {
	public void getInternationalStatusSucces(OpenStatusEntity openStatusEntity);
	public void getInternationalStatusFail(String mHintText);
	public void getPriceSinglePackageSuccess(List<CityPackageProduct> cityPackageProducts);
	public void getPriceSinglePackageFail();
	public void getPriceMutiPackageSuccess(List<CityPackageProduct> cityPackageProducts);
	public void getPriceMutiPackageFail();
	public void getDesinationInfo(DestinationInfoNew destinationInfo);
	public void getDesinationInfoFial(String errorMsg);
}
