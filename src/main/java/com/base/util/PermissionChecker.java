/*
 * Reports whether any of a set of runtime permissions is not granted to the app.
 */
package com.base.util;

import android.content.Context;

/**
 * 用于检查主动请求权限方式的权限
 */
public final class PermissionChecker {
    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeping the application context means a passed Activity is not held by the checker.
        appContext = context.getApplicationContext();
    }

    /**
     * 查询指定的权限是否有未允许的
     *
     * @param permissions 权限集合
     * @return 只要有一个不允许即返回true
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            // -1 is PackageManager.PERMISSION_DENIED; the first denied permission ends the loop,
            // and an empty list returns false.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(appContext, permission) == -1) {
                return true;
            }
        }
        return false;
    }
}
