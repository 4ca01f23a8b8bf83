/*
 * Keeps recommendation lists in a static map keyed by an integer position. init starts a
 * background loader once, and the loader replaces the whole map when the data source returns one.
 * get reads the map and falls back to a direct fetch, and setNewList stores a list under a
 * position.
 */
package com.jalnotor.sdk.rcmb;

import java.util.ArrayList;
import java.util.HashMap;

public class RcmbManager {

    private static final String TAG = "RcmbManager";

    private static HashMap<Integer, ArrayList<RcmbBean>> mRcmbMap = new HashMap<Integer, ArrayList<RcmbBean>>();
    private static boolean mInited = false;

    public static boolean init() {
        if (!mInited) {
            mInited = true;

            // Polls RcmbDataUtil.getMap every 5 seconds until it returns a non-null map. Entries
            // added through setNewList before then are lost when that map replaces the current
            // one.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (true) {

                        HashMap<Integer, ArrayList<RcmbBean>> rcmbMap = RcmbDataUtil.getMap();
                        if (rcmbMap != null) {
                            mRcmbMap = rcmbMap;
                            break;
                        } else {
                            try {
                                Thread.sleep(5000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
        return true;
    }

    public static ArrayList<RcmbBean> get(final int position) {
        ArrayList<RcmbBean> rcmbList = null;
        // A position missing from the map is fetched directly, and that result is not cached.
        rcmbList = mRcmbMap.get(position);

        if (rcmbList == null) {
            rcmbList = RcmbDataUtil.get(position);
        }
        return rcmbList;
    }

    public static void setNewList(int position, ArrayList<RcmbBean> newRcmbList){
        // A null list is ignored, so an existing entry can't be cleared this way.
        if(newRcmbList != null){
            mRcmbMap.put(position, newRcmbList);
        }
    }
}
