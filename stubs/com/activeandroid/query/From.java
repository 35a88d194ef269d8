// Stand-in for ActiveAndroid's From (not served by a registry): the table and WHERE clauses of a Select, run against the database.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where and execute exist here; ActiveAndroid's From also has joins, orderBy, groupBy, limit
 * and offset.
 */
public final class From<T extends Model> {
    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    From(final Class<T> type) {
        this.type = type;
    }

    /**
     * Adds a clause (joined to earlier ones with AND); each ? takes the next argument.
     */
    public From<T> where(final String clause, final Object... args) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        for (final Object arg : args) {
            this.args.add(arg instanceof Model ? String.valueOf(((Model) arg).getId())
                    : arg instanceof Boolean ? ((Boolean) arg ? "1" : "0")
                    : String.valueOf(arg));
        }
        return this;
    }

    public List<T> execute() {
        return run("");
    }

    public T executeSingle() {
        final List<T> rows = run(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> run(final String limit) {
        final String table = ActiveAndroid.ensureTable(type);
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "SELECT * FROM \"" + table + "\"" + where + limit, args.toArray(new String[0]))) {
            return ActiveAndroid.load(type, cursor);
        }
    }
}
