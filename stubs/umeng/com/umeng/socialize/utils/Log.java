// Stand-in for the log switch of Umeng's social-share SDK: only the flag the app sets.
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG;
}
