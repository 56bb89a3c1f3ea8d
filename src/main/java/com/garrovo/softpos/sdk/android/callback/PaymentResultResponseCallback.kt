package com.garrovo.softpos.sdk.android.callback

/**
 * Generic callback interface for SoftPOS payment operations.
 *
 */
interface PaymentResultResponseCallback<T> {

    /**
     * Called when the operation returns a result.
     *
     * @param response The result object.
     */
    fun onResponse(response: T)

    /**
     * Called when the operation fails.
     *
     * @param error The exception or error details.
     */
    fun onFailure(error: Throwable)
}
