/*
 * Holds integer what-codes 10 to 15 for Handler messages; each value is distinct so receivers can
 * tell them apart.
 */
package com.hk.cydara.anywhere.view;

public class MainMessage
{
    public static final  int MSG_CLOSE_LEFTMENU = 11;
    public static final  int MSG_REFRESH_VOD = 10;
    public static final  int MSG_VOD_DETAIL = 12;
    public static final  int MSG_PUCHERASES_DETAIL = 13;
    public static final  int MSG_LIVE_TV = 14;
    public static final  int MSG_FINISH = 15;
}
