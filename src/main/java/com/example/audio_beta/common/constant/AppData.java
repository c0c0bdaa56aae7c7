/*
 * Holds app-wide settings and state in static fields: storage paths, the page size, region codes,
 * and the current city, scenery and playback values that screens read and write directly. The
 * values last for the whole process and are not saved.
 */
package com.example.audio_beta.common.constant;

import android.os.Environment;

import java.util.ArrayList;

public class AppData {
	public static class Config{
		public static final boolean DEVELOPER_MODE = false;
	}
	public static final String musicPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/scenery/audio/";						//语音文件路径
	public static boolean DEBUG = true;
	public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() +"/scenery/download/";
	public static String stallpath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/scenery/file/apk/";
	public static int PAGE_SIZE = 10;
	
	/**
	 * Derived from path, so filePath resolves to ".../scenery/download/file/"; BaseManager reads
	 * and writes its cached responses here.
	 */
	public static String filePath = path+"file/";
	/**
	 * Nested inside filePath: ".../scenery/download/file/imgcache/".
	 */
	public static String imagecachePath = filePath + "imgcache/";
	public static boolean isShow=true;
	public static String EUROPE="2";//欧洲
	public static String NORTH_USA="6";//北美
	public static String SOUTH_USA="5";//南美
	public static String ASIAN="1";//亚洲
	public static String AFRICA="3"; //非洲
	public static String OCEANIA="4"; //大洋洲
	
	/**
	 * Mutable shared state for the current selection and playback; any screen may overwrite it, so
	 * readers see the latest write.
	 */
	public static String city;// 城市
	public static String scenery;// 景点
	public static String music;// 语音
	public static ArrayList<String>imgList;
	public static int cid;
	public static int currentTime;
	public static int maxTime; //总时间
	public static boolean isPlaying; //播放的状态
	

}
