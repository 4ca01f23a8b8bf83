/*
 * Static helpers for comma-separated membership tests, the device's whole-hour offset from UTC,
 * and null, size and index checks on lists.
 */
package news.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class Util {
	private static final String TAG = "Util";

	public static boolean contains(String ori, String key){
		if(TextUtils.isEmpty(ori) || TextUtils.isEmpty(key)){
			return false;
		}
		
		// Tokens are not trimmed, so contains("a, b", "b") is false because the token is " b".
		String[] arr = ori.split(",");
		
		for(String s: arr){
			if(s.equals(key)){
				return true;
			}
		}
		return false;
	}
	
	public static int getTimezone() {
		Calendar cal = Calendar.getInstance();
		int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
		// This includes daylight saving, and integer division truncates, so +5:30 (19800000 ms)
		// gives 5.
		int zone = (zoneOffset + dstOffset) / (60 * 60 * 1000);
		return zone;
	}
	
	public static <E> boolean isEmpty(ArrayList<E> list){
		if(list == null || list.size() <= 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Generic overload for any object, which only checks for null.
	 */
	public static <E> boolean isEmpty(E list){
		if(list == null){
			return true;
		}
		return false;
	}
	
	public static <E> boolean checkBoundIsOk(ArrayList<E> list, int pos){
		if(!Util.isEmpty(list)){
			// For a list of size 3, only pos 0 to 2 pass.
			if(pos >= 0 && pos < list.size()){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
}
