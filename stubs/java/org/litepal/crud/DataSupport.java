// Stand-in for LitePal 1.5.1 (org.litepal.crud.DataSupport): the base of stored models, with the
// members the app calls (save, delete, find*, where, count) over Android's SQLite; see LitePal.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataSupport {

    private static final Set<String> READY = new HashSet<String>();

    long baseObjId;

    private boolean isSaved() {
        return baseObjId > 0;
    }

    public synchronized boolean save() {
        // The insert or update and the association links run outside a transaction, so a failure
        // part-way keeps the earlier writes. LitePal runs save inside one and rolls back on
        // failure.
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            Class<?> type = getClass();
            String table = ensureTable(db, type);
            ContentValues values = new ContentValues();
            for (Field field : columns(type)) {
                putValue(values, field.getName().toLowerCase(Locale.US), field.get(this));
            }
            if (isSaved()) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                setId(this, id);
            }
            for (Field field : associations(type)) {
                Object list = field.get(this);
                if (list == null) {
                    continue;
                }
                Class<?> other = associatedClass(field);
                String otherTable = ensureTable(db, other);
                String fk = ensureForeignKey(db, otherTable, table);
                for (Object item : (Collection<?>) list) {
                    if (item instanceof DataSupport && ((DataSupport) item).isSaved()) {
                        ContentValues link = new ContentValues();
                        link.put(fk, baseObjId);
                        db.update(otherTable, link, "id = ?",
                                new String[]{String.valueOf(((DataSupport) item).baseObjId)});
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes this row and the rows of its one-to-many associations; returns the number of rows
     * deleted.
     */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        // These deletes run without a transaction, so a failure may leave associated rows already
        // removed. LitePal wraps delete in a transaction.
        SQLiteDatabase db = LitePal.getDatabase();
        Class<?> type = getClass();
        String table = ensureTable(db, type);
        int rows = 0;
        for (Field field : associations(type)) {
            String otherTable = ensureTable(db, associatedClass(field));
            String fk = ensureForeignKey(db, otherTable, table);
            rows += db.delete(otherTable, fk + " = ?", new String[]{String.valueOf(baseObjId)});
        }
        rows += db.delete(table, "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return query(modelClass, null, null, -1, isEager);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return first(query(modelClass, null, "id asc", 1, false));
    }

    public static <T> T findLast(Class<T> modelClass) {
        return first(query(modelClass, null, "id desc", 1, false));
    }

    public static int count(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        Cursor cursor = db.query(ensureTable(db, modelClass), new String[]{"count(*)"}, null, null, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, int limit,
                             boolean isEager) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ensureTable(db, modelClass);
        List<T> result = new ArrayList<T>();
        Cursor cursor = db.query(table, null, whereClause(conditions), args(conditions), null, null,
                orderBy == null ? "id asc" : orderBy, limit > 0 ? String.valueOf(limit) : null);
        try {
            List<Field> columns = columns(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase(Locale.US));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                setId((DataSupport) model, cursor.getLong(cursor.getColumnIndex("id")));
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        if (isEager) {
            for (T model : result) {
                loadAssociations(db, table, (DataSupport) model);
            }
        }
        return result;
    }

    private static void loadAssociations(SQLiteDatabase db, String table, DataSupport model) {
        try {
            for (Field field : associations(model.getClass())) {
                Class<?> other = associatedClass(field);
                String fk = ensureForeignKey(db, ensureTable(db, other), table);
                List<?> items = query(other, new String[]{fk + " = ?", String.valueOf(model.baseObjId)},
                        null, -1, false);
                field.set(model, new ArrayList<Object>(items));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no default constructor in " + modelClass, e);
        }
    }

    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(model, (int) id);
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(model, id);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.US);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Field field : fields(type)) {
            if (sqlType(field.getType()) != null && !"id".equalsIgnoreCase(field.getName())) {
                result.add(field);
            }
        }
        return result;
    }

    private static List<Field> associations(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Field field : fields(type)) {
            // Only List fields of another model count as associations. A single model-typed field
            // is neither a column nor a link and is not stored, where LitePal keeps it as a
            // one-to-one foreign key. Two models that list each other get a foreign key in each
            // table instead of LitePal's intermediate join table.
            if (List.class.isAssignableFrom(field.getType()) && associatedClass(field) != null) {
                result.add(field);
            }
        }
        return result;
    }

    private static Class<?> associatedClass(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class && DataSupport.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class
                || type == Boolean.class || type == java.util.Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof java.util.Date) {
            values.put(column, ((java.util.Date) value).getTime());
        } else if (value instanceof Integer || value instanceof Short) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == java.util.Date.class) {
            return new java.util.Date(cursor.getLong(index));
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(index);
    }

    private static synchronized String ensureTable(SQLiteDatabase db, Class<?> type) {
        String table = tableName(type);
        if (READY.contains(System.identityHashCode(db) + db.getPath() + "/" + table)) {
            return table;
        }
        db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
        for (Field field : columns(type)) {
            ensureColumn(db, table, field.getName().toLowerCase(Locale.US), sqlType(field.getType()));
        }
        READY.add(System.identityHashCode(db) + db.getPath() + "/" + table);
        return table;
    }

    private static String ensureForeignKey(SQLiteDatabase db, String table, String ownerTable) {
        String column = ownerTable + "_id";
        ensureColumn(db, table, column, "integer");
        return column;
    }

    private static synchronized void ensureColumn(SQLiteDatabase db, String table, String column, String type) {
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        // Columns are only ever added, on first use, and never dropped or retyped. LitePal changes
        // the schema only when the version in litepal.xml is raised, and then also drops the
        // columns of removed fields.
        db.execSQL("alter table " + table + " add column " + column + " " + type);
    }
}
