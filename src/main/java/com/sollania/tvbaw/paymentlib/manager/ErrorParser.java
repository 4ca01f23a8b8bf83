/*
 * Converts failures into values the app uses. getErrorCode maps HTTP status strings to negative
 * codes. parseError decodes a Volley error's response body as UTF-8 JSON into a BaseResponse
 * subtype.
 */
package com.sollania.tvbaw.paymentlib.manager;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sollania.tvbaw.paymentlib.model.BaseResponse;

import java.io.UnsupportedEncodingException;

public class ErrorParser {

    private static ErrorParser instance;

    public static ErrorParser getInstance() {
        if (instance == null) {
            instance = new ErrorParser();
        }

        return instance;
    }

    /**
     * Only "400", "401" and "403" have their own codes. For example, "401" gives -2000, and "500",
     * null or any other text gives -1000.
     */
    public int getErrorCode(String code) {
        if (TextUtils.equals(code, "400")) {
            return -1002;

        } else if (TextUtils.equals(code, "401")) {
            return -2000;

        } else if (TextUtils.equals(code, "403")) {
            return -1003;
        }

        return -1000;
    }

    /**
     * This method is static, so callers use it without getInstance. With no network response or no
     * body, json stays null and Gson returns null, so callers must handle a null result.
     */
    public static <T extends BaseResponse> T parseError(Class<T> cls, VolleyError error) {
        String json = null;

        try {
            if (error.networkResponse != null
                    && error.networkResponse.data != null) {
                json = new String(error.networkResponse.data, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignored) {

        }

        return new Gson().fromJson(json, cls);
    }
}
