// Stand-in for the card-reading SoftPOS SDK's requests (see stubs/ in the README).
package com.theminesec.lib.dto.poi

import android.os.Parcelable
import com.theminesec.lib.dto.common.Amount
import com.theminesec.lib.dto.transaction.PaymentMethod
import com.theminesec.lib.dto.transaction.TranType
import kotlinx.parcelize.Parcelize

enum class CvmSignatureMode { ELECTRONIC_SIGNATURE }

sealed class PoiRequest : Parcelable {
    @Parcelize
    data class ActionNew(
        val tranType: TranType,
        val amount: Amount,
        val transId: String,
        val transRef: String?,
        val cvmSignatureMode: CvmSignatureMode,
        val allowedFinancialAccountList: List<PaymentMethod>,
        val isDotD: Boolean,
        val isTransferable: Boolean,
        val nonceMap: Map<String, String>
    ) : PoiRequest()

    @Parcelize
    data class ActionVoid(val tranRef: String) : PoiRequest()
}

sealed interface Referencable {
    data class TranId(val transactionId: String) : Referencable
}
