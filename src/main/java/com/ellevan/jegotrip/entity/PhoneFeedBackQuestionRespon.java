/*
 * Maps a feedback-question response into nested types, where each TypesBean holds one type and its
 * list of PerformancesBean entries. With no setters or constructors, the fields are filled only
 * through reflection.
 */
package com.ellevan.jegotrip.entity;

import java.util.List;

/**
 * 通话问题反馈的问题类型和问题表现 (retcode "0" with the types, each with its performances).
 */
public class PhoneFeedBackQuestionRespon {

    private String retcode;
    private String retmsg;
    private List<TypesBean> types;

    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public static class TypesBean {
        /**
         * Primitive ints stay 0 when they are missing, so an id of 0 may mean absent.
         */
        private int type_id;
        private String type_name;
        /**
         * Null unless it is set through reflection, so check it before iterating.
         */
        private List<PerformancesBean> performances;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public List<PerformancesBean> getPerformances() {
            return performances;
        }

        public static class PerformancesBean {
            private int performance_id;
            private String performance_name;

            public int getPerformance_id() {
                return performance_id;
            }

            public String getPerformance_name() {
                return performance_name;
            }
        }
    }
}
