/*
 * Request parameter with a single int, which Gson writes under the key CataID.
 */
package com.example.base.param;

import com.example.base.CBaseParam;

public class SceneryParam extends CBaseParam{
	private int CataID;

	public int getCataID() {
		return CataID;
	}

	public void setCataID(int cataID) {
		CataID = cataID;
	}
}
