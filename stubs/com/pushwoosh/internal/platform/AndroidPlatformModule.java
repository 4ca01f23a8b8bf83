// Stand-in for the Pushwoosh 5 SDK's AndroidPlatformModule: getApplicationContext() gives the
// running application (the SDK keeps it from its start-up; here it is asked of the platform).
package com.pushwoosh.internal.platform;

import android.content.Context;

public class AndroidPlatformModule {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
