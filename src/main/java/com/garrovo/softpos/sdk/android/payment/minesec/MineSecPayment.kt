/*
 * Runs a card payment, void or query through the MineSec headless SDK inside a transparent
 * activity and hands the outcome to a caller-supplied callback. A caller builds an instance with a
 * request and callback and calls startPayment, which validates, parks that instance in the
 * companion's pendingInstance and launches the same class as an activity. The system-created
 * activity's onCreate copies request, callback and action type from the parked instance, then
 * either asks PGWSDK for payment options or, for Void and Query, launches a coroutine. Results
 * from the headless launcher or from transaction lookups go through the companion extension
 * functions, which build a SoftPOSPaymentResultResponse and end in finishWithResponse.
 */
package com.garrovo.softpos.sdk.android.payment.minesec

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.garrovo.pgw.sdk.android.core.PGWSDK
import com.garrovo.pgw.sdk.android.helper.LogHelper
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionRequest
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusRequest
import com.garrovo.softpos.sdk.android.callback.PaymentResultResponseCallback
import com.garrovo.softpos.sdk.android.enums.PaymentActionType
import com.garrovo.softpos.sdk.android.enums.PaymentMethodType
import com.garrovo.softpos.sdk.android.enums.ProviderType
import com.garrovo.softpos.sdk.android.model.PaymentRequest
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResponseCode
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSResult
import com.garrovo.softpos.sdk.android.proguard.ClearLoadingCoroutine
import com.garrovo.softpos.sdk.android.proguard.CollectPaymentEventsCoroutine
import com.garrovo.softpos.sdk.android.proguard.PaymentRetryTask
import com.garrovo.softpos.sdk.android.proguard.ProgressDialogKt
import com.garrovo.softpos.sdk.android.proguard.ResetLoadingDelayCoroutine
import com.garrovo.softpos.sdk.android.proguard.SoftPOSBaseActivity
import com.theminesec.lib.dto.poi.PoiRequest
import com.theminesec.lib.dto.transaction.PaymentMethod
import com.theminesec.lib.dto.transaction.TranStatus
import com.theminesec.lib.dto.transaction.Transaction
import com.theminesec.sdk.headless.HeadlessActivity
import com.theminesec.sdk.headless.model.WrappedResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Timer
import kotlin.jvm.internal.Ref

/**
 * One class plays two roles: the object the caller builds with a request and callback, and the
 * Activity that the system builds with the no-arg constructor.
 */
class MineSecPayment : SoftPOSBaseActivity {
    /**
     * Its code is copied into providerId of every SoftPOSResult built here.
     */
    internal val providerType = ProviderType.MS

    internal var paymentRequest: PaymentRequest? = null
    private var resultCallback: PaymentResultResponseCallback<SoftPOSPaymentResultResponse>? = null

