/*
 * An empty class with no members, kept by @Keep through code shrinking.
 */
package app.startup;

import androidx.annotation.Keep;

@Keep
public final class StartupMarker {
}
