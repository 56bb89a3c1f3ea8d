/*
 * Card schemes, each carrying a two-letter code; PaymentBuilder includes all by default.
 */
package com.garrovo.softpos.sdk.android.enums

enum class PaymentMethodType(val code: String) {
    Visa("VI"),
    Mastercard("MA"),
    AmericanExpress("AM")
}
