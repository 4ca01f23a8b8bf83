/*
 * Keeps a single untyped object in a lazily created shared instance, so one screen can store data
 * that another reads later. Callers must cast the result of getData to the type that was stored.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

public class SubDataManager {
    public void setData(Object object) {
        this.object = object;
    }

    public Object getData() {
        return object;
    }

    /**
     * Starts as null, so getData returns null until setData has run.
     */
    private Object object;
    private static SubDataManager subDataManager;

    public static SubDataManager getInstance() {
        if (null == subDataManager) {
            subDataManager = new SubDataManager();
        }
        return subDataManager;
    }
}
