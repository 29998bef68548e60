// Stand-in for NoHttp's com.yanzhenjie.nohttp.InitializationConfig (NoHttp is not served here):
// the timeouts (milliseconds) and executor given to NoHttp.initialize.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class InitializationConfig {
    final int connectionTimeout;
    final int readTimeout;
    final OkHttpNetworkExecutor networkExecutor;

    private InitializationConfig(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        networkExecutor = builder.networkExecutor;
    }

    /**
     * The context is ignored in this stub, unlike NoHttp, whose builder keeps it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        /**
         * The default executor here is okhttp, whereas NoHttp defaults to its URLConnection
         * executor.
         */
        private OkHttpNetworkExecutor networkExecutor = new OkHttpNetworkExecutor();

        private Builder() {
        }

        public Builder connectionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
