package com.garrovo.softpos.sdk.android.payment.softpos

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All fields default to empty strings, so a failure result holds empty values rather than nulls.
 * They are constructor properties, as parcelize writes only those.
 */
@Parcelize
class SoftPOSResult(
    var code: String = "",
    var message: String = "",
    var transactionId: String = "",
    var providerId: String = ""
) : Parcelable
