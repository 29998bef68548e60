/*
 * Collects request parameters as strings in a HashMap: each put overload converts its value with
 * String.valueOf and stores it under the key, replacing any earlier value. toString joins the
 * pairs as key=value separated by '&', the form ParamsUtil.getOrder parses. HashMap order is
 * unspecified, so the order of the pairs is not fixed and sorting is left to the signer.
 */
package com.bravitor.app.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * 类描述：用于组装http请求参数
 */
public class RequestParams {
    /**
     * Assigned only in the constructor, so it is never null afterwards and the null checks in the
     * methods never take effect.
     */
    private Map<String, String> params = null;
    public RequestParams() {
        params = new HashMap<String, String>();
    }

    public void put(String key, String value) {
        if (params == null) {
            return;
        }
        // A null value is stored as is and later printed as "null" by toString.
        params.put(key, value);
    }
    public void put(String key, int value) {
        if (params == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        if (params == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void put(String key, byte value) {
        if (params == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void put(String key, char value) {
        if (params == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void put(String key, short value) {
        if (params == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        if (params == null) {
            return;
        }
        // String.valueOf gives "1.5" for 1.5f and "100.0" for 100f, so whole floats gain a ".0"
        // suffix.
        params.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        if (params == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        if (params == null) {
            return;
        }
        // Booleans become "true" or "false".
        params.put(key, String.valueOf(value));
    }

    public void remove(String key) {
        if (params == null) {
            return;
        }
        params.remove(key);
    }

    /**
     * The return type is Object, but the value is always a String or null.
     */
    public Object get(String key) {
        if (params != null && params.containsKey(key)) {
            return params.get(key);
        }
        return null;
    }

    @Override
    public String toString() {
        String result = "";
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                // Keys and values are not URL-encoded; {a=1, b=2} builds "&a=1&b=2" in some order
                // before the first '&' is cut.
                result += "&" + key + "=" + value;
            }
            if (result.length() > 0) {
                // Removes the leading '&'; an empty map yields "".
                result = result.substring(1);
            }
        }
        return result;
    }
}
