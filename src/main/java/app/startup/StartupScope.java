/*
 * Holds only an empty nested Marker class, and neither class declares any members.
 */
package app.startup;

public final class StartupScope {
    public static final class Marker {
    }
}
