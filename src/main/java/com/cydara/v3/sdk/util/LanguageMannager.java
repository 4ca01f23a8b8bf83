/*
 * Applies the app's chosen display language to Android resources by looking up the integer code
 * from ParameterManager.getInstance().getLang() in a static code-to-Locale table. setLocale
 * changes the application context's Resources configuration in place. attachBaseContext, on API 24
 * and above, instead returns a new context built from a configuration carrying that locale. Both
 * read the code each time they run, so it must be stored before they are called.
 */
package com.cydara.v3.sdk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.HashMap;
import java.util.Locale;

public class LanguageMannager {
    private static final String TAG = "LanguageManager";

    private Context mContext;

    private static LanguageMannager manager;


    // 使用hashmap保持一一对应,便于取值
    private static HashMap<Integer, Locale> mAllLanguages = new HashMap<Integer, Locale>(7) {
        {
            put(1, Locale.SIMPLIFIED_CHINESE);
            put(2, Locale.TRADITIONAL_CHINESE);//繁体
            put(3, Locale.US);
            put(4, new Locale("vi", "VN"));//越南
            put(5, new Locale("th", "TH"));//泰国
        }
    };


    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static LanguageMannager getManager() {
        if (null == manager) {
            manager = new LanguageMannager();
        }
        return manager;
    }


    /**
     * Does nothing for a null context. The application context is kept rather than the one passed
     * in, so the stored reference does not tie up an activity.
     */
    public void setLocale(Context context) {
        if (context != null) {
            Locale locale = null;

            final  int language = ParameterManager.getInstance().getLang();

            Log.i(TAG, "setLocale Parameter.get(Parameter.FIELD_LANGUAGE) = " + language);

            locale = mAllLanguages.get(language);

            mContext = context.getApplicationContext();
            Resources resources = mContext.getResources();
            Configuration config = resources.getConfiguration();
            // API 17 and above use setLocale; older levels assign the public locale field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            DisplayMetrics dm = resources.getDisplayMetrics();
            // Writes the changed configuration back into the same Resources object, so later
            // lookups through it use the new locale.
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * Below API 24 the given context comes back unchanged.
     */
    public static Context attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context) {
        Resources resources = context.getResources();
        final  int language = ParameterManager.getInstance().getLang();
        Locale locale = mAllLanguages.get(language);

        Configuration configuration = resources.getConfiguration();

        configuration.setLocale(locale);//api >=17 建议使用

        // Sets the locale list to hold only the chosen locale.
        configuration.setLocales(new LocaleList(locale));

        // Returns a new context; the Resources of the context passed in are not modified.
        return context.createConfigurationContext(configuration);
    }
}
