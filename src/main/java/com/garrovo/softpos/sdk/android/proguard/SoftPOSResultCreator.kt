package com.garrovo.softpos.sdk.android.proguard

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSResult
import kotlinx.parcelize.parcelableCreator

internal class SoftPOSResultCreator : Parcelable.Creator<SoftPOSResult> {
    override fun newArray(size: Int): Array<SoftPOSResult?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): SoftPOSResult? {
        // Reads the fields as parcelize wrote them, through the creator it made.
        return parcelableCreator<SoftPOSResult>().createFromParcel(source)
    }
}
