/*
 * Response wrapper for cities: Gson fills result from the JSON result array and leaves it null
 * when that key is absent.
 */
package com.example.base.result;

import com.example.base.CBaseResult;

import java.util.List;

public class CityResult extends CBaseResult
{

    private static final long serialVersionUID = 1L;

    private List<CityVO> result;

    public List<CityVO> getResult()
    {
        return result;
    }

    public void setResult(List<CityVO> result)
    {
        this.result = result;
    }

}
