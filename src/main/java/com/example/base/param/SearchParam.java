/*
 * Request parameter with a single string, which Gson writes under the key Name.
 */
package com.example.base.param;

import com.example.base.CBaseParam;

public class SearchParam extends CBaseParam {
	private String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
	
	
}
