package com.belvivia.moss.call.ws

/**
 * The process-wide call socket, under the name most of the call code uses.
 */
typealias CallSocket = CallSocket2
