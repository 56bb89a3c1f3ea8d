/*
 * Key strings shared across the SDK. PAYMENT_TOKEN also keys the nonce map sent with a new
 * transaction.
 */
package com.garrovo.softpos.sdk.android.model

internal object Constants {
    const val PAYMENT_REQUEST = "paymentRequest"
    const val ACTIVITY = "activity"

    const val PAYMENT_TOKEN = "paymentToken"
    const val TRANSACTION_ID = "transactionId"
    const val PROFILE_ID = "profileId"

}
