/*
 * Success and failure states for MineSec initialization and for MineSec setup.
 */
package com.garrovo.softpos.sdk.android.enums

enum class PaymentEventType {
    MineSecInitSuccess,
    MineSecInitFailure,
    MineSecSetupSuccess,
    MineSecSetupFailure
}
