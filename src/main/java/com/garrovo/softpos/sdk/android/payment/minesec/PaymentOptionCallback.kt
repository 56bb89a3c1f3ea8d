/*
 * Handles the gateway's reply to the payment option request for a MineSecPayment. A reply with
 * code "0000" is stored on the payment, and then requestOptionDetail is called. Any other code, or
 * a transport failure, ends the payment through finishWithResponse with code
 * PaymentOptionRequestFailed and the error text in the description. The callback keeps no state
 * beyond the payment it reports to.
 */
package com.garrovo.softpos.sdk.android.payment.minesec

import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResponseCode
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment.Companion.requestOptionDetail
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment.Companion.setOptionResponse

internal class PaymentOptionCallback(private val payment: MineSecPayment) : APIResponseCallback {

    override fun onResponse(response: Any?) {
        // The reply must be a PaymentOptionResponse, because a null or any other type makes this
        // cast throw.
        handlePaymentOptionResponse(response as PaymentOptionResponse)
    }

    fun handlePaymentOptionResponse(response: PaymentOptionResponse) {
        if (response.responseCode == "0000") {
            payment.setOptionResponse(response)
            payment.requestOptionDetail()
        } else {
            // For example, code "1001" with description "Declined" becomes "The payment option
            // request failed. Error: 1001 : Declined."
            payment.finishWithResponse(
                SoftPOSPaymentResultResponse().apply {
                    this.responseCode = SoftPOSPaymentResponseCode.PaymentOptionRequestFailed
                    // "The payment option request failed. Error: %s."
                    this.responseDescription =
                        SoftPOSPaymentResponseCode.PaymentOptionRequestFailedDescription.format(
                            "${response.responseCode} : ${response.responseDescription}"
                        )
                }
            )
        }
    }

    override fun onFailure(error: Throwable) {
        // A null error message becomes empty, which gives "The payment option request failed.
        // Error: ."
        payment.finishWithResponse(
            SoftPOSPaymentResultResponse().apply {
                this.responseCode = SoftPOSPaymentResponseCode.PaymentOptionRequestFailed
                // "The payment option request failed. Error: %s."
                this.responseDescription =
                    SoftPOSPaymentResponseCode.PaymentOptionRequestFailedDescription.format(
                        error.message.orEmpty()
                    )
            }
        )
    }
}
