/*
 * Application subclass that records itself as a static singleton and sets up NoHttp with connect
 * and read timeouts over an OkHttp executor.
 */
package com.bravitor.app.common;

import android.support.multidex.MultiDexApplication;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

public class BaseApplication extends MultiDexApplication {

    private static BaseApplication _instence;

    private static String cacheDir = "";


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned ahead of the NoHttp setup; getInstance returns null until this line has run.
        _instence = this;
        Logger.setTag("daodan");


        /**
         * NoHttp初始化
         */
        InitializationConfig config = InitializationConfig.newBuilder(this)
                // 全局连接超时时间，单位毫秒。
                .connectionTimeout(20 * 1000)
                // 全局服务器响应超时时间，单位毫秒。
                .readTimeout(20 * 1000)
                .networkExecutor(new OkHttpNetworkExecutor())
                .build();

        // Applies the built configuration process-wide, and 20 * 1000 gives 20000 ms for both
        // timeouts.
        NoHttp.initialize(config);

    }

    public static BaseApplication getInstance() {

        return _instence;
    }

}
