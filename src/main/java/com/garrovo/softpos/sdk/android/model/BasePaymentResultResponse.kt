package com.garrovo.softpos.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both fields default to empty strings, so readers never see null codes.
 */
@Parcelize
open class BasePaymentResultResponse : Parcelable {
    var responseCode: String = ""
    var responseDescription: String = ""
}
