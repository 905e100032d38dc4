package annotations

import kotlin.RequiresOptIn as k1_2

/**
 * RUNTIME 注解，用于确保运行时可见。
 */
@Retention(AnnotationRetention.RUNTIME)
@k1_2
annotation class RuntimeMetadataMarker
