/*
 * Response wrapper whose JSON result array Gson maps into a list of AreaVO via
 * UtilGsonTransform.fromJson.
 */
package com.example.base.result;

import com.example.base.CBaseResult;

import java.util.List;

public class AreaResult extends CBaseResult{
	
	private static final long serialVersionUID = 1L;

	private List<AreaVO> result;

	public List<AreaVO> getResult() {
		return result;
	}

	public void setResult(List<AreaVO> result) {
		this.result = result;
	}
	
	
	
}
