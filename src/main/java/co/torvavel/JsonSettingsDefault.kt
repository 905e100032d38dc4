/*
 * Sets the same two Json options as JsonSettings, through an object that implements the builder
 * function type.
 */
package co.torvavel

import kotlinx.serialization.json.JsonBuilder

internal object JsonSettingsDefault : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.encodeDefaults = true
    }
}
