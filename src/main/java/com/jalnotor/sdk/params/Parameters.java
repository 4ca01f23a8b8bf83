/*
 * Values are kept as strings in one private preferences file; numbers are turned into strings on
 * write and parsed with Util.parseInt on read. Alongside these accessors sit constants for
 * language names, three-letter language codes and subtitle choices.
 */
package com.jalnotor.sdk.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.base.util.Util;

/**
 * Static accessors over a SharedPreferences store. Every getter and setter is a no-op or returns a
 * default until init has set preferences.
 */
public final class Parameters {

    private static String keys[] = {"user", "password", "language",
            "terminal_id", "terminal_type", "remember_password",
            "auto_login", "protocol", "ocs", "authen_enable", "ad_enable",
            "epgs", "epg", "use_https", "audio_lang",
            "subtitle_lang", "subtile_font_size", "log_server", "soft_version", "mac", "hard_ver"};

    private static String keyPrefix = "";

    private static SharedPreferences preferences;

    /**
     * Opens the store that these keys belong to, the one Parameter keeps ("otto_parameter").
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("otto_parameter", Context.MODE_PRIVATE);
    }

    public static String getUser() {
        if (null == preferences) {
            // Returns "" rather than null, so callers can use the result without a null check.
            Log.e("Parameter", "get you should call init first...key : " + "user");
            return "";
        }
        return preferences.getString("user", "");
    }

    public static void setBrightness(int brightness) {
        // Stored as a decimal string under "player_brightness", for example 80 becomes "80".
        String value = String.valueOf(brightness);
        if (null == preferences) {
            Log.e("Parameter", " set you should call init first...");
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("player_brightness", value);
        // commit writes synchronously on the calling thread; its success result is ignored.
        edit.commit();
    }

    public static int getSubtitleFontSize() {
        String stringSize = "0";
        if (null == preferences) {
            Log.e("Parameter", "get you should call init first...");
            return Util.parseInt("");
        }

        // The key is spelled "subtile_font_size", as in keys; a writer must use the same spelling.
        // A missing entry yields "0".
        stringSize = preferences.getString("subtile_font_size", "0");
        // getString returns the default only when the key is absent, so this covers a null result.
        if (stringSize == null) {
            stringSize = "0";
        }
        return Util.parseInt(stringSize);
    }

    // lang
    public static String mandarinName = "Mandarin";
    public static String cantoneseName = "cantonese";
    /**
     * "zho" and "chi" are the ISO 639-2 terminology and bibliographic codes for Chinese; the other
     * Iso fields below are ISO 639-2 codes as well.
     */
    public static String chineseZho = "zho";
    public static String chineseIso = "chi";

    public static String englishIso = "eng";
    public static String japaneseIso = "jpn";
    public static String koreanIso = "kor";
    public static String frenchIso = "fra";
    public static String vietnameseIso = "vie";
    //    thai：泰文
    public static String thaiIso = "tha";
    //	khmer：柬埔寨
    public static String khmerIso = "khm";
    //    burmese：緬甸
    public static String burmeseIso = "mya";
    //    lao：老挝
    public static String laoIso = "lao";

    /**
     * These hold the same strings as chineseIso, chineseZho and englishIso except chs, so matching
     * against either name gives the same result.
     */
    public static String chineseChi = "chi";
    public static String chineseChs = "chs";
    public static String chineseZhoAlt = "zho";
    public static String englishEngAlt = "eng";

    public static String NO_SUBTITLE = "close";
    public static String EMPTY = "";
}
