package com.garrovo.softpos.sdk.android

import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.softpos.sdk.android.builder.PaymentBuilder
import com.garrovo.softpos.sdk.android.core.Constants
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import com.garrovo.softpos.sdk.android.payment.minesec.PaymentOptionDetailCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules and error paths that the jobs rest on, before the card SDK's licence gate. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    @Before
    fun setUp() = PaymentHost.reset()

    /**
     * The refusals here come before anything is posted, so the answer is read without idling.
     */
    private fun failure(call: (PaymentHost.Answer) -> Unit) = PaymentHost.Answer().also(call).failure?.message

    @Test
    fun precheckRefusesInOrder() {
        val merchant = PaymentHost.merchant()
        val request = PaymentBuilder(merchant, PaymentHost.token()).profileId("P1").build()
        // With a null callback, the call is dropped without an exception and nothing is started.
        SoftPOSSDK.getInstance().pay(request, null)
        assertNull(shadowOf(merchant).nextStartedActivity)
        assertEquals(Constants.MESSAGE_ERROR_NULL_SOFTPOS_SDK_INSTANCE, failure { SoftPOSSDK.getInstance().pay(request, it) })

        PaymentHost.reset()
        PaymentHost.initialize()
        val params = SoftPOSSDK.getInstance().pgwsdkParams
        val context = params.context
        // The context is removed just for this call and put back afterwards, because the later
        // checks need it.
        params.context = null
        assertEquals(Constants.MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY, failure { SoftPOSSDK.getInstance().query(request, it) })
        params.context = context
        assertEquals(Constants.MESSAGE_ERROR_NULL_REQUEST_OBJECT, failure { SoftPOSSDK.getInstance().voidTransaction(null, it) })

        // With no usable network, the call is refused before any activity is started.
        PaymentHost.network()
        assertEquals(Constants.MESSAGE_ERROR_FAILED_TO_CONNECT_TO_SERVER, failure { SoftPOSSDK.getInstance().pay(request, it) })
        assertNull(shadowOf(merchant).nextStartedActivity)
    }

    @Test
    fun validationNamesWhatTheActionLacks() {
        PaymentHost.initialize()
        val pay = PaymentHost.Answer()
        // An empty profileId fails validation, and the refusal comes through onResponse with 0099,
        // not onFailure.
        SoftPOSSDK.getInstance().pay(PaymentBuilder(PaymentHost.merchant(), PaymentHost.token()).profileId("").build(), pay)
        assertEquals("0099", pay.response!!.responseCode)
        assertEquals("Validation failed due to invalid value for profileId, these value are required for the payment.",
            pay.response!!.responseDescription)

        val void = PaymentHost.Answer()
        // Void names each missing field in this order and does not ask for a profileId.
        SoftPOSSDK.getInstance().voidTransaction(PaymentBuilder(null, null).profileId("P1").build(), void)
        assertEquals("Validation failed due to invalid value for activity, paymentToken, transactionId, these value are required for the payment.",
            void.response!!.responseDescription)
    }

    @Test
    fun gatewayFailuresEndThePayment() {
        PaymentHost.initialize(behindGate = true)
        val merchant = PaymentHost.merchant()
        val (unknown) = PaymentHost.start(merchant) {
            SoftPOSSDK.getInstance().pay(PaymentBuilder(merchant, "never-made").profileId("P1").build(), it)
        }
        // An unknown token fails at the option request with 0002, the gateway's code and
        // description joined by " : ".
        val option = PaymentHost.await(unknown).response!!
        assertEquals("0002", option.responseCode)
        assertEquals("The payment option request failed. Error: 9001 : Payment token not found.", option.responseDescription)

        val (answer, payment) = PaymentHost.start(merchant) {
            SoftPOSSDK.getInstance().pay(PaymentBuilder(merchant, PaymentHost.token()).profileId("P1").build(), it)
        }
        // There is no answer yet, so the failing detail answer below is the first to end the
        // payment.
        assertNull(answer.response)
        PaymentOptionDetailCallback(payment!!).onResponse(PaymentOptionDetailResponse("9001", "Payment token not found"))
        assertEquals("0004", answer.response!!.responseCode)
        assertEquals("The payment option detail request failed. Error: 9001 : Payment token not found.",
            answer.response!!.responseDescription)
    }
}
