/*
 * Groups a package name with its list of city package products.
 */
package com.ellevan.jegotrip.entity;

import java.util.List;

public class NewPriceEntity {
    private String packagename;
    private List<CityPackageProduct> cityPackageProductList;

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public List<CityPackageProduct> getCityPackageProductList() {
        return cityPackageProductList;
    }

    public void setCityPackageProductList(List<CityPackageProduct> cityPackageProductList) {
        this.cityPackageProductList = cityPackageProductList;
    }

    /**
     * Builds a debug string. The list part uses the list's own toString, which calls toString on
     * each product; a null list prints as "null".
     */
    @Override
    public String toString() {
        return "NewPriceEntity{" +
                "packagename='" + packagename + '\'' +
                ", cityPackageProductList=" + cityPackageProductList +
                '}';
    }
}
