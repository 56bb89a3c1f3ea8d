// Stand-in for the payment gateway SDK's requests (see stubs/ in the README).
package com.garrovo.pgw.sdk.android.model.api

class PaymentOptionRequest(val paymentToken: String?)

class PaymentOptionDetailRequest(val paymentToken: String?) {
    var categoryCode: String = ""
    var groupCode: String = ""
}

class TransactionStatusRequest(val paymentToken: String?) {
    private var additionalInfo: Boolean = false

    fun setAdditionalInfo(additionalInfo: Boolean) {
        this.additionalInfo = additionalInfo
    }
}
