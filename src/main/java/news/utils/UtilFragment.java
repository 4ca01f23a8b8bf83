/*
 * Wraps FragmentManager transactions. showFragment adds a BaseFragment to a container under a tag
 * with slide animations, and removeFragment finds one by tag and removes it. getFramnet returns
 * the fragment for a tag, or null when the manager is null or nothing matches. Commits use
 * commitAllowingStateLoss, so they do not throw after state is saved, but the change may be lost
 * if the activity is restored.
 */
package news.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.cydara.anywhere.otto.R;

public class UtilFragment {
	private static final String TAG = "UtilFragment";

	public static void showFragment(FragmentManager fm, int container_id, BaseFragment fragment, String tag){
		Log.d(TAG, "showFragment  fragment tag = " + tag);
		if(fragment == null || fm == null){
			return;
		}
		
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// The animations are set before add so they apply to this transaction.
		fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_in
                , R.anim.back_left_in, R.anim.back_right_out);		
		// This uses add, not replace, so fragments already in the container stay beneath the new
		// one.
		fragmentTransaction.add(container_id, fragment, tag);
		fragmentTransaction.show(fragment);
		
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public static void removeFragment(FragmentManager fm, String tag){
		Log.d(TAG, "removeFragment  tag = " + tag);
		if(fm == null){
			return;
		}
		
		try{
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			Fragment fragment = fm.findFragmentByTag(tag);
			// When no fragment has the tag, the transaction is left uncommitted and nothing
			// changes.
			if(fragment != null){
				fragmentTransaction.remove(fragment);
				
				fragmentTransaction.commitAllowingStateLoss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static Fragment getFramnet(FragmentManager fm, String tag){
		Fragment fragment = null;
		
		if(fm != null){
			fragment = fm.findFragmentByTag(tag);
			Log.d(TAG, "getFramnet  tag = " + tag + " ret = " + fragment);
		}
		
		return fragment;
	}
}
