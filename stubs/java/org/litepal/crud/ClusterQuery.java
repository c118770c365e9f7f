// Stand-in for LitePal 1.5.1 (org.litepal): a query with conditions, run against a model's table.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    final String[] conditions;
    String orderBy;
    int limit = -1;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataSupport.query(modelClass, conditions, orderBy, limit, isEager);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.queryCount(modelClass, conditions);
    }
}
