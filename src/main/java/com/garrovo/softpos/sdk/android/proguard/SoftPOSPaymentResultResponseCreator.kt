package com.garrovo.softpos.sdk.android.proguard

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse

/**
 * The result holds no fields, so only a single int is read from the parcel.
 */
internal class SoftPOSPaymentResultResponseCreator : Parcelable.Creator<SoftPOSPaymentResultResponse> {
    override fun newArray(size: Int): Array<SoftPOSPaymentResultResponse?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): SoftPOSPaymentResultResponse {
        // This int is read only to advance the parcel position, and its value is discarded.
        source.readInt();
        return SoftPOSPaymentResultResponse()
    }
}
