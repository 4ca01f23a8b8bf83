/*
 * Static helpers for the download code: readable sizes, storage discovery, each bean's temporary
 * file path and connectivity checks. Storage volumes are listed by reflection on
 * StorageManager.getVolumeList and StorageVolume.getPath, isRemovable and getUserLabel.
 * getAllExternalSdcardPaths parses the output of the mount command instead. getSavePath fixes its
 * root in the static savePath on first use and builds each path from that root, the app tag and
 * the bean's ids.
 */
package com.base.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.base.application.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DownloadUtils {
	
	 /**
	  * Root for save paths. While it is empty, getSavePath fills it with the primary external
	  * storage directory and keeps that value from then on.
	  */
	 public static String savePath="";
	public static String TAG = "DownUtil";
	
	/**
	 * Picks the largest power-of-1024 unit that size reaches and formats with one decimal. For
	 * example, 1536 gives 1.5K and 1048576 gives 1.0M, while 512 gives whole bytes as 512B.
	 * Negative sizes fall through to the byte case.
	 */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.0");
		String fileSizeString;
		if (size >= 1024 * 1024 * 1024) {
			fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";
		} else if (size >= 1024 * 1024) {
			fileSizeString = df.format((double) size / (1024 * 1024)) + "M";
		} else if (size >= 1024) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else {
			fileSizeString = size + "B";
		}
		return fileSizeString;
	}
	
	
	
	/**
	 * 返回第一个isRemovable()与temp相同的存储卷路径
	 */
	public static String getRemovableStoragePath(Context context,boolean temp) {  
	    StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);  
	    // The volume methods are reached by reflection. Any reflection failure is printed and the
	    // method returns null, which it also does when no volume matches.
	    try {  
	        // 得到类对象  
	        Class<?> volumeClazz = Class.forName("android.os.storage.StorageVolume");  
	        // 得到StorageManager中的getVolumeList()方法的对象  
	        Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");  
	        // 得到StorageVolume中的getPath()方法的对象  
	        Method getPath = volumeClazz.getMethod("getPath");  
	        // 得到StorageVolume中的isRemovable()方法的对象  
	        Method isRemovable = volumeClazz.getMethod("isRemovable");  
	        Object result = getVolumeList.invoke(storageManager);  
	        final int length = Array.getLength(result);  
	        for (int i = 0; i < length; i++) {  
	            Object storageVolumeElement = Array.get(result, i);  
	            String path = (String) getPath.invoke(storageVolumeElement);  
	            final boolean isRemovableResult = (Boolean) isRemovable.invoke(storageVolumeElement);  
	            if (temp == isRemovableResult) {  
	                return path;  
	            }  
	        }  
	    } catch (ClassNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (InvocationTargetException e) {  
	        e.printStackTrace();  
	    } catch (NoSuchMethodException e) {  
	        e.printStackTrace();  
	    } catch (IllegalAccessException e) {  
	        e.printStackTrace();  
	    }  
	    return null;  
	}  
	
	/**
	 * 下载后的保存目录
	 */
	public static String getSavePath(DlBean mBean) {  
		 // The volume list is only logged here; the chosen root does not depend on it.
		 Context cx =MyApplication.getInstance().getApplicationContext();
		 List<String>dirs = getStorageVolumePaths(cx);
		 if (dirs.size() > 0) {
			 for (String dir : dirs) {
				 Log.i(TAG, "dirs "  + dir);
			 }
		 }
		    
		// Only a call that finds savePath empty reads external storage. If that read fails, the
		// method returns an empty string and leaves savePath empty, so a later call tries again.
		if (savePath.equals("")) { //U盘先做标识为空.....

			File usbDir = null;
			try {
				usbDir = Environment.getExternalStorageDirectory();
			} catch (Exception e) {
				Log.i(TAG, "getSavePath: e = " + e.toString());
				e.printStackTrace();
			}
			if (usbDir == null) return "";
			savePath = usbDir.getAbsolutePath();
		}
		Log.i(TAG, "getSavePath: usbDir = " + savePath);
		// Example: with root /sdcard and tag APPTAG, the result is /sdcard/APPTAG/download/
		// followed by the mediaId through PathUtils.toFileName, a slash, and the urlId through
		// PathUtils.toFileName with .mp4.tmp appended.
		return savePath + "/" + DownloadManager.getAppTag() + "/download/" +  PathUtils.toFileName(mBean.mediaId) + "/" + PathUtils.toFileName(mBean.urlId) + ".mp4.tmp";
	}
	
	/**
	 * 从mount输出中找出SD卡挂载路径，并加上主外部存储路径
	 */
	public static List<String> getAllExternalSdcardPaths() {
		List<String> paths = new ArrayList<String>();
		String firstPath = Environment.getExternalStorageDirectory().getPath();
		Log.d(TAG, "getAllExternalSdcardPath , firstPath = "+firstPath);

		// Runs mount and reads its output line by line. Any failure is printed, and only the
		// primary path is then returned.
		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				// A line containing any of these words is skipped, wherever in the line the word
				// appears.
				if (line.contains("proc") || line.contains("tmpfs") || line.contains("media")
						|| line.contains("asec") || line.contains("secure")
						|| line.contains("system") || line.contains("cache")
						|| line.contains("sys") || line.contains("data")
						|| line.contains("shell") || line.contains("root")
						|| line.contains("acct") || line.contains("misc")
						|| line.contains("obb")) {
					continue;
				}

				// Only lines that mention fat, fuse or ntfs get past this point.
				if (!line.contains("fat") && !line.contains("fuse") && !line.contains("ntfs")) {
					continue;
				}
				// 分割mount输出的某行，以空格分割，1号位为路径名
				String[] parts = line.split(" ");
				if (parts != null && parts.length > 1) {
					// The field is lower-cased only for the sd test. For example, /mnt/extSdCard
					// matches and is stored as written.
					String pString = parts[1].toLowerCase(Locale.getDefault());
					if (pString != null && !paths.contains(pString)) {
						if (pString.contains("sd")) {
							paths.add(parts[1]);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The primary external path is added last unless the scan already found it, so the list is
		// never empty.
		if (!paths.contains(firstPath)) {
			paths.add(firstPath);
		}
		return paths;
	}
	
	/**
	 * 直接获取到所有的存储路径
	 */
	public static List<String> getStorageVolumePaths(Context context) {  
		List<String> dirs = new ArrayList<>();
	    StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);  
	    // Lists the path of every volume by reflection. A failure part way through keeps the paths
	    // already added.
	    try {  
	        // 得到类对象  
	        Class<?> volumeClazz = Class.forName("android.os.storage.StorageVolume");  
	        // 得到StorageManager中的getVolumeList()方法的对象  
	        Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");  
	        // 得到StorageVolume中的getPath()方法的对象  
	        Method getPath = volumeClazz.getMethod("getPath");  
	        Object result = getVolumeList.invoke(storageManager);  
	        final int length = Array.getLength(result);  
	        Method getUserLabel = volumeClazz.getMethod("getUserLabel");
	        for (int i = 0; i < length; i++) {  
	            Object storageVolumeElement = Array.get(result, i);  
	            getUserLabel.invoke(storageVolumeElement);  
	            dirs.add((String) getPath.invoke(storageVolumeElement));
	        }  
	    } catch (ClassNotFoundException e) {  
	        e.printStackTrace();  
	    } catch (InvocationTargetException e) {  
	        e.printStackTrace();  
	    } catch (NoSuchMethodException e) {  
	        e.printStackTrace();  
	    } catch (IllegalAccessException e) {  
	        e.printStackTrace();  
	    }  
		return dirs;  
	}  

	/**
	 * True only when the active network's type is Wi-Fi. A null context, no ConnectivityManager or
	 * no active network gives false.
	 */
	public  static  boolean isWifiConnected(Context context) {
		if (context == null) {
			return false;
		} else {
			ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
				if (netWorkInfo != null) {
					if (netWorkInfo.getType() ==ConnectivityManager.TYPE_WIFI) {
						return true;
					}
				}
			}
			return false;
		}
	}
	/**
	 * 检测网络连接是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		// Unlike isWifiConnected, this scans all networks and returns true if any is CONNECTED,
		// whatever its type. context must not be null here.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
		if (networkInfo != null) {
			for (int i = 0; i < networkInfo.length; i++) {
				if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
