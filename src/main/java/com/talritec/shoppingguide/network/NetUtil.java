package com.talritec.shoppingguide.network;

import android.content.Context;

import com.talritec.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of a request.
 */
public class NetUtil {

    /** A route name as the server expects it in the "r" parameter: no leading or trailing slash. */
    public static String buildRoute(String route) {
        return route.replaceAll("^/+|/+$", "");
    }

    /** The request's parameters as text, with the login token when a user is logged in. */
    public static Map<String, String> buildParams(Map<String, Object> params, Context context) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (LoginUtil.isLogin(context)) {
            result.put("token", LoginUtil.getToken(context));
        }
        return result;
    }
}