    companion object {
        /**
         * Carries the caller's object over to the activity instance the system creates, since that
         * instance gets no constructor arguments; only one payment can be parked at a time, and a
         * later startPayment overwrites it.
         */
        private var pendingInstance: MineSecPayment? = null
        var activeCount = 0

        @Composable
        fun renderApp(payment: MineSecPayment) {
            MaterialTheme {
                payment.renderLoadingIndicator()
            }
        }

        @Composable
        fun MineSecPayment.renderLoadingIndicator() {
            // loadingState is nulled in onDestroy, and a null state renders the dialog as hidden
            // (false).
            val state = loadingState?.collectAsState()
            ProgressDialogKt.ProgressDialog(state?.value ?: false, currentComposer, 0)
        }

        fun MineSecPayment.handleHeadlessResult(headlessResult: WrappedResult<Transaction>) {
            when (headlessResult) {
                is WrappedResult.Success -> {
                    // Only a DECLINED status finishes at once; every other successful status is
                    // confirmed by polling the transaction status.
                    if (headlessResult.value.tranStatus == TranStatus.DECLINED) {
                        // Stops any polling already scheduled on this timer; a cancelled
                        // java.util.Timer throws on any later schedule call.
                        statusTimer.cancel()

                        val response = SoftPOSPaymentResultResponse()
                        response.paymentToken = paymentRequest?.paymentToken ?: ""
                        val result = SoftPOSResult()
                        result.code = "${headlessResult.value.tranStatus}"
                        result.message = json.encodeToString(headlessResult.value)
                        result.transactionId =
                            headlessResult.value.tranId.ifEmpty { paymentRequest?.transactionId ?: "" }
                        result.providerId = providerType.code
                        response.result = result
                        // A declined transaction is reported with the PaymentSuccess response
                        // code; the DECLINED status travels in result.code and the full
                        // transaction in result.message.
                        response.responseCode = SoftPOSPaymentResponseCode.PaymentSuccess
                        response.responseDescription =
                            SoftPOSPaymentResponseCode.PaymentSuccessDescription

                        finishWithResponse(response, false)
                    } else {
                        // Poll the transaction status every 5 seconds
                        val retry = Ref.IntRef()
                        // Delay 0 and period 5000 ms, so the first check runs immediately; the
                        // same IntRef, starting at 0, is shared by every run of the task.
                        statusTimer.schedule(PaymentRetryTask(retry, this, headlessResult), 0, 5000)
                    }
                }
                is WrappedResult.Failure -> {
                    val response = SoftPOSPaymentResultResponse()
                    response.paymentToken = paymentRequest?.paymentToken ?: ""
                    val result = SoftPOSResult()
                    result.code = "${headlessResult.code}"
                    // The whole Failure is serialized, with default-valued and null fields
                    // included per the json settings.
                    result.message = json.encodeToString(headlessResult)
                    result.providerId = providerType.code
                    response.result = result
                    response.responseCode = SoftPOSPaymentResponseCode.PaymentFailed
                    response.responseDescription =
                        SoftPOSPaymentResponseCode.PaymentFailedDescription

                    finishWithResponse(response, false)
                }
                else -> {
                    val response = SoftPOSPaymentResultResponse()
                    response.paymentToken = paymentRequest?.paymentToken ?: ""
                    response.responseCode = SoftPOSPaymentResponseCode.PaymentFailed
                    response.responseDescription =
                        SoftPOSPaymentResponseCode.PaymentFailedDescription

                    finishWithResponse(response, false)
                }
            }
        }

        /**
         * On success the transaction goes to checkTransactionStatus with bypass set; on failure
         * the exception message (empty if null) is returned and the loading delay is skipped.
         */
        fun MineSecPayment.handleTransactionResult(transResult: Result<Transaction>) {
            val exception = transResult.exceptionOrNull()
            if (exception == null) {
                checkTransactionStatus(transResult.getOrThrow(), true)
            } else {
                val response = SoftPOSPaymentResultResponse()
                response.paymentToken = paymentRequest?.paymentToken ?: ""
                val result = SoftPOSResult()
                result.message = exception.message ?: ""
                result.providerId = providerType.code
                response.result = result
                response.responseCode = SoftPOSPaymentResponseCode.PaymentFailed
                response.responseDescription =
                    SoftPOSPaymentResponseCode.PaymentFailedDescription

                finishWithResponse(response, true)
            }
        }

        fun MineSecPayment.setOptionResponse(paymentOptionResponse: PaymentOptionResponse) {
            optionResponse = paymentOptionResponse
        }

        /**
         * Asks PGWSDK for option details of a fixed category and group; buildPaymentMethods reads
         * optionDetailResponse, which only setOptionDetailResponse assigns.
         */
        fun MineSecPayment.requestOptionDetail() {
            val request = PaymentOptionDetailRequest(paymentRequest?.paymentToken)
            request.categoryCode = "DPAY"
            request.groupCode = "CWALLET"
            PGWSDK.getInstance().paymentOptionDetail(
                request,
                PaymentOptionDetailCallback(this)
            )
        }

        fun MineSecPayment.setOptionDetailResponse(paymentOptionDetailResponse: PaymentOptionDetailResponse) {
            optionDetailResponse = paymentOptionDetailResponse
        }

        /**
         * Sends a status request with additional info for the request's payment token; the
         * transaction and bypass flag are handed to the callback that receives the reply.
         */
        fun MineSecPayment.checkTransactionStatus(
            transaction: Transaction,
            bypass: Boolean
        ) {
            val request = TransactionStatusRequest(paymentRequest?.paymentToken)
            request.setAdditionalInfo(true)
            PGWSDK.getInstance().transactionStatus(
                request,
                TransactionStatusCallback(
                    this,
                    transaction,
                    bypass
                )
            )
        }

        /**
         * Intersects the TTOD channel's provider codes with the requested methods, e.g. channel
         * codes ["A", "B"] and requested codes ["A", "C"] keep "A", which is then matched to a
         * PaymentMethodType ignoring case; the contains filter itself is case-sensitive. If no
         * TTOD channel or an empty list is found, all requested methods are used. Order follows
         * the channel list and duplicates are kept.
         */
        fun MineSecPayment.buildPaymentMethods(): ArrayList<PaymentMethod> {
            val channel =
                optionDetailResponse?.channels?.firstOrNull { channel ->
                    channel.context.code.channelCode.equals(
                        "TTOD",
                        true
                    )
                }
            val channels = channel?.context?.info?.paymentProvider?.channels
            // isNullOrEmpty smart-casts channels to non-null inside this branch.
            val methodTypes = if (!channels.isNullOrEmpty()) {
                val paymentCodes =
                    paymentRequest?.paymentMethods?.map { it.code } ?: emptyList()
                channels.filter { paymentCodes.contains(it) }.mapNotNull { method ->
                    PaymentMethodType.entries.firstOrNull{ it.code.equals(method, true) }
                }
            } else {
                paymentRequest?.paymentMethods ?: emptyList()
            }

            val paymentMethods = ArrayList<PaymentMethod>()
            // The when is a statement without else, so method types other than Visa, Mastercard
            // and AmericanExpress add nothing.
            methodTypes.forEach { methodType ->
                when (methodType) {
                    PaymentMethodType.Visa -> paymentMethods.add(PaymentMethod.VISA)
                    PaymentMethodType.Mastercard -> paymentMethods.add(PaymentMethod.MASTERCARD)
                    PaymentMethodType.AmericanExpress -> paymentMethods.add(PaymentMethod.AMEX)
                }
            }

            return paymentMethods
        }
    }

