/*
 * Maps one annotated entity class to one SQLite table by reflection. The constructor reads the
 * @Table name once and collects the @Column fields, remembering the @Id field and its column.
 * Inserts and updates turn an entity into ContentValues through those fields, and every query path
 * turns cursor rows back into new entities the same way. Each call takes the readable or writable
 * database from the helper.
 */
package com.example.audio_beta.db.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.audio_beta.db.ahibernate.annotation.Column;
import com.example.audio_beta.db.ahibernate.annotation.Id;
import com.example.audio_beta.db.ahibernate.annotation.Table;
import com.example.audio_beta.db.ahibernate.dao.BaseDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础dao实现：按@Column字段与列名对应读写
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	/**
	 * Filled in the constructor and made accessible there, so private entity fields can be read
	 * and written later.
	 */
	private List<Field> fields = new ArrayList<Field>();	//带@Column的字段
	private Field idField;	//@Id字段
	private String idColumn;

	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		// The class must carry @Table: getAnnotation returns null otherwise, and calling name() on
		// it throws.
		this.tableName = clazz.getAnnotation(Table.class).name();
		for (Field f : clazz.getDeclaredFields()) {
			// Only @Column fields take part; an @Id field without @Column is skipped entirely.
			if (f.getAnnotation(Column.class) == null)
				continue;
			f.setAccessible(true);
			fields.add(f);
			if (f.getAnnotation(Id.class) != null) {
				idField = f;
				idColumn = f.getAnnotation(Column.class).name();
			}
		}
	}

	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	public long insert(T t) {
		return insert(t, false);
	}

	/**
	 * With or set, SQLite replace removes any row that conflicts on a unique key, such as the
	 * primary key, and inserts the new one. Both paths return the new row id, or -1 on failure.
	 */
	public long insert(T t, boolean or) {
		if (or)
			return dbHelper.getWritableDatabase().replace(tableName, null, toValues(t));
		return dbHelper.getWritableDatabase().insert(tableName, null, toValues(t));
	}

	public void update(T t) {
		// Every mapped column, the id included, is rewritten. The row is matched by the id value
		// as text; for example, id 7 becomes "7".
		dbHelper.getWritableDatabase().update(tableName, toValues(t), idColumn + " = ?", new String[] { getId(t) });
	}

	public void delete(Integer... ids) {
		for (Integer id : ids) {
			// Each boxed id is unboxed, so a null element throws NullPointerException.
			delete(id.intValue());
		}
	}

	public void delete(int i) {
		dbHelper.getWritableDatabase().delete(tableName, idColumn + " = ?", new String[] { i + "" });
	}

	public List<T> find() {
		// All-null arguments select every column of every row, in SQLite's default order.
		return find(null, null, null, null, null, null, null);
	}

	public List<T> find(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return toList(dbHelper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
	}

	public T get(int id) {
		List<T> list = find(null, idColumn + " = ?", new String[] { id + "" }, null, null, null, null);
		// Returns null when no row has that id; if several match, the first is returned.
		return list.size() > 0 ? list.get(0) : null;
	}

	public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			// Every column is read as a string whatever its SQLite type, and a NULL column gives a
			// null map value.
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public List<T> rawQuery(String sql, String[] selectionArgs) {
		// The SQL may select any columns; toList fills only the fields whose column names appear
		// in the result.
		return toList(dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs));
	}

	public void execSql(String sql, Object[] selectionArgs) {
		dbHelper.getWritableDatabase().execSQL(sql, selectionArgs);
	}

	public boolean isExist(String sql, String[] selectionArgs) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
		try {
			// True when the query yields at least one row.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private String getId(T t) {
		try {
			return idField.get(t) + "";
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	//实体的@Column字段 -> ContentValues
	private ContentValues toValues(T t) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields) {
				Column col = f.getAnnotation(Column.class);
				Object v = f.get(t);
				if (v == null)
					cv.putNull(col.name());
				else if (v instanceof Boolean)
					cv.put(col.name(), (Boolean) v ? 1 : 0);
				else
					cv.put(col.name(), v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	//每行中与@Column同名的列 -> 新的T，其它列忽略
	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// The entity needs a no-argument constructor, which may be non-public because
				// getDeclaredConstructor is used.
				T t = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
					// A column absent from the result leaves the field at the value the
					// constructor gave it.
					if (i < 0)
						continue;
					Class<?> type = f.getType();
					// Fields are set by declared primitive type. Any other type, boxed types
					// included, is set from getString, so such fields must accept a String.
					if (type == int.class)
						f.set(t, cursor.getInt(i));
					else if (type == long.class)
						f.set(t, cursor.getLong(i));
					else if (type == short.class)
						f.set(t, cursor.getShort(i));
					else if (type == boolean.class)
						f.set(t, cursor.getInt(i) == 1);
					else if (type == float.class)
						f.set(t, cursor.getFloat(i));
					else if (type == double.class)
						f.set(t, cursor.getDouble(i));
					else
						f.set(t, cursor.getString(i));
				}
				list.add(t);
			}
		} catch (Exception e) {
			// Any failure is rethrown unchecked, and the cursor is closed on both paths.
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}
}
