/*
 * An IOException for which errorHandle skips the listener once an auth token is stored.
 */
package com.dortevo.swipsdk.util.exception

import java.io.IOException

class NotInitializedException(
    message: String = "Swip is not initialized",
) : IOException(message)
