// Stand-in for ActiveAndroid (not served by a registry): opens the SQLite database, makes the tables of the models it meets, caches loaded rows and runs transactions.
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {
    public static final String ID = "Id";
    private static final String DATABASE_NAME = "Application.db";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();
    /**
     * Unbounded, unlike ActiveAndroid's size-limited LRU entity cache, so a model stays here until
     * uncache or clearCache removes it.
     */
    private static final Map<String, Model> rows = new HashMap<>();

    private ActiveAndroid() {
    }

    /**
     * Called once by the application; the database opens on first use.
     */
    public static synchronized void initialize(final Context appContext) {
        final Context next = appContext.getApplicationContext();
        // Calling again with a different application context closes the database and forgets the
        // made tables and cached rows, unlike ActiveAndroid, which ignores every call after the
        // first.
        if (next == context) {
            return;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
        tables.clear();
        rows.clear();
        context = next;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("ActiveAndroid.initialize(context) was not called");
            }
            // Fixed at version 1 with empty create and upgrade hooks, unlike ActiveAndroid, which
            // creates all model tables on create and runs migration scripts on upgrade; here
            // tables come only from ensureTable.
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(final SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static synchronized void clearCache() {
        rows.clear();
    }

    public static String getTableName(final Class<? extends Model> type) {
        // Without @Table this throws a NullPointerException, unlike ActiveAndroid, which falls
        // back to the class's simple name.
        return type.getAnnotation(Table.class).name();
    }

    /**
     * Creates the table of the model on first use and returns its name.
     */
    public static String ensureTable(final Class<? extends Model> type) {
        final String table = getTableName(type);
        synchronized (ActiveAndroid.class) {
            if (tables.contains(table)) {
                return table;
            }
        }
        // Run outside the lock, which is never held while waiting for the database.
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(table).append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (final java.lang.reflect.Field column : columns(type)) {
            sql.append(", \"").append(columnName(column)).append("\" ").append(sqlType(column.getType()));
        }
        getDatabase().execSQL(sql.append(')').toString());
        synchronized (ActiveAndroid.class) {
            tables.add(table);
        }
        return table;
    }

    /**
     * Builds (or takes from the cache) one model per row; referenced models are loaded by id.
     */
    public static <T extends Model> List<T> load(final Class<T> type, final Cursor cursor) {
        final List<T> result = new ArrayList<>();
        final List<java.lang.reflect.Field> columns = columns(type);
        while (cursor.moveToNext()) {
            final long id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            final String key = getTableName(type) + "@" + id;
            Model cached;
            synchronized (ActiveAndroid.class) {
                cached = rows.get(key);
            }
            if (cached != null) {
                result.add(type.cast(cached));
                continue;
            }
            final T model = newInstance(type);
            model.setId(id);
            cache(model);
            try {
                for (final java.lang.reflect.Field column : columns) {
                    final int index = cursor.getColumnIndex(columnName(column));
                    if (index >= 0) {
                        column.set(model, read(cursor, index, column.getType()));
                    }
                }
            } catch (final IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            result.add(model);
        }
        return result;
    }

    static synchronized void cache(final Model model) {
        rows.put(getTableName(model.getClass()) + "@" + model.getId(), model);
    }

    static synchronized void uncache(final Model model) {
        rows.remove(getTableName(model.getClass()) + "@" + model.getId());
    }

    static List<java.lang.reflect.Field> columns(final Class<?> type) {
        final List<java.lang.reflect.Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (final java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static String columnName(final java.lang.reflect.Field field) {
        return field.getAnnotation(Column.class).name();
    }

    static void put(final ContentValues values, final String name, final Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Model) {
            values.put(name, ((Model) value).getId());
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(name, (byte[]) value);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else {
            values.put(name, value.toString());
        }
    }

    private static String sqlType(final Class<?> type) {
        // Float and double fields are declared INTEGER here, unlike ActiveAndroid, which gives
        // them REAL columns.
        return type == String.class ? "TEXT" : type == byte[].class ? "BLOB" : "INTEGER";
    }

    /**
     * Reads a String, byte[], int, boolean or referenced model column.
     */
    @SuppressWarnings("unchecked")
    private static Object read(final Cursor cursor, final int index, final Class<?> type) {
        if (cursor.isNull(index)) {
            return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (Model.class.isAssignableFrom(type)) {
            return new com.activeandroid.query.Select().from((Class<? extends Model>) type)
                    .where(ID + " = ?", cursor.getLong(index)).executeSingle();
        }
        throw new IllegalArgumentException("Unsupported column type " + type);
    }

    private static <T extends Model> T newInstance(final Class<T> type) {
        try {
            final Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("No no-argument constructor in " + type, e);
        }
    }
}
