// Stand-in for Countly's native crash handler (ly.count.android:sdk-native is not served, and its
// .so files only load on Android devices). Native crashes cannot happen on the JVM, so there is
// nothing to install.
package ly.count.android.sdknative;

import android.content.Context;

public final class CountlyNative {

    private CountlyNative() {}

    /** Installs the native crash handler; returns whether it is active. */
    public static boolean initNative(Context context) {
        // Installs nothing and returns false, unlike Countly's.
        return false;
    }
}
