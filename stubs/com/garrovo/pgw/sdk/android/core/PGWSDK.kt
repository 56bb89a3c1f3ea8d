// Stand-in for the payment gateway SDK (not served by any registry): only the members the SoftPOS
// SDK calls, answered by the in-memory gateway of InMemoryGateway.kt.
package com.garrovo.pgw.sdk.android.core

import android.os.Handler
import android.os.Looper
import com.garrovo.pgw.sdk.android.callback.APIResponseCallback
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams

class PGWSDK private constructor(private val params: PGWSDKParams) {

    companion object {
        @Volatile
        private var instance: PGWSDK? = null

        @JvmStatic
        fun initialize(params: PGWSDKParams) {
            instance = PGWSDK(params)
        }

        @JvmStatic
        fun getInstance(): PGWSDK = instance ?: throw IllegalStateException("PGWSDK is not initialized.")
    }

    fun paymentOption(request: PaymentOptionRequest, callback: APIResponseCallback) =
        answer(callback) { InMemoryGateway.paymentOption(request.paymentToken) }

    fun paymentOptionDetail(request: PaymentOptionDetailRequest, callback: APIResponseCallback) =
        answer(callback) { InMemoryGateway.paymentOptionDetail(request.paymentToken) }

    fun transactionStatus(request: TransactionStatusRequest, callback: APIResponseCallback) =
        answer(callback) { InMemoryGateway.transactionStatus(request.paymentToken) }

    // Answers on the main looper, as the gateway's Android SDK does; a thrown error is a failure.
    private fun answer(callback: APIResponseCallback, call: () -> Any) {
        Handler(Looper.getMainLooper()).post {
            val response = try {
                call()
            } catch (e: Exception) {
                callback.onFailure(e)
                return@post
            }
            callback.onResponse(response)
        }
    }
}
