/*
 * Chooses by kind. Kind 19 casts target to n_2 and builds its result from n_2.d and b_2.b. Kind 20
 * casts target to h_2 and passes it with its k to h2_2.a. Any other kind gives null.
 */
package com.belvivia.moss.wallet.red_packet

/**
 * Moved out of ActionDispatcher, whose kinds 19 and 20 no caller passes: kotlinx.serialization's
 * building of the "kotlinx.serialization.Polymorphic" descriptor, written in the library's renamed
 * internal names (n_2, descriptors.b_2, internal.h2_2 ...), which no served artifact exposes.
 *
 * Not built (build/not-built/part08-wallet.txt), since it cannot compile.
 */
import com.belvivia.moss.wallet.WalletActionDispatcher
import kotlinx.serialization.internal.h2_2

/**
 * For kinds 19 and 20, a target that is null or of another type throws at the cast.
 */
internal fun polymorphicDescriptorKind(kind: Int, target: Any?): Any? = when (kind) {
    19 -> {
        val serializer = target as kotlinx.serialization.n_2
        val typeParameters = arrayOf<kotlinx.serialization.descriptors.f_2>()
        // Kind 29 of WalletActionDispatcher, given the same serializer, goes to n_2.d as its last
        // argument.
        val builderAction = WalletActionDispatcher(serializer, 29)
        // Builds a descriptor named "kotlinx.serialization.Polymorphic" with no type
        // parameters, then combines it with the serializer's own value.
        kotlinx.serialization.descriptors.b_2.b(
                kotlinx.serialization.descriptors.n_2.d(
                        "kotlinx.serialization.Polymorphic",
                        kotlinx.serialization.descriptors.d_2.a_2.a,
                        typeParameters,
                        builderAction
                ),
                serializer.a
        )
    }
    20 -> {
        val descriptor = target as kotlinx.serialization.descriptors.h_2
        h2_2.a(descriptor, descriptor.k)
    }
    else -> null
}
