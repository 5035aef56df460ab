/*
 * Static helpers that write error-level Android log lines under fixed tags, for app status and
 * list or scroll positions.
 */
package com.it.desimusicrainapp.systemlogs;

import android.util.Log;

/**
 * For logs
 */
public class SysLog {
	
   public static void LogE(String message){
	  Log.e("APPSTATUS", message);
   }
   
   public static void IndexPos(String screen, int pos){
	   // For screen "home" and pos 3 this logs "SCREEN ->home:3" under tag LISTINDEX.
	   Log.e("LISTINDEX", "SCREEN ->"+screen + ":"+pos);
	   
   }
   
   public static void CurrentIndex(String screen, int rowpos){
	   Log.e("SCROLLINDEX", "DELEGATE ->"+screen + ":"+rowpos);
   }
}
