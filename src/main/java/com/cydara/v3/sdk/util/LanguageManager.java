package com.cydara.v3.sdk.util;

import android.content.Context;

/**
 * Entry point the screens use to apply the saved language; the locale work is done by
 * {@link LanguageMannager}.
 */
public class LanguageManager {

    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (null == instance) {
            instance = new LanguageManager();
        }
        return instance;
    }

    /** Wraps the base context with the saved locale (API 24+). */
    public static Context wrapContext(Context context) {
        return LanguageMannager.attachBaseContext(context);
    }

    /** Applies the saved language to the application resources. */
    public void applyLanguage(Context context) {
        LanguageMannager.getManager().setLocale(context);
    }

    public void attach(Context context) {
        applyLanguage(context);
    }

    public void init(Context context) {
        applyLanguage(context);
    }

    public void updateLanguage(Context context) {
        applyLanguage(context);
    }

    public void applyLocale(Context context) {
        applyLanguage(context);
    }

    public void updateLocale(Context context) {
        applyLanguage(context);
    }
}
