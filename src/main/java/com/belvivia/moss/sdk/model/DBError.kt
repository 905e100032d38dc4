package com.belvivia.moss.sdk.model

/**
 * Codes 100 and 101 come from the local database, not the server.
 */
object DBError {
    class DBError : UiError(100, "db error")
    class NotFoundError : UiError(101, "data not found")
    // The chat screen's names for a failed query and an unknown database error.
    class QueryFailed : UiError(100, "db query failed")
    class Unknown : UiError(100, "db error")
}
