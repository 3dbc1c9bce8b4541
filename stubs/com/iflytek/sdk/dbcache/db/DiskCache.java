/*
 * Stand-in for the maker's database cache library (com.iflytek.sdk.dbcache), written from its
 * callers: an SQLite database whose tables are made from the entities' @Table and @Column
 * annotations, with find, insert, update and delete of entities. Values are always bound as
 * parameters.
 */
package com.iflytek.sdk.dbcache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiskCache extends SQLiteOpenHelper {

    private static final String ID = "_id";

    private final Set<String> createdTables = Collections.synchronizedSet(new HashSet<String>());

    public DiskCache(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /** Tables are made again from the entities on first use after an upgrade. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAll(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAll(db);
    }

    private void dropAll(SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[]{"table", "sqlite_%"});
        try {
            while (cursor.moveToNext()) {
                if (!"android_metadata".equals(cursor.getString(0))) {
                    tables.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
        createdTables.clear();
    }

    public <T> List<T> find(Class<T> cls, ClusterQuery query) {
        SQLiteDatabase db = open(cls);
        String limit = query != null && query.getLimit() > 0 ? String.valueOf(query.getLimit()) : null;
        Cursor cursor = db.query(tableOf(cls), query == null || query.getColumns() == null ? null : withId(query.getColumns()),
                query == null ? null : query.getSelection(),
                query == null ? null : query.getSelectionArgs(),
                null, null, query == null ? null : query.getOrder(), limit);
        List<T> result = new ArrayList<>();
        try {
            List<Field> fields = columnFields(cls);
            while (cursor.moveToNext()) {
                result.add(read(cls, fields, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Class<T> cls, ClusterQuery query) {
        ClusterQuery first = new ClusterQuery.Builder()
                .where(query == null ? null : query.getSelection(),
                        query == null || query.getSelectionArgs() == null ? null : (Object[]) query.getSelectionArgs())
                .select(query == null ? null : query.getColumns())
                .order(query == null ? null : query.getOrder())
                .limit(1)
                .build();
        List<T> list = find(cls, first);
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean insert(Object entity) {
        if (entity == null) {
            return false;
        }
        Class<?> cls = entity.getClass();
        SQLiteDatabase db = open(cls);
        long id = db.insertWithOnConflict(tableOf(cls), null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
        if (id == -1) {
            return false;
        }
        if (entity instanceof CacheSupport) {
            setDbId((CacheSupport) entity, id);
        }
        trim(db, cls);
        return true;
    }

    public boolean insertAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = open(entities.get(0).getClass());
        boolean ok = true;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                ok &= insert(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ok;
    }

    public int update(Object entity, String where, String... args) {
        if (entity == null) {
            return 0;
        }
        ContentValues values = toValues(entity);
        values.remove(ID);
        return update(entity.getClass(), values, where, args);
    }

    public int update(Class<?> cls, ContentValues values, String where, String... args) {
        return open(cls).update(tableOf(cls), values, where, args);
    }

    public int delete(Class<?> cls) {
        return open(cls).delete(tableOf(cls), null, null);
    }

    public int delete(Class<?> cls, String where, String... args) {
        return open(cls).delete(tableOf(cls), where, args);
    }

    private SQLiteDatabase open(Class<?> cls) {
        SQLiteDatabase db = getWritableDatabase();
        String table = tableOf(cls);
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                    .append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnFields(cls)) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", \"").append(column.name()).append("\" ").append(sqlType(field.getType()));
                if (!column.nullable()) {
                    sql.append(" NOT NULL");
                }
                if (column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            sql.append(")");
            db.execSQL(sql.toString());
            createdTables.add(table);
        }
        return db;
    }

    private static String[] withId(String[] columns) {
        String[] all = new String[columns.length + 1];
        all[0] = ID;
        System.arraycopy(columns, 0, all, 1, columns.length);
        return all;
    }

    private void trim(SQLiteDatabase db, Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table == null || table.maxCount() <= 0) {
            return;
        }
        String name = tableOf(cls);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM \"" + name + "\"", null);
        long count;
        try {
            count = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
        if (count > table.maxCount()) {
            db.execSQL("DELETE FROM \"" + name + "\" WHERE " + ID + " IN (SELECT " + ID + " FROM \"" + name
                    + "\" ORDER BY " + ID + " ASC LIMIT ?)", new Object[]{count - table.maxCount()});
        }
    }

    private static String tableOf(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        return table != null ? table.name() : cls.getSimpleName();
    }

    private static List<Field> columnFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(entity.getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T read(Class<T> cls, List<Field> fields, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            if (entity instanceof CacheSupport) {
                int idIndex = cursor.getColumnIndex(ID);
                if (idIndex >= 0) {
                    setDbId((CacheSupport) entity, cursor.getLong(idIndex));
                }
            }
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + cls.getName(), e);
        }
    }

    private static void setDbId(CacheSupport entity, long id) {
        try {
            Field field = CacheSupport.class.getDeclaredField("mDbId");
            field.setAccessible(true);
            field.setLong(entity, id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
