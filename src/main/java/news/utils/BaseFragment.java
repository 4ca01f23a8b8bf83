/*
 * Base fragment that builds its view once and reuses it, then loads data once the host activity
 * exists; subclasses also supply focus and key handling.
 */
package news.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	protected View mRootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates, and later calls return the same cached root view.
		if(mRootView == null){
			mRootView = initViews(inflater, container);
		}
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so initData can use the views that initViews built.
		initData();
	}
	
	protected abstract View initViews(LayoutInflater inflater, ViewGroup container);
	protected abstract void initData();
	
	public abstract boolean requestFocus();
	abstract public void clearFocus();
	abstract public boolean onRootKey(int keyCode, KeyEvent event);
}
