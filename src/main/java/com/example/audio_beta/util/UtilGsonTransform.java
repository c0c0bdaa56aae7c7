package com.example.audio_beta.util;

import com.example.base.CBaseResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UtilGsonTransform {
    public static CBaseResult fromJson(String gsonStr, 
	    Class tClass){
	CBaseResult ret = null;
	if(gsonStr == null){
	    return ret;
	}
	try{
	    final GsonBuilder builder = new GsonBuilder();
	    final Gson gson = builder.create();
	    ret = (CBaseResult)gson.fromJson(gsonStr, tClass);
	} catch (Exception e) {
	    ret = null;
	}
	return ret;
    }
    public static String toJson(Object obj){
	String str = null;
	if(obj != null){try{
	    final GsonBuilder builder = new GsonBuilder();
	    final Gson gson = builder.create();
	    str = gson.toJson(obj);
	}catch(Exception e){
	    str = null;
	}
	}
	return str;
    }
}
