/*
 * Parcelable creator that rebuilds SoftPOSPaymentResultResponse objects from a parcel and makes
 * arrays of them.
 */
package com.garrovo.softpos.sdk.android.proguard

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSPaymentResultResponse

/**
 * Reads the response as its own parceler wrote it.
 */
internal class SoftPOSPaymentResultResponseCreator : Parcelable.Creator<SoftPOSPaymentResultResponse> {
    /**
     * Every slot starts as null, for the parcel framework to fill.
     */
    override fun newArray(size: Int): Array<SoftPOSPaymentResultResponse?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): SoftPOSPaymentResultResponse {
        // Delegates the actual field reading to the response's create factory.
        return SoftPOSPaymentResultResponse.create(source)
    }
}
