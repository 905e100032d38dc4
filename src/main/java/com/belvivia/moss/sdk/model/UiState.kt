/*
 * Describes screen state as a sealed hierarchy, so a when over a UiState covers every case without
 * an else branch. Because T is covariant, the single Default object, typed UiState<Nothing>, fits
 * any UiState<T>.
 */
package com.belvivia.moss.sdk.model

/**
 * The state a view model hands its screen: nothing yet, loading, data, or an error.
 */
sealed class UiState<out T> {
    /** Before anything was asked for. */
    object Default : UiState<Nothing>()

    /**
     * loading is null by default; a UiLoading only adds a type for screens that need to tell loads
     * apart.
     */
    class Loading<T>(val loading: UiLoading? = null) : UiState<T>()

    class Success<T>(val data: T) : UiState<T>()

    class Error<T>(val e: UiError) : UiState<T>()

    /** A failure that is only told to the user. */
    class Failed<T>(val message: String?) : UiState<T>()

    /** A message for a toast. */
    class Toast<T>(val message: String?) : UiState<T>()
}

/**
 * An error as the screen shows it: a code and the text for the user.
 */
open class UiError(val code: Int, val message: String?)

/**
 * What a Loading state is loading; type tells the screens apart (e.g. 1: switching accounts).
 */
class UiLoading(val type: Int = 0)

/**
 * Errors of the app itself.
 */
object MossError {
    /**
     * These errors are singletons with fixed codes, so they can be compared by identity.
     */
    object InternalError : UiError(-100, "internal error")
    object PrivateKeyError : UiError(-101, "invalid private key")
}

/**
 * Errors from the relays.
 */
object NostrError {
    /**
     * This is a class, not an object: each use creates a new instance with the same code, -200.
     */
    class DeletedAccountError : UiError(-200, "account deleted")
}
