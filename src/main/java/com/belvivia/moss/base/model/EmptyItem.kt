package com.belvivia.moss.base.model

/**
 * The row shown in place of an empty result; tip is a string resource, 0 for none.
 */
class EmptyItem(val tip: Int)
