package com.belvivia.moss;

import android.content.Context;

import com.belvivia.moss.sdk.net.http.HeaderInterceptor;

import java.util.ArrayList;

import okhttp3.l0_2;

import okio.Path;

/**
 * Each instance builds one app-wide service chosen by kind: 0 an HTTP client, 1 the image disk
 * cache, anything else the image memory cache.
 */
public final class AppServiceFactory implements functions.Action {
    public final int kind;
    public final App app;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                App app = this.app;
                ArrayList items = App.items;
                l0_2.a_2 builder = new l0_2.a_2();
                AppInterceptor appInterceptor = new AppInterceptor();
                // The app interceptor is added first, so it runs before the debug-only
                // interceptors added below.
                builder.c.add(appInterceptor);
                // The header and body-logging interceptors are attached only in debug mode, so
                // release builds never log request or response bodies.
                if (app.debugMode) {
                    HeaderInterceptor headerInterceptor = new HeaderInterceptor();
                    builder.c.add(headerInterceptor);
                    okhttp3.logging.a_2 loggingInterceptor = new okhttp3.logging.a_2();
                    loggingInterceptor.b = okhttp3.logging.a_2.a_3.BODY;
                    builder.c.add(loggingInterceptor);
                }
                return new l0_2(builder);
            }
            case 1: {
                Context context = this.app;
                ArrayList items = App.items;
                coil.disk.a_2.a_3 builder = new coil.disk.a_2.a_3();
                String separator = Path.b;
                builder.a = Path.a_2.a(context.getCacheDir() + "/image_cache", false);
                // A zero fraction with the fixed size below makes the disk cache limit exactly
                // 1048576000 bytes (1000 MiB), whatever the free space.
                builder.c = 0.0d;
                builder.f = 1048576000;
                return builder.a();
            }
            default: {
                App app = this.app;
                ArrayList items = App.items;
                coil.memory.c_2.a_2 builder = new coil.memory.c_2.a_2(app);
                // The memory cache may take up to a quarter of the app's available memory.
                builder.b = 0.25d;
                return builder.a();
            }
        }
    }

    public AppServiceFactory(App app, int kind) {
        this.kind = kind;
        this.app = app;
    }
}
