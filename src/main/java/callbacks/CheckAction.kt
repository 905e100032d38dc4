package callbacks

/**
 * The spanner of app.spans: gets one match and returns its span (or an array or list of spans),
 * or the text that replaces it.
 */
typealias CheckAction = (MatchResult) -> Any?
