package com.garrovo.softpos.sdk.android.proguard

import android.os.Parcel
import android.os.Parcelable
import com.garrovo.softpos.sdk.android.payment.softpos.SoftPOSResult

internal class SoftPOSResultCreator : Parcelable.Creator<SoftPOSResult> {
    override fun newArray(size: Int): Array<SoftPOSResult?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(source: Parcel): SoftPOSResult? {
        // The four fields, in the order parcelize writes them.
        return SoftPOSResult(source.readString().orEmpty(), source.readString().orEmpty(),
            source.readString().orEmpty(), source.readString().orEmpty())
    }
}
