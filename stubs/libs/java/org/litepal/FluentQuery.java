// Stand-in for LitePal's org.litepal.FluentQuery: where/order, then find.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only where, order and find exist here; LitePal's own FluentQuery also offers select, limit and
 * offset.
 */
public class FluentQuery {
    private String[] conditions = {};
    private String order;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        try (Cursor c = LitePal.db(modelClass).query(modelClass.getSimpleName(), null, where, args, null, null, order)) {
            while (c.moveToNext()) {
                list.add(LitePal.read(modelClass, c));
            }
        }
        return list;
    }
}
