/*
 * Emits false to the payment's loading state when that state is non-null, then suspends for 500 ms
 * if delay is true.
 */
package com.garrovo.softpos.sdk.android.proguard

import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment
import kotlinx.coroutines.delay

suspend fun ResetLoadingDelayCoroutine(payment: MineSecPayment,delay: Boolean){
    payment.loadingState?.emit(false)
    if(delay) {
        delay(500);
    }
}
