/*
 * Request parameter with a single int, which Gson writes under the lowercase key cataid.
 */
package com.example.base.param;

import com.example.base.CBaseParam;

public class CountryParam extends CBaseParam{
	private int cataid;

	public int getCataid() {
		return cataid;
	}

	public void setCataid(int cataid) {
		this.cataid = cataid;
	}
}
