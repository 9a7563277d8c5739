// Stand-in for LitePal (org.litepal.LitePal): a small store on android.database.sqlite, one table per model
// class named after it, one lower-case column per field, and the row id in "id" (mirrored in baseObjId and a
// field named id).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {
    private static SQLiteDatabase database;

    /**
     * Opens a fixed litepal.db at once; LitePal itself takes the database name and version from
     * litepal.xml and opens the database on first use.
     */
    public static void initialize(Context context) {
        if (database != null) database.close();
        database = context.getApplicationContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        database.beginTransaction();
        try {
            for (T model : models) {
                if (!model.save()) return false;
            }
            database.setTransactionSuccessful();
            return true;
        } finally {
            database.endTransaction();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    /** Called by LitePalSupport.save(). */
    public static boolean store(LitePalSupport model) {
        try {
            ContentValues values = new ContentValues();
            long id = (Long) baseObjId().get(model);
            if (id > 0) values.put("id", id);
            for (Field f : fields(model.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object v = f.get(model);
                if (v == null) values.putNull(column(f));
                else if (v instanceof String) values.put(column(f), (String) v);
                else if (v instanceof Double || v instanceof Float) values.put(column(f), ((Number) v).doubleValue());
                else values.put(column(f), ((Number) v).longValue());
            }
            id = db(model.getClass()).insertWithOnConflict(model.getClass().getSimpleName(), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (id == -1) return false;
            setId(model, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static SQLiteDatabase db(Class<?> modelClass) {
        // Each call creates the model's table if it is missing, built from the fields alone, and
        // never alters a table that already exists; LitePal instead creates and upgrades tables
        // from the classes and version listed in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            if (f.getName().equalsIgnoreCase("id")) continue;
            Class<?> t = f.getType();
            sql.append(", ").append(column(f)).append(t == String.class ? " TEXT"
                    : t == double.class || t == float.class ? " REAL" : " INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndexOrThrow(column(f));
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, c.getString(i));
                else if (t == double.class) f.setDouble(model, c.getDouble(i));
                else if (t == float.class) f.setFloat(model, c.getFloat(i));
                else if (t == long.class) f.setLong(model, c.getLong(i));
                else f.setInt(model, c.getInt(i));
            }
            setId(model, c.getLong(c.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(Object model, long id) throws IllegalAccessException {
        baseObjId().setLong(model, id);
        for (Field f : fields(model.getClass())) {
            if (f.getName().equalsIgnoreCase("id")) f.setLong(model, id);
        }
    }

    private static Field baseObjId() {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The model's own fields, up to LitePalSupport; the "id" field stands for the row id. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = modelClass; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(java.util.Locale.ROOT);
    }
}
