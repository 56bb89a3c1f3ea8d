/*
 * Kinds of point-of-sale device; PaymentBuilder uses Terminal unless posType is set.
 */
package com.garrovo.softpos.sdk.android.enums

enum class SoftPOSType {
    Terminal,
    Mobile,
    Tablet,
    KioskMachine
}
