/*
 * Carries the inputs of one payment: the token, the identifiers, the transaction and terminal
 * types, and the allowed payment methods. Parcelize writes only the constructor token to the
 * parcel, so the weakly held activity and the other body properties are not written.
 */
package com.garrovo.softpos.sdk.android.model

import android.app.Activity
import android.os.Parcelable
import com.garrovo.softpos.sdk.android.enums.PaymentMethodType
import com.garrovo.softpos.sdk.android.enums.SoftPOSType
import com.garrovo.softpos.sdk.android.enums.TransactionType
import java.lang.ref.WeakReference
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentRequest(
    private val _paymentToken: String? = null,
) : Parcelable {

    constructor(_activity: Activity?, _paymentToken: String?) : this(_paymentToken) {
        // The weak reference lets a finished activity be collected instead of being kept alive by
        // this request.
        activity = _activity?.let { WeakReference(it) }
    }

    @IgnoredOnParcel
    var activity: WeakReference<Activity>? = null
        private set
    /**
     * A null token becomes an empty string, so readers never get a null paymentToken.
     */
    val paymentToken: String = _paymentToken ?: ""
    var profileId: String? = ""
    var transactionId: String? = ""
    var transactionType: TransactionType = TransactionType.Transaction
    var posType: SoftPOSType = SoftPOSType.Terminal
    /**
     * Defaults to every PaymentMethodType value, so no method is excluded unless the caller
     * narrows the list.
     */
    var paymentMethods: List<PaymentMethodType> = PaymentMethodType.values().toList()
}
