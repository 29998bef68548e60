// Stand-in for NoHttp's com.yanzhenjie.nohttp.Logger (NoHttp is not served here):
// the log tag the requests are logged under.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static String sTag = "NoHttp";

    public static void setTag(String tag) {
        sTag = tag;
    }

    static void d(String msg) {
        Log.d(sTag, msg);
    }
}
