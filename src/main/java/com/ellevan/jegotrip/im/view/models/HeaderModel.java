/*
 * Section header data with nothing beyond AbstractModel's id, title and subtitle.
 */
package com.ellevan.jegotrip.im.view.models;

/**
 * 分组标题的数据
 */
public class HeaderModel extends AbstractModel {

    public HeaderModel(String id) {
        super(id);
    }
}
