package com.garrovo.softpos.sdk.android.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both fields default to empty strings, so readers never see null codes. They are constructor
 * properties, as parcelize writes only those.
 */
@Parcelize
open class BasePaymentResultResponse(
    var responseCode: String = "",
    var responseDescription: String = ""
) : Parcelable
