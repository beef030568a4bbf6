/*
 * Bundles what one xUtils update needs: the entity class naming the table, a WHERE condition
 * selecting rows, and the column values to write.
 */
package com.ixtabex.roadtrip.model.bean.db;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

public class UpdateDb {
    public Class<?> entityType;
    public WhereBuilder whereBuilder;
    public KeyValue nameValuePairs;

    public UpdateDb(Class<?> entityType, WhereBuilder whereBuilder, KeyValue nameValuePairs) {
        this.entityType = entityType;
        this.whereBuilder = whereBuilder;
        this.nameValuePairs = nameValuePairs;
    }
}
