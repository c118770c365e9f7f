// Stand-in for LitePal 1.5.1 (org.litepal): a query with conditions, run against a model's table.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataSupport.query(modelClass, conditions, null, -1, isEager);
    }
}
