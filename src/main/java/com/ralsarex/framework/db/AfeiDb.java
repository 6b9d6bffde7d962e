/*
 * Maps plain Java objects to SQLite rows by reflection. getFields picks the storable fields, and
 * checkTable runs CREATE TABLE IF NOT EXISTS before each operation. putValue and readValue convert
 * between field values and column values. Rows are read back in _afei_id order into new instances
 * built through the no-argument constructor. All calls share the one writable connection opened by
 * create.
 */
package com.ralsarex.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsarex.framework.log.L;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的 SQLite 对象存储：一个 bean 类对应一张表(类全名中的 "." 换成 "_")，
 * 类及其父类的非 static、非 transient 字段(字符串、数字、布尔)各为一列，
 * 另有自增主键 _afei_id 记录插入顺序。值一律通过 ContentValues 以参数方式写入。
 */
public class AfeiDb {

	private static final String TAG = "AfeiDb";
	/**
	 * This autoincrement key is added to every table. A bean field with the same name is skipped
	 * so the two cannot clash.
	 */
	private static final String ID_COLUMN = "_afei_id";

	private final SQLiteDatabase db;
	private final boolean isDebug;

	private AfeiDb(Context context, String dbName, boolean isDebug) {
		this.isDebug = isDebug;
		// The application context keeps the helper from holding an Activity. Tables are built on
		// demand, which is why both callbacks are empty.
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// 表在第一次用到某个类时创建
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		db = helper.getWritableDatabase();
	}

	/**
	 * 打开(不存在则创建)数据库
	 *
	 * @param isDebug 为 true 时打印执行的 SQL
	 */
	public static AfeiDb create(Context context, String dbName, boolean isDebug) {
		return new AfeiDb(context, dbName, isDebug);
	}

	/**
	 * 保存一个对象为一行
	 */
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		String table = checkTable(clazz);
		ContentValues values = new ContentValues();
		try {
			for (Field field : getFields(clazz)) {
				// field.get boxes primitives, so putValue sees Integer, Boolean and so on. A null
				// wrapper or String becomes SQL NULL.
				putValue(values, field.getName(), field.get(entity));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// Logs only the column names, not the values being written.
		debug("INSERT INTO " + table + " " + values.keySet());
		// ID_COLUMN is the null-column hack. A class with no storable fields gives empty values,
		// and SQLite then inserts NULL into the key, which autoincrements.
		db.insert(table, ID_COLUMN, values);
	}

	/**
	 * 按保存顺序取出该类的所有对象
	 */
	public <T> List<T> findAll(Class<T> clazz) {
		return findAllByWhereStr(clazz, null);
	}

	/**
	 * 按条件(不含 WHERE 关键字的 SQL 条件串)查询，按保存顺序返回
	 */
	public <T> List<T> findAllByWhereStr(Class<T> clazz, String where) {
		String table = checkTable(clazz);
		String selection = isEmpty(where) ? null : where;
		debug("SELECT * FROM " + table + (selection == null ? "" : " WHERE " + selection));
		List<T> result = new ArrayList<T>();
		List<Field> fields = getFields(clazz);
		// Ordering by the autoincrement key returns the rows in save order.
		Cursor cursor = db.query(table, null, selection, null, null, null, ID_COLUMN);
		try {
			// Needs a no-argument constructor, and setAccessible lets it be private. If it is
			// missing, the NoSuchMethodException is wrapped like any other read error below.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					// A column that is absent from the table, or NULL in the row, leaves the field
					// at whatever the constructor set.
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, readValue(cursor, index, field.getType()));
					}
				}
				result.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + clazz.getName(), e);
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * 按条件删除，条件为空时删除该表的全部数据
	 */
	public void deleteByWhereStr(Class<?> clazz, String where) {
		String table = checkTable(clazz);
		String selection = isEmpty(where) ? null : where;
		debug("DELETE FROM " + table + (selection == null ? "" : " WHERE " + selection));
		db.delete(table, selection, null);
	}

	/**
	 * 删除该类对应的表(连同数据)，下次使用时重建
	 */
	public void dropTableIfTableExist(Class<?> clazz) {
		// There is no checkTable here: dropping a missing table does nothing, and the next save or
		// query recreates it from the current fields.
		String table = tableName(clazz);
		debug("DROP TABLE IF EXISTS " + table);
		db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
	}

	/**
	 * 表不存在时按类的字段建表。每次都检查，因为同一文件可能被另一个实例删过表。
	 */
	private String checkTable(Class<?> clazz) {
		String table = tableName(clazz);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
				.append("\" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : getFields(clazz)) {
			sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
		}
		sql.append(")");
		db.execSQL(sql.toString());
		return table;
	}

	private static String tableName(Class<?> clazz) {
		return clazz.getName().replace('.', '_').replace('$', '_');
	}

	/**
	 * 可存储的字段：类及父类中非 static、非 transient、类型受支持的字段
	 */
	private static List<Field> getFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Walks from the class up to Object, not including it, so subclass fields come before
		// inherited ones.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Synthetic fields, such as an inner class's outer reference, are never stored.
				// Neither are fields of types columnType does not know.
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
						|| field.isSynthetic() || columnType(field.getType()) == null
						|| field.getName().equals(ID_COLUMN)) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class
				|| type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		// null marks a type that cannot be stored, for example char, byte or a nested object;
		// getFields drops such fields.
		return null;
	}

	/**
	 * Example: true gives 1, 2.5f gives 2.5, (short) 3 gives 3L, and a String is stored as text.
	 */
	private static void putValue(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Double || value instanceof Float) {
			values.put(key, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(key, ((Number) value).longValue());
		} else {
			values.put(key, value.toString());
		}
	}

	private static Object readValue(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		}
		if (type == boolean.class || type == Boolean.class) {
			// Reads back the 1/0 written by putValue, and any non-zero value becomes true.
			return cursor.getInt(index) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		// Only double and Double reach this line, because getFields keeps supported types alone.
		return cursor.getDouble(index);
	}

	private static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	private void debug(String msg) {
		if (isDebug) {
			L.d(TAG, msg);
		}
	}
}
