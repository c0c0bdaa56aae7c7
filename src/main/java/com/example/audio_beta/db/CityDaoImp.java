/*
 * Binds the generic BaseDaoImpl operations to CityVO, and each instance opens its own DBHelper for
 * mj.db.
 */
package com.example.audio_beta.db;

import android.content.Context;

import com.example.audio_beta.db.ahibernate.dao.impl.BaseDaoImpl;
import com.example.base.result.CityVO;

public class CityDaoImp extends BaseDaoImpl<CityVO> {
	public CityDaoImp(Context context) {
		super(new DBHelper(context),CityVO.class);	
	}
	
}
