package com.example.audio_beta.db.ahibernate.dao;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;

/**
 * 基础dao接口,泛型类T
 * 
 */
public interface BaseDao<T> {
	
	/**
	 * 描述：获取数据库帮助类
	 */
	public SQLiteOpenHelper getDbHelper();
	
	/**
	 * 描述：添加一条数据
	 * @param t
	 * @return 行号
	 */
	public long insert(T t);
	
	/**
	 * 描述：添加一条数据
	 * @param t
	 * @param or 是否覆盖
	 * @return 行号
	 */
	public long insert(T t, boolean or);
	
	/**
	 * 描述：更新一条数据
	 * @param t
	 */
	public void update(T t);
	
	/**
	 * 描述：删除数据
	 * @param ids
	 */
	public void delete(Integer...ids);
	
	/**
	 * 描述：删除数据
	 * @param i
	 */
	public void delete(int i);
	
	/**
	 * 描述：查询所有数据
	 */
	public List<T> find();
	
	/**
	 * Arguments are named as in SQLiteDatabase.query. The selection holds ? placeholders, which
	 * are filled in order from selectionArgs.
	 */
	public List<T> find(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit);
	
	/**
	 * 描述：根据id获取一条数据
	 * @param id
	 */
	public T get(int id);

	/**
	 * 描述：查询数据，返回Map集合
	 * @param sql 
	 * @param selectionArgs
	 * @return 返回Map<key,value>集合
	 */
	public List<Map<String, String>> query2MapList(String sql, String[] selectionArgs);
	
	/**
	 * 描述：原始查询
	 * @param sql 
	 * @param selectionArgs
	 * @return 返回实体集合
	 */
	public List<T> rawQuery(String sql, String[] selectionArgs);
	
	/**
	 * 执行sql语句
	 * @param sql
	 */
	public void execSql(String sql, Object[] selectionArgs);
	
	/**
	 * 是否存在数据
	 * @param sql
	 */
	public boolean isExist(String sql, String[] selectionArgs);
}
