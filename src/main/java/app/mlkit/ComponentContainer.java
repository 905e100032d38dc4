/*
 * Gathers the provider of each ComponentFactory in a set into a map keyed by class.
 */
package app.mlkit;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Set;

public class ComponentContainer {
    public final HashMap components = new HashMap();

    public ComponentContainer(Set set) {
        // Every element must be a ComponentFactory, otherwise the cast throws ClassCastException;
        // an empty set leaves the map empty.
        for (ComponentFactory factory : (Set<ComponentFactory>) set) {
            // All puts share the ComponentRegistrar.class key, so the map ends with one entry
            // holding the last iterated provider.
            this.components.put(ComponentRegistrar.class, factory.provider);
        }
    }

    @KeepForSdk
    public static class ComponentFactory {
        public final Provider provider;

        public ComponentFactory(Provider provider) {
            this.provider = provider;
        }
    }
}
