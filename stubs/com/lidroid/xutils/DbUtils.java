// Stand-in for xUtils (not served by any registry here): a small ORM over android.database.sqlite.
// The table is @Table's name, else the class name; its columns are the class's non-static
// fields, and a field _id or id is the autoincrement primary key.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private final SQLiteDatabase database;
	private boolean allowTransaction = false;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db",
				Context.MODE_PRIVATE, null));
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try {
			Cursor cursor = database.rawQuery(
					"SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { tableName(entityType) });
			try {
				return cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Inserts entity as a new row, creating its table first when it is missing; the key column
	 * is left to SQLite.
	 */
	public void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
				.append(tableName(type)).append("\" (");
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (Field field : columns(type)) {
			if (isId(field)) {
				create.append(field.getName()).append(
						" INTEGER PRIMARY KEY AUTOINCREMENT, ");
				continue;
			}
			create.append(field.getName()).append(", ");
			names.append(names.length() == 0 ? "" : ", ").append(field.getName());
			marks.append(marks.length() == 0 ? "?" : ", ?");
			values.add(value(field, entity));
		}
		create.setLength(create.length() - 2);
		execute(create.append(")").toString(), "INSERT INTO \""
				+ tableName(type) + "\" (" + names + ") VALUES (" + marks + ")",
				values.toArray());
	}

	/**
	 * Writes every column of entity to the row with the same key.
	 */
	public void update(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		StringBuilder sql = new StringBuilder("UPDATE \"").append(
				tableName(type)).append("\" SET ");
		List<Object> values = new ArrayList<Object>();
		Field id = null;
		for (Field field : columns(type)) {
			if (isId(field)) {
				id = field;
				continue;
			}
			sql.append(values.isEmpty() ? "" : ", ").append(field.getName())
					.append(" = ?");
			values.add(value(field, entity));
		}
		sql.append(" WHERE ").append(id.getName()).append(" = ?");
		values.add(value(id, entity));
		execute(null, sql.toString(), values.toArray());
	}

	/**
	 * In this stub only the selector's entity type is used, so every row is returned in rowid
	 * order. The xUtils Selector adds where, order-by and limit clauses, which that library
	 * applies to the query.
	 */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return findAll((Class<T>) selector.getEntityType());
	}

	/**
	 * Every row of the entity's table as new objects, in key order.
	 */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		List<T> result = new ArrayList<T>();
		try {
			List<Field> fields = columns(entityType);
			Cursor cursor = database.rawQuery("SELECT * FROM \""
					+ tableName(entityType) + "\" ORDER BY rowid", null);
			try {
				while (cursor.moveToNext()) {
					T entity = entityType.newInstance();
					for (Field field : fields) {
						int column = cursor.getColumnIndexOrThrow(field.getName());
						Class<?> fieldType = field.getType();
						if (fieldType == int.class || fieldType == Integer.class) {
							field.set(entity, cursor.getInt(column));
						} else if (fieldType == long.class || fieldType == Long.class) {
							field.set(entity, cursor.getLong(column));
						} else {
							field.set(entity, cursor.getString(column));
						}
					}
					result.add(entity);
				}
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return result;
	}

	public void close() {
		database.close();
	}

	/**
	 * Runs create, when not null, then sql with the bound values, in one transaction when
	 * transactions are allowed.
	 */
	private void execute(String create, String sql, Object[] values)
			throws DbException {
		try {
			if (allowTransaction) {
				database.beginTransaction();
			}
			try {
				if (create != null) {
					database.execSQL(create);
				}
				database.execSQL(sql, values);
				if (allowTransaction) {
					database.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					database.endTransaction();
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static String tableName(Class<?> entityType) {
		Table table = entityType.getAnnotation(Table.class);
		return table != null && table.name().length() > 0 ? table.name()
				: entityType.getSimpleName();
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean isId(Field field) {
		return field.getName().equals("_id") || field.getName().equals("id");
	}

	private static Object value(Field field, Object entity) throws DbException {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}
}