    internal var actionType = PaymentActionType.Payment
    internal var resultLauncher: ActivityResultLauncher<PoiRequest>? = null
    /**
     * Starts true so the dialog shows from the first frame; onDestroy sets it to null.
     */
    internal var loadingState: MutableStateFlow<Boolean>? = MutableStateFlow(true)
    internal var optionResponse: PaymentOptionResponse? = null
    private var optionDetailResponse: PaymentOptionDetailResponse? = null
    // Made on first use, so an instance that only carries a request starts no timer thread.
    internal val statusTimer by lazy { Timer() }
    /**
     * encodeDefaults and explicitNulls make result messages list default-valued and null fields
     * instead of omitting them.
     */
    internal val json = Json {
        encodeDefaults = true
        explicitNulls = true
    }

    /**
     * Needed for the system to instantiate this class as an activity.
     */
    constructor() : super()

    /**
     * Caller-side constructor; this instance is only a carrier and is never itself started as an
     * activity.
     */
    constructor(
        paymentRequest: PaymentRequest?,
        resultCallback: PaymentResultResponseCallback<SoftPOSPaymentResultResponse>?
    ) : this() {
        this.paymentRequest = paymentRequest
        this.resultCallback = resultCallback
    }

    /**
     * Launches soft pos payment by Mine Sec provider. The actionType indicates what type of
     * order would be processed.
     */
    fun startPayment(actionType: PaymentActionType) {
        this.actionType = actionType
        // A failed validation has already reported ValidationFailed through finishWithResponse, so
        // nothing is launched.
        if (validateRequest()) {
            try {
                // Must be set before the activity starts so its onCreate finds the request.
                pendingInstance = this
                // If activity is missing or its referent is gone, !! throws NullPointerException,
                // which the catch below turns into LaunchPaymentActivityFailed.
                val activity = this.paymentRequest?.activity?.get()!!
                // Animation resources of 0 give the launch no visible transition.
                val options = ActivityOptionsCompat.makeCustomAnimation(activity, 0, 0).toBundle()
                val intent = Intent(activity, MineSecPayment::class.java)
                ActivityCompat.startActivity(activity, intent, options)

                //Automatically call MineSecPayment.onCreate function
            } catch (t: Exception) {
                val response = SoftPOSPaymentResultResponse()
                response.responseCode = SoftPOSPaymentResponseCode.LaunchPaymentActivityFailed
                response.responseDescription = SoftPOSPaymentResponseCode.LaunchPaymentActivityFailedDescription
                    .format(t.message ?: "")
                this.finishWithResponse(response, false)
                return
            }
        }
    }

