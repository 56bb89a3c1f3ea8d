// Stand-in for the payment gateway's servers: payment tokens made by the merchant server's call,
// kept in memory. It answers as billing does: unpaid, unless a test's own call marks a token paid.
package com.garrovo.pgw.sdk.android.core

import com.garrovo.pgw.sdk.android.model.api.PaymentOptionDetailResponse
import com.garrovo.pgw.sdk.android.model.api.PaymentOptionResponse
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object InMemoryGateway {
    private class Payment(
        val info: PaymentOptionResponse.TransactionInfo,
        val cardCodes: List<String>,
        @Volatile var paid: Boolean = false
    )

    private val payments = ConcurrentHashMap<String, Payment>()

    private const val UNKNOWN_TOKEN = "9001"
    private const val UNKNOWN_TOKEN_DESCRIPTION = "Payment token not found"

    /** The merchant server's call: makes a payment token for an order. */
    fun createPaymentToken(amount: String, currencyCode: String, invoiceNo: String, cardCodes: List<String>): String {
        val token = UUID.randomUUID().toString()
        payments[token] = Payment(PaymentOptionResponse.TransactionInfo(amount, currencyCode, invoiceNo), cardCodes)
        return token
    }

    /** Marks a token paid; only a test calls it. */
    fun markPaid(paymentToken: String) {
        payments.getValue(paymentToken).paid = true
    }

    internal fun paymentOption(paymentToken: String?): PaymentOptionResponse {
        val payment = payments[paymentToken] ?: return PaymentOptionResponse(UNKNOWN_TOKEN, UNKNOWN_TOKEN_DESCRIPTION)
        return PaymentOptionResponse("0000", "Success.", payment.info)
    }

    internal fun paymentOptionDetail(paymentToken: String?): PaymentOptionDetailResponse {
        val payment = payments[paymentToken] ?: return PaymentOptionDetailResponse(UNKNOWN_TOKEN, UNKNOWN_TOKEN_DESCRIPTION)
        val channel = PaymentOptionDetailResponse.Channel(
            PaymentOptionDetailResponse.ChannelContext(
                PaymentOptionDetailResponse.ChannelCode("TTOD"),
                PaymentOptionDetailResponse.ChannelInfo(PaymentOptionDetailResponse.PaymentProvider(payment.cardCodes))
            )
        )
        return PaymentOptionDetailResponse("0000", "Success.", listOf(channel))
    }

    internal fun transactionStatus(paymentToken: String?): TransactionStatusResponse {
        val payment = payments[paymentToken] ?: throw IllegalArgumentException(UNKNOWN_TOKEN_DESCRIPTION)
        return TransactionStatusResponse().apply {
            responseCode = if (payment.paid) "2000" else "1001"
            responseDescription = if (payment.paid) "Transaction is completed." else "Transaction is pending."
        }
    }
}
