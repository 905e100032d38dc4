package util

/**
 * A base URL as Retrofit takes it: a bare host gets https://, and the URL ends with a slash.
 * A URL that already names its scheme keeps it.
 */
fun String.normalize(): String {
    val url = trim()
    val withScheme = if (url.contains("://")) url else "https://$url"
    return if (withScheme.endsWith("/")) withScheme else "$withScheme/"
}
