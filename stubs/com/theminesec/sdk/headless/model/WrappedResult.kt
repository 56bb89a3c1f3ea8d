// Stand-in for the card-reading SoftPOS SDK's result type (see stubs/ in the README).
package com.theminesec.sdk.headless.model

import kotlinx.serialization.Serializable

sealed class WrappedResult<out T> {
    data class Success<out T>(val value: T) : WrappedResult<T>()

    @Serializable
    data class Failure(val code: Int, val message: String) : WrappedResult<Nothing>()
}
