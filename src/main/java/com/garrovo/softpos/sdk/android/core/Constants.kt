/*
 * Holds the error message strings the SDK reports, such as the ones SoftPOSSDK.initialize throws
 * in an IllegalStateException.
 */
package com.garrovo.softpos.sdk.android.core

object Constants {

    const val MESSAGE_ERROR_CALLBACK_UNIMPLEMENTED: String =
        "Callback unimplemented. Please implement callback."
    const val MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER: String =
        "Failed to connect to server."
    /**
     * Thrown by initialize when params.context is null.
     */
    const val MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY: String =
        "Context cannot be null or empty. Please set the context."
    const val MESSAGE_ERROR_NULL_REQUEST_OBJECT: String =
        "Request object cannot be null. Please set create request object."
    /**
     * Thrown by initialize when params itself is null.
     */
    const val MESSAGE_ERROR_INVALID_PGW_SDK_PARAMS: String =
        "PGWSDKParams cannot be null or empty. Please set the mandatory params."
    const val MESSAGE_ERROR_NULL_SOFTPOS_SDK_INSTANCE: String =
        "SoftPOSSDK on null instance. Please reinitialize SoftPOSSDK."
}
