/*
 * Response wrapper in which Gson maps the JSON result array into a list of CountryVO, or leaves it
 * null.
 */
package com.example.base.result;

import com.example.base.CBaseResult;

import java.util.List;

public class CountryResult extends CBaseResult {
	private static final long serialVersionUID = 1L;
	private List<CountryVO> result;

	public List<CountryVO> getResult() {
		return result;
	}

	public void setResult(List<CountryVO> result) {
		this.result = result;
	}
}
