// Stand-in for the payment gateway SDK's responses (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.model.api

class PaymentOptionResponse(
    val responseCode: String,
    val responseDescription: String,
    val transactionInfo: TransactionInfo? = null
) {
    class TransactionInfo(val amount: String, val currencyCode: String, val invoiceNo: String)
}

class PaymentOptionDetailResponse(
    val responseCode: String,
    val responseDescription: String,
    val channels: List<Channel> = emptyList()
) {
    class Channel(val context: ChannelContext)
    class ChannelContext(val code: ChannelCode, val info: ChannelInfo)
    class ChannelCode(val channelCode: String)
    class ChannelInfo(val paymentProvider: PaymentProvider)
    class PaymentProvider(val channels: List<String>)
}

class TransactionStatusResponse {
    var responseCode: String = ""
    var responseDescription: String = ""
}
