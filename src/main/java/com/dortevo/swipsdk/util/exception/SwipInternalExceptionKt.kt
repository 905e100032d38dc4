/*
 * Logs an internal error type at level 5, falling back to the enum name when no message is given.
 */
@file:JvmName("SwipInternalExceptionKt")

package com.dortevo.swipsdk.util.exception

import logging.SdkLogger as Logger

fun SwipInternalExceptionType.errorHandle(errorMessage: String? = null): Unit =
    Logger.log(5, errorMessage ?: this.name, null)
