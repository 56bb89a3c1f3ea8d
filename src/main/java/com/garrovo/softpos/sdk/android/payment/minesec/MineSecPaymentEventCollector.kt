/*
 * Reacts to payment events from the MineSec flow and drives the next step of a MineSecPayment. On
 * setup success, a void or query action passes the provider's result to handleTransactionResult.
 * Any other action starts a new card transaction through the payment's result launcher, built from
 * the loaded option data and the request. A missing option response, an empty method list and
 * every non-success event end the payment through finishWithResponse. The collector keeps no
 * state: all reads and writes go through the payment object it wraps.
 */
package com.garrovo.softpos.sdk.android.payment.minesec

import com.garrovo.softpos.sdk.android.enums.PaymentActionType
import com.garrovo.softpos.sdk.android.enums.PaymentEventType
import com.garrovo.softpos.sdk.android.enums.SoftPOSType
import com.garrovo.softpos.sdk.android.enums.TransactionType
import com.garrovo.softpos.sdk.android.model.Constants
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment.Companion.buildPaymentMethods
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment.Companion.handleTransactionResult
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResponseCode
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSResult
import com.garrovo.softpos.sdk.android.proguard.PaymentEvent
import com.theminesec.lib.dto.common.Amount
import com.theminesec.lib.dto.poi.CvmSignatureMode
import com.theminesec.lib.dto.poi.PoiRequest
import com.theminesec.lib.dto.poi.Referencable
import com.theminesec.lib.dto.transaction.TranType
import com.theminesec.sdk.headless.HeadlessService
import com.theminesec.sdk.headless.model.WrappedResult
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collected as the flow's FlowCollector, so emit runs once for each event, in the order the flow
 * sends them.
 */
internal class MineSecPaymentEventCollector(private val payment: MineSecPayment) : FlowCollector<PaymentEvent> {
    override suspend fun emit(value: PaymentEvent) {
        handleEvent(value)
    }

    /**
     * Branches on the event type first, and looks at the payment's action type only when setup has
     * succeeded.
     */
    private suspend fun handleEvent(value: PaymentEvent) {
        when (value.type) {
            PaymentEventType.MineSecSetupSuccess -> {
                when (payment.actionType) {
                    PaymentActionType.Void -> {
                        // A missing request or transaction id is sent as an empty reference; the
                        // void request is still made.
                        val result = HeadlessService.createAction(PoiRequest.ActionVoid(tranRef = payment.paymentRequest?.transactionId ?: ""))
                        payment.handleTransactionResult(result)
                    }
                    PaymentActionType.Query -> {
                        // A query reads the transaction back by id, and its result goes through
                        // the same handler as a void.
                        val result = HeadlessService.getTransaction(Referencable.TranId(transactionId = payment.paymentRequest?.transactionId ?: ""))
                        payment.handleTransactionResult(result)
                    }
                    else -> {
                        // Option data must already be loaded. Without it, the payment ends with
                        // PaymentOptionRequestFailed and nothing is launched.
                        val optionResponse = payment.optionResponse
                        if (optionResponse != null) {
                            // An empty method list ends the payment with InvalidPaymentMethods
                            // instead of starting a transaction.
                            val paymentMethods = payment.buildPaymentMethods()

                            if (paymentMethods.isNotEmpty()) {
                                // Loading is switched off before the transaction screen is
                                // launched, so the two do not overlap.
                                payment.loadingState?.emit(false)

                                val resultLauncher = payment.resultLauncher

                                // With no launcher set, nothing is launched, and this branch does
                                // not finish the payment either.
                                if (resultLauncher != null) {
                                    // Commas are removed before the amount is parsed, so
                                    // '1,250.00' becomes 1250.00. The currency is looked up from
                                    // the option's currency code.
                                    resultLauncher.launch(PoiRequest.ActionNew(
                                        tranType = when (payment.paymentRequest?.transactionType) {
                                            // Only TransactionAuthorization maps to AUTH; any
                                            // other type, or a missing request, is sent as SALE.
                                            TransactionType.Transaction -> TranType.SALE
                                            TransactionType.TransactionAuthorization -> TranType.AUTH
                                            else -> TranType.SALE
                                        },
                                        amount = Amount(
                                            amount = BigDecimal(
                                                payment.optionResponse?.transactionInfo?.amount?.replace(
                                                    ",",
                                                    "",
                                                )
                                            ),
                                            currency = Currency.getInstance(payment.optionResponse?.transactionInfo?.currencyCode),
                                        ),
                                        transId = payment.paymentRequest?.profileId ?: "",
                                        transRef = payment.optionResponse?.transactionInfo?.invoiceNo,
                                        cvmSignatureMode = CvmSignatureMode.ELECTRONIC_SIGNATURE,
                                        allowedFinancialAccountList = paymentMethods,
                                        isDotD = false,
                                        isTransferable = when (payment.paymentRequest?.posType) {
                                            // Only Terminal and KioskMachine types are
                                            // transferable; the others are not.
                                            SoftPOSType.Terminal -> true
                                            SoftPOSType.KioskMachine -> true
                                            else -> false
                                        },
                                        nonceMap = mapOf(Pair(Constants.PAYMENT_TOKEN, payment.paymentRequest?.paymentToken ?: ""))
                                    ))
                                }
                            } else {
                                payment.finishWithResponse(SoftPOSPaymentResultResponse().apply {
                                    responseCode = SoftPOSPaymentResponseCode.InvalidPaymentMethods
                                    responseDescription = SoftPOSPaymentResponseCode.InvalidPaymentMethodsDescription.format(
                                        "null : null"
                                    )
                                })
                            }
                        } else {
                            payment.finishWithResponse(SoftPOSPaymentResultResponse().apply {
                                responseCode = SoftPOSPaymentResponseCode.PaymentOptionRequestFailed
                                responseDescription = SoftPOSPaymentResponseCode.PaymentOptionRequestFailedDescription.format(
                                    "null : null"
                                )
                            })
                        }
                    }
                }
            }
            else -> {
                // Any event other than setup success is reported as a failure of the third-party
                // SDK.
                val response = SoftPOSPaymentResultResponse()
                try {
                    // If data is not a WrappedResult.Failure, the cast throws and result stays
                    // unset.
                    val minesecFailureResult = value.data as WrappedResult.Failure
                    response.result = SoftPOSResult().apply {
                        code = minesecFailureResult.code.toString()
                        // The whole failure is kept as JSON in the message, and its code is also
                        // stored on its own.
                        message = payment.json.encodeToString(WrappedResult.Failure.serializer(), minesecFailureResult)
                        providerId = payment.providerType.code
                    }
                } catch (e: Exception) {
                    // Failure details are optional; the generic error below is reported regardless.
                }

                // These fields are set after the try block, so they are filled whether or not the
                // failure details could be read. A missing request gives an empty token.
                response.apply {
                    paymentToken = payment.paymentRequest?.paymentToken ?: ""
                    responseCode = SoftPOSPaymentResponseCode.ThirdPartySDKFailed
                    responseDescription = SoftPOSPaymentResponseCode.ThirdPartySDKFailedDescription
                }

                payment.finishWithResponse(response)
            }
        }
    }
}
