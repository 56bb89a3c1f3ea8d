/*
 * Timer task that runs one transaction status check each time it runs, counting attempts in a
 * shared IntRef.
 */
package com.garrovo.softpos.sdk.android.proguard

import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment
import com.garrovo.softpos.sdk.android.payment.minesec.MineSecPayment.Companion.checkTransactionStatus
import com.theminesec.lib.dto.transaction.Transaction
import com.theminesec.sdk.headless.model.WrappedResult
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class PaymentRetryTask(
    private val attempts:Ref.IntRef,
    private val payment: MineSecPayment,
    private val success: WrappedResult.Success<Transaction>) : TimerTask(){
    override fun run() {
        // Poll the transaction status until the attempt limit is passed, then stop the timer
        if (attempts.element < 3) {
            attempts.element++
            payment.checkTransactionStatus(success.value, attempts.element == 3)
        } else {
            payment.statusTimer.cancel()
        }
    }
}