    /**
     * Registers headless payment result launcher.
     */
    private fun registerResultLauncher() {
        // registerForActivityResult must be called before the activity reaches STARTED, which
        // calling it from onCreate satisfies.
        resultLauncher = registerForActivityResult(
            HeadlessActivity.contract(MineSecPaymentUI::class.java)
        ) { headlessResult: WrappedResult<Transaction> ->
            handleHeadlessResult(headlessResult)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before any checks, so the loading dialog appears while option requests
        // run.
        setContent { renderApp(this@MineSecPayment) }

        // Handle the payment info initialization is null or invalid.
        pendingInstance?.let { pendingPayment ->
            paymentRequest = pendingPayment.paymentRequest
            resultCallback = pendingPayment.resultCallback
            actionType = pendingPayment.actionType
            // Cleared once consumed, so a recreated activity finds no pending instance and the run
            // branch below finishes it.
            pendingInstance = null

            if (validateRequest()) {
                registerResultLauncher()
                // Payment and other non-Void, non-Query actions first fetch payment options
                // through PaymentOptionCallback.
                if (actionType != PaymentActionType.Void && actionType != PaymentActionType.Query) {
                    val request = PaymentOptionRequest(paymentRequest?.paymentToken)
                    PGWSDK.getInstance().paymentOption(
                        request,
                        PaymentOptionCallback(this)
                    )
                } else {
                    lifecycleScope.launch { CollectPaymentEventsCoroutine(this@MineSecPayment) }
                }
            }
        } ?: run {
            // MineSecPayment started without any pending payment instance.
            LogHelper.e(className, SoftPOSPaymentResponseCode.PaymentInfoInitializationFailedDescription)
            // runBlocking holds the main thread until this coroutine returns, before finish is
            // called.
            runBlocking { ClearLoadingCoroutine(this@MineSecPayment) }
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Drops references held by the activity; statusTimer is lazy, so cancel here creates the Timer
     * if it was never used and then cancels it.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingInstance = null
        paymentRequest = null
        resultLauncher = null
        loadingState = null
        optionResponse = null
        statusTimer.cancel()
    }

    /**
     * Collects every missing field into one comma-separated list, e.g. a null paymentRequest with
     * actionType Payment gives "paymentRequest, activity, paymentToken, profileId", while a Void
     * with only transactionId missing gives "transactionId". On failure it also reports through
     * finishWithResponse, so callers only need to stop.
     */
    private fun validateRequest(): Boolean {
        var invalidParam = ""
        if (paymentRequest == null) {
            invalidParam += "paymentRequest"
        }
        if (paymentRequest?.activity == null) {
            invalidParam += (if (invalidParam.isEmpty()) "" else ", ") + "activity"
        }
        if (paymentRequest?.paymentToken.isNullOrEmpty()) {
            invalidParam += (if (invalidParam.isEmpty()) "" else ", ") + "paymentToken"
        }
        // profileId is required only for Payment; transactionId only for Void and Query.
        if (actionType == PaymentActionType.Payment && paymentRequest?.profileId.isNullOrEmpty()) {
            invalidParam += (if (invalidParam.isEmpty()) "" else ", ") + "profileId"
        }
        if ((actionType == PaymentActionType.Void || actionType == PaymentActionType.Query)
            && paymentRequest?.transactionId.isNullOrEmpty()
        ) {
            invalidParam += (if (invalidParam.isEmpty()) "" else ", ") + "transactionId"
        }

        return if (invalidParam.isNotEmpty()) {
            val response = SoftPOSPaymentResultResponse()
            response.responseCode = SoftPOSPaymentResponseCode.ValidationFailed
            response.responseDescription =
                SoftPOSPaymentResponseCode.ValidationFailedDescription
                    .format(invalidParam)
            this.finishWithResponse(response, false)
            false
        } else {
            true
        }
    }

    /**
     * Waits on the loading-delay coroutine, passing bypassLoadingDelay, then delivers the response
     * and finishes; callers pass true after a failed transaction lookup.
     */
    internal fun finishWithResponse(
        response: SoftPOSPaymentResultResponse,
        bypassLoadingDelay: Boolean = false
    ) {
        runBlocking { ResetLoadingDelayCoroutine(this@MineSecPayment, bypassLoadingDelay) }

        // Without a callback the response is only logged as an error and is not delivered
        // anywhere.
        if (resultCallback != null) {
            resultCallback?.onResponse(response)
        } else {
            LogHelper.e(
                className,
                SoftPOSPaymentResponseCode.InvalidPaymentResultResponseCallbackDescription
            )
        }

        if (!isFinishing) {
            finish()
        }
    }
}
