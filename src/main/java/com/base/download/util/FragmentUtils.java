/*
 * Static helpers that add, remove or hide a support Fragment in a FragmentActivity, each through a
 * single transaction from the activity's support FragmentManager whose commit may run after the
 * activity state is saved.
 */
package com.base.download.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {


    /**
     * @param containId fragment宿主容器的id
     * @param fragment  需要添加的fragment
     */
    public static void addFragment(int containId, Fragment fragment, FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The commit is queued, not run at once; a commit made after state saving does not throw
        // but may be lost when the activity is restored.
        transaction.add(containId, fragment).commitAllowingStateLoss();
    }


    /**
     * @param fragment 需要移除的fragment
     */
    public static void removeFragment(Fragment fragment, FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Runs right away, so the fragment is gone when this method returns.
        transaction.remove(fragment).commitNowAllowingStateLoss();
    }


    /**
     * @param fragment 需要隐藏的fragment
     */
    public static void hideFragment(Fragment fragment, FragmentActivity activity) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment stays added with its state and is only hidden; the commit is queued like in
        // addFragment.
        transaction.hide(fragment).commitAllowingStateLoss();
    }
}
