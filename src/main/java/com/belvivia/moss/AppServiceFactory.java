/*
 * Builds one of three app-wide objects on demand, chosen by kind: 0 gives the OkHttp client, 1
 * gives the Coil disk cache for images, and any other value gives the Coil memory cache. Each call
 * builds a new object, so callers that want one shared instance must keep the result themselves.
 */
package com.belvivia.moss;

import android.content.Context;

import com.belvivia.moss.sdk.net.http.HeaderInterceptor;

import java.util.ArrayList;

import coil.disk.DiskCache;
import coil.memory.MemoryCache;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Path;

public final class AppServiceFactory implements Function0<Object> {
    public final int kind;
    public final App app;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                App app = this.app;
                ArrayList items = App.items;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                AppInterceptor appInterceptor = new AppInterceptor();
                // AppInterceptor is added first, and OkHttp runs application interceptors in the
                // order they are added, so it sees each request before the debug interceptors do.
                builder.addInterceptor(appInterceptor);
                if (app.getDebugMode()) {
                    HeaderInterceptor headerInterceptor = new HeaderInterceptor();
                    builder.addInterceptor(headerInterceptor);
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // This is only added when debug mode is on; BODY level logs headers and full
                    // request and response bodies.
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.addInterceptor(loggingInterceptor);
                }
                return builder.build();
            }
            case 1: {
                Context context = this.app;
                ArrayList items = App.items;
                DiskCache.Builder builder = new DiskCache.Builder();
                String separator = Path.DIRECTORY_SEPARATOR;
                // Images are stored in an image_cache folder under the app cache directory.
                builder.directory(Path.get(context.getCacheDir() + "/image_cache", false));
                // The percent is set to zero so that the size comes only from the byte count
                // below. That cap is 1048576000 bytes, or 1000 MiB (1000 × 1048576).
                builder.maxSizePercent(0.0d);
                builder.maxSizeBytes(1048576000L);
                return builder.build();
            }
            default: {
                App app = this.app;
                ArrayList items = App.items;
                MemoryCache.Builder builder = new MemoryCache.Builder(app);
                // Coil sizes the memory cache at a quarter of the memory it treats as available to
                // the app.
                builder.maxSizePercent(0.25d);
                return builder.build();
            }
        }
    }

    public AppServiceFactory(App app, int kind) {
        this.kind = kind;
        this.app = app;
    }
}
