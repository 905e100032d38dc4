/*
 * Runs startup components declared in a metadata Bundle. discoverAndInitialize collects each key
 * whose value matches a string resource and whose class implements Initializer. doInitialize then
 * builds each one depth first, after its dependencies. Results are cached per class, so a
 * component needed by several others is created once, and the initializing set tracks components
 * still being built so cycles are caught.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.app.android.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;

    public final Context appContext;
    public final HashSet<Class<? extends Initializer<?>>> discovering;
    public final HashMap<Class<?>, Object> results;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovering = new HashSet<>();
        this.results = new HashMap<>();
    }

    /**
     * Double-checked locking on lock with a volatile field creates one instance. Only the first
     * caller's context is used, reduced to its application context, and later contexts are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public void discoverAndInitialize(Bundle metadata) {
        String startupValue = appContext.getString(R.string.androidx_startup);
        if (metadata == null) {
            return;
        }
        try {
            HashSet<Class<?>> initializing = new HashSet<>();
            for (String key : metadata.keySet()) {
                String value = metadata.getString(key, null);
                // Only entries whose string value equals the startup resource count, and classes
                // that do not implement Initializer are skipped. A key naming a class that cannot
                // be loaded aborts discovery with StartupException.
                if (startupValue.equals(value)) {
                    Class<?> clazz = Class.forName(key);
                    if (Initializer.class.isAssignableFrom(clazz)) {
                        discovering.add((Class<? extends Initializer<?>>) clazz);
                    }
                }
            }
            // HashSet iteration order is unspecified, so the build order comes from dependencies()
            // rather than from discovery order.
            for (Class<? extends Initializer<?>> initializer : discovering) {
                doInitialize(initializer, initializing);
            }
        } catch (ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
    }

    public Object doInitialize(
            Class<? extends Initializer<?>> component,
            HashSet<Class<?>> initializing
    ) {
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        Object result;
        try {
            if (tracingEnabled) {
                androidx.tracing.Trace.beginSection(component.getSimpleName());
            }
            // Example: A depends on B and B depends on A. Building A adds A and then B to the set.
            // B then asks for A, which is still present, so this throws, and each enclosing call
            // rewraps the error in StartupException.
            if (initializing.contains(component)) {
                throw new IllegalStateException(
                        "Cannot initialize " + component.getName() + ". Cycle detected.");
            }
            if (!results.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer<?> instance = component.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!results.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    result = instance.create(appContext);
                    initializing.remove(component);
                    results.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = results.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }
}
