/*
 * Maps a grouped-product entry to a product-list entry by copying fifteen fields through matching
 * getters and setters. It implements the raw rx Func1 so that it can be passed to a stream's map
 * step, with call casting its argument and delegating to convert. A single shared instance is
 * created lazily.
 */
package com.ellevan.jegotrip.transforms;

import com.ellevan.jegotrip.entity.GetGroupedProductResponse;
import com.ellevan.jegotrip.entity.ProductListResponse;

import rx.functions.Func1;

public final class GroupedProductToProductModel implements Func1 {
  /**
   * Created without a lock, so two threads may each build one, but the class holds no state and
   * any instance behaves the same.
   */
  private static volatile GroupedProductToProductModel instance;

  @Override public Object call(Object o) {
    // An argument of any other type throws ClassCastException.
    return convert((GetGroupedProductResponse.ProductinfoEntity.ProductEntity) o);
  }

  public static GroupedProductToProductModel getInstance() {
      if (instance == null) {
          instance = new GroupedProductToProductModel();
      }
    return instance;
  }

  public ProductListResponse.ProductinfoEntity convert(
      GetGroupedProductResponse.ProductinfoEntity.ProductEntity from) {
    // Fields of the target that are not copied below keep their defaults.
    ProductListResponse.ProductinfoEntity model = new ProductListResponse.ProductinfoEntity();
    model.setJack(from.getJack());
    model.setCost(from.getCost());
    model.setCountrycode(from.getCountrycode());
    model.setSign_photo(from.getSign_photo());
    model.setCountryname(from.getCountryname());
    model.setCountryid(from.getCountryid());
    model.setCurrencycode(from.getCurrencycode());
    model.setIs_popular(from.getIs_popular());
    model.setNoofday(from.getNoofday());
    model.setOperatorname(from.getOperatorname());
    model.setOperatornetcode(from.getOperatornetcode());
    model.setPhoto(from.getPhoto());
    model.setProductid(from.getProductid());
    model.setTotalmb(from.getTotalmb());
    model.setProducttype(from.getProducttype());
    return model;
  }
}
