/*
 * Names the dev, pre and prod flavors by string value, with exact-match helpers for testing a
 * flavor string.
 */
package com.belvivia.moss.sdk.model

enum class FlavorType(val value: String) {

    DEV(value = "dev"), PRE(value = "pre"), PROD(value = "prod");

    companion object {

        fun isDev(value: String): Boolean {
            return DEV.value == value
        }

        /**
         * Any string other than exactly "prod", including "PROD" or an unknown value, counts as
         * not prod.
         */
        fun isNotProd(value: String): Boolean {
            return PROD.value != value
        }

        fun isPreOrProd(value: String): Boolean {
            return PRE.value == value || PROD.value == value
        }

        fun isPre(value: String): Boolean {
            return PRE.value == value
        }
    }

}
