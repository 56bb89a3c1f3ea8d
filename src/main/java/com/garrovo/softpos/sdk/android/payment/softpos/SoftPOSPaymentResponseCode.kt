package com.garrovo.softpos.sdk.android.payment.softpos

/**
 * SoftPOS payment response codes
 * list of all response codes for SoftPOS transaction
 */
object SoftPOSPaymentResponseCode {

    /**
     * Several failure kinds below share "0099", so only the description tells them apart.
     */
    const val ValidationFailed = "0099"
    const val ValidationFailedDescription =
        "Validation failed due to invalid value for %s, these value are required for the payment."

    /**
     * Shares "0099"; tell it apart by its description.
     */
    const val InvalidPaymentResultResponseCallback = ValidationFailed
    const val InvalidPaymentResultResponseCallbackDescription =
        "The payment result response callback cannot be null. Please set the payment result response callback."

    /**
     * Shares "0099"; details are in SoftPOSResult.
     */
    const val ThirdPartySDKFailed = ValidationFailed
    const val ThirdPartySDKFailedDescription =
        "Third party SDK failed. please check SoftPOSResult for more information."

    /**
     * Shares "0099"; the %s placeholder takes the error text.
     */
    const val LaunchPaymentActivityFailed = ValidationFailed

    // "Launch payment activity failed. Error: %s."
    const val LaunchPaymentActivityFailedDescription = "Launch payment activity failed. Error: %s."

    /**
     * Shares "0099"; this description has no placeholder.
     */
    const val PaymentInfoInitializationFailed = ValidationFailed

    // "The payment info initialization failed."
    const val PaymentInfoInitializationFailedDescription = "The payment info initialization failed."

    /**
     * "0000" here is the SDK's own result code, not the gateway reply code checked in the
     * callbacks.
     */
    const val PaymentSuccess = "0000"
    const val PaymentSuccessDescription =
        "The payment success, please check transactionStatusResponse and SoftPOSResult for more information."

    const val PaymentFailed = "0001"
    const val PaymentFailedDescription =
        "The payment failed, please check SoftPOSResult for more information."

    /**
     * The %s descriptions take either "code : description" from the gateway or an exception
     * message.
     */
    const val PaymentOptionRequestFailed = "0002"

    // "The payment option request failed. Error: %s."
    const val PaymentOptionRequestFailedDescription =
        "The payment option request failed. Error: %s."

    const val TransactionStatusRequestFailed = "0003"
    // "The transaction status request failed. Error: %s."
    const val TransactionStatusRequestFailedDescription =
        "The transaction status request failed. Error: %s."

    const val PaymentOptionDetailRequestFailed = "0004"
    // "The payment option detail request failed. Error: %s.",
    const val PaymentOptionDetailRequestFailedDescription =
        "The payment option detail request failed. Error: %s."

    /**
     * Its description also takes one %s argument.
     */
    const val InvalidPaymentMethods = "0005"
    // "Invalid payment methods, please check with support team. Error: %s.",
    const val InvalidPaymentMethodsDescription =
        "Invalid payment methods, please check with support team. Error: %s."
}
