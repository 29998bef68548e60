/*
 * Builds request signatures from a parameter string. getOrder splits it on '&', drops the sign,
 * avatar and picture names, sorts the rest by key and joins them as key=value with no separator.
 * getSign prepends the lowercased method name, appends a key, URL-encodes the text as UTF-8 and
 * hashes it with Md5. getSignParams feeds it from a map through RequestParams with
 * CommData.SESSION_KEY.
 */
package com.bravitor.app.util;

import android.text.TextUtils;

import com.bravitor.app.common.CommData;

import java.io.File;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamsUtil {

    public static String getOrder(String paramstr) {
        String[] arrs = paramstr.split("&");

        TreeMap<String, String> map = new TreeMap<String, String>();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < arrs.length; i++) {
            int j = arrs[i].indexOf("=");

            // j > 0 skips items with no '=' and items with an empty name.
            if (j > 0) {
                String paramName = arrs[i].substring(0, j);
                String paramValue = arrs[i].substring(j + 1);

                // The comma-wrapped match makes the exclusion case-insensitive and whole-name
                // only, so "Sign" is dropped but "signature" is kept.
                if (",sign,avatar,picture,".indexOf("," + paramName.toLowerCase() + ",") == -1) {
                    map.put(paramName, paramValue);
                }
            }
        }

        Set<String> keys = map.keySet();
        Iterator<String> its = keys.iterator();

        // TreeMap sorts keys case-sensitively, uppercase before lowercase; "b=2&a=1&sign=x" yields
        // "a=1b=2".
        while (its.hasNext()) {
            String key = its.next();
            String value = map.get(key);
            sb.append(key + "=" + value);
        }

        return sb.toString();
    }

    public static String getSign(String methodName, String params, String key) {
        try {
            // With method "GetUser", params "b=2&a=1" and key k, the hashed text is
            // "getusera=1b=2k" after URL encoding.
            String str = methodName.toLowerCase() + getOrder(params) + key;
            return Md5.MD5(URLEncoder.encode(str, "utf-8")).toLowerCase();
        } catch (Exception ex) {
            // Any failure gives "" rather than an exception.
            return "";
        }
    }

    public static String getTimestamp() {
        // Whole seconds since the Unix epoch, as decimal text.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    public static String getSignParams(String methodName, Map<String, Object> hashMap) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if (!(entry.getValue() instanceof File)) {
                if (!entry.getKey().equals("picture")) {
                    // Values must be non-null, since toString() is called on each; a value
                    // containing '&' or '=' would split differently when getOrder parses it again.
                    params.put(entry.getKey(), TextUtils.isEmpty(entry.getValue().toString()) ? "" : entry.getValue().toString());
                }
            }
        }
        return getSign(methodName, params.toString(), CommData.SESSION_KEY);
    }
}
