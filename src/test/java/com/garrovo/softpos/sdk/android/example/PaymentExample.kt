package com.garrovo.softpos.sdk.android.example

import com.garrovo.softpos.sdk.android.PaymentHost
import com.garrovo.softpos.sdk.android.builder.PaymentBuilder
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The merchant's app on its Android host: run it with
 * mvn -B test -Dtest=PaymentExample -Dexample.action=pay -Dexample.amount=12.50 ...
 * (see the README).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentExample {

    @Test
    fun run() {
        // Any action other than void or query pays.
        val action = System.getProperty("example.action", "pay")
        // This starts a fresh process, so repeated runs begin with no SDK instance.
        PaymentHost.reset()
        // The merchant's server makes the payment token.
        val token = PaymentHost.token(
            System.getProperty("example.amount", "12.50"),
            System.getProperty("example.currency", "THB")
        )
        // The merchant's app.
        PaymentHost.initialize()
        val merchant = PaymentHost.merchant()
        val request = PaymentBuilder(merchant, token)
            .profileId(System.getProperty("example.profileId", "P1"))
            .transactionId(System.getProperty("example.transactionId", "T1"))
            .build()
        val (answer) = PaymentHost.start(merchant) { callback ->
            when (action) {
                "void" -> SoftPOSSDK.getInstance().voidTransaction(request, callback)
                "query" -> SoftPOSSDK.getInstance().query(request, callback)
                else -> SoftPOSSDK.getInstance().pay(request, callback)
            }
        }
        // This waits up to 20 seconds. A timeout leaves both fields null, so the onFailure line
        // prints null.
        PaymentHost.await(answer)
        val response = answer.response
        if (response == null) {
            println("$action: onFailure: ${answer.failure?.message}")
            return
        }
        println("$action: responseCode=${response.responseCode}")
        println("responseDescription=${response.responseDescription}")
        println("paymentToken=${response.paymentToken}")
        with(response.result) {
            println("SoftPOSResult: code=$code transactionId=$transactionId providerId=$providerId message=$message")
        }
    }
}
