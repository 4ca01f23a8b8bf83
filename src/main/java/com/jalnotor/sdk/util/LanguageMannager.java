/*
 * Lazily created single instance that sets the app's resource locale from the language value held
 * in Parameter.
 */
package com.jalnotor.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalnotor.sdk.param.Parameter;

import java.util.Locale;

public class LanguageMannager {
    private static LanguageMannager manager;
    private Context mContext ;
    private final static String TAG = "LanguageManager";
    public static LanguageMannager getManager() {
        if (manager == null ) {
            manager = new LanguageMannager();
        }
        return manager;
    }
    
    /**
     * Maps zh to simplified Chinese, zh_hk to traditional Chinese and en to US English, then
     * applies the change through updateConfiguration. Any other value returns before the update
     * and leaves the current locale in place. It works on the application context, which it keeps
     * in mContext.
     */
    public void setLocale(Context context) {
        this.mContext = context.getApplicationContext();
        Log.i(TAG, "setLocale Parameter.get(Parameter.FIELD_LANGUAGE) = " + Parameter.getLanguage());
        
        Resources resources = mContext.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        
        if (Parameter.getLanguage().equals("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (Parameter.getLanguage().equals("zh_hk")) {
            config.locale = Locale.TRADITIONAL_CHINESE;
        } else if (Parameter.getLanguage().equals("en")) {
            config.locale = Locale.US;
        } else {
            return;
        }
        resources.updateConfiguration(config, dm);
    }
}
