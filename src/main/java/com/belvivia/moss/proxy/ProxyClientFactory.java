package com.belvivia.moss.proxy;

import java.io.File;
import java.util.concurrent.TimeUnit;

import activitytracker.AppConfig;

import functions.Action;

import kotlin.l0_2;

import okhttp3.OkHttpClient;

import util.DurationUtil;

/**
 * Lazy factory for the env config; which 0 gives the cache file env_data.json, any other value
 * builds a new HTTP client on each call.
 */
public final class ProxyClientFactory implements Action {
    public final int which;

    public ProxyClientFactory(int which) {
        this.which = which;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0: {
                l0_2 envFile = EnvConfigManager.envFile;
                return new File(AppConfig.getContext().getCacheDir(), "env_data.json");
            }
            default: {
                l0_2 envFile = EnvConfigManager.envFile;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Values are in seconds, 10, 30 and 10; the fourth timeout is 40 seconds stored as
                // milliseconds.
                builder.a(10L);
                builder.b(30L);
                builder.c(10L);
                builder.v = DurationUtil.toMillis(40L);
                return new OkHttpClient(builder);
            }
        }
    }
}
