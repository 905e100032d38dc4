package app.mlkit;

/**
 * Base class of ComponentRegistrar; ComponentRegistrar adds only its Marker type, so this declares
 * no members.
 */
public abstract class RegistrarBase {
}
