/*
 * A callback contract that takes a source, start and end times, and a completion callback.
 */
package com.belvivia.moss.base.manager


internal interface RoomTransferCallbackHolder {

    fun onTransfer(source: String, start: Long, end: Long, callback: (() -> Unit))
}
