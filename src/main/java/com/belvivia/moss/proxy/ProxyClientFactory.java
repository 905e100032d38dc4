/*
 * No-argument factory whose mode decides what it builds. Mode 0 returns a File named env_data.json
 * in the app cache directory, and any other mode returns a new OkHttpClient with fixed timeouts.
 * The result is typed Object, so callers must cast it to the type their mode produces.
 */
package com.belvivia.moss.proxy;

import java.io.File;
import java.util.concurrent.TimeUnit;

import activitytracker.AppConfig;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class ProxyClientFactory implements Function0<Object> {
    public final int which;

    public ProxyClientFactory(int which) {
        this.which = which;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0: {
                Lazy<File> envFile = EnvConfigManager.envFile;
                return new File(AppConfig.getContext().getCacheDir(), "env_data.json");
            }
            default: {
                Lazy<File> envFile = EnvConfigManager.envFile;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(10L, unit);
                builder.readTimeout(30L, unit);
                builder.writeTimeout(10L, unit);
                // callTimeout limits the whole call. At 40 seconds it equals a full 10-second
                // connect plus a 30-second read.
                builder.callTimeout(40L, unit);
                return builder.build();
            }
        }
    }
}
