/*
 * Converts between JSON text and objects with a new Gson instance on each call; null input, parse
 * errors and failed casts all come back as null instead of an exception.
 */
package com.example.audio_beta.util;

import com.example.base.CBaseResult;
import com.google.gson.GsonBuilder;

public class UtilGsonTransform {
    public static CBaseResult fromJson(String gsonStr, 
	    Class tClass){
	CBaseResult ret = null;
	if(gsonStr == null){
	    return ret;
	}
	try{
	    ret = (CBaseResult)new GsonBuilder().create().fromJson(gsonStr, tClass);
	} catch (Exception e) {
	    ret = null;
	}
	return ret;
    }
    public static String toJson(Object obj){
	String str = null;
	if(obj != null){try{
	    str = new GsonBuilder().create().toJson(obj);
	}catch(Exception e){
	    str = null;
	}
	}
	return str;
    }
}
