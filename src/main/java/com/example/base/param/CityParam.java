/*
 * Request parameter with a single int, which Gson writes under the exact key CataID.
 */
package com.example.base.param;

import com.example.base.CBaseParam;

public class CityParam extends CBaseParam{
	private int CataID;

	public int getCataID() {
		return CataID;
	}

	public void setCataID(int cataID) {
		CataID = cataID;
	}
}
