/*
 * Callback contract for receiving an updated Domain or a raised exception.
 */
package com.dortevo.swipsdk.listener

import com.dortevo.swipsdk.api.model.Domain

interface SwipEventListener {
    fun onDomainUpdated(domain: Domain)
    fun onException(swipException: Exception)
}
