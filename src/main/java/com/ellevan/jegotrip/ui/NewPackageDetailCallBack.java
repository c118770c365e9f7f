/*
 * Callback contract for package-detail loads: two success methods each receive a PackageDetailInfo
 * list, and two failure methods carry no data.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.entity.PackageDetailInfo;

import java.util.List;

public interface NewPackageDetailCallBack {
    public void getPackageDetailSuccess(List<PackageDetailInfo> list);
    public void getPackageDetailFail();
    public void getPackageDetailSuccessNew(List<PackageDetailInfo> list);
    public void getPackageDetailFailNew();

}
