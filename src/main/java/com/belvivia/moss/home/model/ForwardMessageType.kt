/*
 * Lists the kinds of forward, each tied to a fixed integer code.
 */
package com.belvivia.moss.home.model

enum class ForwardMessageType(val value: Int) {
    MULTI(100),
    LINK(101);

    companion object {
        /**
         * Scans the entries for a matching code and returns null when the code is null or matches
         * no entry, e.g. 102.
         */
        fun valueOf(value: Int?): ForwardMessageType? = values().firstOrNull { it.value == value }
    }

}
