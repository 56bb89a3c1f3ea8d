package com.garrovo.softpos.sdk.android

import android.os.Parcel
import androidx.compose.runtime.Composable
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import com.garrovo.softpos.sdk.android.builder.PaymentBuilder
import com.garrovo.softpos.sdk.android.callback.PaymentResultResponseCallback
import com.garrovo.softpos.sdk.android.core.Constants
import com.garrovo.softpos.sdk.android.core.SoftPOSSDK
import com.garrovo.softpos.sdk.android.enums.PaymentEventType
import com.garrovo.softpos.sdk.android.enums.PaymentMethodType
import com.garrovo.softpos.sdk.android.enums.SoftPOSType
import com.garrovo.softpos.sdk.android.enums.TransactionType
import com.garrovo.softpos.sdk.android.model.PaymentRequest
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPaymentUI
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResponseCode
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSUIProvider
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSUIThemeProvider
import com.garrovo.softpos.sdk.android.proguard.DefaultSoftPOSUIProvider
import com.theminesec.sdk.headless.HeadlessSetup
import com.theminesec.sdk.headless.model.WrappedResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One test a job, each through the SDK's public calls as a merchant's app makes them. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {

    @Before
    fun setUp() = PaymentHost.reset()

    private fun endsAtTheLicenceRefusal(
        job: (SoftPOSSDK, PaymentRequest?, PaymentResultResponseCallback<SoftPOSPaymentResultResponse>?) -> Unit,
        profileId: String?,
        transactionId: String?
    ): SoftPOSPaymentResultResponse {
        // This is not behind the gate: the card SDK's set-up runs, and its licence check refuses,
        // ending the job with 0099.
        PaymentHost.initialize()
        val token = PaymentHost.token()
        val merchant = PaymentHost.merchant()
        // Null ids are allowed here: pay gets only a profileId, and void and query only a
        // transactionId, and each passes validation.
        val request = PaymentBuilder(merchant, token).profileId(profileId).transactionId(transactionId).build()
        val (answer) = PaymentHost.start(merchant) { job(SoftPOSSDK.getInstance(), request, it) }
        val response = PaymentHost.await(answer).response!!
        assertEquals("0099", response.responseCode)
        assertEquals(SoftPOSPaymentResponseCode.ThirdPartySDKFailedDescription, response.responseDescription)
        assertEquals(token, response.paymentToken)
        assertEquals("${HeadlessSetup.LICENCE_REFUSED}", response.result.code)
        assertEquals("MS", response.result.providerId)
        return response
    }

    @Test
    fun initializeStartsTheCardSdkSetUpAndGetInstanceWithoutItGivesAPlaceholder() {
        // initialize refuses null params, and params with no context or key, each with its own
        // message.
        assertEquals(Constants.MESSAGE_ERROR_INVALID_PGW_SDK_PARAMS,
            assertThrows(IllegalStateException::class.java) { SoftPOSSDK.initialize(null) }.message)
        assertEquals(Constants.MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY,
            assertThrows(IllegalStateException::class.java) { SoftPOSSDK.initialize(PGWSDKParams()) }.message)

        // Before initialize, getInstance gives a placeholder, not null, and its jobs answer
        // through onFailure.
        val placeholder = SoftPOSSDK.getInstance()
        assertTrue(placeholder.nullInstance)
        val answer = PaymentHost.Answer()
        placeholder.pay(PaymentBuilder(PaymentHost.merchant(), PaymentHost.token()).build(), answer)
        assertEquals(Constants.MESSAGE_ERROR_NULL_SOFTPOS_SDK_INSTANCE, answer.failure!!.message)

        // After a fresh process and a real start, the set-up's refusal is the one event replayed
        // to late collectors.
        PaymentHost.reset()
        PaymentHost.initialize()
        val event = SoftPOSSDK.getInstance().paymentEventFlow.replayCache.single()
        assertEquals(PaymentEventType.MineSecInitFailure, event.type)
        assertEquals(HeadlessSetup.LICENCE_REFUSED, (event.data as WrappedResult.Failure).code)
    }

    @Test
    fun payGoesThroughTheGatewayToTheLicenceRefusal() {
        val response = endsAtTheLicenceRefusal(SoftPOSSDK::pay, "P1", null)
        // The merchant's app may hand the response on in an Intent: it comes back whole from a parcel.
        val parcel = Parcel.obtain()
        parcel.writeParcelable(response, 0)
        parcel.setDataPosition(0)
        val copy = parcel.readParcelable<SoftPOSPaymentResultResponse>(javaClass.classLoader)!!
        assertEquals(listOf(response.responseCode, response.responseDescription, response.paymentToken),
            listOf(copy.responseCode, copy.responseDescription, copy.paymentToken))
        assertEquals(listOf(response.result.code, response.result.message, response.result.providerId),
            listOf(copy.result.code, copy.result.message, copy.result.providerId))
    }

    @Test
    fun voidEndsAtTheLicenceRefusal() {
        // Void does not need a profileId.
        endsAtTheLicenceRefusal(SoftPOSSDK::voidTransaction, null, "T1")
    }

    @Test
    fun queryEndsAtTheLicenceRefusal() {
        endsAtTheLicenceRefusal(SoftPOSSDK::query, null, "T1")
    }

    @Test
    fun uiProviderDrawsTheLoadingScreenAndThemesTheCardScreen() {
        PaymentHost.initialize(behindGate = true)
        var drawn = 0
        // Only InitializationScreen is overridden; the other screens stay the provider's defaults.
        val provider = object : SoftPOSUIProvider() {
            @Composable
            override fun InitializationScreen() {
                drawn++
            }
        }
        SoftPOSSDK.getInstance().ui(provider)
        val merchant = PaymentHost.merchant()
        PaymentHost.start(merchant) {
            SoftPOSSDK.getInstance().pay(PaymentBuilder(merchant, PaymentHost.token()).profileId("P1").build(), it)
        }
        // Compose may draw the screen more than once, so the test checks only that it was drawn.
        assertTrue(drawn > 0)
        // A card screen made afterwards takes the provider set through ui().
        val cardScreen = MineSecPaymentUI()
        assertSame(provider, cardScreen.screenProvider)
        assertTrue(cardScreen.provideTheme() is SoftPOSUIThemeProvider)

        // ui(null) puts back the default provider rather than leaving none.
        SoftPOSSDK.getInstance().ui(null)
        assertTrue(SoftPOSSDK.getInstance().uiProvider is DefaultSoftPOSUIProvider)
    }

    @Test
    fun paymentBuilderCarriesWhatWasSetAndTheDefaultsOtherwise() {
        val merchant = PaymentHost.merchant()
        val defaults = PaymentBuilder(merchant, "token").build()
        // The builder keeps the activity behind a weak reference.
        assertSame(merchant, defaults.activity!!.get())
        assertEquals("token", defaults.paymentToken)
        assertEquals(TransactionType.Transaction, defaults.transactionType)
        assertEquals(SoftPOSType.Terminal, defaults.posType)
        // By default every payment method is allowed, for a plain Transaction on a Terminal.
        assertEquals(PaymentMethodType.entries, defaults.paymentMethods)

        val set = PaymentBuilder(merchant, "token").profileId("P1").transactionId("T1")
            .transactionType(TransactionType.TransactionAuthorization).posType(SoftPOSType.Mobile)
            .paymentMethods(listOf(PaymentMethodType.Visa)).build()
        assertEquals("P1", set.profileId)
        assertEquals("T1", set.transactionId)
        assertEquals(TransactionType.TransactionAuthorization, set.transactionType)
        assertEquals(SoftPOSType.Mobile, set.posType)
        assertEquals(listOf(PaymentMethodType.Visa), set.paymentMethods)
    }
}
