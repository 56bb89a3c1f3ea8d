/*
 * Holds a process-wide SDK instance built from PGWSDKParams. Building it initializes PGWSDK and,
 * when a context is available, launches SdkInitCoroutine on the main dispatcher, which feeds
 * PaymentEvent values into a shared flow. initialize checks the params, saves their fields as
 * PGWSDKParamsData and replaces the instance. getInstance builds an instance lazily from that
 * saved data or, if initialize never succeeded, from empty params marked nullInstance. pay,
 * voidTransaction and query take the same path: a connection precheck on request and callback,
 * then a MineSecPayment started with the matching PaymentActionType.
 */
package com.garrovo.softpos.sdk.android.core

import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.model.core.PGWSDKParams
import com.garrovo.softpos.sdk.android.callback.PaymentResultResponseCallback
import com.garrovo.softpos.sdk.android.enums.PaymentActionType
import com.garrovo.softpos.sdk.android.model.PaymentRequest
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSUIProvider
import com.garrovo.softpos.sdk.android.proguard.ConnectionPrecheck
import com.garrovo.softpos.sdk.android.proguard.DefaultSoftPOSUIProvider
import com.garrovo.softpos.sdk.android.proguard.PGWSDKParamsData
import com.garrovo.softpos.sdk.android.proguard.PaymentEvent
import com.garrovo.softpos.sdk.android.proguard.SdkInitCoroutine
import com.garrovo.softpos.sdk.android.proguard.SoftPOSUIProviderStub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SoftPOSSDK(params: PGWSDKParams) {

    // Payment Gateway SDK Parameters
    @get:JvmName("getPGWSDKParams")
    val pgwsdkParams: PGWSDKParams

    /**
     * Set only by getInstance when no config was saved, marking an instance built from empty
     * PGWSDKParams.
     */
    internal var nullInstance: Boolean = false
    internal val paymentEventFlow: SharedFlow<PaymentEvent>
    internal var uiProvider: SoftPOSUIProvider = SoftPOSUIProviderStub()

    init {
        this.pgwsdkParams = params
        // replay = 1 keeps the latest event, so a collector that subscribes after SdkInitCoroutine
        // has emitted still receives it. Only the read-only view is stored on the instance.
        val flow = MutableSharedFlow<PaymentEvent>(replay = 1)
        paymentEventFlow = flow.asSharedFlow()

        PGWSDK.initialize(params)

        // If context or the object its get() returns is null, the init coroutine is not launched
        // and no events are emitted.
        params.context?.get()?.let { context ->
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                SdkInitCoroutine(context, flow, scope)
            }
        }
    }

    companion object {

        @Volatile
        private var instance: SoftPOSSDK? = null

        @Volatile
        private var sdkConfig: PGWSDKParamsData? = null

        @Throws(IllegalStateException::class)
        @JvmStatic
        fun initialize(params: PGWSDKParams?) {
            if (params == null) {
                throw IllegalStateException(Constants.MESSAGE_ERROR_INVALID_PGW_SDK_PARAMS)
            }

            if (params.context == null) {
                throw IllegalStateException(Constants.MESSAGE_ERROR_INVALID_CONTEXT_OR_KEY)
            }

            // The fields are saved separately so that getInstance can rebuild real params instead
            // of falling back to empty ones.
            sdkConfig = PGWSDKParamsData(
                params.context,
                params.aPIEnvironment,
                params.clientId,
                params.locale,
                params.log
            )
            // Each call replaces any earlier instance, and the constructor runs PGWSDK.initialize
            // again.
            instance = SoftPOSSDK(params)
        }

        @JvmStatic
        fun getInstance(): SoftPOSSDK {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from each creating one.
            // @Volatile makes the write visible across threads.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = when {
                            sdkConfig != null -> SoftPOSSDK(sdkConfig!!.buildParams())
                            else -> SoftPOSSDK(PGWSDKParams()).apply {
                                nullInstance = true
                            }
                        }
                    }
                }
            }
            return instance!!
        }
    }

    fun pay(
        request: PaymentRequest?,
        callback: PaymentResultResponseCallback<SoftPOSPaymentResultResponse>?
    ) {
        // When the precheck returns false, no MineSecPayment is created.
        if (ConnectionPrecheck.checkConnectionReady(request, callback)) {
            MineSecPayment(request, callback).startPayment(PaymentActionType.Payment)
        }
    }

    fun voidTransaction(
        request: PaymentRequest?,
        callback: PaymentResultResponseCallback<SoftPOSPaymentResultResponse>?
    ) {
        if (ConnectionPrecheck.checkConnectionReady(request, callback)) {
            MineSecPayment(request, callback).startPayment(PaymentActionType.Void)
        }
    }

    fun query(
        request: PaymentRequest?,
        callback: PaymentResultResponseCallback<SoftPOSPaymentResultResponse>?
    ) {
        if (ConnectionPrecheck.checkConnectionReady(request, callback)) {
            MineSecPayment(request, callback).startPayment(PaymentActionType.Query)
        }
    }

    /**
     * Passing null installs a DefaultSoftPOSUIProvider rather than restoring the initial
     * SoftPOSUIProviderStub.
     */
    fun ui(uiProvider: SoftPOSUIProvider?) {
        if (uiProvider != null) {
            this.uiProvider = uiProvider
        } else {
            this.uiProvider = DefaultSoftPOSUIProvider()
        }
    }
}
