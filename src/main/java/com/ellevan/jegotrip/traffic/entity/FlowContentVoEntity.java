/*
 * Ties an id, classifId and commodityId to an ordered list of content blocks, which starts empty.
 */
package com.ellevan.jegotrip.traffic.entity;

import java.util.ArrayList;
import java.util.List;

public class FlowContentVoEntity {
    public String id;
    public String classifId;
    public String commodityId;
    public List<FlowContentEntity> contents = new ArrayList<>();
}
