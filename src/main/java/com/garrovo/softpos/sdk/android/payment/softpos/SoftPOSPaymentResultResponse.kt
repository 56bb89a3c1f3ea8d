package com.garrovo.softpos.sdk.android.payment.softpos

import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.garrovo.softpos.sdk.android.model.BasePaymentResultResponse
import kotlinx.parcelize.Parcelize

/**
 * Payment result returned to the client side.
 */
@Parcelize
class SoftPOSPaymentResultResponse : BasePaymentResultResponse(), Parcelable {
    // Payment token of the payment request
    var paymentToken: String = ""

    /**
     * Defaults to an empty response, so failure results carry no status data.
     */
    var transactionStatusResponse: TransactionStatusResponse = TransactionStatusResponse()

    // Payment result from SoftPOS SDK
    var result: SoftPOSResult = SoftPOSResult()
}
