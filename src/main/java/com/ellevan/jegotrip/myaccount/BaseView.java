/*
 * Generic contract through which a view is handed its presenter of type T.
 */
package com.ellevan.jegotrip.myaccount;

public interface BaseView<T> {
    /**
     * 设置Presenter
     */
    void setPresenter(T presenter);
}
