// Stand-in for LitePal 1.x: model base class doing CRUD on real SQLite by reflection on the model's fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {
    long baseObjId;

    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        ContentValues values = values(false);
        if (baseObjId > 0) {
            db.update(getClass().getSimpleName(), values, "id = ?", args(baseObjId));
        } else {
            long id = db.insert(getClass().getSimpleName(), null, values);
            if (id <= 0) {
                return false;
            }
            baseObjId = id;
            for (Field f : Connector.columns(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    set(f, this, Connector.box(f.getType()) == Long.class ? (Object) id : (Object) (int) id);
                }
            }
        }
        linkChildren(db, baseObjId);
        return true;
    }

    public int update(long id) {
        SQLiteDatabase db = Connector.getDatabase();
        ContentValues values = values(true);
        int n = values.size() == 0 ? 0 : db.update(getClass().getSimpleName(), values, "id = ?", args(id));
        linkChildren(db, id);
        return n;
    }

    /**
     * Saves each model on its own and ignores a false result, unlike LitePal, which saves them all
     * in one transaction and throws on failure.
     */
    public static void saveAll(Collection<? extends DataSupport> models) {
        for (DataSupport m : models) {
            m.save();
        }
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = modelClass.getSimpleName();
        String where = conditions.length > 0 ? conditions[0] : "1";
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : new String[0];
        for (Connector.Link l : Connector.links()) {
            if (l.parent == modelClass) {
                db.execSQL("DELETE FROM " + l.child.getSimpleName() + " WHERE " + l.column + " IN (SELECT id FROM " + table + " WHERE " + where + ")", args);
            }
        }
        // Returns only the rows removed from this table, while LitePal's count also includes the
        // associated rows deleted with them.
        return db.delete(table, where, args);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        List<T> list = query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null);
        T model = list.isEmpty() ? null : list.get(0);
        // Only List fields on this parent are filled, while LitePal's eager find also loads fields
        // that hold a single associated model.
        if (model != null && isEager) {
            for (Connector.Link l : Connector.links()) {
                if (l.parent == modelClass && l.list != null) {
                    set(l.list, model, query(l.child, new String[]{l.column + " = ?", String.valueOf(id)}, null));
                }
            }
        }
        return model;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(Connector.getDatabase(), modelClass.getSimpleName());
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null || conditions.length == 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        List<T> list = new ArrayList<>();
        try (Cursor cur = Connector.getDatabase().query(c.getSimpleName(), null, where, args, null, null, orderBy)) {
            while (cur.moveToNext()) {
                T model = create(c);
                for (Field f : Connector.columns(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    Class<?> t = Connector.box(f.getType());
                    if (i < 0 || cur.isNull(i)) {
                        if (i >= 0 && !f.getType().isPrimitive()) {
                            set(f, model, null);
                        }
                        continue;
                    }
                    set(f, model, t == String.class ? cur.getString(i) : t == Integer.class ? (Object) cur.getInt(i)
                            : t == Long.class ? (Object) cur.getLong(i) : t == Short.class ? (Object) cur.getShort(i)
                            : t == Float.class ? (Object) cur.getFloat(i) : t == Double.class ? (Object) cur.getDouble(i)
                            : (Object) (cur.getInt(i) != 0));
                }
                ((DataSupport) model).baseObjId = cur.getLong(cur.getColumnIndexOrThrow("id"));
                list.add(model);
            }
        }
        return list;
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        for (Field f : Connector.columns(getClass())) {
            Object v = get(f, this);
            String k = f.getName();
            if (k.equalsIgnoreCase("id") || skipDefaults && (v == null || Boolean.FALSE.equals(v)
                    || v instanceof Number && ((Number) v).doubleValue() == 0)) {
                continue;
            }
            values.putObject(k, v);
        }
        return values;
    }

    private void linkChildren(SQLiteDatabase db, long id) {
        for (Connector.Link l : Connector.links()) {
            if (l.parent != getClass() || l.list == null || get(l.list, this) == null) {
                continue;
            }
            for (Object child : (Collection<?>) get(l.list, this)) {
                long childId = ((DataSupport) child).baseObjId;
                if (childId > 0) {
                    ContentValues v = new ContentValues();
                    v.put(l.column, id);
                    db.update(l.child.getSimpleName(), v, "id = ?", args(childId));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(Class<T> c) {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] defaults = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            defaults[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        try {
            best.setAccessible(true);
            return (T) best.newInstance(defaults);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static String[] args(long id) {
        return new String[]{String.valueOf(id)};
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
