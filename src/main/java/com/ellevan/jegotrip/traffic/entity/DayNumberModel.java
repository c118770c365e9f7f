/*
 * Model keyed by the id given to AbstractModel, plus a public number string.
 */
package com.ellevan.jegotrip.traffic.entity;

import com.ellevan.jegotrip.im.view.models.AbstractModel;

public class DayNumberModel extends AbstractModel {
    public String number;

    public DayNumberModel(String id) {
        super(id);
    }

}
