package com.dortevo.swipsdk.util.enums

/**
 * Each environment pairs a config URL with an API base URL; alternate hosts default to an empty
 * array. The two URLs can be set, so that tests and the start command point an environment at
 * servers on this machine.
 */
enum class SwipEnvironment(
    internal var configUrl: String,
    internal var baseUrl: String,
    internal val alternateBaseUrl:Array<String> = arrayOf()
) {
    DEV(
        "https://config-dev.service.example/","https://api-dev.service.example/"),

    STAGING(
        "https://config-staging.service.example/", "https://api-staging.service.example/"),

    PREPROD(
        "https://config-preprod.service.example/", "https://api-preprod.service.example/"),

    /**
     * Only PROD lists alternate hosts, given as bare host names without scheme or trailing slash,
     * unlike the base URLs.
     */
    PROD(
        "https://config.service.example/",
        "https://api.service.example/",
        arrayOf(
            "alt01.service.example",
            "alt02.service.example",
            "alt03.service.example",
            "alt04.service.example",
            "alt05.service.example",
            "alt06.service.example",
            "alt07.service.example",
            "alt08.service.example",
            "alt09.service.example",
            "alt10.service.example",
            "alt11.service.example",
            "alt12.service.example",
            "alt13.service.example",
            "alt14.service.example",
            "alt15.service.example",
            "alt16.service.example",
            "alt17.service.example",
            "alt18.service.example",
            "alt19.service.example",
            "alt20.service.example",
            "alt21.service.example",
            "alt22.service.example",
            "alt23.service.example",
            "alt24.service.example",
            "alt25.service.example",
            "alt26.service.example",
            "alt27.service.example",
            "alt28.service.example",
            "alt29.service.example",
            "alt30.service.example",
        )
    ),
}
