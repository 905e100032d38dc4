package com.belvivia.moss.base.model

/**
 * The closing row of a list, e.g. the count of its entries.
 */
class Footer(val text: String)
