/*
 * Request body for leftList; CallLogic.queryLeftList fills type and serializes it with Gson.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * leftList 请求体: type "1" 查询呼入(来电)套餐, "2" 查询呼出(去电)套餐.
 */
public class LeftListReqEntity {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
