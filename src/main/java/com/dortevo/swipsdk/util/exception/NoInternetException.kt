/*
 * An IOException for missing connectivity, which toProbeException maps to NO_INTERNET_CONNECTION.
 */
package com.dortevo.swipsdk.util.exception

import java.io.IOException

class NoInternetException(
    message: String = "No internet connection",
) : IOException(message)
