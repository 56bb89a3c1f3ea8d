// Stand-in for the card-reading SoftPOS SDK's data types (a device SDK, not served by any
// registry): only the members that the SoftPOS SDK uses.
package com.theminesec.lib.dto.transaction

import kotlinx.serialization.Serializable

enum class PaymentMethod { VISA, MASTERCARD, AMEX }

enum class TranStatus { APPROVED, DECLINED, VOIDED }

enum class TranType { SALE, AUTH }

@Serializable
data class Transaction(val tranId: String, val tranType: TranType, val tranStatus: TranStatus)
