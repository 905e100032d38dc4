/*
 * Declares two genders whose constant names are already lowercase.
 */
package com.belvivia.moss.sdk.nostr.model

enum class Gender {
    male,
    female
}
