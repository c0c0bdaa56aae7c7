/*
 * Configures MyDBHelper with the database name mj.db, version 1 and the entity classes CityVO and
 * SceneryVO; both DAO classes build one of these.
 */
package com.example.audio_beta.db;

import android.content.Context;

import com.example.audio_beta.db.ahibernate.util.MyDBHelper;
import com.example.base.result.CityVO;
import com.example.base.result.SceneryVO;

public class DBHelper extends MyDBHelper  {
	private static final String DBNAME = "mj.db";  //数据库名称
	private static final int DBVERSION = 1;      //数据库版本号
	private static final Class[] clazz = { CityVO.class,SceneryVO.class};
	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
