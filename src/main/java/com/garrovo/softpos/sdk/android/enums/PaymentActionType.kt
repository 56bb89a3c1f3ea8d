/*
 * Chooses which operation startPayment runs: a payment, a void or a query.
 */
package com.garrovo.softpos.sdk.android.enums

enum class PaymentActionType {
    Payment,
    Void,
    Query
}
