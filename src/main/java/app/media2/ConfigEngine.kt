package app.media2

/**
 * limitSize is stored but not read here.
 */
class ConfigEngine constructor(val limitSize: Boolean) : com.luck.picture.lib.engine.d_2
