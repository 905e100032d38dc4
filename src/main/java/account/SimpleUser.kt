/*
 * Holds one account's immutable display fields, made Parcelable by Parcelize so instances can
 * travel in Bundles and Intents.
 */
package account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleUser(
    val name: String,
    val avatar: String,
    val privateKey: String,
    val isCurrentUser: Boolean,
    val description: String,
) : Parcelable
