/*
 * Holds the placeholder and error drawables for a Coil load, with circle-crop transformation and
 * fill scaling unless given.
 */
package com.belvivia.moss.base.util

import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.Transformation

data class LoadConfig(
    val placeholderRes: Int,
    val errorRes: Int,
    val transformation: Transformation = CircleCropTransformation(),
    val scale: Scale = Scale.FILL
)
