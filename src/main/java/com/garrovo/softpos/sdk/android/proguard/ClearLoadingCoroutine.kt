/*
 * Emits false to the payment's loading state, and does nothing when that state is null.
 */
package com.garrovo.softpos.sdk.android.proguard

import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment

suspend fun ClearLoadingCoroutine(payment: MineSecPayment){
    payment.loadingState?.emit(false)
}
