package app.media2

/**
 * Implements the engine type with no members of its own.
 */
class NoopImageEngine : com.luck.picture.lib.engine.b_2
