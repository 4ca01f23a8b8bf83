package com.cydara.v3.sdk.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存: 每个key一个文件, 值以Java序列化保存在应用缓存目录下
 */
public class CacheManager {
    private static final String TAG = "CacheManager";

    private static CacheManager instance;

    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getApplicationContext().getCacheDir(), "CacheManager"));
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    public static CacheManager getCache(Context context) {
        return getInstance(context);
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** 保存数据, value为null时删除 */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            file(key).delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeObject(value);
        } catch (Exception e) {
            Log.e(TAG, "put " + key, e);
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /** 读取数据, 没有时返回null */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "get " + key, e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) getAsObject(key);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }

    /** 清除全部缓存 */
    public synchronized void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
