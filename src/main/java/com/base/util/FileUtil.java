package com.base.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes everything inside the folder (the folder itself stays). True when all of it went,
     * false for a missing or empty path or when a file could not be deleted.
     */
    public static boolean deleteFiles(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        return deleteChildren(dir);
    }

    private static boolean deleteChildren(File dir) {
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteChildren(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
