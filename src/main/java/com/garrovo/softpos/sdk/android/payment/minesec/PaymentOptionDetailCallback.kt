/*
 * Handles the gateway's reply to the payment option detail request for a MineSecPayment. Code
 * "0000" stores the detail reply on the payment and then launches CollectPaymentEventsCoroutine in
 * the payment's lifecycleScope. Any other code, or a transport failure, finishes the payment with
 * PaymentOptionDetailRequestFailed, which is a different code from the option step's
 * PaymentOptionRequestFailed. The error text goes into the description.
 */
package com.garrovo.softpos.sdk.android.payment.minesec

import androidx.lifecycle.lifecycleScope
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResponseCode
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.proguard.CollectPaymentEventsCoroutine
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment.Companion.setOptionDetailResponse
import kotlinx.coroutines.launch

internal class PaymentOptionDetailCallback(private val payment: MineSecPayment) :
    APIResponseCallback {

    override fun onResponse(response: Any?) {
        // A null reply or a reply of another type makes this cast throw instead of reaching the
        // failure path.
        handlePaymentOptionDetailResponse(response as PaymentOptionDetailResponse)
    }

    fun handlePaymentOptionDetailResponse(response: PaymentOptionDetailResponse) {
        if (response.responseCode == "0000") {
            // The detail reply is stored before the launch, so it is already set when the
            // coroutine starts. Because the coroutine runs in the payment's lifecycleScope, it is
            // cancelled when that lifecycle is destroyed.
            payment.setOptionDetailResponse(response)
            // Start collecting payment events asynchronously
            payment.lifecycleScope.launch { CollectPaymentEventsCoroutine(payment) }
        } else {
            // For example, code "1001" with description "Declined" becomes "The payment option
            // detail request failed. Error: 1001 : Declined."
            payment.finishWithResponse(
                SoftPOSPaymentResultResponse().apply {
                    this.responseCode = SoftPOSPaymentResponseCode.PaymentOptionDetailRequestFailed
                    // "The payment option detail request failed. Error: %s."
                    this.responseDescription =
                        SoftPOSPaymentResponseCode.PaymentOptionDetailRequestFailedDescription.format(
                            "${response.responseCode} : ${response.responseDescription}"
                        )
                }
            )
        }
    }

    override fun onFailure(error: Throwable) {
        // A transport failure with a null message leaves the text after "Error:" empty.
        payment.finishWithResponse(
            SoftPOSPaymentResultResponse().apply {
                this.responseCode = SoftPOSPaymentResponseCode.PaymentOptionDetailRequestFailed
                // "The payment option detail request failed. Error: %s."
                this.responseDescription =
                    SoftPOSPaymentResponseCode.PaymentOptionDetailRequestFailedDescription.format(
                        error.message.orEmpty()
                    )
            }
        )
    }
}
