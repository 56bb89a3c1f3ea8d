/*
 * Kinds of transaction a request can carry; PaymentBuilder defaults to plain Transaction.
 */
package com.garrovo.softpos.sdk.android.enums

enum class TransactionType {
    Transaction,
    TransactionAuthorization,
}
