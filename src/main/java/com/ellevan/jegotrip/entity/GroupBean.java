/*
 * Serializable holder of a group: a count kept as text and a list of member beans.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {


    /**
     * Stored apart from the list, so it need not match listGroupMemberBean.size().
     */
    private String count;

    /**
     * Java serialization of a GroupBean succeeds only if this list and each of its elements are
     * Serializable too.
     */
    private List<GroupMemberBean> listGroupMemberBean;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<GroupMemberBean> getListGroupMemberBean() {
        return listGroupMemberBean;
    }

    public void setListGroupMemberBean(List<GroupMemberBean> listGroupMemberBean) {
        this.listGroupMemberBean = listGroupMemberBean;
    }

    @Override
    public String toString() {
        return "GroupBean{" +
                "count='" + count + '\'' +
                ", listGroupMemberBean=" + listGroupMemberBean +
                '}';
    }
}
