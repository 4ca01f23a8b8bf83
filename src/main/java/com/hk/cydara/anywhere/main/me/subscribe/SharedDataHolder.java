/*
 * Process-wide holder for one object passed between screens. The instance is created on first use,
 * and setData replaces any earlier value.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

public final class SharedDataHolder {

    private static SharedDataHolder instance;
    private Object data;

    public static SharedDataHolder getInstance() {
        if(null == instance) {
            instance = new SharedDataHolder();
        }
        return instance;
    }

    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        this.data = data;
    }
}
