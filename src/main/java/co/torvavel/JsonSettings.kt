/*
 * A Json builder block that ignores unknown keys and encodes default values.
 */
package co.torvavel

import kotlinx.serialization.json.JsonBuilder

internal val JsonSettings: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    encodeDefaults = true
}
