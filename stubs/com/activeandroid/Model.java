// Stand-in for ActiveAndroid's Model (not served by a registry): one row of its @Table, saved, loaded and deleted through android.database.sqlite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    final void setId(final Long id) {
        this.id = id;
    }

    /**
     * Inserts the row, or writes it again under its id. A referenced model is stored as its id
     * (null while it has none). The fields are read and the row written inside a transaction and
     * under the model's lock (in that order), so the last save of a model that threads share
     * writes its latest values.
     */
    public final Long save() {
        final SQLiteDatabase db = ActiveAndroid.getDatabase();
        final String table = ActiveAndroid.ensureTable(getClass());
        db.beginTransaction();
        try {
            synchronized (this) {
                final ContentValues values = new ContentValues();
                for (final java.lang.reflect.Field column : ActiveAndroid.columns(getClass())) {
                    ActiveAndroid.put(values, ActiveAndroid.columnName(column), column.get(this));
                }
                if (id == null) {
                    id = db.insertOrThrow(table, null, values);
                } else {
                    values.put(ActiveAndroid.ID, id);
                    db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                ActiveAndroid.cache(this);
            }
            db.setTransactionSuccessful();
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
        return id;
    }

    /**
     * Removes the row; the object keeps its id.
     */
    public final void delete() {
        if (id == null) {
            return;
        }
        final String table = ActiveAndroid.ensureTable(getClass());
        ActiveAndroid.getDatabase().delete(table, ActiveAndroid.ID + " = ?", new String[]{id.toString()});
        ActiveAndroid.uncache(this);
    }

    /**
     * The rows of the given type whose foreign key column points at this row.
     */
    protected final <T extends Model> List<T> getMany(final Class<T> type, final String foreignKey) {
        if (id == null) {
            return new ArrayList<>();
        }
        return new Select().from(type)
                .where(ActiveAndroid.getTableName(type) + "." + foreignKey + " = ?", id)
                .execute();
    }
}
