package com.garrovo.softpos.sdk.android.payment.minesec

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResponseCode
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSResult
import com.theminesec.lib.dto.transaction.Transaction
import kotlinx.serialization.encodeToString

/**
 * With bypass set, any status reply is reported as success; otherwise only a reply with code
 * "2000" finishes the payment.
 */
internal class TransactionStatusCallback(
    private val payment: MineSecPayment,
    private val transaction: Transaction,
    private val bypass: Boolean,
) : APIResponseCallback {

    override fun onResponse(response: Any?) {
        with(response as TransactionStatusResponse) {
            // For any other code, nothing happens here and the status timer keeps running.
            if (bypass || this.responseCode == "2000") {
                // Stop the status timer
                payment.statusTimer.cancel()
                // Merge into final response object
                payment.finishWithResponse(
                    SoftPOSPaymentResultResponse().apply {
                        this.paymentToken = payment.paymentRequest?.paymentToken.orEmpty()
                        this.transactionStatusResponse = response
                        this.result = SoftPOSResult().apply {
                            // The result carries the transaction status as text and the whole
                            // transaction serialized with payment.json.
                            this.code = transaction.tranStatus.toString()
                            this.message = payment.json.encodeToString(transaction)
                            // Fall back to the request's transaction ID when the transaction has none
                            this.transactionId =
                                transaction.tranId.ifEmpty { payment.paymentRequest?.transactionId.orEmpty() }
                            // Identifies which provider produced the result.
                            this.providerId = payment.providerType.code
                        }
                        // "The payment success, please check
                        // transactionStatusResponse and SoftPOSResult for more information."
                        this.responseCode =
                            SoftPOSPaymentResponseCode.PaymentSuccess
                        // Both success and failure results share the same response object type.
                        this.responseDescription =
                            SoftPOSPaymentResponseCode.PaymentSuccessDescription
                    }
                )
            }
        }
    }

    /**
     * Any transport failure stops polling and ends the payment, even when bypass is set.
     */
    override fun onFailure(error: Throwable) {
        payment.statusTimer.cancel()
        payment.finishWithResponse(
            SoftPOSPaymentResultResponse().apply {
                this.responseCode = SoftPOSPaymentResponseCode.TransactionStatusRequestFailed
                // "The transaction status request failed. Error: %s."
                this.responseDescription =
                    SoftPOSPaymentResponseCode.TransactionStatusRequestFailedDescription.format(
                        error.message.orEmpty()
                    )
            }
        )
    }
}
