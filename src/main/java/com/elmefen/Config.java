/*
 * Package-wide constants, the version string and a debug switch. LogDebug, called throughout the
 * package, writes to logcat and, while DEBUG is true, also appends a timestamped line to
 * debugList.
 */
package com.elmefen;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Config {
	static final int CONNECTION_TIME_OUT=10000;
	
	public static boolean DEBUG=true;
	public static String debugText="";
	public static int debugPoolSize=30;
	public static final String mainVERSION = "3.3";
	public static final String subVERSION = "0.0";
	public static final String VERSION() {
		return mainVERSION+"."+subVERSION;
	}
	public static ArrayList<String> debugList=new ArrayList<String>();
	/**
	 * Each entry looks like "[14:03:07@Commons] Banner double Clicked", and the list grows by one
	 * entry per call.
	 */
	static final void LogDebug(String tag,String message){
		try{
			if(DEBUG){
				Log.d(tag, message);
				DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
				Date date=new Date();
				debugList.add("["+formatter.format(date)+"@"+tag+"] "+message);

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public enum Language{
		TRADITIONAL_CHINESE,
		SIMPIFIED_CHINESE,
		ENGLISH
	}
}
