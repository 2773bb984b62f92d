// Stand-in for LitePal 1.x: opens the database named in assets/litepal.xml and creates the mapped tables.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Connector {
    /**
     * Only these types become columns, while LitePal also maps Date and char fields.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(Integer.class, Long.class, Short.class,
            Float.class, Double.class, Boolean.class, String.class);
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final List<Link> LINKS = new ArrayList<>();
    private static SQLiteDatabase db;
    private static Context opened;

    /** A foreign key column in child's table, named after parent; list is parent's List field, if any. */
    public static final class Link {
        public final Class<?> child, parent;
        public final String column;
        public Field list;

        Link(Class<?> child, Class<?> parent) {
            this.child = child;
            this.parent = parent;
            column = parent.getSimpleName().toLowerCase() + "_id";
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Context c = LitePal.getContext();
        if (db != null && db.isOpen() && opened == c) {
            return db;
        }
        String xml;
        try (InputStream in = c.getAssets().open("litepal.xml")) {
            xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new RuntimeException("litepal.xml", e);
        }
        String name = "litepal";
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        Matcher m = Pattern.compile("<(\\w+)\\s+(?:value|class)\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        while (m.find()) {
            if (m.group(1).equals("dbname")) {
                name = m.group(2);
            } else if (m.group(1).equals("version")) {
                version = Integer.parseInt(m.group(2));
            } else if (m.group(1).equals("mapping")) {
                try {
                    classes.add(Class.forName(m.group(2)));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        LINKS.clear();
        for (Class<?> a : classes) {
            for (Field f : a.getDeclaredFields()) {
                if (classes.contains(f.getType())) {
                    link(a, f.getType(), null);
                } else if (List.class.isAssignableFrom(f.getType()) && f.getGenericType() instanceof ParameterizedType
                        && classes.contains(((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0])) {
                    // When two classes hold Lists of each other, both tables get a foreign key
                    // column here, while LitePal builds a separate join table for such links.
                    f.setAccessible(true);
                    link((Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0], a, f);
                }
            }
        }
        // ".db" is always appended, so a dbname ending in ".db" doubles it; LitePal appends it
        // only when missing and throws when dbname is absent, instead of using a default.
        db = new SQLiteOpenHelper(c, name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase d) {
            }

            // Upgrades do nothing, and CREATE TABLE IF NOT EXISTS leaves existing tables as they
            // are, so new fields never get columns; LitePal alters the tables when the version
            // rises.
            @Override
            public void onUpgrade(SQLiteDatabase d, int from, int to) {
            }
        }.getWritableDatabase();
        opened = c;
        for (Class<?> a : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + a.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(a)) {
                Class<?> t = box(f.getType());
                if (!f.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(f.getName()).append(t == String.class ? " TEXT" : t == Float.class || t == Double.class ? " REAL" : " INTEGER");
                }
            }
            for (Link l : LINKS) {
                if (l.child == a) {
                    sql.append(", ").append(l.column).append(" INTEGER");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static void link(Class<?> child, Class<?> parent, Field list) {
        for (Link l : LINKS) {
            if (l.child == child && l.parent == parent) {
                l.list = list != null ? list : l.list;
                return;
            }
        }
        Link l = new Link(child, parent);
        l.list = list;
        LINKS.add(l);
    }

    public static List<Link> links() {
        getDatabase();
        return LINKS;
    }

    /** The fields of c (up to DataSupport) that map to columns, accessible. */
    public static synchronized List<Field> columns(Class<?> c) {
        List<Field> list = COLUMNS.get(c);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != DataSupport.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && TYPES.contains(box(f.getType()))) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            COLUMNS.put(c, list);
        }
        return list;
    }

    public static Class<?> box(Class<?> t) {
        return t.isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0).getClass() : t;
    }
}
