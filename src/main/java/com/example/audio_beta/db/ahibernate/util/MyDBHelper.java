/*
 * Builds the SQLite schema from annotated entity classes. onCreate runs one create-if-not-exists
 * statement per class, with a column for each @Column field and the @Id field as primary key.
 * onUpgrade drops every listed table and recreates it, so any version change discards all stored
 * rows.
 */
package com.example.audio_beta.db.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.audio_beta.db.ahibernate.annotation.Column;
import com.example.audio_beta.db.ahibernate.annotation.Id;
import com.example.audio_beta.db.ahibernate.annotation.Table;

import java.lang.reflect.Field;

/**
 * 按实体类的注解建表
 */
public class MyDBHelper extends SQLiteOpenHelper {
	private Class<?>[] clazz;

	public MyDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, Class<?>[] clazz) {
		super(context, databaseName, factory, databaseVersion);
		this.clazz = clazz;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : clazz) {
			// For example, a class with an @Id int field "id" and a String field "name" on table t
			// yields "create table if not exists t (id INTEGER primary key, name TEXT)".
			StringBuilder sql = new StringBuilder("create table if not exists " + c.getAnnotation(Table.class).name() + " (");
			String sep = "";
			for (Field f : c.getDeclaredFields()) {
				Column col = f.getAnnotation(Column.class);
				if (col == null)
					continue;
				sql.append(sep).append(col.name()).append(" ").append(getType(f, col));
				if (f.getAnnotation(Id.class) != null)
					sql.append(" primary key");
				sep = ", ";
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> c : clazz) {
			db.execSQL("drop table if exists " + c.getAnnotation(Table.class).name());
		}
		onCreate(db);
	}

	//字段类型：注解给出的类型，否则按java类型
	private String getType(Field f, Column col) {
		// An explicit type wins, with a positive length added in parentheses; for example, type
		// VARCHAR with length 20 gives "VARCHAR(20)".
		if (col.type().length() > 0)
			return col.length() > 0 ? col.type() + "(" + col.length() + ")" : col.type();
		Class<?> t = f.getType();
		// Booleans map to INTEGER, matching BaseDaoImpl storing them as 1 or 0.
		if (t == int.class || t == long.class || t == short.class || t == boolean.class)
			return "INTEGER";
		if (t == float.class || t == double.class)
			return "REAL";
		return "TEXT";
	}
}
