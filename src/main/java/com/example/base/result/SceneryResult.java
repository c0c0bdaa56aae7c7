/*
 * Response wrapper in which Gson maps the JSON result array into a list of SceneryVO, or leaves it
 * null.
 */
package com.example.base.result;

import com.example.base.CBaseResult;

import java.util.List;

public class SceneryResult extends CBaseResult {
	private static final long serialVersionUID = 1L;
	private List<SceneryVO> result;

	public List<SceneryVO> getResult() {
		return result;
	}

	public void setResult(List<SceneryVO> result) {
		this.result = result;
	}
}
