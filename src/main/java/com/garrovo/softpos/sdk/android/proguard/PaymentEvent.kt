/*
 * Pairs a payment event type with an untyped payload so both can travel on payment event flows.
 */
package com.garrovo.softpos.sdk.android.proguard

import com.garrovo.softpos.sdk.android.enums.PaymentEventType

data class PaymentEvent(
    val type: PaymentEventType,
    val data: Any
)
