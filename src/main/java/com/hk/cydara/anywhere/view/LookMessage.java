/*
 * Two integer codes that tell a click on a grid view apart from a click on a list view.
 */
package com.hk.cydara.anywhere.view;

public class LookMessage {
    public static final int CLICK_GRID_VIEW = 1;
    public static final int CLICK_LIST_VIEW = 2;
}
