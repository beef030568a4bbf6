/*
 * Logs any object at error level under the ManyBlue tag.
 */
package io.javac.ManyBlue.utils;

import android.util.Log;

public class LogUtils {
	
	public static void log(Object object){
		Log.e("ManyBlue", object==null?"null":object.toString());
	}
}
