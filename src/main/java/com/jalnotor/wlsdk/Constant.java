/*
 * Integer error codes for creating and starting OIS and CMS, grouped by thousands: 1000s for
 * create OIS, 2000s for create CMS, 3000s for start OIS and 4000s for start CMS.
 */
package com.jalnotor.wlsdk;

public class Constant {
    
    /**
     * Within an OIS group, NULL is the base, and the status-named codes run from base + 1 for 400
     * to base + 6 for 405; e.g. ERROR_START_OIS_403 is 3004. Unknown cases use base + 99.
     */
    public static final int ERROR_CREATE_OIS_NULL = 1000;
    public static final int ERROR_CREATE_OIS_400 = 1001;
    public static final int ERROR_CREATE_OIS_401 = 1002;
    public static final int ERROR_CREATE_OIS_402 = 1003;
    public static final int ERROR_CREATE_OIS_403 = 1004;
    public static final int ERROR_CREATE_OIS_404 = 1005;
    public static final int ERROR_CREATE_OIS_405 = 1006;
    public static final int ERROR_CREATE_OIS_UNKNOWN = 1099;
    
    public static final int ERROR_CREATE_CMS_NULL = 2000;
    public static final int ERROR_CREATE_CMS_PARAM = 2001;
    
    public static final int ERROR_START_OIS_NULL = 3000;
    public static final int ERROR_START_OIS_400 = 3001;
    public static final int ERROR_START_OIS_401 = 3002;
    public static final int ERROR_START_OIS_402 = 3003;
    public static final int ERROR_START_OIS_403 = 3004;
    public static final int ERROR_START_OIS_404 = 3005;
    public static final int ERROR_START_OIS_405 = 3006;
    public static final int ERROR_START_OIS_UNKNOWN = 3099;
    
    public static final int ERROR_START_CMS_NULL = 4000;
    public static final int ERROR_START_CMS_PARAM = 4001;
    
}
