/*
 * Database failure exception carrying a numeric code, a WCDB flag and message.
 */
package com.belvivia.moss.sdk.model

class DBException(val isWCDB:Boolean,val code:Int, message: String?) : Exception() {

    override val message: String?
    init {
        this.message=message
    }
}
