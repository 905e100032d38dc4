/*
 * Final RegistrarBase subclass that adds only an empty nested Marker type.
 */
package app.mlkit;

public final class ComponentRegistrar extends RegistrarBase {

    public static class Marker {
    }
}
