/*
 * Activity base whose resources come from the application context, not the activity.
 */
package com.hk.cydara.anywhere.main;

import android.app.Activity;
import android.content.res.Resources;

public class ActivityBase  extends Activity {
	
	public ActivityBase() {
		
	}
	
	@Override
	public Resources getResources() {
		return getApplicationContext().getResources();
	}

}
