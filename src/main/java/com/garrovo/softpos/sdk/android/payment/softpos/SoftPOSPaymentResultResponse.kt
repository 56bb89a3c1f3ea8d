package com.garrovo.softpos.sdk.android.payment.softpos

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.model.api.TransactionStatusResponse
import com.garrovo.softpos.sdk.android.model.BasePaymentResultResponse
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * Payment result returned to the client side.
 */
@Parcelize
class SoftPOSPaymentResultResponse : BasePaymentResultResponse(), Parcelable {
    // Payment token of the payment request
    var paymentToken: String = ""

    /**
     * Defaults to an empty response, so failure results carry no status data.
     */
    var transactionStatusResponse: TransactionStatusResponse = TransactionStatusResponse()

    // Payment result from SoftPOS SDK
    var result: SoftPOSResult = SoftPOSResult()

    /**
     * Parcelize writes only constructor properties, so these and the base's are written here.
     * transactionStatusResponse is the gateway SDK's type, which is not Parcelable, and comes back
     * empty.
     */
    companion object : Parceler<SoftPOSPaymentResultResponse> {
        override fun SoftPOSPaymentResultResponse.write(parcel: Parcel, flags: Int) {
            parcel.writeString(responseCode)
            parcel.writeString(responseDescription)
            parcel.writeString(paymentToken)
            parcel.writeParcelable(result, flags)
        }

        override fun create(parcel: Parcel) = SoftPOSPaymentResultResponse().apply {
            responseCode = parcel.readString().orEmpty()
            responseDescription = parcel.readString().orEmpty()
            paymentToken = parcel.readString().orEmpty()
            result = parcel.readParcelable(SoftPOSResult::class.java.classLoader) ?: SoftPOSResult()
        }
    }
}
