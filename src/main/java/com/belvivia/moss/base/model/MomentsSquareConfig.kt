package com.belvivia.moss.base.model

import java.io.Serializable

/**
 * Where the moments square was left: feed cursor, page and first visible position (-1 unknown).
 * Written to the moments cache with Java serialization.
 */
class MomentsSquareConfig(
    val feedCursor: String?,
    val feedPage: Int,
    val position: Int,
) : Serializable
