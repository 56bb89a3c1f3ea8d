// Stand-in for the card-reading SoftPOS SDK's amount (see stubs/ in the README).
package com.theminesec.lib.dto.common

import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import kotlinx.parcelize.Parcelize

@Parcelize
data class Amount(val amount: BigDecimal, val currency: Currency) : Parcelable
