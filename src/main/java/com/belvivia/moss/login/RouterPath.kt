/*
 * Holds the path strings shared by the route groups and by the screens that navigate, so each path
 * is written in one place.
 */
package com.belvivia.moss.login

/**
 * ARouter paths of the login screens. The first segment of a path is its ARouter group.
 */
object RouterPath {
    object Login {
        const val LOGIN = "/login/login"

        object Creation {
            const val CREATE_ID = "/login/create_id"
        }
    }

    object KeyStore {
        const val SCAN = "/keystore/scan"
    }
}
