/*
 * Keeps the login state in a private preferences file. saveLogin writes the token and name in one
 * edit, logout clears the whole file, and isLogin counts any non-empty token as logged in.
 */
package com.talritec.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The login state, kept in SharedPreferences: the server's token and the user's name.
 */
public class LoginUtil {

    private static final String PREFS = "login";

    /**
     * Uses the application context, so every caller reaches the same file whatever context it
     * passes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing token reads as the empty string, so this is false before any login and after
     * logout.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("name", "");
    }

    public static void saveLogin(Context context, String token, String name) {
        prefs(context).edit().putString("token", token).putString("name", name).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
